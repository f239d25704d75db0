package calrenia;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;


/**
 * Returned by DaggerAppComponent.Builder.build() and implemented here by SingletonCImpl.
 */
public abstract class SingletonC implements CalreNiaAppInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
