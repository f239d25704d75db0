/*
 * Wires the app's dependencies as a tree of component classes, from the application down to each
 * view model. Each level's builder takes parent references plus one required input, and checks
 * that input in build(). Each level looks dependencies up through a ComponentProvider whose
 * integer id picks a switch case. Root providers are wrapped in DoubleCheck, so each is built
 * once, while view model providers make a new object on every get. View models are reached through
 * a key map at the activity level and a provider map at the view model level.
 */
package calrenia;

import api.PageFetcher;

import app.cydavan.FirmwareUpgradeViewModelBindsKey;
import app.cydavan.FirmwareUpgradeViewModelKeyModule;
import app.cydavan.FirmwareUpgradeViewModel;
import app.cydavan.FirmwareUpgradeViewModelProvideKey;

import android.app.Activity;
import android.bluetooth.BluetoothManager;

import androidx.lifecycle.SavedStateHandle;

import app.ui.device.FirmwareUpdateViewModelBindsKey;
import app.ui.device.FirmwareUpdateViewModelProvideKey;
import app.ui.device.FirmwareUpdateViewModel;

import com.tellenor.calrenia.CalreNiaApp;
import com.tellenor.calrenia.ui.content.MainActivity;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds the component graph. Each build() makes one SingletonCImpl. Each activity gets an
 * ActivityRetainedCImpl and an ActivityCImpl, and each view model's saved state a ViewModelCImpl.
 * Children keep references to their parents and read the shared providers from SingletonCImpl.
 */
public abstract class DaggerAppComponent {
    public static Builder builder() {
        return  new Builder();
    }

    /**
     * Holds the single input the root level needs.
     */
    public static final class Builder {
        private ApplicationContextModule appModule;

        private Builder() {}

        /**
         * Must be called before build(). A new Builder starts with appModule unset, and build()
         * passes the field to Preconditions.checkBuilderRequirement with its class before use.
         */
        public Builder appModule(ApplicationContextModule module) {
            this.appModule = (ApplicationContextModule) Preconditions.checkNotNull(module);
            return this;
        }

        public SingletonC build() {
            // Throws when appModule was never set, so a missing module fails here instead of at
            // the first dependency lookup.
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);

