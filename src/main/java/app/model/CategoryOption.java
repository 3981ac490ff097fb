/*
 * Builds a selectable option from a category's JSON, with the category name as key and text and
 * the subcategories in a TreeMap sorted by numeric id.
 */
package app.model;

import android.annotation.SuppressLint;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public final class CategoryOption extends ChoiceItem {
    public TreeMap subcategories;

    public CategoryOption(String name, JSONObject json) {
        this.text = name;
        this.key = name;
        this.selected = json.optBoolean("required");
        this.index = json.optInt("order");
        this.count = 3;
        this.subcategories = new TreeMap();

        try {
            JSONObject subcategories = json.optJSONObject("subcat");
            if (subcategories != null && subcategories.length() > 0) {
                // The -1 prompt sorts ahead of any non-negative subcategory id, so it heads the
                // list; the translated text's format slot is filled with an empty string.
                this.subcategories.put(-1L, String.format(TranslationUtils.getTranslation(R.string.TR_SELECCIONA), ""));
                Iterator subKeys = subcategories.keys();

                for (int i = 0; i < subcategories.length(); ++i) {
                    String key = (String) subKeys.next();
                    String subValue = subcategories.getString(key);
                    // Keys must parse as longs ("12" gives 12L); a non-numeric key throws
                    // NumberFormatException, which the catch below does not cover.
                    this.subcategories.put(Long.parseLong(key), subValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
