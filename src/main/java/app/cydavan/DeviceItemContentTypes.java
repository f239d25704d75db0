/*
 * Content-type function for the device list. For any index within the list it returns null, so
 * every row shares one content type and the list may reuse row compositions across items.
 */
package app.cydavan;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;


import java.util.List;

public final class DeviceItemContentTypes extends Lambda implements Function1 {
    final List items;

    public DeviceItemContentTypes(List items) {
        super(1);
        this.items = items;
    }

    public final Object itemType(int index) {
        // The lookup result is discarded, but an index outside the list still throws.
        this.items.get(index);
        return null;
    }

    @Override
    public Object invoke(Object index) {
        return itemType(((Number) index).intValue());
    }
}
