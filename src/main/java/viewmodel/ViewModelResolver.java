/*
 * Picks a ViewModelProvider for a store owner and fetches a view model from it. It also offers a
 * composable entry point that fills defaulted arguments before that lookup. resolve prefers the
 * caller's factory, then the owner's default factory, then a provider made from the owner alone.
 */
package viewmodel;

import M1.a_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

abstract class ViewModelResolver {
    public static final ViewModel resolve(ViewModelStoreOwner viewModelStoreOwner, L5.c_2 modelClass, String key, ViewModelProvider.Factory factory , a_2 extras) {
        ViewModelProvider provider;
        if (factory != null) {
            provider = ViewModelProvider.b.a(viewModelStoreOwner.u(), factory, extras);
        } else if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            provider = ViewModelProvider.b.a(viewModelStoreOwner.u(), ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).n(), extras);
        } else {
            provider = ViewModelProvider.b_2.d(ViewModelProvider.b, viewModelStoreOwner, null, null, 6, null);
        }
        // A non-null key goes to provider.c together with the class; a null key, such as after bit
        // 4 of the defaults mask, goes to provider.a.
        if (key != null) {
            return provider.c(key, modelClass);
        }
        return provider.a(modelClass);
    }

    /**
     * Same defaulting as ViewModelClassResolver.viewModelFromClass, but the class is already in
     * the L5.c_2 form, so it goes to ViewModelProviders.get unchanged.
     */
    public static final ViewModel viewModelWithDefaults(L5.c_2 modelClass, ViewModelStoreOwner viewModelStoreOwner, String key, ViewModelProvider.Factory factory , a_2 extras , Composer composer, int changed, int defaults) {
        a_2 resolvedExtras;
        if ((defaults & 2) != 0) {
            viewModelStoreOwner = ViewModelStoreOwnerLocal.INSTANCE.getCurrent(composer, 6);
            if (viewModelStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
        }
        String resolvedKey = (defaults & 4) != 0 ? null : key;
        if ((defaults & 8) != 0) {
            factory = null;
        }
        // With bit 16 set and an owner that has no default factory, the fixed value a_2.b_2.c is
        // used.
        if ((defaults & 16) != 0) {
            if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
                resolvedExtras = ((HasDefaultViewModelProviderFactory) viewModelStoreOwner).o();
            } else {
                resolvedExtras = a_2.b_2.c;
            }
        } else {
            resolvedExtras = extras;
        }
        // Trace start and end are each gated on isTraceInProgress, so the pair stays balanced as
        // long as tracing stays on for the whole call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1673618944, changed, -1, "androidx.lifecycle.viewmodel.compose.viewModel (ViewModel.kt:105)");
        }
        ViewModel viewModel = ViewModelProviders.get(viewModelStoreOwner, modelClass, resolvedKey, factory, resolvedExtras);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return viewModel;
    }
}
