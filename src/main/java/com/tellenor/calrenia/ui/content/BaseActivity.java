/*
 * Hooks the main activity into the dependency graph. A listener added in the constructor calls
 * inject once the context is available. componentManager lazily creates the manager whose
 * component performs that injection. onCreate takes the saved-state holder from the manager, and
 * onDestroy clears it.
 */
package com.tellenor.calrenia.ui.content;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import injection.MainActivityInjector;

/**
 * The main activity's base in the app's component graph: it is injected as its context becomes
 * available, and its view models come from the graph.
 */
public abstract class BaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * This is set in onCreate only when the application holds generated components. Otherwise it
     * stays null, which onDestroy checks for.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile, together with the lock, lets the double-checked creation in componentManager
     * publish a single manager to all threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * This flag keeps a repeated context-available callback from injecting a second time.
     */
    private boolean injected = false;

    BaseActivity() {
        super();
        addOnContextAvailableListener((Context context) -> inject());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // When the holder reports invalid, it gets the default creation extras, so saved-state
            // handles can be built for view models.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so a nested call to inject during
            // injection does nothing.
            injected = true;
            ((MainActivityInjector) generatedComponent()).inject(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform's default factory is handed to the graph's activity factory, which builds
        // the factory used for this activity's view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