            // Each build() makes a new SingletonCImpl, so two built components never share
            // provider fields.
            return new SingletonCImpl(this.appModule);
        }
    }

    /**
     * Root level. The three provider fields are package-visible so the ComponentProvider classes
     * at this level and lower levels read them directly.
     */
    private static final class SingletonCImpl extends SingletonC {
        private final ApplicationContextModule appModule;
        private final SingletonCImpl singletonCImpl;
        Provider okHttpClientProvider;
        Provider pageFetcherProvider;
        Provider bluetoothManagerProvider;

        SingletonCImpl(ApplicationContextModule module) {
            // Set before initialize, which passes singletonCImpl to each ComponentProvider; if set
            // afterwards, every provider would hold null and fail on its first get.
            this.singletonCImpl = this;
            this.appModule = module;
            initialize(module);

        }

        /**
         * Static so the nested static ComponentProvider classes can reach the private module field
         * of a given instance.
         */
        static ApplicationContextModule appModule(SingletonCImpl singletonCImpl) {
            return  singletonCImpl.appModule;
        }

        /**
         * Provider ids must match the cases in ComponentProvider.get: 1 for okHttpClientProvider, 0 for
         * pageFetcherProvider, 2 for bluetoothManagerProvider. pageFetcherProvider reads okHttpClientProvider only
         * when its get() runs, so assignment order here does not matter as long as all three are
         * set before first use.
         */
        private void initialize(ApplicationContextModule module) {
            // DoubleCheck.provider keeps the result of the first get, so the client, the fetcher
            // and the Bluetooth manager are each built once per root and shared by every view
            // model.
            this.singletonCImpl.okHttpClientProvider = DoubleCheck.provider(new ComponentProvider(singletonCImpl, 1));
            this.singletonCImpl.pageFetcherProvider = DoubleCheck.provider(new ComponentProvider(singletonCImpl, 0));
            this.singletonCImpl.bluetoothManagerProvider = DoubleCheck.provider(new ComponentProvider(singletonCImpl, 2));
        }

        /**
         * The body is empty, so the call from CalreNiaAppBase.inject sets no fields on the app.
         */
        @Override
        public void inject(CalreNiaApp calreNiaApp) {

        }

        /**
         * Returns a new builder on each call; each level it builds is a separate retained level
         * under this root.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * One class serves all three root dependencies. providerId is fixed at construction, so an
         * instance always builds the same one.
         */
        private static final class ComponentProvider implements Provider {

            private final SingletonCImpl singletonCImpl;
            private final int providerId;

            ComponentProvider(SingletonCImpl singletonCImpl, int providerId) {
                this.singletonCImpl = singletonCImpl;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    case 0:
                        // Uses the app module and whatever okHttpClientProvider holds, cast to
                        // OkHttpClient. If case 1 ever returns another type, this cast fails at runtime.
                        return PageFetcherFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appModule(singletonCImpl)),(OkHttpClient)singletonCImpl.okHttpClientProvider.get());

                    case 1:
                        // This is the object the okHttpClientProvider field holds.
                        return ClientFactory.provide();
                    // Reads the application context from the module, but because of the
                    // DoubleCheck wrapping this case runs only once.
                    case 2: return BluetoothManagerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appModule(singletonCImpl)));

                    // initialize creates only ids 0 to 2; any other id fails with the id as the
                    // message.
                    default: throw new AssertionError(providerId);
                }

            }
        }
    }

    /**
     * Builds one retained level for each savedStateHandleHolder it is given, and passes the root
     * reference through unchanged.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {

        private final SingletonCImpl singletonCImpl;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder module) {
            this.savedStateHandleHolder = (SavedStateHandleHolder) Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ActivityRetainedC build() {
            // Throws when savedStateHandleHolder was not called before build.
            Preconditions.checkBuilderRequirement(this.savedStateHandleHolder, SavedStateHandleHolder.class);

            return new ActivityRetainedCImpl(singletonCImpl,this.savedStateHandleHolder);
        }
    }

    /**
     * Middle level between the root and the activities. Its only dependency of its own is the
     * retained lifecycle, which DoubleCheck caches.
     */
    private static final class ActivityRetainedCImpl extends ActivityRetainedC {

        /**
         * Field initializers run before the constructor body, so this reference is already set
         * when initialize uses it.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final SingletonCImpl singletonCImpl;

        Provider activityRetainedLifecycleProvider;

        ActivityRetainedCImpl(SingletonCImpl singletonCImpl,SavedStateHandleHolder module) {
            this.singletonCImpl = singletonCImpl;
            initialize(module);
        }

        private void initialize(SavedStateHandleHolder module) {
            // Id 0 is the only case in this class's ComponentProvider.get, and it returns
            // provideActivityRetainedLifecycle().
            this.activityRetainedCImpl.activityRetainedLifecycleProvider = DoubleCheck.provider(new ComponentProvider(singletonCImpl,activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Activities built from this level share its lifecycle provider and the root's
            // providers.
            return new ActivityCBuilder(singletonCImpl,activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Cast to ActivityRetainedLifecycle, so the provider's id 0 case must keep returning
            // that type.
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }


        /**
         * Has a single case, so any id other than 0 fails with an AssertionError that carries the
         * id.
         */
        private static final class ComponentProvider implements Provider  {

            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int providerId;

            ComponentProvider(SingletonCImpl singletonCImpl,ActivityRetainedCImpl impl, int providerId) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = impl;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    case 0: return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(providerId);
                }
            }
        }
    }

    /**
     * Needs the activity before build; the parent references come from the retained level that
     * created the builder.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private Activity activity;
        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityC build() {
            // Throws when activity was not set.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);

            return new ActivityCImpl(singletonCImpl,activityRetainedCImpl,activity);
        }
    }

    /**
     * Per-activity level. It exposes the view model keys and builders that Hilt's default factory
     * uses to create view models for this activity.
     */
    private static final class ActivityCImpl extends ActivityC {

        /**
         * Set by a field initializer, so it is already non-null inside the constructor.
         */
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * The body is empty, so injecting MainActivity sets no fields on it.
         */
        @Override
        public void inject(MainActivity mainActivity) {

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the map getViewModelKeys() returns with a new ViewModelCBuilder on each call.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),new ViewModelCBuilder(singletonCImpl,activityRetainedCImpl));
        }

        /**
         * Builds a new two-entry map on each call. Each entry is keyed by a view model's
         * ProvideKey tag and holds the value of its key module's isEnabled. Each view model also
         * appears in ViewModelCImpl.getHiltViewModelMap, so adding one needs an entry in both
         * maps.
         */
        @Override
        public Map getViewModelKeys() {
            return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(2).put(FirmwareUpgradeViewModelProvideKey.tag, FirmwareUpgradeViewModelKeyModule.isEnabled()).put(FirmwareUpdateViewModelProvideKey.tag,app.ui.device.FirmwareUpdateViewModelKeyModule.isEnabled()).build());
        }

        /**
         * Returns a new builder on each call; both savedStateHandle and viewModelLifecycle must be
         * set on it before build.
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return  new ViewModelCBuilder(singletonCImpl,activityRetainedCImpl);
        }
    }

    /**
     * Collects the saved state handle and lifecycle for one view model level, plus the parent
     * references given by the activity level.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private ViewModelLifecycle viewModelLifecycle;

        private SavedStateHandle savedStateHandle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelC build() {
            // Each check throws if its setter was skipped. savedStateHandle is checked first, so
            // when both are missing the error names SavedStateHandle.
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.viewModelLifecycle,ViewModelLifecycle.class);

            return new ViewModelCImpl(singletonCImpl,activityRetainedCImpl,savedStateHandle,viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
    }

    /**
     * Lowest level. It stores the saved state handle that both view model providers read, and
     * takes every other dependency from the root.
     */
    private static final class ViewModelCImpl extends ViewModelC {

        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Assigned before the constructor body runs, so initialize passes a non-null reference to
         * both providers.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        Provider firmwareUpgradeViewModelProvider;
        Provider firmwareUpdateViewModelProvider;

        private final SavedStateHandle savedStateHandle;


        ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandle;
            initialize(savedStateHandle,viewModelLifecycle);
        }

        /**
         * Static so the nested static ComponentProvider can read the private field of a given
         * instance.
         */
        static SavedStateHandle savedStateHandle(ViewModelCImpl viewModelCImpl){

            return  viewModelCImpl.savedStateHandle;
        }

        /**
         * Unlike the app-level providers, these are not wrapped in DoubleCheck.provider, and each
         * get() constructs a new view model.
         */
        private void initialize(SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            // Id 0 builds FirmwareUpgradeViewModel and id 1 builds FirmwareUpdateViewModel,
            // matching the cases in ComponentProvider.get.
            this.firmwareUpgradeViewModelProvider = new ComponentProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.firmwareUpdateViewModelProvider = new  ComponentProvider(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
        }

        /**
         * The map is empty, so no view model here is created through an assisted factory.
         */
        @Override
        public Map getHiltViewModelAssistedMap() {
            return  Collections.EMPTY_MAP;
        }

        /**
         * Builds a new map on each call but reuses the two provider fields, and each get on those
         * providers still makes a new view model.
         */
        @Override
        public Map getHiltViewModelMap() {
            return  LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(2)
                    .put(FirmwareUpgradeViewModelBindsKey.tag,firmwareUpgradeViewModelProvider)
                    .put(FirmwareUpdateViewModelBindsKey.tag,firmwareUpdateViewModelProvider).build());
        }

        private static final class ComponentProvider implements Provider {

            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final ViewModelCImpl viewModelCImpl;
            private final int providerId;

            ComponentProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl impl,ViewModelCImpl viewModelCImpl, int providerId) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = impl;
                this.viewModelCImpl = viewModelCImpl;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    // Both view models take the fragment's savedStateHandle and the app-level network and
                    // Bluetooth providers, but in different argument orders. Only the upgrade
                    // model also gets the app module.
                    case 0: return new FirmwareUpgradeViewModel(savedStateHandle(viewModelCImpl),
                            (PageFetcher) singletonCImpl.pageFetcherProvider.get(),
                            (BluetoothManager) singletonCImpl.bluetoothManagerProvider.get(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.appModule(singletonCImpl)));
                    // The root providers are wrapped in DoubleCheck, so this model gets the same
                    // Bluetooth manager and fetcher instances as every other view model.
                    case  1: return new FirmwareUpdateViewModel(
                                    savedStateHandle(viewModelCImpl)
                                    ,(BluetoothManager) singletonCImpl.bluetoothManagerProvider.get(),
                                    (PageFetcher) singletonCImpl.pageFetcherProvider.get());


                    // initialize creates only ids 0 and 1.
                    default: throw new AssertionError(providerId);
                }
            }
        }
    }
}
