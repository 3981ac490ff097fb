/*
 * Loading dialog whose transparent window shows only the loading bar; setMessage switches it to a
 * white box with a black caption.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.iseazy.esgapp.R;

public class SpinnerDialog extends RoundBaseDialog {
    public final TextView spinnerText;

    public SpinnerDialog(Context context) {
        // A null title sets no dialog type; the layout is fixed either way.
        super(context, null);
        // Taps outside the dialog do not close it.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
        spinnerText = (TextView) contentView.findViewById(R.id.spinner_text);
        contentView.findViewById(R.id.container_fragment_challenges_progress_loading).setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
        if (dialog.getWindow() != null)dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come after the base constructor, which is where the loading views are looked up.
        showLoadingContainer();
    }

    public final void setMessage(String spinnerTextString) {
        spinnerText.setText(spinnerTextString);
        spinnerText.setTextColor(Color.BLACK);
        // The window turns white so the black caption can be read.
        if (dialog.getWindow() != null)dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        spinnerText.setVisibility(View.VISIBLE);
    }

    public final int getLayoutId() {
        return R.layout.dialog_spinner;
    }
}
