package calrenia;

import D5.a_2;
import D5.p_2;

import E5.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import api.FirmwareError;

import c7.L_2;
import c7.v0_2;

import java.util.concurrent.CancellationException;

import n5.Unit;

public abstract class CoroutineUtils {

    /**
     * Launches block in the scope ViewModelKt.a returns for viewModel, then registers a callback
     * on the job. The callback runs onCancellation only when the cause is a CancellationException.
     * A null cause from normal completion and any other failure type skip it.
     */
    public static final v0_2 launchWithLifecycle(ViewModel viewModel,
                                                                  a_2 onCancellation,
                                                                     p_2 block) {
        Intrinsics.f(viewModel, "<this>");
        Intrinsics.f(onCancellation, "onCancellation");
        Intrinsics.f(block, "block");

        v0_2 job =
                c7.g_2.d(ViewModelKt.a(viewModel), null, null, block, 3, null);
        job.n0(cause -> {
                    if (cause instanceof CancellationException) {
                        onCancellation.b();
                    }
                    return Unit.INSTANCE;
                }
        );
        return job;
    }

    /**
     * Bit 1 of mask swaps onCancellation for a no-op, and marker is ignored.
     */
    public static v0_2 launchWithLifecycle$default(ViewModel viewModel, a_2 onCancellation, p_2 block, int mask, Object marker) {

        if ((mask & 1) != 0) {
            onCancellation = () -> Unit.INSTANCE;
        }
        return launchWithLifecycle(viewModel,onCancellation,block);
    }

    public static v0_2 launchWithFlow$default(L_2 scope, a_2 onCancellation, p_2 block, int mask, Object marker) {

        if ((mask & 1) != 0) {
            onCancellation = () -> Unit.INSTANCE;
        }
        return launchWithFlow(scope, onCancellation, block);
    }



    /**
     * Same as launchWithLifecycle, but launches in the caller's scope.
     */
    public static final v0_2 launchWithFlow(L_2 scope, a_2 onCancellation,
                                              p_2 block) {
        Intrinsics.f(scope, "<this>");
        Intrinsics.f(onCancellation, "onCancellation");
        Intrinsics.f(block, "block");

        v0_2 job = c7.g_2.d(scope, null, null, block, 3, null
        );
        job.n0(cause -> {

                    if (cause instanceof CancellationException) {
                        onCancellation.b();
                    }

                    return Unit.INSTANCE;
                }
        );
        return job;
    }

    public static final Resource create( Object value, boolean flag, FirmwareError firmwareError) {
        return new Resource(value, flag, firmwareError);
    }

    /**
     * Bits 1, 2 and 4 of mask reset value to null, flag to false and firmwareError to null. For
     * example, mask 5 clears value and firmwareError and keeps the given flag.
     */
    public static Resource create$default(Object value, boolean flag, FirmwareError firmwareError, int mask, Object marker) {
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
