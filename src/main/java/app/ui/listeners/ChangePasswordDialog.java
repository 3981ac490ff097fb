/*
 * Shows a non-cancelable dialog where the current user types a new password twice, with live
 * validation, a show/hide toggle, and save and discard buttons. One text watcher on both fields
 * keeps the error texts, the check marks and the save button state in step. Save copies the new
 * password into the session user and sends a user update request, with this dialog as its
 * callback. The result arrives in onSuccess or onError, which post their UI work to the handler.
 * On a successful UPDATE_USER, the returned user is saved locally and the stored credentials are
 * replaced with the encoded new password.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.dialog.RoundBaseDialog;
import errors.ErrorResponse;
import app.util.KeyboardUtils;
import app.model.CurrentColorRecord;
import app.model.User;
import app.requests.RoomsResponseParser;
import app.requests.UserRequest;
import profile.UserUpdateResponse;
import storage.SettingsStore;
import app.ui.AppFonts;
import app.ui.DialogUtils;
import app.ui.DrawableUtils;
import app.ui.EmailValidator;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import app.util.AppLogger;
import app.util2.BitmapUtils;
import app.util2.StringUtils;

import com.iseazy.esgapp.R;

import service.ServiceResponse;

public final class ChangePasswordDialog extends RoundBaseDialog {
    public ImageView eyeIcon;
    public Button saveButton;
    public EditText newPasswordField;
    public EditText repeatPasswordField;
    public TextView newPasswordError;
    public TextView repeatPasswordError;
    /**
     * Starts false while both fields start masked; the eye handler flips it and picks masking from
     * its value.
     */
    public boolean passwordVisible;
    public TextView requirementsText;
    public ImageView newPasswordCheck;
    public ImageView repeatPasswordCheck;

    public ChangePasswordDialog(Context context) {
        super(context, null);
        CurrentColorRecord.findCurrent();
        // With setCancelable(false) here and the back key consumed in onKeyDown, this class closes
        // the dialog only through the discard button or a successful save.
        this.dialog.setCancelable(false);
        int color = this.context.getResources().getColor(R.color.colorTextBlack);
        ScrollView scrollView = (ScrollView) this.contentView.findViewById(R.id.sv_welcome);
        scrollView.setFocusableInTouchMode(true);
        // 131072 is FOCUS_BEFORE_DESCENDANTS, which lets the scroll view take focus before any of
        // its fields.
        scrollView.setDescendantFocusability(131072);
        TextView textView = (TextView) this.contentView.findViewById(R.id.tv_title);
        textView.setTypeface(AppFonts.getInstance().blackTypeface);
        textView.setText(TranslationUtils.getTranslation(R.string.TR_CAMBIAR_CONTRASENA));
        this.newPasswordField = (EditText) this.contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        this.newPasswordField.setHintTextColor(DrawableUtils.applyAlpha(color, 100));
        DrawableUtils.setUnderlineColors(this.newPasswordField, color, color);
        this.newPasswordField.setTypeface(AppFonts.getInstance().regularTypeface);
        this.newPasswordField.setHint(TranslationUtils.getTranslation(R.string.TR_NUEVA_CONTRASENA));
        this.newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        this.repeatPasswordField = (EditText) this.contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        this.repeatPasswordField.setHintTextColor(DrawableUtils.applyAlpha(color, 100));
        DrawableUtils.setUnderlineColors(this.repeatPasswordField, color, color);
        this.repeatPasswordField.setTypeface(AppFonts.getInstance().regularTypeface);
        this.repeatPasswordField.setHint(TranslationUtils.getTranslation(R.string.TR_REPITE_LA_CONTRASENYA));
        this.repeatPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        // Both fields share this watcher, so editing either one re-evaluates the whole form. The
        // local flag i decides the save button: 1 enables it and 0 disables it.
        TextWatcher listener = new TextWatcher() {
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public final void afterTextChanged(Editable editable) {
                int i;
                // A blank new password hides both of its indicators and still leaves save enabled,
                // while an invalid one shows the requirements error and disables save.
                if (StringUtils.isBlank(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                    ChangePasswordDialog.this.newPasswordCheck.setVisibility(8);
                    ChangePasswordDialog.this.newPasswordError.setVisibility(8);
                    i = 1;
                } else if (!EmailValidator.isValidPassword(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                    ChangePasswordDialog.this.newPasswordError.setVisibility(0);
                    ChangePasswordDialog.this.newPasswordCheck.setVisibility(8);
                    i = 0;
                } else {
                    ChangePasswordDialog.this.newPasswordError.setVisibility(8);
                    ChangePasswordDialog.this.newPasswordCheck.setVisibility(0);
                    i = 1;
                }
                // A non-blank repeat that differs from the new password always disables save, even
                // when the first check passed. A blank repeat neither shows an error nor blocks
                // save: a valid new password with an empty repeat keeps i at 1, but a valid one
                // with a different repeat sets it to 0.
                if (!StringUtils.isBlank(ChangePasswordDialog.this.repeatPasswordField.getText().toString()) && !ChangePasswordDialog.this.newPasswordField.getText().toString().equals(ChangePasswordDialog.this.repeatPasswordField.getText().toString())) {
                    i = 0;
                    ChangePasswordDialog.this.repeatPasswordError.setVisibility(0);
                    ChangePasswordDialog.this.repeatPasswordCheck.setVisibility(8);
                } else if (StringUtils.isBlank(ChangePasswordDialog.this.repeatPasswordField.getText().toString()) || !EmailValidator.isValidPassword(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                    ChangePasswordDialog.this.repeatPasswordError.setVisibility(8);
                    ChangePasswordDialog.this.repeatPasswordCheck.setVisibility(8);
                } else {
                    ChangePasswordDialog.this.repeatPasswordError.setVisibility(8);
                    ChangePasswordDialog.this.repeatPasswordCheck.setVisibility(0);
                }
                if (i != 0) {
                    ChangePasswordDialog.this.saveButton.setEnabled(true);
                    ChangePasswordDialog.this.saveButton.setAlpha(1.0f);
                    return;
                }
                ChangePasswordDialog.this.saveButton.setEnabled(false);
                ChangePasswordDialog.this.saveButton.setAlpha(0.5f);
            }
        };
        this.newPasswordField.addTextChangedListener(listener);
        this.repeatPasswordField.addTextChangedListener(listener);
        // Action ids 5 and 6 are EditorInfo IME_ACTION_NEXT and IME_ACTION_DONE; both close the
        // keyboard and consume the event, and every other action falls through. The cast needs the
        // dialog's context to be an Activity.
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i != 5 && i != 6) {
                    return false;
                }
                KeyboardUtils.hideKeyboard((Activity) ChangePasswordDialog.this.context);
                return true;
            }
        };
        this.newPasswordField.setOnEditorActionListener(editorActionListener);
        this.repeatPasswordField.setOnEditorActionListener(editorActionListener);
        this.newPasswordCheck = (ImageView) this.contentView.findViewById(R.id.error_check1);
        this.newPasswordCheck.setVisibility(View.GONE);
        this.repeatPasswordCheck = (ImageView) this.contentView.findViewById(R.id.error_check2);
        this.repeatPasswordCheck.setVisibility(View.GONE);
        this.newPasswordError = (TextView) this.contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        this.newPasswordError.setTypeface(AppFonts.getInstance().italicTypeface);
        this.newPasswordError.setVisibility(View.GONE);
        this.newPasswordError.setText(TranslationUtils.getTranslation(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
        this.repeatPasswordError = (TextView) this.contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_error2);
        this.repeatPasswordError.setTypeface(AppFonts.getInstance().italicTypeface);
        this.repeatPasswordError.setVisibility(View.GONE);
        this.repeatPasswordError.setText(TranslationUtils.getTranslation(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));
        this.eyeIcon = (ImageView) this.contentView.findViewById(R.id.iv_welcome_eye);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", this.eyeIcon, R.drawable.eye_on);
        this.requirementsText = (TextView) this.contentView.findViewById(R.id.tv_edit_profile_change_password_requirements);
        this.requirementsText.setText(TranslationUtils.getTranslation(R.string.TR_REQUISITOS_CONTRASENYA));
        this.requirementsText.setTypeface(AppFonts.getInstance().regularTypeface);
        this.saveButton = (Button) this.contentView.findViewById(R.id.btn_welcome_accept);
        this.saveButton.setBackground(DrawableUtils.buttonBackground(-16777216, 0, 300));
        this.saveButton.setTextColor(-1);
        this.saveButton.setTypeface(AppFonts.getInstance().boldTypeface);
        this.saveButton.setText(TranslationUtils.getTranslation(R.string.TR_GUARDAR));
        // Sends the whole current user through UserRequest. The password changes on that user only
        // when the new field is non-blank; otherwise the user's existing fields are sent as they
        // are. The reply comes back to this dialog's onSuccess or onError.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                User currentUser = SessionManager.getInstance().getCurrentUser();
                BitmapUtils.compressImageToBase64(null);
                KeyboardUtils.hideKeyboard((Activity) ChangePasswordDialog.this.context);
                UserRequest userRequest = new UserRequest(false);
                if (!StringUtils.isBlank(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                    currentUser.setPassword(ChangePasswordDialog.this.newPasswordField.getText().toString());
                }
                userRequest.addUserFields(currentUser);
                ChangePasswordDialog.this.executeWithConnectionCheck(userRequest, new RoomsResponseParser(2), ChangePasswordDialog.this);
            }
        });
        TextView textView2 = (TextView) this.contentView.findViewById(R.id.tv_welcome_eye_message);
        textView2.setTypeface(AppFonts.getInstance().regularTypeface);
        textView2.setText(TranslationUtils.getTranslation(R.string.TR_MOSTRAR_CONTRASENYAS));
        Button button = (Button) this.contentView.findViewById(R.id.img_multimedia_image_detail_close);
        button.setBackground(DrawableUtils.stateBackground(-1, this.context.getResources().getColor(R.color.document_button_gray), 3, 300));
        button.setTypeface(AppFonts.getInstance().boldTypeface);
        button.setText(TranslationUtils.getTranslation(R.string.TR_DESCARTAR_CAMBIOS));
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ChangePasswordDialog.this.dismiss();
            }
        });
        // A tap while passwordVisible is true removes masking and shows eye-off, and a tap while
        // it is false reapplies masking and shows eye-on. Because the flag starts false with the
        // fields already masked, the first tap keeps them masked and only sets the flag.
        this.eyeIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (ChangePasswordDialog.this.passwordVisible) {
                    ChangePasswordDialog.this.newPasswordField.setTransformationMethod(null);
                    ChangePasswordDialog.this.repeatPasswordField.setTransformationMethod(null);
                    ChangePasswordDialog.this.passwordVisible = false;
                    ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", ChangePasswordDialog.this.eyeIcon, R.drawable.eye_off);
                    return;
                }
                ChangePasswordDialog.this.newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                ChangePasswordDialog.this.repeatPasswordField.setTransformationMethod(new PasswordTransformationMethod());
                ChangePasswordDialog.this.passwordVisible = true;
                ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", ChangePasswordDialog.this.eyeIcon, R.drawable.eye_on);
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_change_password;
    }

    @Override
    public final void onSuccess(final String action, final ServiceResponse serviceResponse) {
        try {
            // Exceptions from the base handling are printed and swallowed, so the result below is
            // still shown.
            super.onSuccess(action, serviceResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All UI work is posted to the handler rather than done on the thread that delivered the
        // result.
        this.handler.post(new Runnable() {
            public final void run() {
                // A null or unsuccessful response shows the generic update error and keeps the
                // dialog open.
                if (serviceResponse == null || !serviceResponse.success) {
                    DialogUtils.showMessage(ChangePasswordDialog.this.context, TranslationUtils.getTranslation(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
                    return;
                }
                boolean passwordChanged = true;
                // Only UPDATE_USER is handled here; any other action with a successful response
                // leaves the dialog as it is.
                if (action.equals("UPDATE_USER")) {
                    User user = ((UserUpdateResponse) serviceResponse).user;
                    // The new password is read from the field again at reply time. When it is
                    // non-blank, the plain stored password is cleared, and the form from
                    // AppLogger.encode is stored both in SettingsStore and in the saved session,
                    // together with the user's id and last name.
                    if (!StringUtils.isBlank(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                        user.setPassword(ChangePasswordDialog.this.newPasswordField.getText().toString());
                        String newPassword = ChangePasswordDialog.this.newPasswordField.getText().toString();
                        SettingsStore.getInstance().setUserPass("");
                        SettingsStore.getInstance().setEncodedUserPass(AppLogger.encode(newPassword, true));
                        SessionManager.getInstance().saveSession(user.getId(), user.getLastName(), AppLogger.encode(ChangePasswordDialog.this.newPasswordField.getText().toString(), true));
                    }
                    // The user from the reply is marked persisted and saved locally whether or not
                    // the password changed.
                    user.markPersisted();
                    user.save();
                    if (StringUtils.isBlank(ChangePasswordDialog.this.newPasswordField.getText().toString())) {
                        passwordChanged = false;
                    }
                    // A changed password shows a confirmation before the dialog is dismissed; an
                    // empty field dismisses it without a message.
                    if (passwordChanged) {
                        KeyboardUtils.hideKeyboard((Activity) ChangePasswordDialog.this.context);
                        DialogUtils.showMessage(ChangePasswordDialog.this.context, TranslationUtils.getTranslation(R.string.TR_CONTRASENYA_ACTUALIZADA));
                        ChangePasswordDialog.this.dismiss();
                        return;
                    }
                    ChangePasswordDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public final void onError(final ErrorResponse errorResponse) {
        this.handler.post(new Runnable() {
            public final void run() {
                // Uses the server's message when there is one; a missing response or a blank
                // message falls back to the generic update error.
                if (errorResponse == null || StringUtils.isBlank((String) errorResponse.message)) {
                    DialogUtils.showMessage(ChangePasswordDialog.this.context, TranslationUtils.getTranslation(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
                } else {
                    DialogUtils.showMessage(ChangePasswordDialog.this.context, (String) errorResponse.message);
                }
            }
        });
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK, and it is consumed so back never closes the dialog; all
        // other keys go to the base class.
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }
}
