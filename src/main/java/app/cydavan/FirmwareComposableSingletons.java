package app.cydavan;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class FirmwareComposableSingletons {
    public static final FirmwareComposableSingletons INSTANCE = new FirmwareComposableSingletons();
    /**
     * Each lambda is wrapped once at class load and then reused. Each key here must equal the key
     * that lambda passes to traceEventStart, e.g. 1821262997 for the back icon.
     */
    private static Function2 backIconContent = ComposableLambdaKt.composableLambdaInstance(1821262997, false, BackIconContent.INSTANCE);
    private static Function4 animatedContent = ComposableLambdaKt.composableLambdaInstance(820135505, false, AnimatedFirmwareContent.INSTANCE);
    private static Function2 detailsIconContent = ComposableLambdaKt.composableLambdaInstance(-1808430252, false, DetailsIconContent.INSTANCE);

    public final Function2 getDetailsIconContent() {
        return detailsIconContent;
    }

    public final Function2 getBackIconContent() {
        return backIconContent;
    }

    public final Function4 getAnimatedContent() {
        return animatedContent;
    }
}
