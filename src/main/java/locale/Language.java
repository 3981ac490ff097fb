/*
 * A selectable language, made of a locale code and a string resource id. The display name is
 * looked up on each call, so it follows the app's current language.
 */
package locale;

import app.ui.TranslationUtils;

/**
 * A language the app offers: its locale code and the string resource of its name.
 */
public final class Language {
    public final String code;
    public final int nameRes;

    public Language(String code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /** The language's name, translated into the app's language. */
    public String getName() {
        return TranslationUtils.getTranslation(nameRes);
    }
}
