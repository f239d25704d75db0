package calrenia;

import api.PageFetcher;

import app.cydavan.ActivityTags;
import app.cydavan.FeatureFlags;
import app.cydavan.FirmwareUpgradeViewModel;
import app.cydavan.ServiceTags;

import android.app.Activity;
import android.bluetooth.BluetoothManager;

import androidx.lifecycle.E_2;

import app.ui.device.DeviceLogTag;
import app.ui.device.DeviceLogTagAlt;
import app.ui.device.FirmwareUpdateViewModel;

import com.tellenor.calrenia.CalreNiaApp;
import com.tellenor.calrenia.ui.content.MainActivity;

import java.util.Collections;
import java.util.Map;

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
        private I4.a_2 appModule;

        private Builder() {}

        /**
         * Must be called before build(). A new Builder starts with appModule unset, and build()
         * passes the field to K4.e_2.a with its class before use.
         */
        public Builder appModule(I4.a_2 module) {
            this.appModule = (I4.a_2) K4.e_2.b(module);
            return this;
        }

        public ServiceComponent build() {
            K4.e_2.a(this.appModule, I4.a_2.class);

            // Each build() makes a new AppComponentImpl, so two built components never share
            // provider fields.
            return new AppComponentImpl(this.appModule);
        }
    }

    private static final class AppComponentImpl extends ServiceComponent {
        private final I4.a_2 appModule;
        private final AppComponentImpl appComponentImpl;
        K4.f_2 jsonProvider;
        K4.f_2 networkProvider;
        K4.f_2 bluetoothManagerProvider;

        AppComponentImpl(I4.a_2 module) {
            this.appComponentImpl = this;
            this.appModule = module;
            initialize(module);

        }

        static I4.a_2 appModule(AppComponentImpl appComponentImpl) {
            return  appComponentImpl.appModule;
        }

        /**
         * Provider ids must match the cases in ComponentProvider.get: 1 for jsonProvider, 0 for
         * networkProvider, 2 for bluetoothManagerProvider. networkProvider reads jsonProvider only
         * when its get() runs, so assignment order here does not matter as long as all three are
         * set before first use.
         */
        private void initialize(I4.a_2 module) {
            this.appComponentImpl.jsonProvider = K4.b_2.b(new ComponentProvider(appComponentImpl, 1));
            this.appComponentImpl.networkProvider = K4.b_2.b(new ComponentProvider(appComponentImpl, 0));
            this.appComponentImpl.bluetoothManagerProvider = K4.b_2.b(new ComponentProvider(appComponentImpl, 2));
        }

        @Override
        public void inject(CalreNiaApp calreNiaApp) {

        }

        @Override
        public F4.b_2 b() {
            return new ServiceBuilderImpl(appComponentImpl);
        }

        private static final class ComponentProvider implements K4.f_2 {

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
                        return PageFetcherFactory.provide(I4.b_2.a(appModule(appComponentImpl)),(z7.x_2)appComponentImpl.jsonProvider.get());

                    case 1:
                        // This is the object the jsonProvider field holds.
                        return ClientFactory.provide();
                    case 2: return BluetoothManagerFactory.provide(I4.b_2.a(appModule(appComponentImpl)));

                    // Reached only for an id not wired in initialize, since initialize is the only
                    // place this class is constructed.
                    default: throw new AssertionError(providerId);
                }

            }
        }
    }

    private static final class ServiceBuilderImpl implements F4.b_2 {

        private final AppComponentImpl appComponentImpl;
        private H4.f_2 activityModule;

        private ServiceBuilderImpl(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ServiceBuilderImpl b(H4.f_2 module) {
            this.activityModule = (H4.f_2) K4.e_2.b(module);
            return this;
        }

        @Override
        public ActivityComponentBase a() {
            K4.e_2.a(this.activityModule, H4.f_2.class);

            return new ActivityComponentImpl(appComponentImpl,this.activityModule);
        }
    }

    private static final class ActivityComponentImpl extends ActivityComponentBase {

        private final ActivityComponentImpl activityComponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        K4.f_2 activityModuleProvider;

        ActivityComponentImpl(AppComponentImpl appComponentImpl,H4.f_2 module) {
            this.appComponentImpl = appComponentImpl;
            initialize(module);
        }

        private void initialize(H4.f_2 module) {
            // Id 0 is the only case in this class's ComponentProvider.get, and it returns
            // H4.c_2.a().
            this.activityComponentImpl.activityModuleProvider = K4.b_2.b(new ComponentProvider(appComponentImpl,activityComponentImpl, 0));
        }

        @Override
        public F4.a_2 a() {
            return new ActivityBuilderImpl(appComponentImpl,activityComponentImpl);
        }

        @Override
        public C4.a_2 b() {
            // Cast to C4.a_2, so the provider's id 0 case must keep returning that type.
            return (C4.a_2) activityModuleProvider.get();
        }


        private static final class ComponentProvider implements K4.f_2  {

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
                    case 0: return H4.c_2.a();

                    default: throw new AssertionError(providerId);
                }
            }
        }
    }

    private static final class ActivityBuilderImpl implements  F4.a_2 {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private Activity activity;
        private ActivityBuilderImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public ActivityBuilderImpl b(Activity activity) {
            this.activity = (Activity) K4.e_2.b(activity);
            return this;
        }

        @Override
        public AppComponent a() {
            K4.e_2.a(this.activity, Activity.class);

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
        public G4.a_2.b_2 b() {
            // Combines the map c() returns with a new FragmentBuilderImpl on each call.
            return G4.b_2.a(c(),new FragmentBuilderImpl(appComponentImpl,activityComponentImpl));
        }

        @Override
        public Map c() {
            return K4.c_2.b(K4.d_2.b(2).c(ServiceTags.tag, FeatureFlags.isEnabled()).c(DeviceLogTagAlt.tag,app.ui.device.FeatureFlags.isEnabled()).a());
        }

        @Override
        public F4.c_2 d() {
            return  new FragmentBuilderImpl(appComponentImpl,activityComponentImpl);
        }
    }

    private static final class FragmentBuilderImpl implements F4.c_2 {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private C4.c_2 fragmentModule;

        private E_2 owner;

        private FragmentBuilderImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public FragmentComponent a() {
            K4.e_2.a(this.owner, E_2.class);
            K4.e_2.a(this.fragmentModule,C4.c_2.class);

            return new FragmentComponentImpl(appComponentImpl,activityComponentImpl,owner,fragmentModule);
        }

        @Override
        public FragmentBuilderImpl c(E_2 owner) {
            this.owner = (E_2) K4.e_2.b(owner);
            return this;
        }

        @Override
        public FragmentBuilderImpl b(C4.c_2 fragmentModule) {
            this.fragmentModule = (C4.c_2) K4.e_2.b(fragmentModule);
            return this;
        }
    }

    private static final class FragmentComponentImpl extends FragmentComponent {

        private final AppComponentImpl appComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl = this;
        K4.f_2 firmwareUpgradeViewModelProvider;
        K4.f_2 firmwareUpdateViewModelProvider;

        private final E_2 owner;


        FragmentComponentImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, E_2 owner, C4.c_2 fragmentModule) {
            this.appComponentImpl = appComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.owner = owner;
            initialize(owner,fragmentModule);
        }

        static E_2 owner(FragmentComponentImpl fragmentComponentImpl){

            return  fragmentComponentImpl.owner;
        }

        /**
         * Unlike the app-level providers, these are not wrapped in K4.b_2.b, and each get()
         * constructs a new view model.
         */
        private void initialize(E_2 owner, C4.c_2 fragmentModule) {
            this.firmwareUpgradeViewModelProvider = new ComponentProvider(appComponentImpl, activityComponentImpl, fragmentComponentImpl, 0);
            this.firmwareUpdateViewModelProvider = new  ComponentProvider(appComponentImpl, activityComponentImpl, fragmentComponentImpl, 1);
        }

        @Override
        public Map a() {
            return  Collections.EMPTY_MAP;
        }

        @Override
        public Map b() {
            return  K4.c_2.b(K4.d_2.b(2)
                    .c(ActivityTags.tag,firmwareUpgradeViewModelProvider)
                    .c(DeviceLogTag.tag,firmwareUpdateViewModelProvider).a());
        }

        private static final class ComponentProvider implements K4.f_2 {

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
                            I4.b_2.a(AppComponentImpl.appModule(appComponentImpl)));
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
