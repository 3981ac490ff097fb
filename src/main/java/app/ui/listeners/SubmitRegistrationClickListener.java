/*
 * Submits the welcome form. It copies the avatar, nickname and new password onto the current
 * session user, builds a user update request, and attaches the selected photo as a base64 string
 * when there is one. The request runs through the activity behind a progress dialog. Only
 * non-empty inputs overwrite the user's values, so a blank field keeps what the user already had.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.esgapp.R;

import app.model.User;

import app.ui.SessionManager;

import app.ui.TranslationUtils;

import app.requests.UserRequest;

import app.requests.RoomsResponseParser;

import app.util2.BitmapUtils;

import app.util2.StringUtils;

import app.util.KeyboardUtils;

public final class SubmitRegistrationClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public SubmitRegistrationClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        WelcomeActivity welcomeActivity = this.activity;
        // The photo is encoded before the progress dialog appears, within the click handler.
        String image = BitmapUtils.compressImageToBase64(welcomeActivity.avatarPath);
        String str = this.activity.avatarUrl;
        KeyboardUtils.hideKeyboard(welcomeActivity);
        welcomeActivity.showProgress(TranslationUtils.translate(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.translate(R.string.TR_ENVIANDO_INFORMACION));
        UserRequest userRequest = new UserRequest(false);
        // An empty avatar URL leaves the stored avatar name untouched.
        if (!StringUtils.isEmpty(str)) {
            currentUser.setAvatarName(str);
        }
        if (!(welcomeActivity.nicknameInput == null || StringUtils.isEmpty(welcomeActivity.nicknameInput.getText().toString()))) {
            currentUser.setNickname(welcomeActivity.nicknameInput.getText().toString());
        }
        if (!StringUtils.isEmpty(welcomeActivity.newPasswordInput.getText().toString())) {
            currentUser.setPassword(welcomeActivity.newPasswordInput.getText().toString());
        }
        // This call comes after the setters above, so the request is built from the edited user.
        userRequest.addUserFields(currentUser);
        if (!StringUtils.isEmpty(image) && !StringUtils.isEmpty(image)) {
            // The image goes under the body key "image" only when encoding produced a non-empty
            // string.
            userRequest.addBodyParam("image", image);
        }
        welcomeActivity.executeRequest(userRequest, new RoomsResponseParser(2), welcomeActivity);
    }
}
