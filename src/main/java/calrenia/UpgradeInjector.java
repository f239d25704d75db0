package calrenia;

import com.tellenor.calrenia.CalreNiaApp;

/**
 * Implemented by ServiceComponent. CalreNiaAppBase casts its component to this type to inject
 * the app.
 */
public interface UpgradeInjector {
    void inject(CalreNiaApp app);
}
