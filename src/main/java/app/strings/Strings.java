/*
 * Static helpers that give a TextView a typeface and the translated text of a string resource id.
 * The three named variants all delegate to setTypefaceAndText, so they behave identically, and
 * concat joins two strings.
 */
package app.strings;

import android.graphics.Typeface;
import android.widget.TextView;

import app.ui.TranslationUtils;

/**
 * Text helpers for views: a typeface and the translation of a string resource in one call.
 */
public final class Strings {

    private Strings() {
    }

    public static void setTypefaceAndText(TextView view, Typeface typeface, int stringId) {
        view.setTypeface(typeface);
        view.setText(TranslationUtils.getTranslation(stringId));
    }

    public static void setStyledText(TextView view, Typeface typeface, int stringId) {
        setTypefaceAndText(view, typeface, stringId);
    }

    public static void setTextWithFont(TextView view, Typeface typeface, int stringId) {
        setTypefaceAndText(view, typeface, stringId);
    }

    public static void setTranslatedText(TextView view, Typeface typeface, int stringId) {
        setTypefaceAndText(view, typeface, stringId);
    }

    /**
     * Plain string concatenation, so a null argument shows up as the text null.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
