/*
 * Screen where a user sets a nickname, an avatar and a new password, or only a new password.
 * onCreate picks one of four layouts: a welcome form when the nickname is blank, a password-only
 * form with a close button when opened from the profile, and two password-update texts otherwise.
 * Server replies come through onSuccess, which posts its work to the main-thread handler, and
 * onError. A successful UPDATE_USER saves the returned user, refreshes stored credentials if a
 * password was typed, and closes the screen. Avatar choices arrive in onActivityResult, and the
 * back key is swallowed, so the screen can be left only by saving or by the close button.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;

import errors.ErrorResponse;

import app.util.AppLogger;

import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;

import profile.UserUpdateResponse;

import service.ServiceResponse;

import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.ImagePicker;
import app.ui.PhotoManager;
import app.ui.SessionManager;
import app.ui.TranslationUtils;

import app.ui.listeners.FormTextWatcher;
import app.ui.listeners.KeyboardDoneActionListener;
import app.ui.listeners.PasswordVisibilityClickListener;
import app.ui.listeners.SubmitRegistrationClickListener;
import app.ui.listeners.WelcomeAvatarClickListener;
import app.ui.listeners.WelcomeCloseClickListener;

import app.util2.BitmapUtils;
import app.util2.StringUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.esgapp.R;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

    public EditText nicknameInput;
    public EditText newPasswordInput;
    public EditText repeatPasswordInput;
    public CircularImageView avatarView;
    public Button acceptButton;
    public TextView titleView;
    public TextView subtitleView;
    public TextView avatarUsernameLabel;
    public TextView passwordErrorView;
    public TextView mismatchErrorView;
    public TextView requirementsView;
    /**
     * True when the current user's nickname is blank; only then is the avatar clickable, its label
     * shown and nicknameInput found, so nicknameInput stays null otherwise.
     */
    public boolean nicknameRequired;
    /**
     * Set in onCreate as (the user's expired flag or the EXPIRED extra) and not a Google login.
     */
    public boolean passwordExpired;
    public ImagePicker photoHelper;
    /**
     * After an avatar result, at most one of avatarPath (a local file) and avatarUrl (a catalogue
     * URL) is set, because each branch clears the other.
     */
    public String avatarPath = null;
    public String avatarUrl;
    public ImageView errorIcon1;
    public ImageView errorIcon2;
    public ImageView eyeIcon;
    /**
     * Comes from the IS_PROFILE intent extra and selects the password-only layout unless the
     * nickname is blank.
     */
    public boolean fromProfile;
    public boolean expired;
    public boolean passwordReady;

    /**
     * Created in onCreate on the main thread; onSuccess posts all of its UI work through it.
     */
    public Handler handler;

    @Override
    public void onSuccess(final String action, final ServiceResponse response) {

        // A failure in the base handling is printed and ignored, so this screen's own handling
        // below still runs.
        try {
            super.onSuccess(action, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Maintenance is checked before version errors, so only one of the two dialogs is ever
        // posted for a reply.
        if (response.serviceUnavailable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.info("[WelcomeActivity] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(WelcomeActivity.this);
                }
            });
        } else if (response.versionError) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("[WelcomeActivity] received version_error: ", Boolean.toString(response.versionError));
                    DialogUtils.showUpdateDialog(WelcomeActivity.this);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();

                    // Success needs response.success to be Boolean.TRUE; a null value counts as
                    // failure.
                    if (response != null && Boolean.TRUE.equals(response.success)) {
                        // Only UPDATE_USER has a success branch; any other successful action just
                        // dismisses the progress.
                        switch (action) {
                            case "UPDATE_USER": {
                                // For this action the reply must be a UserUpdateResponse, because
                                // it is cast without a check.
                                User updatedUser = ((UserUpdateResponse) response).user;

                                // An empty new-password field means only profile data changed, so
                                // the session credentials are left as they are.
                                if (!StringUtils.isEmpty(
                                        newPasswordInput.getText().toString())) {
                                    updatedUser.setPassword(newPasswordInput
                                            .getText()
                                            .toString());
                                    SessionManager.getInstance().updateSessionPassword(
                                            newPasswordInput.getText().toString());
                                    // The stored session is rewritten with the user's id, last
                                    // name and the hashed new password, so later logins use the
                                    // new password.
                                    SessionManager.getInstance().saveSession(
                                            updatedUser.getId(),
                                            updatedUser.getLastName(),
                                            AppLogger.hashPassword(newPasswordInput
                                                    .getText()
                                                    .toString(), true));
                                }

                                // The user is saved after the optional password is set, so the
                                // local record includes it.
                                updatedUser.markPersisted();
                                updatedUser.save();

                                // A password change shows a confirmation message before closing;
                                // otherwise the screen closes at once.
                                if (!StringUtils.isEmpty(
                                        newPasswordInput.getText().toString())) {
                                    showMessageAndFinish(WelcomeActivity.this,
                                            TranslationUtils.getTranslation(
                                                    R.string.TR_CONTRASENYA_ACTUALIZADA));
                                } else {
                                    finish();
                                }
                                break;
                            }
                        }
                    } else {
                        // On failure the server's message is shown when it is non-empty; otherwise
                        // a generic update-error text is shown.
                        showMessage(WelcomeActivity.this,
                                response != null &&
                                        !StringUtils.isEmpty(response.message) ?
                                        response.message :
                                        TranslationUtils.getTranslation(
                                                R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
                    }
                }
            });
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse) {

        // Progress is dismissed before any message, and the server message is used only when
        // present and non-empty.
        dismissProgress();

        if (errorResponse == null ||
                StringUtils.isEmpty((String) errorResponse.message)) {
            showMessage(this,
                    TranslationUtils.getTranslation(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
        } else {
            showMessage(this, (String) errorResponse.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo helper first, whatever its request code.
        photoHelper.onActivityResult(requestCode, resultCode, data);

        // A code 7 result with a "path" extra keeps that path and shows the full decoded file in
        // the avatar view.
        if (requestCode == 7) {

            if (data != null && data.hasExtra("path")) {
                this.avatarPath = data.getStringExtra("path");
                avatarView.setImageBitmap(BitmapFactory.decodeFile(this.avatarPath));
            }
        } else if (requestCode == 1111) {

            // Request 1111 is handled only on RESULT_OK; its two extras match the ones
            // SelectAvatarImageActivity returns for an uploaded file and for a catalogue pick.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
                    this.avatarPath = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
                    avatarUrl = null;

                    System.out.println("PHOTO_TAKEN: " + avatarPath);

                    File file = new File(avatarPath);
                    // If the file is missing, the view keeps its old image even though avatarPath
                    // is already set.
                    if (file.exists()) {
                        Bitmap avatarImage =
                                BitmapUtils.decodeSampledBitmap(avatarPath);
                        avatarView.setImageBitmap(avatarImage);
                    }
                } else if (data != null && data.hasExtra("RESULT_AVATAR_URL")) {
                    this.avatarUrl = data.getStringExtra("RESULT_AVATAR_URL");
                    avatarPath = null;

                    System.out.println("AVATAR_SELECTED: " + avatarUrl);

                    // Universal Image Loader loads the URL into the view asynchronously.
                    ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent extras = getIntent();

        // Both flags default to false when the intent lacks the extra.
        this.expired = extras.getBooleanExtra("EXPIRED", false);
        this.fromProfile = getIntent().getBooleanExtra("IS_PROFILE", false);

        // FLAG_SECURE keeps the window, with its password fields, out of screenshots and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        clearActionBar();

        this.getWindow().setStatusBarColor(appSettings.getSecondaryColorValue());

        // Example: the user flag is false, EXPIRED is true and there is no Google login, so this
        // gives true; with a Google login it is always false.
        passwordExpired = (SessionManager
                .getInstance()
                .getCurrentUser()
                .getPasswordExpired() || expired) && !UserSession.hasGoogleLogin();
        passwordReady = true;

        // A saved photo is sent to PhotoEditorActivity, and the editor's result returns through
        // onActivityResult.
        photoHelper = new ImagePicker(this, new PhotoManager.PhotoListener() {
            @Override
            public void onImageSaved(String fileName) {
                PhotoEditorActivity.startWithImage(WelcomeActivity.this, fileName);
            }

            @Override
            public void onError() {
                Toast.makeText(WelcomeActivity.this,
                        TranslationUtils.getTranslation(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }, savedInstanceState);

        // This freshly looked-up record shadows the inherited appSettings field used just above
        // and supplies every colour from here on.
        CurrentColorRecord appSettings = CurrentColorRecord.findCurrent();

        // The handler is built here, on the main thread, so it exists before any reply can reach
        // onSuccess.
        this.handler = new Handler();

        int colorBlack = getResources().getColor(R.color.colorTextBlack);

        ScrollView scrollView = (ScrollView) findViewById(R.id.sv_welcome);
        scrollView.setFocusableInTouchMode(true);
        // Letting the scroll view take focus before its children keeps any text field from
        // grabbing focus and opening the keyboard as the screen opens.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        View rootLayout = findViewById(android.R.id.content);
        rootLayout.setBackgroundColor(Color.WHITE);

        ViewGroup headerLayout = (ViewGroup) findViewById(R.id.container_welcome_header);
        headerLayout.setBackgroundColor(appSettings.getColorValue());

        subtitleView = (TextView) findViewById(R.id.tv_welcome_subtitle);
        avatarUsernameLabel = (TextView) findViewById(R.id.tv_welcome_input_avatar_username);
        newPasswordInput = (EditText) findViewById(R.id.edittext_edit_profile_change_password_new_password);

        titleView = (TextView) findViewById(R.id.tv_welcome_title);
        titleView.setTextColor(appSettings.getErrorColorValue());
        titleView.setTypeface(AppFonts.getInstance().mediumTypeface);
        subtitleView.setTypeface(AppFonts.getInstance().lightTypeface);

        // The checks run in order, so a blank nickname wins: a blank nickname with IS_PROFILE true
        // still shows the welcome layout.
        if (StringUtils.isBlank(SessionManager.getInstance().getCurrentUser().getNickname())) {
            nicknameRequired = true;

            titleView.setText(TranslationUtils.getTranslation(R.string.TR_BIENVENIDO_TITLE));

            subtitleView.setText(TranslationUtils.getTranslation(R.string.TR_ANTES_DE_COMENZAR));
        } else if (fromProfile) {
            titleView.setVisibility(View.GONE);
            findViewById(R.id.container_avatar).setVisibility(View.GONE);
            findViewById(R.id.padding_view).setVisibility(View.GONE);

            subtitleView.setText(TranslationUtils.getTranslation(R.string.TR_CAMBIA_TU_CONTRASENYA));
            subtitleView.setTypeface(AppFonts.getInstance().mediumTypeface);
            findViewById(R.id.img_multimedia_image_detail_close).setVisibility(View.VISIBLE);
            findViewById(R.id.img_multimedia_image_detail_close).setOnClickListener(new WelcomeCloseClickListener(this));
        } else if (expired) {
            titleView.setText(TranslationUtils.getTranslation(R.string.TR_ACTUALIZA_TU_CONTRASENYA));

            subtitleView.setText(TranslationUtils.getTranslation(R.string.TR_TU_CONTRASENYA_HA_CADUCADO));
        } else {
            titleView.setText(TranslationUtils.getTranslation(R.string.TR_ACTUALIZA_TU_CONTRASENYA));

            subtitleView.setText(TranslationUtils.getTranslation(R.string.TR_NUEVA_CONTRASENYA_LOGIN));
        }

        subtitleView.setTextColor(appSettings.getErrorColorValue());

        errorIcon1 = (ImageView) findViewById(R.id.error_check1);
        errorIcon1.setVisibility(View.GONE);

        errorIcon2 = (ImageView) findViewById(R.id.error_check2);
        errorIcon2.setVisibility(View.GONE);

        avatarView = (CircularImageView) findViewById(R.id.cimg_welcome_avatar);
        avatarView.setBorder(false);
        avatarView.setImageResource(R.drawable.ic_avatar);
        // The avatar is clickable only in the welcome layout, where its hint label is shown too.
        if (nicknameRequired) {
            avatarView.setOnClickListener(new WelcomeAvatarClickListener(this));

            avatarUsernameLabel.setVisibility(View.VISIBLE);
            avatarUsernameLabel.setTypeface(AppFonts.getInstance().condensedItalicTypeface);
            avatarUsernameLabel.setText(TranslationUtils.getTranslation(R.string.TR_INTRODUCE_UNA_IMAGEN_DE_USUARIO));
        } else {
            avatarUsernameLabel.setVisibility(View.GONE);
        }

        // An existing avatar URL replaces the default icon set just above.
        if (!StringUtils.isEmpty(SessionManager.getInstance().getCurrentUser().getAvatarUrl())) {
            ImageLoader.getInstance().displayImage(SessionManager.getInstance().getCurrentUser().getAvatarUrl(), avatarView);
        }

        newPasswordInput.setTextColor(appSettings.getColorValue());
        newPasswordInput.setHintTextColor(DrawableUtils.applyAlpha(appSettings.getColorValue(), 100));
        DrawableUtils.setUnderlineColors(newPasswordInput, appSettings.getColorValue(), appSettings.getColorValue());
        newPasswordInput.setTypeface(AppFonts.getInstance().regularTypeface);
        newPasswordInput.setHint(TranslationUtils.getTranslation(R.string.TR_NUEVA_CONTRASENA));
        newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        repeatPasswordInput = (EditText) findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        repeatPasswordInput.setHintTextColor(DrawableUtils.applyAlpha(colorBlack, 100));
        DrawableUtils.setUnderlineColors(repeatPasswordInput, colorBlack, colorBlack);
        repeatPasswordInput.setTypeface(AppFonts.getInstance().regularTypeface);
        repeatPasswordInput.setHint(TranslationUtils.getTranslation(R.string.TR_REPITE_LA_CONTRASENYA));
        repeatPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        // One watcher and one done-action listener are shared by all the fields, so any edit
        // re-checks the whole form.
        FormTextWatcher formTextWatcher = new FormTextWatcher(this);
        newPasswordInput.addTextChangedListener(formTextWatcher);
        repeatPasswordInput.addTextChangedListener(formTextWatcher);

        KeyboardDoneActionListener keyboardListener = new KeyboardDoneActionListener(this);
        newPasswordInput.setOnEditorActionListener(keyboardListener);
        repeatPasswordInput.setOnEditorActionListener(keyboardListener);

        // The nickname field is found and wired only in the welcome layout.
        if (nicknameRequired) {
            nicknameInput = (EditText) findViewById(R.id.edit_welcome_nickname);
            nicknameInput.setHintTextColor(DrawableUtils.applyAlpha(colorBlack, 100));
            nicknameInput.setHint(TranslationUtils.getTranslation(R.string.TR_ALIAS_USUARIO));
            DrawableUtils.setUnderlineColors(nicknameInput, colorBlack, colorBlack);

            if (!StringUtils.isEmpty(SessionManager.getInstance().getCurrentUser().getNickname())) {
                nicknameInput.setText(SessionManager.getInstance().getCurrentUser().getNickname());
            }

            nicknameInput.setVisibility(View.VISIBLE);
            nicknameInput.addTextChangedListener(formTextWatcher);
            nicknameInput.setOnEditorActionListener(keyboardListener);
        }

        passwordErrorView = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        passwordErrorView.setTypeface(AppFonts.getInstance().italicTypeface);
        passwordErrorView.setVisibility(View.GONE);
        passwordErrorView.setText(TranslationUtils.getTranslation(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        mismatchErrorView = (TextView) findViewById(R.id.tv_edit_profile_change_password_new_password_error2);
        mismatchErrorView.setTypeface(AppFonts.getInstance().italicTypeface);
        mismatchErrorView.setVisibility(View.GONE);
        mismatchErrorView.setText(TranslationUtils.getTranslation(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));

        TextView eyeMessage = (TextView) findViewById(R.id.tv_welcome_eye_message);
        eyeMessage.setTypeface(AppFonts.getInstance().regularTypeface);
        eyeMessage.setText(TranslationUtils.getTranslation(R.string.TR_MOSTRAR_CONTRASENYAS));
        eyeIcon = (ImageView) this.findViewById(R.id.iv_welcome_eye);
        ImageLoader2.loadImageWithPlaceholder(
                "LOGIN_EYE_ON_ICON",
                eyeIcon, R.drawable.eye_on);

        // The same listener serves the eye icon and its text, so tapping either one has the same
        // effect.
        PasswordVisibilityClickListener listener =
                new PasswordVisibilityClickListener(this, eyeMessage);
        eyeIcon.setOnClickListener(listener);
        eyeMessage.setOnClickListener(listener);

        requirementsView = (TextView)
                findViewById(R.id.tv_edit_profile_change_password_requirements);
        requirementsView.setText(
                TranslationUtils.getTranslation(R.string.TR_REQUISITOS_CONTRASENYA));
        requirementsView.setTypeface(AppFonts.getInstance().regularTypeface);

        acceptButton = (Button) findViewById(R.id.btn_welcome_accept);
        acceptButton.setBackground(DrawableUtils.buttonBackground(appSettings.getColorValue(), 10, 300));
        acceptButton.setTextColor(appSettings.getErrorColorValue());
        acceptButton.setTypeface(AppFonts.getInstance().mediumTypeface);
        acceptButton.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
        acceptButton.setOnClickListener(new SubmitRegistrationClickListener(this));
        // The form is checked once as it opens, so Save starts as its empty fields allow.
        formTextWatcher.afterTextChanged(newPasswordInput.getText());

        // Google-login users never see the password section, which matches passwordExpired always
        // being false for them.
        findViewById(R.id.layout_change_password).setVisibility(
                UserSession.hasGoogleLogin() ? View.GONE : View.VISIBLE
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the screen is left only through saving or the
        // close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the photo helper, which requested them.
        photoHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path that the camera writes to, which the picker restores when recreated.
        photoHelper.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }
}
