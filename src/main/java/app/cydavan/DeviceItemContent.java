package app.cydavan;

import C0.F_2;

import D5.a_2;
import D5.r_2;

import E5.t_2;
import E5.v_2;

import O0.Q_2;

import P.C_2;
import P.K0_2;
import P.P_2;
import P.z_2;

import S.D1_2;
import S.H1_2;
import S.h_2;
import S.x_2;
import S.y_2;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.E_2;
import androidx.compose.foundation.layout.i_2;

import f0.e_2;

import java.util.List;

import m0.n0_2;

import n5.M_2;

import o5.u_2;

import x.D_2;
import x.d_2;

import z.c_2;

/**
 * One device row: a clickable row with name, id and animated status on the left, an optional image
 * and a details button on the right, then a divider unless it is the last row.
 */
public final class DeviceItemContent extends v_2 implements r_2 {
    final List $items;
    final D5.l_2 $onViewDeviceDetails;
    final FirmwareUpgradeViewModel $viewModel;
    final D1_2 $devicesState;

    public DeviceItemContent(List items, D5.l_2 onViewDeviceDetails, FirmwareUpgradeViewModel viewModel, D1_2 devicesState) {
        this.$items = items;
        this.$onViewDeviceDetails = onViewDeviceDetails;
        this.$viewModel = viewModel;
        this.$devicesState = devicesState;
        super(4);
    }

