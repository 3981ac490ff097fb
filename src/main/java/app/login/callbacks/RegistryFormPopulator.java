/*
 * Fills the auto-registry dialog held by the activity and then shows it. It copies the activity
 * session into the dialog, builds a fresh viewMap keyed by ChoiceItem, and adds entries for the
 * username, the password when the theme allows it, and each policy checkbox that the prefs enable.
 * Profile fields and categories are merged, sorted and turned into label-plus-input pairs inserted
 * into dynamicDataContainer, while question options become checkboxes in checkboxContainer. Each
 * input view created is recorded in viewMap against the item it came from.
 */
package app.login.callbacks;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.esgapp.R;

import app.model.ChoiceItem;
import app.model.CategoryOption;
import app.model.CurrentColorRecord;
import app.model.QuestionOption;
import app.model.ProfileFieldRecord;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.util.DimensionUtils;
import enums.FieldTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Populates the dynamic UI elements of the registry dialog and shows it.
 */
public final class RegistryFormPopulator implements Runnable {

    public final RegistryActivity activity;

    public RegistryFormPopulator(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        RegistryActivity host = activity;
        // A null loadingDialog makes the task a no-op, so nothing is filled and no dialog is
        // shown.
        if (host.loadingDialog == null) {
            return;
        }

        // userSettings must be set before anything else, because every later lookup of texts,
        // keys, items, sections and itemsOfType reads it.
        host.loadingDialog.userSettings = host.session;
        // Replacing the map on each run drops entries from any earlier run.
        host.loadingDialog.viewMap = new HashMap<>();

        // Always show username
        ChoiceItem usernameItem = new ChoiceItem();
        // The username entry is added regardless of settings, marked selected and given count 1.
        usernameItem.text = "username";
        usernameItem.selected = true;
        usernameItem.count = 1;
        host.loadingDialog.viewMap.put(usernameItem, host.loadingDialog.usernameField);

        // Password
        if (FieldTypes.matches(host.loadingDialog.theme, 1)) {
            // When FieldTypes.matches accepts the dialog theme with 1, the password label and
            // field are styled and registered; otherwise both are hidden and left out of viewMap.
            host.loadingDialog.passwordLabel.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            host.loadingDialog.passwordLabel.setTextColor(Color.BLACK);
            host.loadingDialog.passwordLabel.setText(TranslationUtils.getTranslation(R.string.TR_CONTRASENA) + " *");

            host.loadingDialog.passwordField.setTypeface(AppFonts.getInstance().regularTypeface);
            DrawableUtils.setUnderlineColors(host.loadingDialog.passwordField,
                    host.loadingDialog.config.getSecondaryColorValue(),
                    host.loadingDialog.config.getColorValue());

            ChoiceItem passwordItem = new ChoiceItem();
            passwordItem.text = "password";
            passwordItem.selected = true;
            // The count value set here is what the map entry carries for the password item; the
            // profile-field loop reads the same field through FieldTypes.ordinal.
            passwordItem.count = 5;
            host.loadingDialog.viewMap.put(passwordItem, host.loadingDialog.passwordField);
        } else {
            host.loadingDialog.passwordLabel.setVisibility(View.GONE);
            host.loadingDialog.passwordField.setVisibility(View.GONE);
        }

        // Privacy policy
        if (host.loadingDialog.prefs.isMuted()) {
            // With prefs.isMuted() true the privacy block is filled from userSettings.texts,
            // looked up by the column keys in userSettings.keys; otherwise its four views are
            // hidden and it gets no map entry.
            host.loadingDialog.gdprCheckBox.setText("* " + host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.privacyPolicyCheckboxColumn));
            host.loadingDialog.privacyPolicyTitle.setText((String) host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.privacyPolicyTitleColumn));
            // The encoding is set before loading so the HTML text is read as UTF-8; the page is
            // loaded with no base URL.
            host.loadingDialog.privacyPolicyWebView.getSettings().setDefaultTextEncodingName("utf-8");
            host.loadingDialog.privacyPolicyWebView.loadDataWithBaseURL(null,
                    (String) host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.privacyPolicyTextColumn),
                    "text/html", "utf-8", null);

            DrawableUtils.tintDrawable(host.loadingDialog.webViewContainer.getBackground(),
                    host.loadingDialog.config.getColorValue());

            // The privacy checkbox is mapped with count 4, the same count used for the use-policy
            // checkbox below.
            ChoiceItem privacyItem = new ChoiceItem();
            privacyItem.text = "privacy_policy";
            privacyItem.count = 4;
            privacyItem.selected = true;
            host.loadingDialog.webViewContainer.setVisibility(View.VISIBLE);
            host.loadingDialog.viewMap.put(privacyItem, host.loadingDialog.gdprCheckBox);
        } else {
            host.loadingDialog.webViewContainer.setVisibility(View.GONE);
            host.loadingDialog.privacyPolicyWebView.setVisibility(View.GONE);
            host.loadingDialog.gdprCheckBox.setVisibility(View.GONE);
            host.loadingDialog.privacyPolicyTitle.setVisibility(View.GONE);
        }

        // Use policy
        if (host.loadingDialog.prefs.isDeleted()) {
            // prefs.isDeleted() gates the use-policy block in the same way, using the use-policy
            // column keys and the user-data views.
            host.loadingDialog.gdprUserDataCheckBox.setText(String.format("* %s",
                    host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.usePolicyCheckboxColumn)));
            host.loadingDialog.privacyPolicyTitleUserData.setText((String) host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.usePolicyTitleColumn));
            host.loadingDialog.userDataWebView.getSettings().setDefaultTextEncodingName("utf-8");
            host.loadingDialog.userDataWebView.loadDataWithBaseURL(null,
                    (String) host.loadingDialog.userSettings.texts.get(host.loadingDialog.userSettings.keys.usePolicyTextColumn),
                    "text/html", "utf-8", null);

            DrawableUtils.tintDrawable(host.loadingDialog.userDataWebViewContainer.getBackground(),
                    host.loadingDialog.config.getColorValue());

            ChoiceItem userDataPolicyItem = new ChoiceItem();
            userDataPolicyItem.text = "use_policy";
            userDataPolicyItem.count = 4;
            userDataPolicyItem.selected = true;
            host.loadingDialog.userDataWebViewContainer.setVisibility(View.VISIBLE);
            host.loadingDialog.viewMap.put(userDataPolicyItem, host.loadingDialog.gdprUserDataCheckBox);
        } else {
            host.loadingDialog.userDataWebViewContainer.setVisibility(View.GONE);
            host.loadingDialog.userDataWebView.setVisibility(View.GONE);
            host.loadingDialog.gdprUserDataCheckBox.setVisibility(View.GONE);
            host.loadingDialog.privacyPolicyTitleUserData.setVisibility(View.GONE);
        }

        // Build ordered list of profile fields and categories
        ArrayList<ChoiceItem> fieldList = new ArrayList<>();
        // Items and sections may each be null and are then skipped; with both null the loop below
        // adds nothing.
        ArrayList<ProfileFieldRecord> items = host.loadingDialog.userSettings.items;
        if (items != null) {
            fieldList.addAll(items);
        }
        ArrayList<CategoryOption> sections = host.loadingDialog.userSettings.sections;
        if (sections != null) {
            fieldList.addAll(sections);
        }

        // The merged list is sorted once, so fields and categories are interleaved by the
        // comparator's ordering rather than grouped by kind.
        Collections.sort(fieldList, new DescendingComparator());

        // idx is the next insertion position in dynamicDataContainer; each added label and input
        // advance it by one, so the views go in from the top in list order, ahead of any children
        // already there.
        int idx = 0;
        for (int i = 0; i < fieldList.size(); i++) {
            ChoiceItem profileField = fieldList.get(i);

            LayoutInflater inflate = LayoutInflater.from(host.loadingDialog.context);
            // Inflated with no parent, so the label only gets layout params when addView generates
            // them from the container.
            @SuppressLint("InflateParams") View labelView = inflate.inflate(R.layout.layout_autoregistry_text, null);
            TextView textViewItem = (TextView) labelView;
            // The key is passed as a format argument, so its characters are shown as they are.
            textViewItem.setText(String.format("%s%s", profileField.key, profileField.selected ? " *" : ""));
            textViewItem.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
            textViewItem.setTextColor(Color.BLACK);

            host.loadingDialog.dynamicDataContainer.addView(labelView, idx);
            idx++;

            // The branches below read FieldTypes.ordinal of the item's count as 0 for a text
            // input, 1 for a birthdate picker and 2 for a category spinner; any other value leaves
            // only the label.
            int fieldKind = FieldTypes.ordinal(profileField.count);
            if (fieldKind == 0) {
                // Edit text field
                @SuppressLint("InflateParams") View editTextView = inflate.inflate(R.layout.layout_autoregistry_edittext, null);
                EditText editTextViewItem = (EditText) editTextView;
                editTextViewItem.setTextColor(Color.BLACK);
                // The tag is the item's text, the same value compared against telephone and email
                // below.
                editTextViewItem.setTag(profileField.text);
                editTextViewItem.setTypeface(AppFonts.getInstance().regularTypeface);
                // These colors come from CurrentColorRecord.findCurrent(), not from the dialog
                // config used for the password field.
                DrawableUtils.setUnderlineColors(editTextViewItem,
                        CurrentColorRecord.findCurrent().getSecondaryColorValue(),
                        CurrentColorRecord.findCurrent().getColorValue());

                host.loadingDialog.dynamicDataContainer.addView(editTextView, idx);
                idx++;

                host.loadingDialog.viewMap.put(profileField, editTextViewItem);

                // Only telephone and email get a specific input type; every other text field keeps
                // the type from its layout.
                if (profileField.text.equals("telephone")) {
                    editTextViewItem.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if (profileField.text.equals("email")) {
                    editTextViewItem.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            } else if (fieldKind == 1) {
                // Birthdate picker
                @SuppressLint("InflateParams") View spinnerView = inflate.inflate(R.layout.layout_autoregistry_birthdate, null);
                // The birthdate view is a plain TextView; a click opens the picker through
                // DatePickerClickListener, which receives the dialog and this view.
                TextView spinnerViewItem = (TextView) spinnerView;

                spinnerViewItem.setTypeface(AppFonts.getInstance().regularTypeface);
                spinnerViewItem.setTextColor(Color.BLACK);
                spinnerViewItem.setTag(profileField.text);
                DrawableUtils.tintDrawable(spinnerViewItem.getBackground(), host.loadingDialog.config.getColorValue());

                spinnerViewItem.setOnClickListener(new DatePickerClickListener(host.loadingDialog, spinnerViewItem));

                host.loadingDialog.dynamicDataContainer.addView(spinnerViewItem, idx);
                idx++;
                host.loadingDialog.viewMap.put(profileField, spinnerViewItem);
            } else if (fieldKind == 2) {
                // Categories spinner
                @SuppressLint("InflateParams") View spinnerView = inflate.inflate(R.layout.layout_autoregistry_spinner, null);
                // The inner spinner is what gets the adapter and goes into viewMap, while the
                // outer inflated layout is what is added to the container.
                AppCompatSpinner spinnerViewItem = spinnerView.findViewById(R.id.content_bs_spinner);

                spinnerViewItem.setBackgroundTintList(host.loadingDialog.themeTintList);
                spinnerViewItem.setTag(profileField.text);
                // The cast requires every kind-2 item to be a CategoryOption; any other type
                // throws ClassCastException here.
                CategoryOption categoryField = (CategoryOption) profileField;
                TreeMap<?, ?> subcategories = categoryField.subcategories;
                // Only a category with subcategories gets a spinner; its adapter lists the
                // TreeMap's values in key order.
                if (subcategories.size() > 0) {
                    ArrayList<Object> adapterList = new ArrayList<>(subcategories.values());
                    ArrayAdapter<Object> adapter = new ArrayAdapter<>(host.loadingDialog.context,
                            android.R.layout.simple_spinner_item, adapterList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerViewItem.setAdapter(adapter);

                    // mutate() gives this background its own state, so the 2-pixel accent stroke
                    // does not spread to other views sharing the drawable.
                    GradientDrawable subcategoriesBackground = (GradientDrawable) spinnerView.getBackground().mutate();
                    subcategoriesBackground.setStroke(2, host.loadingDialog.accentColor);
                    subcategoriesBackground.invalidateSelf();
                    spinnerView.invalidate();

                    host.loadingDialog.dynamicDataContainer.addView(spinnerView, idx);
                    idx++;
                    host.loadingDialog.viewMap.put(profileField, spinnerViewItem);
                } else {
                    // An empty category removes its label again and steps idx back, so the next
                    // label takes that slot.
                    host.loadingDialog.dynamicDataContainer.removeView(labelView);
                    idx--;
                }
            }

            // Apply margins to label
            ViewGroup.LayoutParams params = labelView.getLayoutParams();
            ((LinearLayout.LayoutParams) params).setMargins(
                    0, DimensionUtils.dpToPx(host.loadingDialog.context, 10),
                    0, DimensionUtils.dpToPx(host.loadingDialog.context, 5));
            // The label gets 10dp above and 5dp below; the cast depends on the params generated by
            // addView being LinearLayout.LayoutParams, and it also runs for a label just removed.
            textViewItem.setLayoutParams(params);
        }

        // Build ordered list of question options (checkboxes)
        ArrayList<QuestionOption> checkboxList = new ArrayList<>(host.loadingDialog.userSettings.itemsOfType);
        // The options are copied before sorting, so userSettings.itemsOfType keeps its own order.
        Collections.sort(checkboxList, new DescendingComparator());

        for (int i = 0; i < checkboxList.size(); i++) {
            ChoiceItem questionOption = checkboxList.get(i);

            LayoutInflater inflate = LayoutInflater.from(host.loadingDialog.context);
            @SuppressLint("InflateParams") AppCompatCheckBox checkBox = (AppCompatCheckBox) inflate.inflate(R.layout.layout_autoregistry_checkbox, null);

            checkBox.setTypeface(AppFonts.getInstance().regularTypeface);
            checkBox.setTextColor(Color.BLACK);
            // The option text is passed as a format argument, so it is shown as it is.
            checkBox.setText(String.format("%s%s", questionOption.selected ? "* " : "",
                    ((QuestionOption) questionOption).text3));

            checkBox.setButtonTintList(host.loadingDialog.checkboxTintList);

            // Checkbox i is inserted at position i from the top of checkboxContainer, ahead of any
            // existing views, and then gets a 5dp top margin.
            host.loadingDialog.checkboxContainer.addView(checkBox, i);
            ViewGroup.LayoutParams params = checkBox.getLayoutParams();
            ((LinearLayout.LayoutParams) params).setMargins(
                    0, DimensionUtils.dpToPx(host.loadingDialog.context, 5),
                    0, 0);
            checkBox.setLayoutParams(params);

            // Each checkbox is mapped under its option, alongside the text, spinner and policy
            // entries.
            host.loadingDialog.viewMap.put(questionOption, checkBox);
        }

        // The dialog is shown only after every view has been added and mapped.
        host.loadingDialog.dialog.show();
    }
}
