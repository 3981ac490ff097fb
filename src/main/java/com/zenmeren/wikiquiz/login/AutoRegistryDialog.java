/*
 * Builds and styles a modal sign-up dialog from the registry layout, and offers the field check
 * and tinting that input validation relies on. The constructor reads the current color record and
 * user session, inflates the layout, and keeps the inputs as public fields. It then colors them
 * from the accent color and hands this instance to the submit and close click listeners. The
 * hosting Context must implement RegistrationListener, because it is cast to it during
 * construction. isInvalid decides whether one input is unfilled, and applyTint recolors an input
 * with a given color and tint list, such as the accent or error pair built here.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.iseazy.esgapp.R;

import app.login.callbacks.DismissClickListener;
import app.model.ChoiceItem;
import app.model.CurrentColorRecord;
import app.model.User;
import app.model.UserSession;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AutoRegistryDialog {
    public Context context;
    public AlertDialog dialog;
    public Date date;
    public int theme;
    public RegistrationListener listener;
    public int accentColor;
    public int errorColor;
    public CurrentColorRecord config;
    public UserSession prefs;
    public LinearLayout dynamicDataContainer;
    public EditText usernameField;
    public TextView passwordLabel;
    public EditText passwordField;
    public WebView privacyPolicyWebView;
    public WebView userDataWebView;
    public AppCompatCheckBox gdprCheckBox;
    public AppCompatCheckBox gdprUserDataCheckBox;
    public LinearLayout checkboxContainer;
    public ColorStateList checkboxTintList;
    public ColorStateList themeTintList;
    public ColorStateList errorTintList;
    public HashMap<ChoiceItem, View> viewMap;
    public TextView privacyPolicyTitle;
    public TextView privacyPolicyTitleUserData;
    public UserSession userSettings;
    public View webViewContainer;
    public View userDataWebViewContainer;

    public interface RegistrationListener {
        void onRegistrationSubmit(User user, boolean gdprAccepted, boolean gdprUserDataAccepted, ArrayList<String> choiceIds, ArrayList<String> choiceValues);
    }


    public AutoRegistryDialog(Context context, int theme) {
        this.theme = theme;
        this.context = context;
        // The cast throws ClassCastException unless the context implements RegistrationListener.
        listener = (RegistrationListener) context;
        config = CurrentColorRecord.findCurrent();
        prefs = UserSession.getCurrent();

        // These defaults hold when no color record exists. Only the accent is replaced by the
        // record below, so errorColor stays the resource value, while the title and button text
        // use the record's error color directly.
        accentColor = this.context.getResources().getColor(R.color.gray);
        errorColor = this.context.getResources().getColor(R.color.colorError);

        if (config != null)
            accentColor = config.getColorValue();

        View dialogLayout = LayoutInflater.from(this.context).inflate(R.layout.dialog_auto_registry, null);
        TextView dialogTitle = dialogLayout.findViewById(R.id.tv_dialog_registry_title);
        dynamicDataContainer = dialogLayout.findViewById(R.id.container_dinamic_personal_data);
        TextView usernameLabel = dialogLayout.findViewById(R.id.tv_autoregistry_usename);
        privacyPolicyTitle = dialogLayout.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        privacyPolicyTitleUserData = dialogLayout.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);
        usernameField = dialogLayout.findViewById(R.id.et_autoregistry_usename);
        passwordLabel = dialogLayout.findViewById(R.id.tv_autoregistry_password);
        passwordField = dialogLayout.findViewById(R.id.et_autoregistry_password);
        privacyPolicyWebView = dialogLayout.findViewById(R.id.wv_dialog_autoregistry);
        userDataWebView = dialogLayout.findViewById(R.id.wv_dialog_autoregistry_user_data);
        // Both web views draw without an offscreen layer.
        privacyPolicyWebView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        userDataWebView.setLayerType(WebView.LAYER_TYPE_NONE, null);
        gdprCheckBox = dialogLayout.findViewById(R.id.check_gdpr);
        gdprUserDataCheckBox = dialogLayout.findViewById(R.id.check_gdpr_user_data);
        checkboxContainer = dialogLayout.findViewById(R.id.container_dinamic_checkboxes);
        View titleBar = dialogLayout.findViewById(R.id.container_title);
        webViewContainer = dialogLayout.findViewById(R.id.container_webView);
        userDataWebViewContainer = dialogLayout.findViewById(R.id.container_webView_user_data);
        Button submitButton = dialogLayout.findViewById(R.id.tv_dialog_legal_accept);
        ImageView closeButton = dialogLayout.findViewById(R.id.img_dialog_close);

        titleBar.setBackgroundColor(accentColor);
        dialogTitle.setTypeface(AppFonts.getInstance().regularTypeface);
        dialogTitle.setBackgroundColor(accentColor);
        // The title text uses the record's error color if a record exists, and the error resource
        // otherwise.
        dialogTitle.setTextColor(config != null ? config.getErrorColorValue() : errorColor);
        dialogTitle.setText(TranslationUtils.getTranslation(R.string.TR_CREAR_CUENTA));

        usernameLabel.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        usernameLabel.setTextColor(Color.BLACK);
        usernameLabel.setText(TranslationUtils.getTranslation(R.string.TR_USERNAME) + " *");

        usernameField.setTypeface(AppFonts.getInstance().regularTypeface);
        // The underline gets the record's secondary color, or the accent when there is no record,
        // and the accent as the second color.
        DrawableUtils.setUnderlineColors(usernameField, config != null ? config.getSecondaryColorValue() : accentColor, accentColor);

        // Unchecked boxes draw in the gray resource and checked ones in the accent color.
        checkboxTintList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        this.context.getResources().getColor(R.color.colorGray),
                        accentColor
                }
        );

        // ColorStateList takes the first spec that matches, and every view is either enabled or
        // disabled, so the later two specs are not reached. Because all four colors are equal,
        // each list resolves to one color in any state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_pressed}  // pressed
        };

        int[] colors = new int[]{
                accentColor,
                accentColor,
                accentColor,
                accentColor
        };
        int[] colors2 = new int[]{
                errorColor,
                errorColor,
                errorColor,
                errorColor
        };
        themeTintList = new ColorStateList(states, colors);
        // errorTintList has the same states filled with the error resource color, so applyTint can
        // mark a field in the error color.
        errorTintList = new ColorStateList(states, colors2);

        // Checkbox and title styling only happen when the session enables that consent. Otherwise
        // these views keep the layout's own look.
        if (prefs.isGdprEnabled()) {
            this.privacyPolicyTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            this.privacyPolicyTitle.setTextColor(Color.BLACK);
            gdprCheckBox.setTypeface(AppFonts.getInstance().regularTypeface);
            gdprCheckBox.setTextColor(Color.BLACK);
            gdprCheckBox.setButtonTintList(checkboxTintList);
        }

        if (prefs.isGdprUserDataEnabled()) {
            this.privacyPolicyTitleUserData.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            this.privacyPolicyTitleUserData.setTextColor(Color.BLACK);
            gdprUserDataCheckBox.setTypeface(AppFonts.getInstance().regularTypeface);
            gdprUserDataCheckBox.setTextColor(Color.BLACK);
            gdprUserDataCheckBox.setButtonTintList(checkboxTintList);
        }

        submitButton.setTypeface(AppFonts.getInstance().regularTypeface);
        submitButton.setText(TranslationUtils.getTranslation(R.string.TR_CREAR_NUEVA_CUENTA));
        submitButton.setBackground(DrawableUtils.buttonBackground(accentColor, 10, 300));
        // Both listeners receive this instance, so they can reach the fields and the dialog
        // through its public members.
        submitButton.setOnClickListener(new SubmitClickListener(this));
        submitButton.setTextColor(config != null ? config.getErrorColorValue() : errorColor);
        closeButton.setOnClickListener(new DismissClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(dialogLayout);
        dialog = builder.create();
        // Neither an outside tap nor the back key dismisses the dialog, so the close button is the
        // exit wired here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // FLAG_SECURE blocks screenshots of this window and blanks it on non-secure displays, so
        // the typed password does not appear in captures.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }

    // True when the field is empty, still on the "select" placeholder, or an unchecked checkbox.
    public final boolean isInvalid(View view) {
        String selectText = TranslationUtils.getTranslation(R.string.TR_SELECCIONA);
        boolean hasError = false;

        // EditText is a TextView subclass, so the second test alone already covers it. Both read
        // the current text and flag it when StringUtils reports it empty.
        if (
                (view instanceof EditText && StringUtils.isEmpty(((EditText) view).getText().toString())) ||
                        (view instanceof TextView && StringUtils.isEmpty(((TextView) view).getText().toString()))
        ) {
            hasError = true;
        }

        if (view instanceof AppCompatSpinner spinner) {
            String selected = (String) spinner.getSelectedItem();
            // The last two characters of the translated placeholder are dropped before matching.
            // With a 10-character placeholder, the selection is flagged if it contains the first
            // 8. This assignment replaces the earlier result, but a spinner is not a TextView, so
            // that result is false here anyway.
            int length = selectText.length() - 2;
            hasError = selected.contains(selectText.substring(0, length));
        }

        // An unticked checkbox counts as invalid, which is how a required consent box gets
        // enforced.
        if (view instanceof AppCompatCheckBox && !((AppCompatCheckBox) view).isChecked()) {
            hasError = true;
        }

        return hasError;
    }

    public final void applyTint(View view, int color, ColorStateList tintList) {
        // Branch order matters: checkboxes and EditTexts are both TextViews, so they must be
        // tested before the final TextView branch. Otherwise they would only get a background and
        // text tint.
        if (view instanceof AppCompatCheckBox checkBox) {
            checkBox.setTextColor(color);
            checkBox.setButtonTintList(tintList);
        } else if (view instanceof AppCompatSpinner spinner) {
            // A spinner only gets the tint list on its background, and the color argument is not
            // used. invalidate forces it to redraw.
            spinner.setBackgroundTintList(tintList);
            spinner.invalidate();
        } else if (view instanceof EditText editText) {
            editText.setTextColor(color);
            DrawableUtils.setUnderlineColors(editText, color, color);
        } else if (view instanceof TextView textView) {
            // A plain TextView gets its background drawable tinted as well as its text.
            DrawableUtils.tintDrawable(view.getBackground(), color);
            textView.setTextColor(color);
        }
    }
}
