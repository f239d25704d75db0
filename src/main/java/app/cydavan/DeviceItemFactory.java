package app.cydavan;

import E5.v_2;

import java.util.List;

/**
 * Key function for the lazy list. Maps an index to the key that itemKeyProvider returns for that
 * item. The index must be in range of the list given at construction.
 */
public final class DeviceItemFactory extends v_2 implements D5.l_2 {
    final D5.p_2 $itemKeyProvider;
    final List $items;

    public DeviceItemFactory(D5.p_2 itemKeyProvider, List items) {
        this.$itemKeyProvider = itemKeyProvider;
        this.$items = items;
        super(1);
    }

    public final Object item(int index) {
        return this.$itemKeyProvider.i(Integer.valueOf(index), this.$items.get(index));
    }

    @Override
    public Object l(Object index) {
        return item(((Number) index).intValue());
    }
}
