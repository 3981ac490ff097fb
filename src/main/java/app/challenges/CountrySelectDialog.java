/*
 * Builds a bottom-anchored dialog that cannot be dismissed by back or outside taps and asks the
 * user to pick a country from a spinner. The constructor styles and translates the title, message
 * and button from the inherited content view. It then puts a prompt entry and the given id-to-name
 * map into one key-sorted map and feeds the names to the spinner. The continue button gets a
 * ContinueClickListener, which calls the dialog's presenter only when an entry other than position
 * 0 is selected.
 */
package app.challenges;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.iseazy.esgapp.R;

import app.dialog.RoundBaseDialog;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Dialog para mostrar un spinner con los paises y seleccionar uno de estos
 */
public final class CountrySelectDialog extends RoundBaseDialog {
    /**
     * The Country spinner.
     */
    public Spinner countrySpinner;
    /**
     * The Country map.
     */
    public TreeMap<String, String> countryMap;

    /**
     * Instantiates a new Country select dialog.
     *
     * @param context    the context
     * @param countrySet the country set
     */
    public CountrySelectDialog(Context context, HashMap<String, String> countrySet) {
        // The base dialog is placed at the bottom of the screen; dialog, contentView and context
        // used below are inherited from it.
        super(context, null, Gravity.BOTTOM, true);
        //Bloquear cerrado al dialog
        dialog.setCancelable(false);

        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView message = (TextView) contentView.findViewById(R.id.tv_select_country);
        Button continueBt = (Button) contentView.findViewById(R.id.bt_continue);
        title.setTypeface(AppFonts.getInstance().blackTypeface);
        message.setTypeface(AppFonts.getInstance().regularTypeface);
        continueBt.setTypeface(AppFonts.getInstance().boldTypeface);

        title.setText(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_PAIS));
        message.setText(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_PAIS_ANTES_DE_ACCEDER));
        continueBt.setText(TranslationUtils.getTranslation(R.string.TR_CONTINUAR));

        // TreeMap orders entries by key string, and "-1" sorts before keys that start with a digit
        // or letter, so the prompt lands at spinner position 0, which ContinueClickListener treats
        // as no choice. A country keyed "-1" would replace the prompt.
        countryMap = new TreeMap();
        countryMap.put("-1", TranslationUtils.getTranslation(R.string.TR_SELECCIONA_PAIS));

        countryMap.putAll(countrySet);

        countrySpinner = (Spinner) this.contentView.findViewById(R.id.content_bs_spinner);
        // With an empty country map no adapter is set, so the spinner has no selected item and
        // Continue does nothing.
        if (countrySet.size() > 0) {
            ArrayAdapter<ArrayList> adapter = new ArrayAdapter<>(this.context,
                    android.R.layout.simple_spinner_item,
                    new ArrayList(countryMap.values()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(adapter);
        }

        continueBt.setTextColor(CurrentColorRecord.findCurrent().getErrorColorValue());
        continueBt.setBackground(DrawableUtils.buttonBackground(CurrentColorRecord.findCurrent().getColorValue(), 5, 300));
        // The listener holds this dialog and reads its spinner and presenter only at click time.
        continueBt.setOnClickListener(new ContinueClickListener(this));

        //Animación Slide bottom
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
        }

        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
    }

    @LayoutRes
    @Override
    public final int getLayoutId() {
        return R.layout.dialog_select_country;
    }
}
