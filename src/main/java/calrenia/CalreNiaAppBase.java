package calrenia;

import I4.a_2;

import android.app.Application;

import com.tellenor.calrenia.CalreNiaApp;

public abstract class CalreNiaAppBase extends Application implements J4.b_2 {
    private boolean injected = false;

    /**
     * Each time the holder calls get, the factory builds a new DaggerAppComponent from an I4.a_2
     * wrapping this application.
     */
    private final H4.d_2 componentHolder = new H4.d_2(new H4.e_2() {
        @Override
        public Object get (){
            return DaggerAppComponent.builder().appModule(new a_2(CalreNiaAppBase.this)).build();
        }
    });

    public final H4.d_2 getComponentHolder() {
        return componentHolder;
    }


    protected void inject() {
        // The flag makes repeat calls do nothing.
        if (!injected) {
            injected = true;
            ((UpgradeInjector) e()).inject((CalreNiaApp) J4.d_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return this.getComponentHolder().e();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so injection happens before the base class's startup work.
        inject();
        super.onCreate();
    }
}
