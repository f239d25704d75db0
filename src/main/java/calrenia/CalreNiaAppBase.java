/*
 * Holds the app-level dependency component and injects the application into it during onCreate,
 * before super.onCreate runs. inject asks generatedComponent, which goes through the component
 * manager, whose supplier builds a DaggerAppComponent around this application; the injected flag
 * stops a second inject call.
 */
package calrenia;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;


import android.app.Application;

import com.tellenor.calrenia.CalreNiaApp;

public abstract class CalreNiaAppBase extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    /**
     * Each time the holder calls get, the factory builds a new DaggerAppComponent from an
     * ApplicationContextModule wrapping this application.
     */
    private final ApplicationComponentManager componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get (){
            return DaggerAppComponent.builder().appModule(new ApplicationContextModule(CalreNiaAppBase.this)).build();
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentHolder;
    }


    protected void inject() {
        // The flag is set before the inject call, so any later call does nothing, even if the
        // first one threw.
        if (!injected) {
            injected = true;
            ((CalreNiaAppInjector) generatedComponent()).inject((CalreNiaApp) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
