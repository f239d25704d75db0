package calrenia;

import api.PageFetcher;

import app.cydavan.ActivityTags;
import app.cydavan.FeatureFlags;
import app.cydavan.FirmwareUpgradeViewModel;
import app.cydavan.ServiceTags;

import android.app.Activity;
import android.bluetooth.BluetoothManager;

import androidx.lifecycle.SavedStateHandle;

import app.ui.device.DeviceLogTag;
import app.ui.device.DeviceLogTagAlt;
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
 * Builds the component graph. Each build() makes one AppComponentImpl. Each activity gets an
 * ActivityComponentImpl and an ActivityBindingImpl, and each owner a FragmentComponentImpl.
 * Children keep references to their parents and read the shared providers from AppComponentImpl.
 */
public abstract class DaggerAppComponent {
    public static Builder builder() {
        return  new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule appModule;

        private Builder() {}

        /**
         * Must be called before build(). A new Builder starts with appModule unset, and build()
         * passes the field to K4.e_2.a with its class before use.
         */
        public Builder appModule(ApplicationContextModule module) {
            this.appModule = (ApplicationContextModule) Preconditions.checkNotNull(module);
            return this;
        }

        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);

            // Each build() makes a new AppComponentImpl, so two built components never share
            // provider fields.
            return new AppComponentImpl(this.appModule);
        }
    }

    private static final class AppComponentImpl extends ServiceComponent {
        private final ApplicationContextModule appModule;
        private final AppComponentImpl appComponentImpl;
        Provider jsonProvider;
        Provider networkProvider;
        Provider bluetoothManagerProvider;

        AppComponentImpl(ApplicationContextModule module) {
            this.appComponentImpl = this;
            this.appModule = module;
            initialize(module);

        }

        static ApplicationContextModule appModule(AppComponentImpl appComponentImpl) {
            return  appComponentImpl.appModule;
        }

        /**
         * Provider ids must match the cases in ComponentProvider.get: 1 for jsonProvider, 0 for
         * networkProvider, 2 for bluetoothManagerProvider. networkProvider reads jsonProvider only
         * when its get() runs, so assignment order here does not matter as long as all three are
         * set before first use.
         */
        private void initialize(ApplicationContextModule module) {
            this.appComponentImpl.jsonProvider = DoubleCheck.provider(new ComponentProvider(appComponentImpl, 1));
            this.appComponentImpl.networkProvider = DoubleCheck.provider(new ComponentProvider(appComponentImpl, 0));
            this.appComponentImpl.bluetoothManagerProvider = DoubleCheck.provider(new ComponentProvider(appComponentImpl, 2));
        }

        @Override
        public void inject(CalreNiaApp calreNiaApp) {

        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ServiceBuilderImpl(appComponentImpl);
        }

        private static final class ComponentProvider implements Provider {

            private final AppComponentImpl appComponentImpl;
            private final int providerId;

            ComponentProvider(AppComponentImpl appComponentImpl, int providerId) {
                this.appComponentImpl = appComponentImpl;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    case 0:
                        // Uses the app module and whatever jsonProvider holds, cast to z7.x_2. If
                        // case 1 ever returns another type, this cast fails at runtime.
                        return PageFetcherFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appModule(appComponentImpl)),(OkHttpClient)appComponentImpl.jsonProvider.get());

                    case 1:
                        // This is the object the jsonProvider field holds.
                        return ClientFactory.provide();
                    case 2: return BluetoothManagerFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appModule(appComponentImpl)));

                    // Reached only for an id not wired in initialize, since initialize is the only
                    // place this class is constructed.
                    default: throw new AssertionError(providerId);
                }

            }
        }
    }

    private static final class ServiceBuilderImpl implements ActivityRetainedComponentBuilder {

        private final AppComponentImpl appComponentImpl;
        private SavedStateHandleHolder activityModule;

        private ServiceBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ServiceBuilderImpl savedStateHandleHolder(SavedStateHandleHolder module) {
            this.activityModule = (SavedStateHandleHolder) Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ActivityComponentBase build() {
            Preconditions.checkBuilderRequirement(this.activityModule, SavedStateHandleHolder.class);

            return new ActivityComponentImpl(appComponentImpl,this.activityModule);
        }
    }

    private static final class ActivityComponentImpl extends ActivityComponentBase {

        private final ActivityComponentImpl activityComponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        Provider activityModuleProvider;

        ActivityComponentImpl(AppComponentImpl appComponentImpl,SavedStateHandleHolder module) {
            this.appComponentImpl = appComponentImpl;
            initialize(module);
        }

        private void initialize(SavedStateHandleHolder module) {
            // Id 0 is the only case in this class's ComponentProvider.get, and it returns
            // H4.c_2.a().
            this.activityComponentImpl.activityModuleProvider = DoubleCheck.provider(new ComponentProvider(appComponentImpl,activityComponentImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityBuilderImpl(appComponentImpl,activityComponentImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Cast to C4.a_2, so the provider's id 0 case must keep returning that type.
            return (ActivityRetainedLifecycle) activityModuleProvider.get();
        }


        private static final class ComponentProvider implements Provider  {

            private final AppComponentImpl appComponentImpl;
            private final ActivityComponentImpl activityComponentImpl;
            private final int providerId;

            ComponentProvider(AppComponentImpl appComponentImpl,ActivityComponentImpl impl, int providerId) {
                this.appComponentImpl = appComponentImpl;
                this.activityComponentImpl = impl;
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

    private static final class ActivityBuilderImpl implements ActivityComponentBuilder {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private Activity activity;
        private ActivityBuilderImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public ActivityBuilderImpl activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);

            return new ActivityBindingImpl(appComponentImpl,activityComponentImpl,activity);
        }
    }

    private static final class ActivityBindingImpl extends AppComponent {

        private final ActivityBindingImpl activityBindingImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        ActivityBindingImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, Activity activity) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public void inject(MainActivity mainActivity) {

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the map c() returns with a new FragmentBuilderImpl on each call.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),new FragmentBuilderImpl(appComponentImpl,activityComponentImpl));
        }

        @Override
        public Map getViewModelKeys() {
            return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(2).put(ServiceTags.tag, FeatureFlags.isEnabled()).put(DeviceLogTagAlt.tag,app.ui.device.FeatureFlags.isEnabled()).build());
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return  new FragmentBuilderImpl(appComponentImpl,activityComponentImpl);
        }
    }

    private static final class FragmentBuilderImpl implements ViewModelComponentBuilder {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private ViewModelLifecycle fragmentModule;

        private SavedStateHandle owner;

        private FragmentBuilderImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(this.owner, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.fragmentModule,ViewModelLifecycle.class);

            return new FragmentComponentImpl(appComponentImpl,activityComponentImpl,owner,fragmentModule);
        }

        @Override
        public FragmentBuilderImpl savedStateHandle(SavedStateHandle owner) {
            this.owner = (SavedStateHandle) Preconditions.checkNotNull(owner);
            return this;
        }

        @Override
        public FragmentBuilderImpl viewModelLifecycle(ViewModelLifecycle fragmentModule) {
            this.fragmentModule = (ViewModelLifecycle) Preconditions.checkNotNull(fragmentModule);
            return this;
        }
    }

    private static final class FragmentComponentImpl extends FragmentComponent {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl = this;
        Provider firmwareUpgradeViewModelProvider;
        Provider firmwareUpdateViewModelProvider;

        private final SavedStateHandle owner;


        FragmentComponentImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, SavedStateHandle owner, ViewModelLifecycle fragmentModule) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.owner = owner;
            initialize(owner,fragmentModule);
        }

        static SavedStateHandle owner(FragmentComponentImpl fragmentComponentImpl){

            return  fragmentComponentImpl.owner;
        }

        /**
         * Unlike the app-level providers, these are not wrapped in K4.b_2.b, and each get()
         * constructs a new view model.
         */
        private void initialize(SavedStateHandle owner, ViewModelLifecycle fragmentModule) {
            this.firmwareUpgradeViewModelProvider = new ComponentProvider(appComponentImpl, activityComponentImpl, fragmentComponentImpl, 0);
            this.firmwareUpdateViewModelProvider = new  ComponentProvider(appComponentImpl, activityComponentImpl, fragmentComponentImpl, 1);
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            return  Collections.EMPTY_MAP;
        }

        @Override
        public Map getHiltViewModelMap() {
            return  LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(2)
                    .put(ActivityTags.tag,firmwareUpgradeViewModelProvider)
                    .put(DeviceLogTag.tag,firmwareUpdateViewModelProvider).build());
        }

        private static final class ComponentProvider implements Provider {

            private final AppComponentImpl appComponentImpl;
            private final ActivityComponentImpl activityComponentImpl;
            private final FragmentComponentImpl fragmentComponentImpl;
            private final int providerId;

            ComponentProvider(AppComponentImpl appComponentImpl, ActivityComponentImpl impl,FragmentComponentImpl fragmentComponentImpl, int providerId) {
                this.appComponentImpl = appComponentImpl;
                this.activityComponentImpl = impl;
                this.fragmentComponentImpl = fragmentComponentImpl;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    // Both view models take the fragment's owner and the app-level network and
                    // Bluetooth providers, but in different argument orders. Only the upgrade
                    // model also gets the app module.
                    case 0: return new FirmwareUpgradeViewModel(owner(fragmentComponentImpl),
                            (PageFetcher) appComponentImpl.networkProvider.get(),
                            (BluetoothManager) appComponentImpl.bluetoothManagerProvider.get(),
                            ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.appModule(appComponentImpl)));
                    case  1: return new FirmwareUpdateViewModel(
                                    owner(fragmentComponentImpl)
                                    ,(BluetoothManager) appComponentImpl.bluetoothManagerProvider.get(),
                                    (PageFetcher) appComponentImpl.networkProvider.get());


                    default: throw new AssertionError(providerId);
                }
            }
        }
    }
}
