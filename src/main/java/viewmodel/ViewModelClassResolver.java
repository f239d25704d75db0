/*
 * Resolves a view model for a Java class inside a composable, filling omitted arguments from a
 * defaults bit mask before delegating to ViewModelProviders.get. Bit 2 takes the owner from the
 * composition, bit 4 drops the key and bit 8 drops the factory. Bit 16 takes extras from the
 * owner's default factory, or the fixed value a_2.b_2.c when the owner has none.
 */
package viewmodel;

import M1.a_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

abstract class ViewModelClassResolver {
    public static final ViewModel viewModelFromClass(Class modelClass, ViewModelStoreOwner viewModelStoreOwner, String key, ViewModelProvider.Factory factory , a_2 extras , Composer composer, int changed, int defaults) {
        a_2 resolvedExtras;
        if ((defaults & 2) != 0) {
            viewModelStoreOwner = ViewModelStoreOwnerLocal.INSTANCE.getCurrent(composer, 6);
            // Throws here instead of passing a null owner on to ViewModelResolver.resolve, which
            // calls methods on it.
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
        }
        // Example: defaults 6 sets bits 2 and 4, so the owner comes from the composition and the
        // key becomes null.
        String resolvedKey = (defaults & 4) != 0 ? null : key;
        if ((defaults & 8) != 0) {
            factory = null;
        }
        if ((defaults & 16) != 0) {
            if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
                resolvedExtras = ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).o();
            } else {
                resolvedExtras = a_2.b_2.c;
            }
        } else {
            resolvedExtras = extras;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1566358618, changed, -1, "androidx.lifecycle.viewmodel.compose.viewModel (ViewModel.android.kt:118)");
        }
        ViewModel viewModel = ViewModelProviders.get(viewModelStoreOwner, C5.a_2.e(modelClass), resolvedKey, factory, resolvedExtras);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return viewModel;
    }
}
