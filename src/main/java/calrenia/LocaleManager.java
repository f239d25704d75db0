/*
 * Lists the app's four supported languages and reads or sets the app locale through
 * AppCompatDelegate. getCurrentLocale first tries the list from AppCompatDelegate.o() against the
 * supported languages, then the list from m1.g_2.d(), and returns English when both give null.
 */
package calrenia;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleManager {

    public static final int version = 8;

    public static final LocaleManager INSTANCE;

    private static final String[] supportedLanguages;

    static {
        INSTANCE = new LocaleManager();
        supportedLanguages = new String[] { "en", "de", "sl", "sr" };
    }

    private LocaleManager() {
    }

    public final List<Locale> getSupportedLocales() {
        String[] languages = supportedLanguages;
        // Sized to the number of languages; each Locale has only a language and no country.
        ArrayList locales = new ArrayList(languages.length);
        for (String language : languages) {
            locales.add(new Locale(language));
        }
        return locales;
    }

    public final Locale getCurrentLocale() {
        m1.g_2 appLocales = AppCompatDelegate.o();

        String[] languages = supportedLanguages;
        Locale locale = appLocales.f(languages);
        if (locale == null) {
            locale = m1.g_2.d().f(languages);
            if (locale == null) {
                Locale locale2 = Locale.ENGLISH;
                return locale2;
            }
        }
        return locale;
    }

    public final void setLocale(Locale locale) {
        // Replaces the app locale list with a single entry built from the locale's language tag.
        m1.g_2 localeList = m1.g_2.b(locale.toLanguageTag());
        AppCompatDelegate.L(localeList);
    }
}
