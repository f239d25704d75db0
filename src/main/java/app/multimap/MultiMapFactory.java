/*
 * Static helpers behind ListMultiMap: create builds one with a validator, newMultiMap turns a
 * plain map into a Q_2 sized to it, and isBlank is the key check put relies on. emptyLazy is built
 * once, in the static initializer, from EmptyValueProvider.INSTANCE.
 */
package app.multimap;

import kotlin.jvm.functions.Function1;

import S.J0_2;
import S.x_2;

import java.util.Map;

import n.Q_2;

public abstract class MultiMapFactory {
    private static final J0_2 emptyLazy;

    /**
     * Returns true for an empty sequence and stops at the first character that Y6.a_2.c rejects.
     */
    private static final boolean isAllWhitespace(CharSequence value) {
        int length = value.length();
        for (int index = 0; index < length; index++) {
            if (!Y6.a_2.c(value.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static final Q_2 newMultiMap(Map entries) {
        return buildMap(entries);
    }

    public static final boolean isBlank(CharSequence value) {
        return isAllWhitespace(value);
    }

    public static final MultiMap create(Map entries, Function1 validator) {
        return new ListMultiMap(entries, validator);
    }

    public static final J0_2 getEmptyLazy() {
        return emptyLazy;
    }

    static {
        emptyLazy = x_2.f(EmptyValueProvider.INSTANCE);
    }

    private static final Q_2 buildMap(Map entries) {
        Q_2 map = new Q_2(entries.size());
        map.s(entries);
        return map;
    }
}
