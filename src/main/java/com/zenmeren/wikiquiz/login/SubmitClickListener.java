/*
 * Validates and submits the auto-registration form on click. A first pass over form.viewMap tints
 * each field view and gathers error lines; the privacy and use-policy checkboxes are checked next
 * when the user settings require them. If any line was gathered, all of them are shown in one
 * dialog and nothing is submitted. Otherwise, when form.listener is set, a second pass builds a
 * User, the two policy flags, the checked choice texts and the chosen subcategory ids and hands
 * them to onRegistrationSubmit.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.iseazy.esgapp.R;

import app.model.CategoryOption;
import app.model.ChoiceItem;
import app.model.User;

import app.ui.DialogUtils;
import app.ui.EmailValidator;
import app.ui.TranslationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import enums.FieldTypes;


public final class SubmitClickListener implements View.OnClickListener {
    /**
     * The dialog whose views, colors, settings, date and listener both passes read.
     */
    public final com.zenmeren.wikiquiz.login.AutoRegistryDialog form;

    @Override
    public void onClick(final View view) {
        com.zenmeren.wikiquiz.login.AutoRegistryDialog autoRegistryDialog;
        Iterator<ChoiceItem> iterator;
        StringBuilder sb;
        boolean hasErrors;
        boolean isValid;
        boolean privacyAccepted;
        boolean usePolicyAccepted;
        User user;
        com.zenmeren.wikiquiz.login.AutoRegistryDialog registryDialog;
        Iterator<ChoiceItem> keyIterator;

        autoRegistryDialog = this.form;
        hasErrors = false;
        sb = new StringBuilder();
        // Pass one visits every key in viewMap's iteration order; the tint rules and the message
        // rules are checked separately.
        iterator = autoRegistryDialog.viewMap.keySet().iterator();

        // Highlight every field and collect the validation messages
        while (iterator.hasNext()) {
            final ChoiceItem key = iterator.next();
            final View fieldView = autoRegistryDialog.viewMap.get(key);

            // Tinting: the first matching rule wins. A view that is not isInvalid gets the error
            // tint when its key count matches FieldTypes 5 and isValidPassword fails, when a
            // username contains a space, or when an email fails isValidEmail; a selected key with
            // an isInvalid view also gets it. Otherwise checkboxes get black with checkboxTintList
            // and other views the accent color.
            if (FieldTypes.matches(key.count, 5) &&
                    !autoRegistryDialog.isInvalid(fieldView) &&
                    !EmailValidator.isValidPassword(((EditText)fieldView).getText().toString())) {
                autoRegistryDialog.applyTint(fieldView, autoRegistryDialog.errorColor, autoRegistryDialog.errorTintList);
            } else if (key.text.equals("username") && !autoRegistryDialog.isInvalid(fieldView) && ((EditText)fieldView).getText().toString().contains(" ")) {
                autoRegistryDialog.applyTint(fieldView, autoRegistryDialog.errorColor, autoRegistryDialog.errorTintList);
            }
            else if (key.text.equals("email") && !autoRegistryDialog.isInvalid(fieldView) && !EmailValidator.isValidEmail(((EditText)fieldView).getText().toString())) {
                autoRegistryDialog.applyTint(fieldView, autoRegistryDialog.errorColor, autoRegistryDialog.errorTintList);
            }
            else if (key.selected && autoRegistryDialog.isInvalid(fieldView)) {
                autoRegistryDialog.applyTint(fieldView, autoRegistryDialog.errorColor, autoRegistryDialog.errorTintList);
            }
            else if (fieldView instanceof CheckBox) {
                autoRegistryDialog.applyTint(fieldView, Color.BLACK, autoRegistryDialog.checkboxTintList);
            }
            else {
                autoRegistryDialog.applyTint(fieldView, autoRegistryDialog.accentColor, autoRegistryDialog.checkboxTintList);
            }
            // The fill-in line for selected keys with isInvalid views is added once, guarded by
            // hasErrors. The format lines need the view not isInvalid, so one view never adds both
            // kinds. E.g. two such required fields and one bad email give one fill-in line and one
            // email line.
            if (key.selected && autoRegistryDialog.isInvalid(fieldView) && !hasErrors) {
                sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_DEBES_RELLENAR_LOS_CAMPOS_MARCADOS));
                hasErrors = true;
            }
            else if (FieldTypes.matches(key.count, 5) && !autoRegistryDialog.isInvalid(fieldView) && !EmailValidator.isValidPassword(((EditText)fieldView).getText().toString())) {
                sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_CONTRASENA)).append(": ").append(TranslationUtils.getTranslation(R.string.TR_REQUISITOS_CONTRASENYA));
            }
            else if (key.text.equals("username") && !autoRegistryDialog.isInvalid(fieldView) && ((EditText)fieldView).getText().toString().contains(" ")) {
                sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_DEBE_INTRODUCIR_UN_USUARIO_CORRECTO));
            }
            else {
                // Email is the last message rule; keys that are not email, views that are
                // isInvalid, and valid addresses add nothing.
                if (!key.text.equals("email") || autoRegistryDialog.isInvalid(fieldView) || EmailValidator.isValidEmail(((EditText)fieldView).getText().toString())) {
                    continue;
                }
                sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO));
            }
        }


        // Each policy line is added only when the user settings require that policy and its
        // dedicated checkbox is unchecked.
        if (autoRegistryDialog.userSettings.isPrivacyPolicyRequired() && !autoRegistryDialog.gdprCheckBox.isChecked()) {
            sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_ACEPTAR_POLITICA));
        }
        if (autoRegistryDialog.userSettings.isUsePolicyRequired() && !autoRegistryDialog.gdprUserDataCheckBox.isChecked()) {
            sb.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_ACEPTAR_POLITICA_DE_USO));
        }

        // Every added line begins with "\n\n- ", so any error makes the builder non-empty; all
        // lines go out in a single DialogUtils message and submission stops.
        if (sb.length() > 0) {
            final Context context = autoRegistryDialog.context;
            final String message;
            message = sb.toString();
            DialogUtils.showMessage(context, message);
            isValid = false;
        }
        else {
            isValid = true;
        }
        if (isValid) {
            registryDialog = this.form;
            // Without a listener a valid form is not submitted at all.
            if (registryDialog.listener != null) {
                user = new User();
                privacyAccepted = false;
                usePolicyAccepted = false;

                // Pass two reads values only from views that are not isInvalid.
                final ArrayList<String> checkedChoices = new ArrayList<>();
                final ArrayList<String> checkedSubcategories = new ArrayList<>();
                keyIterator = registryDialog.viewMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    final ChoiceItem key = keyIterator.next();
                    final View fieldView = registryDialog.viewMap.get(key);
                    // AppCompatCheckBox is tested before the TextView branch because a checkbox is
                    // also a TextView; checkbox labels would otherwise be read as field values.
                    if (!registryDialog.isInvalid(fieldView) && fieldView instanceof AppCompatCheckBox) {
                        // privacy_policy and use_policy set their own flags when checked; other
                        // checked boxes add their key text to checkedChoices, and unchecked ones
                        // are skipped.
                        if (key.text.equals("privacy_policy") && ((AppCompatCheckBox)fieldView).isChecked()) {
                            privacyAccepted = true;
                        }
                        else if (key.text.equals("use_policy") && ((AppCompatCheckBox)fieldView).isChecked()) {
                            usePolicyAccepted = true;
                        }
                        else {
                            if (!((AppCompatCheckBox)fieldView).isChecked()) {
                                continue;
                            }
                            checkedChoices.add(key.text);
                        }
                    }
                    else {
                        if (registryDialog.isInvalid(fieldView) || !(fieldView instanceof AppCompatSpinner)) {
                            if (registryDialog.isInvalid(fieldView) ||!(fieldView instanceof TextView)) {
                                continue;
                            }
                            final String text;
                            text = ((TextView)fieldView).getText().toString();



                            // Only the listed keys fill the User; any other key text adds nothing.
                            switch (key.text) {
                                case "username":
                                    user.setUsername(text);
                                    // With theme matching 1 the username also becomes the login.
                                    if (FieldTypes.matches(registryDialog.theme, 1)) {
                                        user.setLogin(text);
                                        continue;
                                    } else {
                                        continue;
                                    }
                                case "name":
                                    user.setName(text);
                                    continue;
                                case "last_name":
                                    user.setLastName(text);
                                    continue;
                                case "email":
                                    user.setEmail(text);
                                    continue;
                                case "password":
                                    user.setPassword(text);
                                    continue;
                                case "birthday":
                                    // Birthday comes from the dialog's date, not from the view
                                    // text, converted from milliseconds to seconds and written
                                    // straight into the user's values, e.g. 1500000 ms gives 1500.
                                    long birthday = registryDialog.date.getTime() / 1000L;
                                    user.values.put(user.columns.birthdateColumn, birthday);
                                    continue;
                                case "telephone":
                                    user.setTelephone(text);
                                   continue;
                            }

                        }
                        else {
                            // A spinner key is cast to CategoryOption, whose subcategories map ids
                            // to names; every id whose name equals the selected item is added as a
                            // string, so duplicate names add each matching id.
                            final CategoryOption categoryOption = (CategoryOption)key;
                            for (final Long subcategoryId : (Set<Long>) categoryOption.subcategories.keySet()) {
                                if (((String) categoryOption.subcategories.get(subcategoryId)).equals(((AppCompatSpinner)fieldView).getSelectedItem())) {
                                    checkedSubcategories.add(subcategoryId.toString());
                                }
                            }
                        }
                    }
                }
                // Both policy flags stay false unless their keyed checkbox was found checked in
                // this pass.
                registryDialog.listener.onRegistrationSubmit(user, privacyAccepted, usePolicyAccepted, checkedChoices, checkedSubcategories);
            }
        }
    }

    public SubmitClickListener(final com.zenmeren.wikiquiz.login.AutoRegistryDialog form) {
        this.form = form;
    }
}
