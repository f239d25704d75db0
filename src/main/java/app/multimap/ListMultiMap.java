/*
 * A string-keyed multimap built over two Q_2 tables of lists: fixedEntries, filled once from the
 * constructor map, and mutableEntries, created on the first put and holding Function0 providers.
 * firstValue reads only the fixed table and takes one value per call, while put only touches the
 * mutable table and returns a RemovalHandle bound to that table, key and provider. toMap merges
 * both into a new HashMap, calling every provider and running each non-null result through the
 * validator, so callers see the providers' values at the moment of the call.
 */
package app.multimap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.Q_2;
import n.d0_2;
import n.e0_2;

import o5.O_2;
import o5.u_2;

final class ListMultiMap implements MultiMap {
    /**
     * Null when the constructor map was null or empty, which makes firstValue return null for
     * every key and lets toMap skip this table.
     */
    private final Q_2 fixedEntries;
    private final Function1 validator;
    /**
     * Stays null until the first successful put; RemovalHandle objects share this same table, so
     * their removals change what toMap later builds.
     */
    private Q_2 mutableEntries;

    public ListMultiMap(Map entries, Function1 validator) {
        this.fixedEntries = (entries != null && !entries.isEmpty()) ? MultiMapFactory.newMultiMap(entries) : null;
        this.validator = validator;
    }

    @Override
    public boolean isValid(Object value) {
        // The result of validator.l is cast to boolean, so a null result fails on unboxing and a
        // non-Boolean one fails the cast.
        return (boolean) this.validator.l(value);
    }

    @Override
    public Object firstValue(String key) {
        List values;
        if (fixedEntries != null) {
            // Values registered through put are never consulted here.
            values = (List) fixedEntries.u(key);
        } else {
            values = null;
        }
        if (values == null || values.isEmpty()) return null;
        // With more than one value, the tail from index 1 is passed to r under the same key before
        // the head is returned; for [a, b, c] the call returns a and hands [b, c] to r, and
        // subList gives a view of that list rather than a copy.
        if (values.size() > 1 && fixedEntries != null) {
            fixedEntries.r(key, values.subList(1, values.size()));
        }
        return values.get(0);
    }

    @Override
    public Map toMap() {
        d0_2 fixed = this.fixedEntries;
        if (fixed == null && this.mutableEntries == null) {
            return O_2.i();
        }
        int fixedSize = fixed != null ? fixed.g() : 0;
        d0_2 mutable = this.mutableEntries;
        int mutableSize = mutable != null ? mutable.g() : 0;
        Map result = new HashMap(fixedSize + mutableSize);

        d0_2 fixedMap = this.fixedEntries;
        if (fixedMap != null) {
            Object[] keys = fixedMap.b;
            Object[] values = fixedMap.c;
            long[] metadata = fixedMap.a;
            // For a metadata array of length 3, lastGroup is 1, so groups 0 and 1 are visited and
            // the final word is not read.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;

                while (true) {
                    // Each metadata word holds eight control bytes; a byte below 0x80 marks a used slot.
                    long slots = metadata[group];
                    // The literal on the right is 0x8080808080808080L written as a signed long, so
                    // the masked word is compared with the same high-bit mask; only words that
                    // differ from it are scanned slot by slot.
                    if (((~slots << 7) & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        // Gives 8 for every group before lastGroup and 7 for lastGroup itself:
                        // with group 0 and lastGroup 1, ~(-1) is 0 and shifts to 0; with group 1,
                        // ~0 is -1 and >>> 31 yields 1.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);

                        for (int index = 0; index < slotCount; ++index) {
                            if ((slots & 255L) < 128L) {
                                // Slot is group * 8 + index, so group 1, byte 2 reads slot 10 of
                                // the parallel key and value arrays.
                                int slot = (group << 3) + index;
                                Object key = keys[slot];
                                List list = (List) values[slot];
                                // Fixed lists go into the result as stored, without passing
                                // through the validator.
                                result.put((String) key, list);
                            }
                            slots >>= 8;
                        }

                        // Only lastGroup has fewer than 8 slots, so this ends the walk once it has
                        // been scanned.
                        if (slotCount != 8) {
                            break;
                        }
                    }

                    if (group == lastGroup) {
                        break;
                    }

                    ++group;
                }
            }
        }

        // Mutable entries are written after the fixed ones, so a key present in both ends up with
        // the value built from its providers.
        d0_2 mutableMap = this.mutableEntries;
        if (mutableMap != null) {
            Object[] keys = mutableMap.b;
            Object[] values = mutableMap.c;
            long[] metadata = mutableMap.a;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;

                while (true) {
                    long slots = metadata[group];
                    if (((~slots << 7) & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);

                        for (int index = 0; index < slotCount; ++index) {
                            if ((slots & 255L) < 128L) {
                                int slot = (group << 3) + index;
                                Object keyObject = keys[slot];
                                List providers = (List) values[slot];
                                String key = (String) keyObject;
                                // A key with exactly one provider yields a single value passed
                                // through u_2.g, and is left out of the result when that provider
                                // returns null.
                                if (providers.size() == 1) {
                                    Object value = ((Function0) providers.get(0)).b();
                                    if (value != null) {
                                        if (!this.isValid(value)) {
                                            // One invalid value aborts the whole call with
                                            // IllegalStateException carrying the
                                            // ValueErrors.describeInvalid text; the partly built
                                            // map is not returned.
                                            String message = ValueErrors.describeInvalid(value);
                                            throw new IllegalStateException(message.toString());
                                        }
                                        result.put(key, u_2.g(value));
                                    }
                                } else {
                                    // Two or more providers, including one provider added twice,
                                    // yield a list with one element per provider in registration
                                    // order; nulls stay in place and only non-null values are
                                    // validated.
                                    int size = providers.size();
                                    ArrayList list = new ArrayList(size);
                                    for (int position = 0; position < size; position++) {
                                        Object value = ((Function0) providers.get(position)).b();
                                        if (value != null && !this.isValid(value)) {
                                            String message = ValueErrors.describeInvalid(value);
                                            throw new IllegalStateException(message.toString());
                                        }
                                        list.add(value);
                                    }
                                    result.put(key, list);
                                }
                            }
                            slots >>= 8;
                        }

                        if (slotCount != 8) {
                            break;
                        }
                    }

                    if (group == lastGroup) {
                        break;
                    }

                    ++group;
                }
            }
        }

        return result;
    }

    @Override
    public MultiMap.Registration put(String key, Function0 value) {
        // A zero-length key also counts as blank, since isBlank's loop finds no character to
        // reject.
        if (MultiMapFactory.isBlank(key)) {
            throw new IllegalArgumentException("Registered key is empty or blank");
        } else {
            Q_2 map = this.mutableEntries;
            if (map == null) {
                // Created lazily, so a multimap that never registers anything keeps mutableEntries
                // null and toMap skips it.
                map = e0_2.b();
                this.mutableEntries = map;
            }

            // A missing key gets a fresh ArrayList stored through x before the provider is
            // appended, so that list object receives every later provider for the key.
            Object listObj = map.e(key);
            if (listObj == null) {
                listObj = new ArrayList();
                map.x(key, listObj);
            }

            ((List) listObj).add(value);
            // The handle calls List.remove with this provider, which drops one occurrence; a
            // provider added twice needs both of its handles to disappear.
            return new RemovalHandle(map, key, value);
        }
    }
}
