// Small working replacement for the MultiLanguages library (no registry here serves it): an app
// locale chosen and saved under "language" in the "multi_languages" preferences is applied to
// the contexts handed to attach(); with none chosen the app follows the system language, whose
// changes reach the listener.
package com.hjq.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class MultiLanguages {

    private static OnLanguageListener listener;
    private static Locale systemLocale = Locale.getDefault();
    private static boolean systemLanguage = true;

    private MultiLanguages() {
    }

    public static void init(Application application) {
        systemLocale = application.getResources().getConfiguration().getLocales().get(0);
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Locale newLocale = newConfig.getLocales().get(0);
                if (!newLocale.equals(systemLocale)) {
                    Locale oldLocale = systemLocale;
                    systemLocale = newLocale;
                    if (listener != null) {
                        listener.onSystemLocaleChange(oldLocale, newLocale);
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Only onSystemLocaleChange is ever called here, since this class has no setter for the app
     * language; the real library also calls onAppLocaleChange when the app language is set through
     * it.
     */
    public static void setOnLanguageListener(OnLanguageListener onLanguageListener) {
        listener = onLanguageListener;
    }

    /** Returns a context for the chosen locale, or the given context when none is chosen. */
    public static Context attach(Context context) {
        String tag = context.getSharedPreferences("multi_languages", Context.MODE_PRIVATE).getString("language", "");
        systemLanguage = tag.isEmpty();
        if (systemLanguage) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(tag));
        return context.createConfigurationContext(configuration);
    }

    public static boolean isSystemLanguage() {
        return systemLanguage;
    }
}
