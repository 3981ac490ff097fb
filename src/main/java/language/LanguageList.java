/*
 * Holds one shared, fixed list of selectable languages. It is built once, when the class loads, by
 * turning each code in CODES into a Language through AppUtils.
 */
package language;

import java.util.ArrayList;

import app.util.AppUtils;
import locale.Language;

/** The languages that the user can choose for the app, in the order that the chooser shows. */
public final class LanguageList {

    /**
     * The order of these codes is the order of the rows; adding a code adds a row.
     */
    private static final String[] CODES = {"es", "en", "it", "fr", "de", "pt", "pt_BR", "ru", "nl", "zh", "pl", "jp",
            "gr", "ro", "eu", "mx", "hu", "hr", "sr", "bs", "bg", "cnr", "nl_be", "ca"};

    public static final LanguageList INSTANCE = new LanguageList();
    /**
     * A second name for the same single instance.
     */
    public static final LanguageList instance = INSTANCE;

    public final ArrayList<Language> languages = new ArrayList<>();

    private LanguageList() {
        for (String code : CODES) {
            languages.add(AppUtils.localeEntryFor(0, code));
        }
    }
}
