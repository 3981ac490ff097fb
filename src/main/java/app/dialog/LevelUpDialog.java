/*
 * Builds, but does not show, an AlertDialog announcing a new level, with its title, subtitle and
 * button text colored from the current color record. The level icon, level text and level name are
 * exposed as fields with only their fonts or border set, and the header and center containers are
 * exposed uncolored. Closing through the icon or the accept button dismisses first, then calls
 * listener.onRefresh when a listener is set.
 */
package app.dialog;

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
import app.ui.TranslationUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.esgapp.R;

/**
 * Dialog informativo para notificar que se ha pasado un nivel en la plataforma.
 * Se muestra el icono y nombre del nuevo nivel.
 */
public final class LevelUpDialog {

    public Refreshable listener;
    public AlertDialog dialog;
    public Button acceptButton;
    public CircularImageView levelIcon;
    public TextView levelText;
    public TextView levelName;
    public TextView title;
    public TextView subtitle;
    public ViewGroup header;
    public ViewGroup centerContainer;
    public Context ctx;

    public LevelUpDialog(Context ctx) {
        this.ctx = ctx;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with a null parent because the view is handed to AlertDialog.Builder.setView,
        // which attaches it.
        View view = inflater.inflate(R.layout.dialog_level_up, null);
        //Cerrar
        ImageView closeIcon = view.findViewById(R.id.img_dialog_level_up_close);
        closeIcon.setOnClickListener(v -> {
            try {
                // Exceptions from dismiss are printed and swallowed, so the refresh still happens.
                LevelUpDialog.this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LevelUpDialog.this.listener != null) {
                LevelUpDialog.this.listener.onRefresh();
            }
        });

        this.header = view.findViewById(R.id.container_dialog_level_up_top);

        CurrentColorRecord theme = CurrentColorRecord.findCurrent();
        // Seteo los colores del dialog
        int textColor = theme == null ? 0 : theme.getErrorColorValue();

        this.title = view.findViewById(R.id.tv_dialog_level_up_title);
        this.title.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.title.setTextColor(textColor);

        this.subtitle = view.findViewById(R.id.tv_dialog_level_up_subtitle);
        this.subtitle.setTypeface(AppFonts.getInstance().lightTypeface);
        this.subtitle.setTextColor(textColor);

        this.centerContainer = view.findViewById(R.id.container_dialog_level_up_center);

        this.levelIcon = view.findViewById(R.id.img_dialog_level_up_level);
        this.levelIcon.setBorder(false);
        this.levelName = view.findViewById(R.id.tv_dialog_level_up_level_name);
        this.levelName.setTypeface(AppFonts.getInstance().condensedBoldTypeface);
        this.levelText = view.findViewById(R.id.tv_dialog_level_up_level);
        this.levelText.setTypeface(AppFonts.getInstance().condensedBoldTypeface);

        this.acceptButton = view.findViewById(R.id.btn_dialog_level_up_accept);
        this.acceptButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        this.acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
        this.acceptButton.setTextColor(textColor);
        // Follows the same dismiss-then-refresh sequence as the close icon.
        this.acceptButton.setOnClickListener(v -> {
            try {
                LevelUpDialog.this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LevelUpDialog.this.listener != null) {
                LevelUpDialog.this.listener.onRefresh();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AlertDialogTheme);
        builder.setView(view);
        // Unlike GameResumeDialog, neither setCancelable nor setCanceledOnTouchOutside is called
        // here. A dialog closed by back or by an outside touch skips onRefresh, because only the
        // two click handlers call it.
        this.dialog = builder.create();

    }
}
