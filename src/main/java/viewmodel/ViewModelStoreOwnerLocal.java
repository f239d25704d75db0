/*
 * Holds a lookup key whose default lambda returns null and reads it through the composer in
 * getCurrent. When that read yields null, it falls back to
 * ViewModelStoreOwnerUtils.findViewTreeViewModelStoreOwner. provide passes a chosen owner to
 * defaultOwner.d and returns the result.
 */
package viewmodel;

import S.J0_2;
import S.K0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import S.x_2;

import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelStoreOwnerLocal {
    private static final J0_2 defaultOwner = x_2.d(null, () -> { return defaultOwner$lambda$0(); }, 1, null);
    public static final int stableValue = 0;
    public static final ViewModelStoreOwnerLocal INSTANCE = new ViewModelStoreOwnerLocal();

    private ViewModelStoreOwnerLocal() {
    }

    private static final ViewModelStoreOwner defaultOwner$lambda$0() {
        return null;
    }

    public final ViewModelStoreOwner getCurrent(Composer composer, int changed) {
        // The P call here and the O call before returning are both gated by ComposerKt.isTraceInProgress(), so they stay
        // paired. Keep them balanced if a new return is added.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-584162872, changed, -1, "androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.<get-current> (LocalViewModelStoreOwner.kt:34)");
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) composer.B(defaultOwner);
        // The two branches open groups with different keys so the composer can tell them apart,
        // and the single endReplaceGroup below closes whichever one was opened.
        if (owner == null) {
            composer.startReplaceGroup(1260197609);
            owner = ViewModelStoreOwnerUtils.findViewTreeViewModelStoreOwner(composer, 0);
        } else {
            composer.startReplaceGroup(1260196493);
        }
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }

    public final K0_2 provide(ViewModelStoreOwner value) {
        return defaultOwner.d(value);
    }
}
