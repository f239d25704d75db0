/*
 * Turns a list index into an item's key: invoke unboxes the index and key passes it, with the item
 * at that position, to the two-argument provider.
 */
package app.cydavan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;


import java.util.List;

public final class DeviceItemKeys extends Lambda implements Function1 {
    final Function2 itemKeyProvider;
    final List items;

    public DeviceItemKeys(Function2 itemKeyProvider, List items) {
        // The arity 1 matches Function1's single argument.
        super(1);
        this.itemKeyProvider = itemKeyProvider;
        this.items = items;
    }

    public final Object key(int index) {
        // An index outside items makes get throw before the provider runs.
        return this.itemKeyProvider.invoke(Integer.valueOf(index), this.items.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return key(((Number) index).intValue());
    }
}
