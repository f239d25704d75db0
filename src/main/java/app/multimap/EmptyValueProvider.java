/*
 * A stateless Function0 singleton whose b() returns null; MultiMapFactory passes INSTANCE to x_2.f
 * when it builds its emptyLazy holder.
 */
package app.multimap;

import kotlin.jvm.functions.Function0;

import E5.v_2;

final class EmptyValueProvider extends v_2 implements Function0 {
    public static final EmptyValueProvider INSTANCE;

    EmptyValueProvider() {
        super(0);
    }

    @Override
    public final MultiMap b() {
        return null;
    }

    static {
        INSTANCE = new EmptyValueProvider();
    }
}
