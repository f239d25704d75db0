/*
 * Launches coroutines that run a callback when they end by cancellation, and builds Resource
 * values. Each $default method reads a bit mask and, for each set bit, replaces the matching
 * argument with its default before delegating. In both launch helpers, bit 1 gives an
 * onCancellation that does nothing.
 */
package calrenia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import api.ApiError;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

public abstract class CoroutineUtils {

    /**
     * Launches block in the scope ViewModelKt.getViewModelScope returns for viewModel, then registers a callback
     * on the job. The callback runs onCancellation only when the cause is a CancellationException.
     * A null cause from normal completion and any other failure type skip it.
     */
    public static final Job launchWithLifecycle(ViewModel viewModel,
                                                                  Function0 onCancellation,
                                                                     Function2 block) {
        // Each check throws NullPointerException naming the parameter when that argument is null.
        Intrinsics.checkNotNullParameter(viewModel, "<this>");
        Intrinsics.checkNotNullParameter(onCancellation, "onCancellation");
        Intrinsics.checkNotNullParameter(block, "block");

        Job job =
                coroutines.CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, block, 3, null);
        job.invokeOnCompletion(cause -> {
                    if (cause instanceof CancellationException) {
                        onCancellation.invoke();
                    }
                    return Unit.INSTANCE;
                }
        );
        return job;
    }

    /**
     * Only bit 1 is read, and marker is ignored.
     */
    public static Job launchWithLifecycle$default(ViewModel viewModel, Function0 onCancellation, Function2 block, int mask, Object marker) {

        if ((mask & 1) != 0) {
            onCancellation = () -> Unit.INSTANCE;
        }
        return launchWithLifecycle(viewModel,onCancellation,block);
    }

    public static Job launchWithFlow$default(CoroutineScope scope, Function0 onCancellation, Function2 block, int mask, Object marker) {

        if ((mask & 1) != 0) {
            onCancellation = () -> Unit.INSTANCE;
        }
        return launchWithFlow(scope, onCancellation, block);
    }



    /**
     * Works like launchWithLifecycle but launches in the caller's scope, so cancelling that scope
     * is what triggers onCancellation.
     */
    public static final Job launchWithFlow(CoroutineScope scope, Function0 onCancellation,
                                              Function2 block) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        Intrinsics.checkNotNullParameter(onCancellation, "onCancellation");
        Intrinsics.checkNotNullParameter(block, "block");

        Job job = coroutines.CoroutineBuilders.launch(scope, null, null, block, 3, null
        );
        // The handler returns Unit.INSTANCE because the Kotlin completion handler is a function
        // that must return Unit.
        job.invokeOnCompletion(cause -> {

                    if (cause instanceof CancellationException) {
                        onCancellation.invoke();
                    }

                    return Unit.INSTANCE;
                }
        );
        return job;
    }

    /**
     * Builds a Resource from its three parts with no checks; create$default fills in any parts the
     * caller left out.
     */
    public static final Resource create( Object value, boolean flag, ApiError firmwareError) {
        return new Resource(value, flag, firmwareError);
    }

    /**
     * Bits 1, 2 and 4 default value, flag and firmwareError to null, false and null; for example,
     * mask 5 keeps only the caller's flag.
     */
    public static Resource create$default(Object value, boolean flag, ApiError firmwareError, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = null;
        }
        if ((mask & 2) != 0) {
            flag = false;
        }
        if ((mask & 4) != 0) {
            firmwareError = null;
        }
        return create(value,flag,firmwareError);
    }
}
