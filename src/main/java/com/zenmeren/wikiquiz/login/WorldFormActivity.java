/*
 * Gets the world token that starts login, either from a VIEW intent link or from a text field, and
 * sends it with ThemeProfileRequest parsed by ConfigProfileParser. From a link, the world_token,
 * sub_type and resource query values are read and the request goes out at once; otherwise the
 * token field and accept button are set up. Responses return through onSuccess, which hands them
 * to WorldFormResponseTask on mainHandler.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.BaseActivity;
import app.config.ConfigProfileParser;
import app.config.ThemeProfileRequest;
import app.dialog.ActionRunnable;
import app.document.ui.ClickHandler;
import app.model.ShortcutItem;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.TranslationUtils;
import app.login.callbacks.WorldFormResponseTask;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import addquestion.BaseTranslatedActivity;
import service.ServiceResponse;

public class WorldFormActivity extends BaseActivity
{
    public static final int DEFAULT_CODE = 0;
    public Handler mainHandler;
    public String savedResource;
    public String savedSubType;
    /**
     * Token read from the link's world_token parameter; null when the intent has no data.
     */
    public String savedWorldToken;
    /**
     * Assigned only on the manual-entry path; null when the activity was opened from a link.
     */
    public EditText tokenField;
    
    /**
     * Shows a progress dialog and sends the token with this activity as callback, so the response
     * returns to onSuccess; a null token from a link is passed as is.
     */
    public final void submitToken(final String worldToken) {
        this.showProgress(TranslationUtils.getTranslation(R.string.TR_TITULO_ALERTA_INFORMACION), TranslationUtils.getTranslation(R.string.TR_ENVIANDO_INFORMACION));
        this.executeRequest(new ThemeProfileRequest(worldToken), new ConfigProfileParser(0), this);
    }
    
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_world_form;
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isStopped = true;
        this.getWindow().setFlags(8192, 8192);
        // The container and button get their final visibility only in the manual-entry branch; on
        // the link path they keep the value set here.
        final View tokenContainer = this.findViewById(R.id.container_token);
        tokenContainer.setVisibility(8);
        final Button button = (Button)this.findViewById(R.id.btn_world_form_accept);
        button.setVisibility(8);
        // Created in onCreate on the main thread, so WorldFormResponseTask and anything else
        // posted to it run on the UI thread.
        this.mainHandler = new Handler();
        this.findViewById(16908290).setBackgroundColor(((WikiQuizApplication)BaseTranslatedActivity.instance).splashColor);
        final Intent intent = this.getIntent();
        // fromLink becomes 1 once a link token has been submitted; only 0 runs the manual setup.
        int fromLink = 0;
        // Opened from a link: the world token comes with the URI and is sent right away
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
            final Uri data = intent.getData();
            String worldToken;
            if (data != null) {
                worldToken = data.getQueryParameter("world_token");
            }
            else {
                worldToken = null;
            }
            this.savedWorldToken = worldToken;
            String subType;
            if (data != null) {
                subType = data.getQueryParameter("sub_type");
            }
            else {
                subType = null;
            }
            // Each query value is null when the intent has no data; resource and sub_type are
            // stored as a ShortcutItem on the application settings before the request goes out.
            final String resource = (data == null) ? null : data.getQueryParameter("resource");
            ((WikiQuizApplication)BaseTranslatedActivity.instance).settings = new ShortcutItem(resource, subType);
            this.submitToken(this.savedWorldToken);
            fromLink = 1;
        }
        if (fromLink == 0) {
            this.hideLoading2();
            tokenContainer.setVisibility(View.VISIBLE);
            this.clearActionBar();
            (this.tokenField = (EditText)this.findViewById(R.id.edit_world_form_token)).setTypeface(AppFonts.getInstance().regularTypeface);
            this.tokenField.setHint(TranslationUtils.getTranslation(R.string.TR_INTRODUCE_EL_TOKEN).toUpperCase());
            this.tokenField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable editable) {
                    // Spaces are removed as they are typed, e.g. "ab c" becomes "abc" with the
                    // cursor at its end; setText calls this watcher again, but the text then has
                    // no spaces and nothing changes, so it does not loop.
                    final String stripped = editable.toString().replaceAll(" ", "");
                    if (!editable.toString().equals(stripped)) {
                        WorldFormActivity.this.tokenField.setText(stripped);
                        WorldFormActivity.this.tokenField.setSelection(stripped.length());
                    }
                }
                
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                }
                
                @Override
                public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                }
            });
            button.setTypeface(AppFonts.getInstance().mediumTypeface);
            button.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTAR));
            button.setBackground(DrawableUtils.buttonBackground(((WikiQuizApplication)BaseTranslatedActivity.instance).tokenButtonColor, 10, 300));
            button.setTextColor(((WikiQuizApplication)BaseTranslatedActivity.instance).tokenButtonTextColor);
            button.setOnClickListener(new ClickHandler(this, 1));
            button.setBackground(DrawableUtils.buttonBackground(((WikiQuizApplication)BaseTranslatedActivity.instance).tokenButtonColor, 10, 300));
            button.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Run on the UI thread once a response has arrived: closes the progress dialog and the loading
     * view before the response is handled.
     */
    public final void onRequestFinished() {
        dismissProgress();
        hideLoading2();
    }

    @Override
    public final void onSuccess(final String s, final ServiceResponse serviceResponse) {
        // If the base onSuccess throws, the trace is printed and the response is dropped: neither
        // ActionRunnable nor WorldFormResponseTask runs.
        try {
            super.onSuccess(s, serviceResponse);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // ActionRunnable runs before WorldFormResponseTask: on the UI thread runOnUiThread runs it
        // at once, and off it both go to the main looper in this order.
        this.runOnUiThread(new ActionRunnable(this, 1));
        this.mainHandler.post( new WorldFormResponseTask(this, serviceResponse, s));
    }
}
