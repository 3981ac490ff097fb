/*
 * Applies a typeface and a translated string to a TextView in one call.
 */
package text;

import android.graphics.Typeface;
import android.widget.TextView;

import app.ui.TranslationUtils;

/**
 * Sets a view's typeface and its text, translated from a string resource.
 */
public final class Strings {

    private Strings() {
    }

    public static void setTranslatedText(TextView view, Typeface typeface, int stringId) {
        view.setTypeface(typeface);
        // The text comes from TranslationUtils, looked up by the string id.
        view.setText(TranslationUtils.getTranslation(stringId));
    }

    public static void setStyledText(TextView view, Typeface typeface, int stringId) {
        // Same effect as setTranslatedText: the typeface first, then the translated text.
        setTranslatedText(view, typeface, stringId);
    }
}
