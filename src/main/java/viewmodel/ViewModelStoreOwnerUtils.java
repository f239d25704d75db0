package viewmodel;

import S.Composer;
import S.o_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public abstract class ViewModelStoreOwnerUtils {
    /**
     * Looks up the owner attached to the View held in the composition. It returns null when that
     * view tree has none.
     */
    public static final ViewModelStoreOwner findViewTreeViewModelStoreOwner(Composer composer, int changed) {
        if (o_2.H()) {
            o_2.P(1382572291, changed, -1, "androidx.lifecycle.viewmodel.compose.findViewTreeViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)");
        }
        ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.a((View) composer.B(AndroidCompositionLocals_androidKt.j()));
        if (o_2.H()) {
            o_2.O();
        }
        return owner;
    }
}
