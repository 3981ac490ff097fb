/*
 * Builds a congratulation dialog on top of the view BaseDialog provides. It sets the title text
 * and every font, and colors each part from the current color record when one exists. The
 * subtitle, icon, description title and description are exposed as fields with only their fonts
 * set, so their content is filled elsewhere. The close icon and the accept button both use type 0
 * of a click listener, which calls the dialog's listener onRefresh and then dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.CurrentColorRecord;
import app.strings.Strings;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * Dialog para mostrar un logro conseguido: icono, título y descripción.
 */
public final class AchievementDialog extends BaseDialog {

    public TextView subtitle;
    public ImageView icon;
    public TextView descriptionTitle;
    public TextView description;

    @SuppressLint("StringFormatInvalid")
    public AchievementDialog(Context ctx) {
        super(ctx);

        //Cerrar
        ImageView closeIcon = this.view.findViewById(R.id.img_dialog_achievement_close);
        // Type 0 casts its target to AchievementDialog, so passing this keeps that cast valid; it
        // refreshes the listener if one is set, then dismisses.
        closeIcon.setOnClickListener(new DialogActionListener(this, 0));

        CurrentColorRecord theme = CurrentColorRecord.findCurrent();

        ViewGroup titleContainer = this.view.findViewById(R.id.container_dialog_achievement_top);

        TextView title = this.view.findViewById(R.id.tv_dialog_achievement_title);
        Strings.setTypefaceAndText(title, AppFonts.getInstance().condensedRegularTypeface, R.string.TR_ENHORABUENA);

        this.subtitle = this.view.findViewById(R.id.tv_dialog_achievement_subtitle);
        this.subtitle.setTypeface(AppFonts.getInstance().lightTypeface);

        ViewGroup center = this.view.findViewById(R.id.container_dialog_achievement_center);
        this.icon = this.view.findViewById(R.id.img_dialog_achievement_icon);
        this.descriptionTitle = this.view.findViewById(R.id.tv_dialog_achievement_description_title);
        this.descriptionTitle.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        this.description = this.view.findViewById(R.id.tv_dialog_achievement_description);
        this.description.setTypeface(AppFonts.getInstance().mediumTypeface);
        Button acceptButton = this.view.findViewById(R.id.btn_dialog_achievement_accept);
        acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));

        // With no current color record, every color stays as the layout defines it, and only fonts
        // and texts are applied.
        if (theme != null) {
            title.setTextColor(theme.getErrorColorValue());
            titleContainer.setBackgroundColor(theme.getColorValue());
            center.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 0, 300));
            this.subtitle.setTextColor(theme.getErrorColorValue());
            this.descriptionTitle.setTextColor(theme.getColorValue());
            this.description.setTextColor(theme.getColorValue());
            acceptButton.setBackground(DrawableUtils.buttonBackground(theme.getColorValue(), 10, 300));
            acceptButton.setTextColor(theme.getErrorColorValue());
        }

        // Type 0 of this listener does the same refresh-then-dismiss as the close icon, so both
        // ways out notify the listener.
        acceptButton.setOnClickListener(new CommentActionListener(this, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_achivement;
    }

}
