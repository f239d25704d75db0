/*
 * Reads a View from the composer, hands it to ViewTreeViewModelStoreOwner.a, and returns the
 * result unchecked. Callers such as ViewModelStoreOwnerLocal.getCurrent may therefore receive null
 * and must handle it.
 */
package viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public abstract class ViewModelStoreOwnerUtils {
    public static final ViewModelStoreOwner findViewTreeViewModelStoreOwner(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1382572291, changed, -1, "androidx.lifecycle.viewmodel.compose.findViewTreeViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)");
        }
        ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.a((View) composer.B(AndroidCompositionLocals_androidKt.j()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }
}
