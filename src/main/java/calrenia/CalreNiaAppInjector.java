package calrenia;

import com.tellenor.calrenia.CalreNiaApp;

/**
 * Implemented by SingletonC. CalreNiaAppBase casts its component to this type to inject
 * the app.
 */
public interface CalreNiaAppInjector {
    void inject(CalreNiaApp app);
}
