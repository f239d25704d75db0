/*
 * Draws every series in data.t() on one XY graph inside a Compose restart group. The map's keys
 * are read as integer indices and its values as point lists; the x range, y range and color
 * palette are each remembered in the composition and rebuilt only when their input changes. The
 * axes, a string-resource title, the modifier and a graph lambda that draws one 2 dp line per
 * series go together to S_2.j. After drawing or skipping, a callback is registered that calls the
 * function again with the same arguments.
 */
package app.ui.device;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import K5.c_2;
import K5.g_2;

import N4.j_2;

import O4.i_2;

import Q4.S_2;
import Q4.T_2;
import Q4.s_2;

import S.N0_2;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import compose.ComposeValues;
import m0.n0_2;

import c0.y_2;

import androidx.compose.ui.Modifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m0.Z0_2;

import kotlin.Unit;

import o5.u_2;

public abstract class DeviceUartGraphs {

    public static final void DeviceUartGraph(y_2 data, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(data, "data");
        // Group key -114406944 is the same one passed to traceEventStart below.
        Composer restartComposer = composer.startRestartGroup(-114406944);
        if ((defaults & 1) != 0) {
            // Bits 1 and 2 of dirty describe data: 6 when bit 0 of defaults is set, otherwise 4
            // when Q(data) is true and 2 when it is false, unless the caller already set those
            // bits.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.Q(data) ? 4 : 2) | changed;
        }

        int modifierDefaulted = defaults & 2;
        Modifier currentModifier;
        // With bit 2 of defaults set, the modifier becomes Modifier.Companion further down, but only on the
        // drawing path.
        if (modifierDefaulted != 0) {
            // A defaulted modifier sets 0x30, bits 4 and 5, in dirty; otherwise bit 5 (32) or bit
            // 4 (16) follows Q(modifier).
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.Q(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }

        // The body is skipped when dirty & 0x13 is 18: dirty 2 | 16 = 18 skips if the composer is
        // skipping, while 4 | 16 = 20 gives 16 and draws, as does any dirty with bit 0 set.
        if ((dirty & 0x13) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            currentModifier = modifierDefaulted != 0 ? Modifier.Companion : currentModifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-114406944, dirty, -1, "com.example.bleapp.ui.content.device.DeviceUartGraph (DeviceGraph.kt:28)");
            }

            // Captured by the graph lambda below, and the value both range groups test with Q.
            final Map series = data.t();

            // Union of the per-series x ranges; 0..1 when there is no series or the union is empty.
            restartComposer.startReplaceGroup(5004770);
            boolean seriesChanged = restartComposer.Q(series);
            Object xRangeValue = restartComposer.rememberedValue();
            // Recomputed only when Q(series) is true or the stored slot equals Composer.Companion.getEmpty()();
            // otherwise the cached range is reused.
            if (seriesChanged || xRangeValue == Composer.Companion.getEmpty()()) {
                Iterable seriesValues = (Iterable) series.values();
                // The result of u_2.v(seriesValues, 10) serves only as the list's initial
                // capacity.
                ArrayList ranges = new ArrayList<>(u_2.v(seriesValues, 10));
                for (List points : (Iterable<List>) seriesValues) {
                    // One range per series from Q4.t_2.b; d() is then read as its lower end and
                    // j() as its upper end.
                    ranges.add(Q4.t_2.b(points));
                }
                if (ranges.isEmpty()) {
                    ranges = null;
                }
                if (ranges != null) {
                    Iterator iterator = ranges.iterator();
                    if (!iterator.hasNext()) {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    }
                    Object accumulator = iterator.next();
                    while (iterator.hasNext()) {
                        c_2 next = (K5.b_2) iterator.next();
                        c_2 current = (K5.b_2) accumulator;
                        // The fold keeps the smallest lower end and the largest upper end, so
                        // ranges 0..5 and 3..10 give 0..10, and 0..1 with 5..6 gives 0..6, gap
                        // included.
                        accumulator = g_2.b(Math.min(((Number) current.d()).floatValue(), ((Number) next.d()).floatValue()),
                                Math.max(((Number) current.j()).floatValue(), ((Number) next.j()).floatValue()));
                    }
                    K5.b_2 union = (K5.b_2) accumulator;
                    xRangeValue = union;
                    if (xRangeValue != null) {
                        // A union whose ends are equal, such as a single series with every x at 4,
                        // fails the strict < test and falls back to 0..1; a NaN end fails it too.
                        if (!(((Number) union.d()).floatValue() < ((Number) union.j()).floatValue())) {
                            xRangeValue = null;
                        }
                        if (xRangeValue == null) {
                            xRangeValue = g_2.b(0.0F, 1.0F);
                        }
                    } else {
                        xRangeValue = g_2.b(0.0F, 1.0F);
                    }
                } else {
                    xRangeValue = g_2.b(0.0F, 1.0F);
                }
                // Stored so passes with an unchanged series map reuse this range without walking
                // the points again.
                restartComposer.updateRememberedValue(xRangeValue);
            }
            K5.b_2 xRange = (K5.b_2) xRangeValue;
            restartComposer.endReplaceGroup();

            // Same for the y ranges.
            restartComposer.startReplaceGroup(5004770);
            boolean seriesChangedForY = restartComposer.Q(series);
            Object yRangeValue = restartComposer.rememberedValue();
            if (seriesChangedForY || yRangeValue == Composer.Companion.getEmpty()()) {
                Iterable seriesValues = (Iterable) series.values();
                ArrayList ranges = new ArrayList<>(u_2.v(seriesValues, 10));
                for (List points : (Iterable<List>) seriesValues) {
                    // Per-series y ranges come from Q4.t_2.c instead of Q4.t_2.b; the fold and the
                    // 0..1 fallback match the x case.
                    ranges.add(Q4.t_2.c(points));
                }
                if (ranges.isEmpty()) {
                    ranges = null;
                }
                if (ranges != null) {
                    Iterator iterator = ranges.iterator();
                    if (!iterator.hasNext()) {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    }
                    Object accumulator = iterator.next();
                    while (iterator.hasNext()) {
                        c_2 next = (K5.b_2) iterator.next();
                        c_2 current = (K5.b_2) accumulator;
                        accumulator = g_2.b(Math.min(((Number) current.d()).floatValue(), ((Number) next.d()).floatValue()),
                                Math.max(((Number) current.j()).floatValue(), ((Number) next.j()).floatValue()));
                    }
                    c_2 union = (K5.b_2) accumulator;
                    if (union != null) {
                        if (!(((Number) union.d()).floatValue() < ((Number) union.j()).floatValue())) {
                            union = null;
                        }
                        if (union != null) {
                            yRangeValue = union;
                        } else {
                            yRangeValue = g_2.b(0.0F, 1.0F);
                        }
                    } else {
                        yRangeValue = g_2.b(0.0F, 1.0F);
                    }
                } else {
                    yRangeValue = g_2.b(0.0F, 1.0F);
                }
                restartComposer.updateRememberedValue(yRangeValue);
            }
            K5.b_2 yRange = (K5.b_2) yRangeValue;
            restartComposer.endReplaceGroup();

            int seriesCount = series.keySet().size();
            restartComposer.startReplaceGroup(5004770);
            // Rebuilt only when j(seriesCount) is true or the slot is empty; the map itself is not
            // consulted here, only its key count.
            boolean countChanged = restartComposer.j(seriesCount);
            Object colorsValue = restartComposer.rememberedValue();
            if (countChanged || colorsValue == Composer.Companion.getEmpty()()) {
                // P4.a_2.b receives the key count; the resulting list is what the graph lambda
                // indexes by series key.
                colorsValue = P4.a_2.b(series.keySet().size(), 0.0F, 0.0F, 6, null);
                restartComposer.updateRememberedValue(colorsValue);
            }
            final List colors = (List) colorsValue;
            restartComposer.endReplaceGroup();

            // Both axes come from the remembered ranges through Q4.t_2.d on every pass that is not
            // skipped, even when the ranges themselves are reused.
            s_2 xAxis = Q4.t_2.d(xRange, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, false, restartComposer, 0, 254);
            s_2 yAxis = Q4.t_2.d(yRange, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, false, restartComposer, 0, 254);
            String title = StringResources_androidKt.stringResource(N2.s_2.G0, restartComposer, 0);
            // Key -123366426 matches the lambda's traceEventStart call; it captures the series map
            // and palette of this pass as final locals.
            ComposableLambda graph = ComposableLambdaKt.rememberComposableLambda(-123366426, true, new Function3() {
                public final void render(T_2 $this$XYGraph, Composer graphComposer, int graphChanged) {
                    Intrinsics.checkNotNullParameter($this$XYGraph, "$this$XYGraph");
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-123366426, graphChanged, -1,
                                "com.example.bleapp.ui.content.device.DeviceUartGraph.<anonymous> (DeviceGraph.kt:60)");
                    }
                    Map seriesMap = series;
                    List palette = colors;
                    for (Map.Entry entry : (Set<Map.Entry>) seriesMap.entrySet()) {
                        // Palette lookup uses the key's integer value, not the iteration position,
                        // so a key such as -1 or one at or beyond palette.size() takes the default
                        // color.
                        int index = ((Number) entry.getKey()).intValue();
                        List points = (List) entry.getValue();
                        // series without a palette entry fall back to a default color
                        long color = ((n0_2) (index >= 0 && index < palette.size() ? palette.get(index)
                                : ComposeValues.color(n0_2.b.a()))).v();
                        Z0_2 brush = new Z0_2(color, null);
                        float width = ComposeValues.dp(2);
                        // Each series is drawn from its own point list, in the map's iteration
                        // order, with a brush of its color and a width of 2 dp.
                        j_2.n($this$XYGraph, points, null, new i_2(brush, width, null, 0.0F, null, 0, 60, null), null, null,
                                graphComposer, graphChanged & 0xe | i_2.f << 9, 26);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object g(Object p1, Object p2, Object p3) {
                    render((T_2) p1, (Composer) p2, ((Number) p3).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            int axisFlags = s_2.m;
            // dirty << 3 & 0x380 moves the modifier bits 4 to 6 of dirty into bits 7 to 9, the
            // slot of S_2.j's third argument; s_2.m at shifts 0 and 3 fills the slots of the two
            // axes.
            S_2.j(xAxis, yAxis, currentModifier, null, null, title, null, null, null, null, null, null, null, false, false, false, graph, restartComposer,
                    axisFlags | axisFlags << 3 | dirty << 3 & 0x380, 1572864, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        // When T() returns a scope, it is given a callback carrying the original changed and
        // defaults plus the modifier as it stands here, which is Modifier.Companion on a drawn
        // pass with defaults & 2 set.
        S.Z0_2 scope = restartComposer.T();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            scope.a((nextComposer, nextChanged) -> deviceUartGraphForwarder(data,
                            finalModifier,
                            changed,
                            defaults, (Composer) nextComposer,
                            (Integer) nextChanged
                    )
            );
        }
    }

    private static final Unit deviceUartGraphForwarder(y_2 data, Modifier modifier, int changed, int defaults, Composer composer, int nextChanged) {
        // Runs the composable again with the captured changed value, bit 0 set and passed through
        // N0_2.a, and the same defaults.
        DeviceUartGraph(data, modifier, composer, N0_2.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
