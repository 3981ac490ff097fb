/*
 * Shows a small chooser with two image sources, the device or a catalogue, using translated bold
 * labels. Each choice goes to a listener object built around the caller's ChooseAssetListener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.AppFonts;
import app.ui.TranslationUtils;

public final class ChooseAssetDialog extends RoundBaseDialog {
    public ChooseAssetDialog(Context context, ChooseAssetListener paramChooseAssetListener) {
        // An empty title, a null gravity and true keep the window's default gravity and its
        // dimming.
        super(context, "", null, true);
        TextView titleText = (TextView) this.contentView.findViewById(R.id.tv_title);
        TextView myDeviceText = (TextView) this.contentView.findViewById(R.id.tv_my_device);
        TextView unsplashText = (TextView) this.contentView.findViewById(R.id.tv_unsplash);
        View deviceIcon = (ImageView) this.contentView.findViewById(R.id.iv_icon_my_device);
        View unsplashIcon = (ImageView) this.contentView.findViewById(R.id.iv_icon_unsplash);

        titleText.setText(TranslationUtils.getTranslation(R.string.TR_SELECCIONAR_DESDE));
        myDeviceText.setText(TranslationUtils.getTranslation(R.string.TR_MI_DISPOSITIVO));
        unsplashText.setText(TranslationUtils.getTranslation(R.string.TR_CATALOGO));
        titleText.setTypeface(AppFonts.getInstance().boldTypeface);
        myDeviceText.setTypeface(AppFonts.getInstance().boldTypeface);
        unsplashText.setTypeface(AppFonts.getInstance().boldTypeface);
        // Tapping the device icon dismisses the chooser and asks for storage permission, which
        // only works if the listener is an ExternalAssetUploader.
        deviceIcon.setOnClickListener(new ChooseDeviceClickListener(paramChooseAssetListener));
        unsplashIcon.setOnClickListener(new DispatchingClickListener(paramChooseAssetListener, 0));
    }

    /**
     * The visible window is the inner dialog, not this object, so cancel listeners are forwarded
     * to it.
     */
    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener OnCancelListener) {
        dialog.setOnCancelListener(OnCancelListener);
    }

    public final int getLayoutId() {
        return R.layout.dialog_choose_external_asset;
    }

    /**
     * Marker interface with no methods; the click listeners cast it to the concrete type they
     * need.
     */
    public interface ChooseAssetListener {}
}
