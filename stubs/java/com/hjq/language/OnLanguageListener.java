// Stand-in for the MultiLanguages library's listener (no registry here serves it).
package com.hjq.language;

import java.util.Locale;

public interface OnLanguageListener {

    void onAppLocaleChange(Locale oldLocale, Locale newLocale);

    void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
