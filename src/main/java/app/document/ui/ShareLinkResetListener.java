/*
 * Returns the share link panel to its create state: it marks links as not loaded, restores the
 * create and creating labels centered, and rebinds with no link.
 */
package app.document.ui;

import android.view.Gravity;
import android.view.View;

import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class ShareLinkResetListener implements View.OnClickListener {
    public final ShareLinkController owner;

    public ShareLinkResetListener(ShareLinkController owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        owner.linksLoaded = false;

        owner.updateLinkButton.setText(TranslationUtils.getTranslation(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        owner.creatingLinkText.setText(TranslationUtils.getTranslation(R.string.TR_CREANDO_ENLACE));

        owner.updateLinkButton.setGravity(Gravity.CENTER);
        owner.creatingLinkText.setGravity(Gravity.CENTER);

        owner.bindLink(null);
    }
}
