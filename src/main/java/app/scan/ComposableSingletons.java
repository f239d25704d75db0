package app.scan;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Utility object providing convenient access to common Compose lambda blocks.
 */
public final class ComposableSingletons {
    /**
     * All fields are static, so every caller shares the same wrapper objects.
     */
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Each key here matches the number the wrapped lambda passes to traceEventStart. Change both
     * together. The false argument is the tracked flag passed to composableLambdaInstance.
     */
    private static Function2 lambda$1153605429 = ComposableLambdaKt.composableLambdaInstance(
            -1153605429,
            false,
            IconLambda.INSTANCE
    );
    private static Function2 lambda$750197341 = ComposableLambdaKt.composableLambdaInstance(
            750197341,
            false,
            TopIconLambda.INSTANCE
    );
    /**
     * The Function3 wrappers hold button content that takes a receiver scope as well as the
     * composer and change flags.
     */
    private static Function3 lambda$NegativeNumber = ComposableLambdaKt.composableLambdaInstance(
            -228461251,
            false,
            TextButtonLambda.INSTANCE
    );
    private static Function2 lambda$471994468 = ComposableLambdaKt.composableLambdaInstance(
            471994468,
            false,
            FilterTextLambda.INSTANCE
    );
    private static Function2 lambda$1427667209 = ComposableLambdaKt.composableLambdaInstance(
            1427667209,
            false,
            ColoredTextLambda.INSTANCE
    );
    private static Function3 lambda$NegativeNumber2 = ComposableLambdaKt.composableLambdaInstance(
            -1952797047,
            false,
            FilledTonalButtonLambda.INSTANCE
    );
    private static Function3 lambda$1802811687 = ComposableLambdaKt.composableLambdaInstance(
            1802811687,
            false,
            ButtonLambda.INSTANCE
    );
    private static Function2 lambda$1623241083 = ComposableLambdaKt.composableLambdaInstance(
            1623241083,
            false,
            PreviewDevicesLambda.INSTANCE
    );
    private static Function2 lambda$426586518 = ComposableLambdaKt.composableLambdaInstance(
            426586518,
            false,
            PreviewListLambda.INSTANCE
    );

    /**
     * Returns a lambda wrapper which hosts the composable content for the full-width header image.
     */
    public final Function2 getSpill() {
        // Getter names do not follow field names. This one returns the IconLambda wrapper.
        return lambda$1153605429;
    }

    /**
     * Returns the lambda wrapper for the filled tonal button content block.
     */
    public final Function3 getLambda$1470580994$app_debug() {
        // Returns the FilledTonalButtonLambda wrapper.
        return lambda$NegativeNumber2;
    }

    /**
     * Returns the lambda wrapper for the plain text button content block.
     */
    public final Function3 getStage() {
        // Returns the TextButtonLambda wrapper.
        return lambda$NegativeNumber;
    }

    /**
     * Returns the lambda wrapper for an icon tinted with the primary color.
     */
    public final Function2 getLambda$219144233$app_debug() {
        // Returns the ColoredTextLambda wrapper.
        return lambda$1427667209;
    }

    /**
     * Returns the lambda wrapper for the button content block.
     */
    public final Function3 getCode() {
        // Returns the ButtonLambda wrapper.
        return lambda$1802811687;
    }

    /**
     * Returns the lambda wrapper that renders the "Filter" text.
     */
    public final Function2 getLambda$471994468$app_debug() {
        return lambda$471994468;
    }

    /**
     * Returns the lambda wrapper that renders an icon.
     */
    public final Function2 getLambda$750197341$app_debug() {
        return lambda$750197341;
    }
}
