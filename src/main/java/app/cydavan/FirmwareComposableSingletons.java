package app.cydavan;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class FirmwareComposableSingletons {
    public static final FirmwareComposableSingletons INSTANCE = new FirmwareComposableSingletons();
    /**
     * Each lambda is wrapped once at class load and then reused. Each key here must equal the key
     * that lambda passes to traceEventStart, e.g. 1821262997 for the title.
     */
    private static Function2 titleContent = ComposableLambdaKt.composableLambdaInstance(1821262997, false, TitleContentLambda.INSTANCE);
    private static Function4 animatedContent = ComposableLambdaKt.composableLambdaInstance(820135505, false, AnimatedFirmwareContent.INSTANCE);
    private static Function2 iconContent = ComposableLambdaKt.composableLambdaInstance(-1808430252, false, IconContentLambda.INSTANCE);

    public final Function2 getIconContent() {
        return iconContent;
    }

    public final Function2 getBackIconContent() {
        return titleContent;
    }

    public final Function4 getAnimatedContent() {
        return animatedContent;
    }
}
