/*
 * Builds a four-slot option picker inside a bottom sheet. The constructor collects the background,
 * icon and two text views of slots S, M, L and XL into four parallel lists, indexed 0 to 3. It
 * fills the texts according to the tag and attaches an OptionClickListener to each background. A
 * tap goes through that listener, which calls OptionListener back and then calls highlightSelected
 * to recolor the slots. OptionClickListener reads options, fontSource and listener by slot
 * position, so list order and slot order must stay aligned.
 */
package app.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.util.PointsFormatter;
import app.model.CurrentColorRecord;
import app.model.DocumentQuestionCategory;
import app.model.DocumentationDifficultyRow;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class OptionsPanel {
    public ArrayList<ImageView> iconViews;                  //Lista de objetos ImageView con los iconos de las opciones
    public ArrayList<TextView> sizeTexts;                   //Lista de objetos TextView con los nombres o categorías de las opciones
    public ArrayList<TextView> timeTexts;                   //Lista de objetos TextView con los tiempos o puntos de las opciones
    public ArrayList<View> backgroundViews;                 //Lista de las vistas de background de las opciones
    /**
     * Session captured once, when the panel is created. Its difficulty rows supply the points and
     * times shown for DIFFICULTY and SIZE, and the ids reported for taps on any tag other than
     * SHARE.
     */
    public UserSession fontSource = UserSession.getCurrent();
    /**
     * Supplies the accent color that highlightSelected paints behind the chosen slot.
     */
    public CurrentColorRecord prefs = CurrentColorRecord.findCurrent();
    /**
     * Receives the chosen id and the panel tag from OptionClickListener.
     */
    public final OptionListener listener;
    public ArrayList<DocumentQuestionCategory> options;     //Lista de opciones del seleccionador de opciones

    public OptionsPanel(Context context, View bottomSheetOptions, String tag, OptionListener listener) {
        this.listener = listener;
        // Sorted before any slot reads it, so slot i shows options.get(i) in SHARE mode and
        // reports that option's id when tapped.
        options = this.fontSource.loadMembers();
        Collections.sort(options, new OptionSortComparator());

        backgroundViews = new ArrayList<>();
        // Each list is filled in S, M, L, XL order. That index becomes the position handed to
        // OptionClickListener and highlightSelected, so adding a view out of order would pair a
        // label with the wrong reported id.
        View backgroudViewS = bottomSheetOptions.findViewById(R.id.view_background_s);
        View backgroudViewM = bottomSheetOptions.findViewById(R.id.view_background_m);
        View backgroudViewL = bottomSheetOptions.findViewById(R.id.view_background_l);
        View backgroudViewXL = bottomSheetOptions.findViewById(R.id.view_background_xL);
        backgroundViews.add(backgroudViewS);
        backgroundViews.add(backgroudViewM);
        backgroundViews.add(backgroudViewL);
        backgroundViews.add(backgroudViewXL);

        iconViews= new ArrayList<>();
        ImageView iconS = (ImageView) bottomSheetOptions.findViewById(R.id.iv_icon_s);
        iconViews.add(iconS);
        ImageView iconM = (ImageView) bottomSheetOptions.findViewById(R.id.iv_icon_m);
        iconViews.add(iconM);
        ImageView iconL = (ImageView) bottomSheetOptions.findViewById(R.id.iv_icon_l);
        iconViews.add(iconL);
        ImageView iconXL = (ImageView) bottomSheetOptions.findViewById(R.id.iv_icon_xL);
        iconViews.add(iconXL);

        sizeTexts= new ArrayList<>();
        TextView sizeTextS = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_size_s);
        sizeTexts.add(sizeTextS);
        // Every name and time text gets the italic typeface once, here; highlightSelected later
        // changes only their colors.
        sizeTextS.setTypeface(AppFonts.getInstance().italicTypeface);
        TextView sizeTextM = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_size_m);
        sizeTexts.add(sizeTextM);
        sizeTextM.setTypeface(AppFonts.getInstance().italicTypeface);
        TextView sizeTextL = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_size_l);
        sizeTexts.add(sizeTextL);
        sizeTextL.setTypeface(AppFonts.getInstance().italicTypeface);
        TextView sizeTextXL = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_size_xl);
        sizeTexts.add(sizeTextXL);
        sizeTextXL.setTypeface(AppFonts.getInstance().italicTypeface);

        timeTexts = new ArrayList<>();
        TextView timeTextS = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_time_s);
        timeTextS.setTypeface(AppFonts.getInstance().italicTypeface);
        timeTexts.add(timeTextS);
        TextView timeTextM = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_time_m);
        timeTextM.setTypeface(AppFonts.getInstance().italicTypeface);
        timeTexts.add(timeTextM);
        TextView timeTextL = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_time_l);
        timeTextL.setTypeface(AppFonts.getInstance().italicTypeface);
        timeTexts.add(timeTextL);
        TextView timeTextXL = (TextView) bottomSheetOptions.findViewById(R.id.tv_bottom_sheet_time_xl);
        timeTextXL.setTypeface(AppFonts.getInstance().italicTypeface);
        timeTexts.add(timeTextXL);

        // Starts every slot unselected: white background with a gray border, gray icon and gray
        // texts. This is the same look highlightSelected gives unselected slots. The bound 4
        // matches the four views added to each list above.
        for(int i = 0; i < 4; i++) {
            View backgroundView = backgroundViews.get(i);
            backgroundViews.get(i).setBackground(DrawableUtils.stateBackground(Color.WHITE, Color.GRAY, 2, 25));

            // The tag becomes the listener's type. A SHARE panel therefore reports option ids, and
            // any other tag reports difficulty-row ids.
            backgroundView.setOnClickListener(new OptionClickListener(this, tag, i));

            iconViews.get(i).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            sizeTexts.get(i).setTextColor(Color.GRAY);
            timeTexts.get(i).setTextColor(Color.GRAY);
        }
        // Any tag other than these three leaves the texts unset by this code. Each case reads
        // indexes 0 to 3, so its source list needs at least four entries or get throws
        // IndexOutOfBoundsException.
        switch(tag) {
            case "DIFFICULTY":
                sizeTextS.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_BASICO)));
                sizeTextM.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_MEDIO)));
                sizeTextL.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_DIFICIL)));
                sizeTextXL.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_EXTRA)));

                // The long points value is turned into a double through its decimal string before
                // PointsFormatter formats it: 150 becomes "150", then 150.0. The "%s" pattern with
                // the configuration locale passes the formatted string through unchanged.
                timeTextS.setText(String.format(context.getResources().getConfiguration().locale, "%s", PointsFormatter.format(context, Double.parseDouble(Long.toString(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(0)).getPoints())))));
                timeTextM.setText(String.format(context.getResources().getConfiguration().locale, "%s", PointsFormatter.format(context, Double.parseDouble(Long.toString(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(1)).getPoints())))));
                timeTextL.setText(String.format(context.getResources().getConfiguration().locale, "%s", PointsFormatter.format(context, Double.parseDouble(Long.toString(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(2)).getPoints())))));
                timeTextXL.setText(String.format(context.getResources().getConfiguration().locale, "%s", PointsFormatter.format(context, Double.parseDouble(Long.toString(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(3)).getPoints())))));

                break;

            case "SIZE":
                sizeTextS.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_S)).toUpperCase());
                sizeTextM.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_M)).toUpperCase());
                sizeTextL.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_L).toUpperCase()));
                sizeTextXL.setText(TranslationUtils.translate(TranslationUtils.getTranslation(R.string.TR_XL).toUpperCase()));

                // Slot i shows the time of difficulty row i, formatted by
                // KeyboardUtils.formatDuration; these are the same rows the DIFFICULTY case reads
                // points from.
                timeTextS.setText(KeyboardUtils.formatDuration(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(0)).getTime()));
                timeTextM.setText(KeyboardUtils.formatDuration(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(1)).getTime()));
                timeTextL.setText(KeyboardUtils.formatDuration(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(2)).getTime()));
                timeTextXL.setText(KeyboardUtils.formatDuration(((DocumentationDifficultyRow) fontSource.getDifficultyRows().get(3)).getTime()));

                break;

            case "SHARE":
                // SHARE slots show the name and description of the first four sorted options, so
                // an option with order 0 appears here only if fewer than four options have a
                // non-zero order.
                sizeTextS.setText(options.get(0).getName());
                sizeTextM.setText(options.get(1).getName());
                sizeTextL.setText(options.get(2).getName());
                sizeTextXL.setText(options.get(3).getName());

                timeTextS.setText(options.get(0).getDescription());
                timeTextM.setText(options.get(1).getDescription());
                timeTextL.setText(options.get(2).getDescription());
                timeTextXL.setText(options.get(3).getDescription());
        }

    }

    /**
     * Callback for taps. onOptionChosen receives the tapped slot's id and the panel tag.
     * isAvailable is called right after the highlight is updated.
     */
    public interface OptionListener {
        boolean isAvailable();
        void onOptionChosen(Long id, String tag);
    }

    // Ordena por orden ascendente, dejando al final las opciones con orden 0
    public static final class OptionSortComparator implements Comparator<DocumentQuestionCategory> {
        @Override
        public final int compare(DocumentQuestionCategory lhs, DocumentQuestionCategory rhs) {
            // Worked examples: lhs order 3 and rhs order 1 returns 2, so 1 sorts first. A zero on
            // the left returns 1 and a zero on the right returns -1, which pushes zeros to the
            // end. Orders 3, 0, 1 therefore sort to 1, 3, 0.
            return lhs.getOrder() == 0 ? 1 : rhs.getOrder() == 0 ? -1 : lhs.getOrder() - rhs.getOrder();
        }
    }

    /**
     * Colorea de blanco la opción seleccionada y de gris el resto
     * @param selectedOption: Posición en la lista de la opción seleccionada
     */
    public final void highlightSelected(int selectedOption) {

        // Repaints every slot, so only the slot at selectedOption shows as selected. A position
        // outside 0 to 3 leaves all slots gray.
        for(int i = 0; i < backgroundViews.size(); i++) {
            if(i == selectedOption) {
                iconViews.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                sizeTexts.get(i).setTextColor(Color.WHITE);
                timeTexts.get(i).setTextColor(Color.WHITE);

                // The selected slot gets a filled background in the accent color in place of the
                // bordered white one.
                backgroundViews.get(i).setBackground(DrawableUtils.buttonBackground(prefs.getColorValue(), 15, 25));
            }
            else {
                iconViews.get(i).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                sizeTexts.get(i).setTextColor(Color.GRAY);
                timeTexts.get(i).setTextColor(Color.GRAY);

                backgroundViews.get(i).setBackground(DrawableUtils.stateBackground(Color.WHITE, Color.GRAY, 2, 25));
            }
        }
    }
}
