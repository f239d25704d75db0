package app.cydavan;

import E5.v_2;

import java.util.List;

/**
 * Content type per index. Always null, so all rows share one type; get still throws for an
 * out-of-range index.
 */
public final class DeviceItemTypeFactory extends v_2 implements D5.l_2 {
    final List $items;

    public DeviceItemTypeFactory(List items) {
        this.$items = items;
        super(1);
    }

    public final Object itemType(int index) {
        this.$items.get(index);
        return null;
    }

    @Override
    public Object l(Object index) {
        return itemType(((Number) index).intValue());
    }
}
