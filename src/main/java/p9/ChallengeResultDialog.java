/*
 * Builds the review-result dialog entirely in code. A vertical root holds a header column with
 * title and message, then a hidden rating block with stars, a 0 to 100 bar and a text, then
 * points, comment and an accept button. The views are public and final so the caller fills them
 * and shows the dialog; apart from the button label, nothing here sets their content. The rating
 * block starts out gone, so the caller must make it visible to show a rating. The button dismisses
 * the dialog and then calls listener, which may be null.
 */
package p9;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.iseazy.esgapp.R;

import app.json.Refreshable;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

/**
 * Tells the user how the question that they sent was reviewed: a coloured header with title and
 * message, the rating (stars, bar and number), the points won or lost and the reviewer's comment.
 * Accepting closes it and notifies the listener.
 */
public final class ChallengeResultDialog {

    public final Context context;
    public final LinearLayout headerView;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout container;
    public final RatingBar ratingBar;
    public final ProgressBar progressBar;
    public final TextView ratingText;
    public final TextView pointsView;
    public final TextView commentView;
    public final Button buttonView;
    public final AlertDialog dialog;
    /**
     * Set by the caller before the dialog is accepted; when it is null, accepting only closes the
     * dialog.
     */
    public Refreshable listener;

    public ChallengeResultDialog(Context context) {
        this.context = context;
        // The root is not kept as a field; once built, the dialog holds it.
        LinearLayout root = column(context);

        headerView = column(context);
        titleView = text(context, headerView, 20);
        titleView.setTypeface(AppFonts.getInstance().boldTypeface);
        messageView = text(context, headerView, 16);
        root.addView(headerView);

        container = column(context);
        container.setVisibility(View.GONE);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        // Indicator mode makes the stars display-only, so the user can't change the rating.
        ratingBar.setIsIndicator(true);
        container.addView(ratingBar);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar runs from 0 to 100, so a rating is given as a percentage; for example, 3.5 of 5
        // stars is 70.
        progressBar.setMax(100);
        container.addView(progressBar);
        ratingText = text(context, container, 14);
        root.addView(container);

        pointsView = text(context, root, 18);
        pointsView.setTypeface(AppFonts.getInstance().boldTypeface);
        commentView = text(context, root, 14);

        buttonView = new Button(context);
        buttonView.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        buttonView.setOnClickListener(v -> {
            // The lambda reads dialog at click time, and by then the constructor's last line has
            // assigned it.
            ChallengeResultDialog.this.dialog.dismiss();
            if (listener != null) {
                listener.onRefresh();
            }
        });
        root.addView(buttonView);

        // The dialog is created but not shown; the caller decides when to show it.
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme).setView(root).create();
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 12 dp converted to pixels; for example, a density of 2.0 gives 24 px on each side.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        return layout;
    }

    private static TextView text(Context context, LinearLayout parent, int sizeSp) {
        TextView view = new TextView(context);
        // With one argument, setTextSize takes the size in sp.
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        // Each view is added to its parent right away, so views appear in the order these helpers
        // are called.
        parent.addView(view);
        return view;
    }
}
