/*
 * Public entry points for getting view models. get goes straight to a provider lookup, while
 * viewModelForClass and viewModel run inside composition and fill defaulted arguments first.
 * viewModelForClass takes a Java Class and viewModel takes the L5.c_2 form; both end in get.
 */
package viewmodel;

import M1.a_2;

import androidx.compose.runtime.Composer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ViewModelProviders {
    public static final ViewModel get(ViewModelStoreOwner viewModelStoreOwner, L5.c_2 modelClass , String key, ViewModelProvider.Factory factory , a_2 extras ){
        return ViewModelResolver.resolve(viewModelStoreOwner, modelClass, key, factory, extras);

    }

    /**
     * Forwards all eight arguments unchanged, including the defaults mask.
     */
    public static final ViewModel viewModelForClass(Class modelClass, ViewModelStoreOwner viewModelStoreOwner, String key, ViewModelProvider.Factory factory , a_2 extras , Composer composer, int changed, int defaults){
        return ViewModelClassResolver.viewModelFromClass(modelClass, viewModelStoreOwner, key, factory, extras, composer, changed, defaults);
    }

    public static final ViewModel viewModel(L5.c_2 modelClass, ViewModelStoreOwner viewModelStoreOwner, String key, ViewModelProvider.Factory factory , a_2 extras , Composer composer, int changed, int defaults) {
        return ViewModelResolver.viewModelWithDefaults(modelClass, viewModelStoreOwner, key, factory, extras, composer, changed, defaults);
    }

}
