package app.cydavan;

import D5.q_2;

import E5.t_2;

import a1.h_2;

import androidx.compose.foundation.layout.E_2;

import n5.M_2;

import p.e_2;

/**
 * Image slot of a row. The row composes it only while getImage() is non-null, and it is animated
 * in and out.
 */
final class DeviceImage implements q_2 {
    final UiFirmwareCheck check;

    DeviceImage(UiFirmwareCheck check) {
        this.check = check;
    }

    public final void invoke(e_2 $this$AnimatedVisibility, S.l_2 composer, int changed) {
        t_2.f($this$AnimatedVisibility, "$this$AnimatedVisibility");
        if (S.o_2.H()) {
            S.o_2.P(-1471328369, changed, -1,
                    "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CydaVanActivity.kt:258)");
        }
        // Uses the same 80 value as the trailing column width in the row, so the image matches
        // that column.
        g2.q_2.a(check.getImage(), null, E_2.o(f0.l_2.a_5, h_2.m(80)), null, null, null, C0.h_2.a.b(), 0.0F, null, 0, false,
                composer, 1573296, 0, 1976);
        if (S.o_2.H()) {
            S.o_2.O();
        }
    }

    @Override
    public Object g(Object scope, Object composer, Object changed) {
        invoke((e_2) scope, (S.l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
