/*
 * Builds a reusable result popup: the constructor inflates one layout, looks up its header, title,
 * labels, four icon and value slots, progress ring and accept button, styles them from the current
 * color record and app fonts, and wraps the view in an AlertDialog. The views stay in public
 * fields so subclasses or callers fill in content and show the dialog. Both the close icon and the
 * accept button dismiss it and then call the optional Refreshable listener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.json.Refreshable;
import app.model.CurrentColorRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.esgapp.R;

import java.util.ArrayList;

/**
 * Being abstract, it is only instantiated through a subclass; the constructor does all view setup.
 */
public abstract class GenericResultDialog {
    @SuppressLint({"InflateParams"})

    public GenericResultDialog(Context context) {
        this.context = context;
        // Colors from this record are applied to the views once, during construction.
        this.settings = CurrentColorRecord.findCurrent();
        // Inflated with no parent view; the InflateParams lint check is suppressed for this, and
        // the AlertDialog receives the view through setView below.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_generic_result, null);
        ((ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_close)).setOnClickListener(new DispatchClickListener(this, 0));
        this.headerContainer = (ViewGroup) this.rootView.findViewById(R.id.container_dialog_header);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_title);
        this.titleView.setTypeface(AppFonts.getInstance().mediumTypeface);
        // Title and subtitle both start in the error color; any other color must be set after
        // construction.
        this.titleView.setTextColor(this.settings.getErrorColorValue());
        this.subtitleView = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_subtitle);
        this.subtitleView.setTypeface(AppFonts.getInstance().lightTypeface);
        this.subtitleView.setTextColor(this.settings.getErrorColorValue());
        this.progressBar = (CircularProgressBar) this.rootView.findViewById(R.id.circular_progress_generic_result_resume);
        this.centerContainer = (ViewGroup) this.rootView.findViewById(R.id.container_dialog_generic_result_center);
        this.categoryIcon = (ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_category);
        // The category name view only gets a font and is not kept in a field, so it cannot be
        // reached later through this class.
        TextView categoryNameView = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_category_name);
        categoryNameView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.text1 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_text1);
        this.text1.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.text2 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_text2);
        this.text2.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.label1 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_label1);
        this.label1.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.label2 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_label2);
        this.label2.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.label3 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_label3);
        this.label3.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.label4 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_label4);
        this.label4.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        TextView value1 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_value1);
        TextView value2 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_value2);
        TextView value3 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_value3);
        TextView value4 = (TextView) this.rootView.findViewById(R.id.tv_dialog_generic_result_value4);
        // The four value views are kept in order value1 to value4, so callers can fill them by
        // index 0 to 3; the loop below gives each the same font.
        this.valueViews = new ArrayList<>();
        this.valueViews.add(value1);
        this.valueViews.add(value2);
        this.valueViews.add(value3);
        this.valueViews.add(value4);

        for (int i = 0; i < this.valueViews.size(); ++i) {
            TextView valueView = (TextView) this.valueViews.get(i);
            valueView.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        }

        this.icon1 = (ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_icon1);
        this.icon2 = (ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_icon2);
        this.icon3 = (ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_icon3);
        this.icon4 = (ImageView) this.rootView.findViewById(R.id.img_dialog_generic_result_icon4);
        this.acceptButton = (Button) this.rootView.findViewById(R.id.btn_dialog_individual_game_resume_accept);
        this.acceptButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.acceptButton.setText(TranslationUtils.translate(R.string.TR_ACEPTAR));
        this.acceptButton.setBackground(DrawableUtils.buttonBackground(this.settings.getColorValue(), 10, 300));
        // The accept button closes through DismissClickListener2 while the close icon uses
        // DispatchClickListener code 0; both dismiss and then refresh the listener.
        this.acceptButton.setOnClickListener(new DismissClickListener2(this));
        this.headerContainer.setBackgroundColor(this.settings.getColorValue());
        // The ring's background shows the error color, its secondary progress the tie color and
        // its main progress the ok color, all taken from resources rather than from settings.
        this.progressBar.setBackgroundProgressColor(context.getResources().getColor(R.color.colorError));
        this.progressBar.setSecondaryProgressColor(context.getResources().getColor(R.color.colorTie));
        this.progressBar.setProgressColor(context.getResources().getColor(R.color.colorOk));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        View rootView = this.rootView;
        // custom content view of the dialog
        builder.setView(rootView);
        this.dialog = builder.create();
        // Taps outside the dialog do not close it; the close icon and accept button are the shown
        // ways to close it, and both refresh the listener.
        this.dialog.setCanceledOnTouchOutside(false);
    }

    public Context context;
    public ViewGroup headerContainer;
    public TextView titleView;
    public TextView subtitleView;
    public TextView text1;
    public TextView text2;
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    /**
     * Holds TextView instances typed as Object, so readers must cast each element as the loop in
     * the constructor does.
     */
    public ArrayList<Object> valueViews;
    public ViewGroup centerContainer;
    public ImageView categoryIcon;
    public Button acceptButton;
    public CircularProgressBar progressBar;
    public AlertDialog dialog;
    public View rootView;
    /**
     * Null unless set after construction; when null, closing skips the refresh.
     */
    public Refreshable listener;
    public CurrentColorRecord settings;

}
