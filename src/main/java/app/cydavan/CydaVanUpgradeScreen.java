package app.cydavan;

import C0.F_2;

import D5.a_2;
import D5.q_2;

import E5.t_2;

import J1.c_2;

import N2.s_2;

import P.J_2;
import P.M0_2;
import P.N0_2;
import P.e_2;
import P.t0_2;

import S.D1_2;
import S.H1_2;
import S.Z0_2;
import S.h_2;

import a0.d_2;

import androidx.compose.foundation.layout.E_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.y_2;

import java.util.List;

import n5.M_2;

import o5.u_2;

import z.x_2;

/**
 * Batch firmware upgrade screen: a scaffold with a collapsing top bar, a start/stop action button,
 * and a list of devices keyed by id.
 */
public abstract class CydaVanUpgradeScreen {

    /**
     * All three arguments must be non-null. changed packs three bits per argument (viewModel
     * 2/4/8, onBack 16/32/64, onViewDeviceDetails 128/256/512) plus bit 0.
     */
    public static final void CydaVanUpgradeScreen(FirmwareUpgradeViewModel viewModel, a_2 onBack, D5.l_2 onViewDeviceDetails, S.l_2 composer, int changed) {
        int dirty;
        t_2.f(viewModel, "viewModel");
        t_2.f(onBack, "onBack");
        t_2.f(onViewDeviceDetails, "onViewDeviceDetails");
        S.l_2 screenComposer = composer.x(-1180793523);
        // When the caller left an argument's bits at zero, its change state is computed here: 4
        // for changed, 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (screenComposer.m(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= screenComposer.m(onBack) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= screenComposer.m(onViewDeviceDetails) ? 256 : 128;
        }
        // The 147 mask keeps bit 0 and the low bits of each argument. 146 is 2|16|128, meaning all
        // three are unchanged and bit 0 is clear; only in that case may the body be skipped.
        if ((dirty & 147) != 146 || !screenComposer.E()) {
            if (S.o_2.H()) {
                S.o_2.P(-1180793523, dirty, -1,
                        "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen (CydaVanActivity.kt:61)");
            }
            String title;
            // Each title branch sits in its own group, so switching title mode replaces the other
            // branch's slots instead of reusing them.
            if (viewModel.getTitleMode().isAlternate()) {
                screenComposer.R(-1237485750);
                title = J0.g_2.a(s_2.h, screenComposer, 0);
                screenComposer.z();
            } else {
                screenComposer.R(-1237405646);
                title = J0.g_2.a(s_2.g, screenComposer, 0);
                screenComposer.z();
            }
            // The same scroll behavior feeds both the nested-scroll modifier and the top bar, so
            // the bar follows list scrolling.
            N0_2 scrollBehavior = M0_2.a_5.f(null, null, screenComposer, M0_2.g << 6, 3);
            // The device stream is held as state; the list body reads it through getDeviceList, so
            // rows follow updates.
            D1_2 devicesState = c_2.b(viewModel.getDevices(), u_2.k(), null, null, null, screenComposer, 48, 14);
            f0.l_2 scaffoldModifier = androidx.compose.ui.input.nestedscroll.a_2.b(f0.l_2.a_5, scrollBehavior.f(), null, 2, null);
            // Effectively final copy, so the top-bar lambda can capture it.
            String screenTitle = title;
            t0_2.a(scaffoldModifier, d_2.d(1762119185, true, new D5.p_2() {
                public final void invoke(S.l_2 topBarComposer, int topBarChanged) {
                    if ((topBarChanged & 3) == 2 && topBarComposer.E()) {
                        topBarComposer.e();
                        return;
                    }
                    if (S.o_2.H()) {
                        S.o_2.P(1762119185, topBarChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:73)");
                    }
                    e_2.a(d_2.d(41917046, true, new ScreenTitle(screenTitle), topBarComposer, 54), null,
                            d_2.d(-622075272, true, new BackButton(onBack), topBarComposer, 54), null, 0.0F, null, null,
                            scrollBehavior, topBarComposer, 390, 122);
                    if (S.o_2.H()) {
                        S.o_2.O();
                    }
                }

                @Override
                public Object i(Object topBarComposer, Object topBarChanged) {
                    invoke((S.l_2) topBarComposer, ((Number) topBarChanged).intValue());
                    return M_2.a;
                }
            }, screenComposer, 54), null, null, d_2.d(-250274028, true, new D5.p_2() {
                private static final M_2 toggleRunning(FirmwareUpgradeViewModel model) {
                    // Only flips the running flag. Label and icon both read this flag, so they
                    // change together.
                    model.setRunning(!model.isRunning());
                    return M_2.a;
                }

                public final void invoke(S.l_2 fabComposer, int fabChanged) {
                    if ((fabChanged & 3) == 2 && fabComposer.E()) {
                        fabComposer.e();
                        return;
                    }
                    if (S.o_2.H()) {
                        S.o_2.P(-250274028, fabChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:89)");
                    }
                    // Once the upgrade is finished, the action button is left out entirely.
                    if (!viewModel.isFinished()) {
                        a0.b_2 toggleText = d_2.d(-663179837, true, new UpgradeToggleText(viewModel), fabComposer, 54);
                        a0.b_2 buttonIcon = d_2.d(1284550596, true, new UpgradeToggleIcon(viewModel), fabComposer, 54);
                        fabComposer.R(5004770);
                        // The toggle callback is rebuilt only when the model argument differs or
                        // on first use. Otherwise the stored instance is reused, so the button is
                        // not handed a new callback on every pass.
                        boolean viewModelChanged = fabComposer.m(viewModel);
                        FirmwareUpgradeViewModel model = viewModel;
                        Object remembered = fabComposer.h();
                        if (viewModelChanged || remembered == S.l_2.a.a()) {
                            remembered = (a_2) () -> toggleRunning(model);
                            fabComposer.C(remembered);
                        }
                        a_2 onToggle = (a_2) remembered;
                        fabComposer.z();
                        J_2.a(toggleText, buttonIcon, onToggle, null, false, null, 0L, 0L, null, null, fabComposer, 54, 1016);
                    }
                    if (S.o_2.H()) {
                        S.o_2.O();
                    }
                }

                @Override
                public Object i(Object fabComposer, Object fabChanged) {
                    invoke((S.l_2) fabComposer, ((Number) fabChanged).intValue());
                    return M_2.a;
                }
            }, screenComposer, 54), 0, 0L, 0L, null, d_2.d(-1532642340, true, new q_2() {
                private static final M_2 lazyColumnBody(D1_2 devices, D5.l_2 onViewDetails, FirmwareUpgradeViewModel model, x_2 $this$LazyColumn) {
                    t_2.f($this$LazyColumn, "$this$LazyColumn");
                    List deviceList = CydaVanUpgradeScreen.getDeviceList(devices);
                    // Rows are keyed by device id, so per-row state moves with a device when the
                    // list reorders. Duplicate ids in one list are rejected by the lazy list.
                    D5.p_2 itemKeyProvider = (index, item) -> itemKey((Integer) index, (UiFirmwareCheck) item);
                    // Size and items come from the same deviceList snapshot, so index lookups stay
                    // in range for this pass.
                    $this$LazyColumn.a(deviceList.size(), new DeviceItemFactory(itemKeyProvider, deviceList), new DeviceItemTypeFactory(deviceList),
                            d_2.b(-1091073711, true, new DeviceItemContent(deviceList, onViewDetails, model, devices)));
                    return M_2.a;
                }

                private static final Object itemKey(int index, UiFirmwareCheck check) {
                    t_2.f(check, "check");
                    return check.getId();
                }

                public final void invoke(x.x_2 paddingValues, S.l_2 contentComposer, int contentChanged) {
                    t_2.f(paddingValues, "paddingValues");
                    // 18 is 2|16. The padding bit is filled in here if the caller left it at zero;
                    // skipping is considered only when padding is reported unchanged.
                    if ((contentChanged & 6) == 0) {
                        contentChanged |= contentComposer.Q(paddingValues) ? 4 : 2;
                    }
                    if ((contentChanged & 19) == 18 && contentComposer.E()) {
                        contentComposer.e();
                        return;
                    }
                    if (S.o_2.H()) {
                        S.o_2.P(-1532642340, contentChanged, -1,
                                "com.sampleco.calrenia.ui.content.batch.CydaVanUpgradeScreen.<anonymous> (CydaVanActivity.kt:112)");
                    }
                    f0.l_2.a_2 companion = f0.l_2.a_5;
                    f0.l_2 paddedModifier = y_2.h(E_2.f(companion, 0.0F, 1, null), paddingValues);
                    D1_2 devices = devicesState;
                    D5.l_2 onViewDetails = onViewDeviceDetails;
                    FirmwareUpgradeViewModel model = viewModel;
                    F_2 measurePolicy = f_2.g(f0.e_2.a.o(), false);
                    int compositeKeyHash = h_2.a(contentComposer, 0);
                    S.y_2 localMap = contentComposer.r();
                    f0.l_2 materializedModifier = f0.k_2.e(contentComposer, paddedModifier);
                    E0.g_2.a_2 nodeCompanion = E0.g_2.a_5;
                    a_2 nodeFactory = nodeCompanion.a();
                    if (contentComposer.P() == null) {
                        h_2.c();
                    }
                    // Opens the Box node: a new node is created on first insertion, otherwise the
                    // existing one is reused. It is closed by the M() call after the list.
                    contentComposer.D();
                    if (contentComposer.p()) {
                        contentComposer.O(nodeFactory);
                    } else {
                        contentComposer.u();
                    }
                    S.l_2 updater = H1_2.a(contentComposer);
                    H1_2.b(updater, measurePolicy, nodeCompanion.c());
                    H1_2.b(updater, localMap, nodeCompanion.e());
                    D5.p_2 setCompositeKeyHash = nodeCompanion.b();
                    // The key hash is written only on insertion or when it differs from the stored
                    // value.
                    if (updater.p() || !t_2.b(updater.h(), compositeKeyHash)) {
                        updater.C(compositeKeyHash);
                        updater.s(compositeKeyHash, setCompositeKeyHash);
                    }
                    H1_2.b(updater, materializedModifier, nodeCompanion.d());
                    androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
                    f0.l_2 listModifier = E_2.f(companion, 0.0F, 1, null);
                    // Used for both top and bottom content padding, so the first and last rows are
                    // kept off the list edges.
                    float verticalPadding = 20;
                    x.x_2 contentPadding = y_2.e(0.0F, a1.h_2.m(verticalPadding), 0.0F, a1.h_2.m(verticalPadding), 5, null);
                    contentComposer.R(-1746271574);
                    // Uses | rather than ||, so all three checks run on every pass and each keeps
                    // its slot position.
                    boolean invalid = contentComposer.Q(devices) | contentComposer.Q(onViewDetails) | contentComposer.m(model);
                    Object remembered = contentComposer.h();
                    if (invalid || remembered == S.l_2.a.a()) {
                        remembered = (D5.l_2) listScope -> lazyColumnBody(devices, onViewDetails, model, (x_2) listScope);
                        contentComposer.C(remembered);
                    }
                    D5.l_2 listContent = (D5.l_2) remembered;
                    contentComposer.z();
                    z.b_2.a(listModifier, null, contentPadding, false, null, null, null, false, null, listContent, contentComposer, 390, 506);
                    contentComposer.M();
                    if (S.o_2.H()) {
                        S.o_2.O();
                    }
                }

                @Override
                public Object g(Object paddingValues, Object contentComposer, Object contentChanged) {
                    invoke((x.x_2) paddingValues, (S.l_2) contentComposer, ((Number) contentChanged).intValue());
                    return M_2.a;
                }
            }, screenComposer, 54), screenComposer, 805330992, 492);
            if (S.o_2.H()) {
                S.o_2.O();
            }
        } else {
            screenComposer.e();
        }
        // Registers a restart that calls this function again with the same arguments. If no scope
        // is returned, nothing is registered.
        Z0_2 recomposeScope = screenComposer.T();
        if (recomposeScope != null) {
            recomposeScope.a((nextComposer, force) -> screenRecomposed(viewModel, onBack, onViewDeviceDetails, changed, (S.l_2) nextComposer, (Integer) force));
        }
    }

    /**
     * Returns the state's latest list each time it is called.
     */
    private static final List readDevices(D1_2 devicesState) {
        return (List) devicesState.getValue();
    }

    private static final M_2 screenRecomposed(FirmwareUpgradeViewModel viewModel, a_2 onBack, D5.l_2 onViewDeviceDetails, int changed, S.l_2 composer, int force) {
        // Bit 0 is set on the original flags for the rerun; the skip test above requires it clear.
        CydaVanUpgradeScreen(viewModel, onBack, onViewDeviceDetails, composer, S.N0_2.a(changed | 1));
        return M_2.a;
    }

    // Accessor for the list item content.
    public static final List getDeviceList(D1_2 devicesState) {
        return readDevices(devicesState);
    }
}
