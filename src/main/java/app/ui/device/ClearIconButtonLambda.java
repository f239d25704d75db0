package app.ui.device;

import D5.p_2;

import M.m_2;

import compose.Material3;

import S.l_2;
import S.o_2;

import n5.M_2;

/**
 * Same m_2 icon as OverflowIconButtonLambda. It has no description, hence the 48.
 */
final class ClearIconButtonLambda implements p_2 {
    public static final ClearIconButtonLambda INSTANCE = new ClearIconButtonLambda();

    ClearIconButtonLambda() {
    }

    public final void render(l_2 composer, int changed) {
        // changed 2 or 6 may skip; 3 always renders.
        if ((changed & 3) == 2 && composer.E()) {
            composer.e();
            return;
        }
        if (o_2.H()) {
            o_2.P(-2040544713, changed, -1, "com.tellenor.calrenia.ui.content.device.ComposableSingletons$DeviceActivityKt.lambda$-2040544713.<anonymous> (DeviceActivity.kt:420)");
        }
        Material3.Icon(m_2.a(K.b_2.a.a()), null, null, 0L, composer, 48, 12);
        if (o_2.H()) {
            o_2.O();
        }
    }

    @Override
    public Object i(Object composer, Object changed) {
        render((l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