    public final void invoke(c_2 $this$itemsIndexed, int index, S.l_2 composer, int changed) {
        int dirty;
        // Same scheme as the screen. 147 keeps bit 0 and the scope and index bits; 146 means both
        // are unchanged.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.Q($this$itemsIndexed) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.j(index) ? 32 : 16;
        }
        if (composer.g((dirty & 147) != 146, dirty & 1)) {
            if (S.o_2.H()) {
                S.o_2.P(-1091073711, dirty, -1,
                        "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // The item comes from the list captured when the list body ran, so index must be in
            // range of that list.
            UiFirmwareCheck check = (UiFirmwareCheck) this.$items.get(index);
            composer.R(-975170950);
            f0.l_2.a_2 companion = f0.l_2.a_5;
            f0.l_2 fillWidthModifier = E_2.h(companion, 0.0F, 1, null);
            composer.R(-1633490746);
            // The row click handler is rebuilt only when the callback or this check changes.
            boolean invalid = composer.Q(this.$onViewDeviceDetails) | composer.Q(check);
            Object remembered = composer.h();
            if (invalid || remembered == S.l_2.a.a()) {
                remembered = new OpenDeviceDetails(this.$onViewDeviceDetails, check);
                composer.C(remembered);
            }
            a_2 onClick = (a_2) remembered;
            composer.z();
            // The whole row opens details, whatever the running state.
            f0.l_2 rowModifier = androidx.compose.foundation.c_2.f(fillWidthModifier, false, null, null, onClick, 7, null);
            e_2.a_2 alignments = e_2.a;
            e_2.c_2 rowAlignment = alignments.i();
            androidx.compose.foundation.layout.b_2 arrangement = androidx.compose.foundation.layout.b_2.a;
            F_2 rowPolicy = B_2.b(arrangement.e(), rowAlignment, composer, 48);
            int rowKeyHash = h_2.a(composer, 0);
            y_2 rowLocals = composer.r();
            f0.l_2 rowMaterialized = f0.k_2.e(composer, rowModifier);
            E0.g_2.a_2 nodeCompanion = E0.g_2.a_5;
            a_2 rowFactory = nodeCompanion.a();
            if (composer.P() == null) {
                h_2.c();
            }
            // The row, text column and trailing column are each opened by D() and closed by M().
            // The three M() calls further down must stay paired with these openings, in reverse
            // order.
            composer.D();
            if (composer.p()) {
                composer.O(rowFactory);
            } else {
                composer.u();
            }
            S.l_2 rowUpdater = H1_2.a(composer);
            H1_2.b(rowUpdater, rowPolicy, nodeCompanion.c());
            H1_2.b(rowUpdater, rowLocals, nodeCompanion.e());
            D5.p_2 rowSetKeyHash = nodeCompanion.b();
            if (rowUpdater.p() || !t_2.b(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.C(rowKeyHash);
                rowUpdater.s(rowKeyHash, rowSetKeyHash);
            }
            H1_2.b(rowUpdater, rowMaterialized, nodeCompanion.d());
            // Weight 1 lets the text column take the space left beside the fixed-width trailing
            // column.
            f0.l_2 weightedModifier = D_2.c(x.E_2.a, companion, 1.0F, false, 2, null);
            float horizontalPadding = 20;
            f0.l_2 textColumnModifier = androidx.compose.foundation.layout.y_2.m(weightedModifier, 0.0F, 0.0F, a1.h_2.m(horizontalPadding), 0.0F, 11, null);
            F_2 textColumnPolicy = i_2.a(arrangement.f(), alignments.k(), composer, 0);
            int textColumnKeyHash = h_2.a(composer, 0);
            y_2 textColumnLocals = composer.r();
            f0.l_2 textColumnMaterialized = f0.k_2.e(composer, textColumnModifier);
            a_2 textColumnFactory = nodeCompanion.a();
            if (composer.P() == null) {
                h_2.c();
            }
            composer.D();
            if (composer.p()) {
                composer.O(textColumnFactory);
            } else {
                composer.u();
            }
            S.l_2 textColumnUpdater = H1_2.a(composer);
            H1_2.b(textColumnUpdater, textColumnPolicy, nodeCompanion.c());
            H1_2.b(textColumnUpdater, textColumnLocals, nodeCompanion.e());
            D5.p_2 textColumnSetKeyHash = nodeCompanion.b();
            if (textColumnUpdater.p() || !t_2.b(textColumnUpdater.h(), textColumnKeyHash)) {
                textColumnUpdater.C(textColumnKeyHash);
                textColumnUpdater.s(textColumnKeyHash, textColumnSetKeyHash);
            }
            H1_2.b(textColumnUpdater, textColumnMaterialized, nodeCompanion.d());
            d_2 columnScope = d_2.a;
            X2.m_2.h(a1.h_2.m(10), composer, 6);
            String rawName = check.getName();
            // Cached per raw name. The fallback is recomputed only when getName() changes.
            composer.R(5004770);
            boolean nameChanged = composer.Q(rawName);
            Object rememberedName = composer.h();
            if (nameChanged || rememberedName == S.l_2.a.a()) {
                String name = check.getName();
                // Null is replaced before the test, so the test never sees null.
                if (name == null) {
                    name = "";
                }
                rememberedName = Y6.r_2.k0(name) ? "--" : name;
                composer.C(rememberedName);
            }
            String displayName = (String) rememberedName;
            composer.z();
            P_2 theme = P_2.a;
            int themeKey = P_2.b;
            Q_2 nameStyle = theme.c(composer, themeKey).n();
            K0_2.b(displayName, androidx.compose.foundation.layout.y_2.k(companion, a1.h_2.m(horizontalPadding), 0.0F, 2, null), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composer, 48, 0, 65532);
            X2.m_2.h(a1.h_2.m(5), composer, 6);
            // The id is shown as-is, with no fallback, unlike the name.
            String deviceId = check.getId();
            Q_2 idStyle = theme.c(composer, themeKey).b();
            K0_2.b(deviceId, androidx.compose.foundation.layout.y_2.k(companion, a1.h_2.m(horizontalPadding), 0.0F, 2, null), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, idStyle, composer, 48, 0, 65532);
            // The status area animates in and out as isStatusVisible changes.
            androidx.compose.animation.a_2.a(check.isStatusVisible(), null, null, null, null, null, FirmwareComposableSingletons.INSTANCE.getAnimatedContent(), composer, 1572864, 62);
            // Closes the text column.
            composer.M();
            e_2.b_2 trailingAlignment = alignments.g();
            androidx.compose.foundation.layout.b_2.f_2 trailingArrangement = arrangement.b();
            f0.l_2 trailingModifier = E_2.u(androidx.compose.foundation.layout.y_2.m(companion, 0.0F, 0.0F, a1.h_2.m(horizontalPadding), 0.0F, 11, null),
                    a1.h_2.m(80), 0.0F, 2, null);
            F_2 trailingPolicy = i_2.a(trailingArrangement, trailingAlignment, composer, 54);
            // Stays false, so the image slot shows only when the check has a non-null image.
            boolean visibleWithoutImage = false;
            int trailingKeyHash = h_2.a(composer, 0);
            y_2 trailingLocals = composer.r();
            f0.l_2 trailingMaterialized = f0.k_2.e(composer, trailingModifier);
            a_2 trailingFactory = nodeCompanion.a();
            if (composer.P() == null) {
                h_2.c();
            }
            composer.D();
            if (composer.p()) {
                composer.O(trailingFactory);
            } else {
                composer.u();
            }
            S.l_2 trailingUpdater = H1_2.a(composer);
            H1_2.b(trailingUpdater, trailingPolicy, nodeCompanion.c());
            H1_2.b(trailingUpdater, trailingLocals, nodeCompanion.e());
            D5.p_2 trailingSetKeyHash = nodeCompanion.b();
            if (trailingUpdater.p() || !t_2.b(trailingUpdater.h(), trailingKeyHash)) {
                trailingUpdater.C(trailingKeyHash);
                trailingUpdater.s(trailingKeyHash, trailingSetKeyHash);
            }
            H1_2.b(trailingUpdater, trailingMaterialized, nodeCompanion.d());
            p.d_2.d(columnScope, check.getImage() != null ? true : visibleWithoutImage, null, null, null, null,
                    a0.d_2.d(-1471328369, true, new DeviceImage(check), composer, 54), composer, 1572870, 30);
            x_2.a(z_2.a().d(n0_2.h(theme.a(composer, themeKey).F())),
                    a0.d_2.d(-80102025, true, new DeviceDetailsButton(this.$onViewDeviceDetails, check, this.$viewModel), composer, 54), composer, S.K0_2.i | 48);
            // Closes the trailing column, then the row.
            composer.M();
            composer.M();
            // The last-index test reads the list from devicesState at this point, not from $items.
            composer.R(523033614);
            // Divider between rows, skipped after the last device
            if (index != u_2.m(CydaVanUpgradeScreen.getDeviceList(this.$devicesState))) {
                C_2.a(null, 0.0F, 0L, composer, 0, 7);
            }
            composer.z();
            composer.z();
            if (S.o_2.H()) {
                S.o_2.O();
            }
            return;
        }
        // Skipped: scope and index are unchanged.
        composer.e();
    }

    @Override
    public Object q(Object scope, Object index, Object composer, Object changed) {
        invoke((c_2) scope, ((Number) index).intValue(), (S.l_2) composer, ((Number) changed).intValue());
        return M_2.a;
    }
}
