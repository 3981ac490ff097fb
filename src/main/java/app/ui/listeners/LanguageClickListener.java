/*
 * On click, opens a single-choice dialog that lists the names from LanguageList.instance, and
 * hands the chosen item to LanguageChooserDialogListener for the profile activity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.esgapp.R;

import language.LanguageList;
import app.ui.TranslationUtils;

public final class LanguageClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public LanguageClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(profileActivity);
        builder.setTitle(TranslationUtils.getTranslation(R.string.TR_SELECCIONA_IDIOMA));
        LanguageList languageList = LanguageList.instance;
        // Names are copied in list order, so the index the chooser receives matches
        // LanguageList.instance.languages. The -1 below means no item starts checked.
        CharSequence[] charSequenceArr = new CharSequence[languageList.languages.size()];
        for (int i = 0; i < languageList.languages.size(); i++) {
            charSequenceArr[i] = languageList.languages.get(i).getName();
        }
        builder.setSingleChoiceItems(charSequenceArr, -1, new LanguageChooserDialogListener(profileActivity));
        builder.show();
    }
}
