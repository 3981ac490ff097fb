/*
 * Applies a language picked in the profile screen's language dialog, where the clicked index
 * selects an entry in the shared language list. A new language is written to the application
 * object, to two preference stores and to the current user's profile fields, and the stored
 * translation and icon version markers are reset. The profile is then saved to the server behind a
 * loading indicator. Picking the current language, or having no stored language at all, only
 * dismisses the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;

import app.ui.SessionManager;

import app.socket.SocketHelper;

import addquestion.BaseTranslatedActivity;

import preferences.AppPreferences;

import app.util2.BitmapUtils;

import storage.SettingsStore;

import language.LanguageList;

public final class LanguageChooserDialogListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public LanguageChooserDialogListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The update runs only when a stored language exists and differs from the picked code. For
        // example, stored "es" with "en" picked proceeds, while picking "es" just dismisses the
        // dialog.
        if (!(SettingsStore.getInstance().getLanguage() == null || SettingsStore.getInstance().getLanguage().equals(LanguageList.instance.languages.get(i).code))) {
            this.activity.languageText.setText(LanguageList.instance.languages.get(i).getName());
            SocketHelper socketHelper = WikiQuizApplication.appComponent;
            String str = LanguageList.instance.languages.get(i).code;
            ((WikiQuizApplication) BaseTranslatedActivity.instance).language = str;
            AppPreferences appPreferences = AppPreferences.instance;
            SharedPreferences.Editor edit = appPreferences.preferences.edit();
            edit.putString("LANGUAGE", str);
            edit.commit();
            // The same LANGUAGE key is also written into the settings store's preferences. commit
            // is synchronous, so both writes are finished before the save starts.
            AppPreferences store = SettingsStore.getInstance();
            String str2 = LanguageList.instance.languages.get(i).code;
            SharedPreferences.Editor edit2 = store.preferences.edit();
            edit2.putString("LANGUAGE", str2);
            edit2.commit();
            User currentUser = SessionManager.getInstance().getCurrentUser();
            currentUser.fieldValues.put(currentUser.profileTable.languageColumn, ((WikiQuizApplication) BaseTranslatedActivity.instance).language);
            // The translation version goes back to 0 and the icons version to null after a
            // language change.
            SettingsStore.getInstance().setTranslationsVersion(0L);
            SettingsStore.getInstance().setIconsVersion(null);
            // The loading indicator is shown before the dialog closes and the save request is
            // sent.
            this.activity.showLoading2();
            dialogInterface.dismiss();
            // The profile is sent with the chosen photo encoded to a string, along with the avatar
            // URL.
            this.activity.saveProfile(currentUser, BitmapUtils.compressImageToBase64(this.activity.photoPath), this.activity.avatarUrl, true);
            return;
        }
        dialogInterface.dismiss();
    }
}
