/*
 * Builds the whole dialog once, in the constructor: a vertical layout with the points text above a
 * five-star bar, and translated title and button. The caller fills pointsText, sets callback and
 * shows dialog. Only the positive button writes rating and then runs callback, so closing the
 * dialog any other way leaves rating as it was. This class never writes duration or points.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.json.Refreshable;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Asks the user to rate the question just answered: it shows the points text that the caller
 * sets and five stars; accepting stores the stars in rating and calls the callback.
 */
public final class ScoreDialog {

    public final Context context;
    public final AlertDialog dialog;
    public final TextView pointsText;
    public double duration;
    public int points;
    public int rating;
    public Refreshable callback;

    public ScoreDialog(Context context) {
        this.context = context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        pointsText = new TextView(context);
        // Declared final so that the anonymous click listener can read the bar's value when the
        // button is pressed.
        final RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        content.addView(pointsText);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(context)
                .setTitle(TranslationUtils.getTranslation(R.string.TR_VALORAR_PREGUNTA))
                .setView(content)
                .setPositiveButton(TranslationUtils.getTranslation(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With a step size of 1 the bar holds only whole values, so rounding just
                        // turns the float into an int: 4.0 becomes 4.
                        rating = Math.round(stars.getRating());
                        if (callback != null) {
                            callback.onRefresh();
                        }
                    }
                })
                .create();
    }
}
