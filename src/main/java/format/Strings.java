/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package format;

import android.graphics.Typeface;
import android.widget.TextView;

import app.ui.TranslationUtils;
import schema.SqlTypes;

/**
 * Small text helpers: a translated label with its font, a suffixed code, a column type's SQL name.
 */
public final class Strings {
    private Strings() {
    }

    public static void setTextWithFont(TextView view, Typeface typeface, int stringId) {
        // The label comes from TranslationUtils by string id, not from the view's resources, and
        // the font is applied after the text.
        view.setText(TranslationUtils.getTranslation(stringId));
        view.setTypeface(typeface);
    }

    public static String appendSuffix(String text, String suffix) {
        // Plain concatenation, so a null text or suffix shows up as "null": appendSuffix(null,
        // "x") gives "nullx".
        return text + suffix;
    }

    public static String typeName(int type) {
        return SqlTypes.typeName(type);
    }
}
