/*
 * Turns LegalDialogGdpr into a consent dialog with two documents, a privacy policy and a user-data
 * policy, each with its own title, HTML web view and checkbox. The constructor flag picks the
 * mode: true shows themed checkboxes with accept and deny buttons, while false hides them so the
 * texts are only read. sendConsent shows progress and sends a request with this dialog as the
 * callback, whose onSuccess and onError post work to the handler. showPrivacyPolicy and
 * showUserDataPolicy each fill in one document and hide progress.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.actions.DenyClickListener;
import app.api.ApiRequest;
import app.chatui.ChatResultRunnable;
import errors.ErrorResponse;
import app.login.callbacks.LoginCallbacks;
import app.model.UserProfile2;
import app.ui.AppFonts;
import app.ui.DrawableUtils;
import app.ui.SessionManager;
import app.ui.TranslationUtils;
import policy.PolicyDocumentParser;
import service.ServiceResponse;

import com.iseazy.esgapp.R;

public class GdprLegalDialog extends LegalDialogGdpr {

    public AppCompatCheckBox gdprUserDataCheckBox;
    public View userDataBodyContainer;
    public TextView privacyPolicyTitleUserData;
    public WebView userDataWebView;

    public boolean acceptedPolicies;

    @SuppressLint({"StringFormatInvalid", "RestrictedApi"})
    public GdprLegalDialog(final Context ctx, boolean acceptedPolicies, LoginCallbacks callbacks) {
        super(ctx);
        this.acceptedPolicies = acceptedPolicies;

        // With cancel disabled, the dialog closes only through its controls or through
        // dismissDialog calls such as the one in onError.
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.setCancelable(false);

        View deny;
        this.gdprCheckBox = this.view.findViewById(R.id.check_gdpr);
        this.gdprUserDataCheckBox = this.view.findViewById(R.id.check_gdpr_user_data);
        deny = this.view.findViewById(R.id.btn_dialog_legal_deny);
        this.bodyContainer = this.view.findViewById(R.id.container_dialog_legal_body);
        this.userDataBodyContainer = this.view.findViewById(R.id.container_dialog_legal_body_user_data);
        TextView denyText = this.view.findViewById(R.id.tv_dialog_legal_deny);
        View accept = this.view.findViewById(R.id.btn_dialog_legal_accept);
        TextView acceptText = this.view.findViewById(R.id.tv_dialog_legal_accept);
        this.userDataWebView = this.view.findViewById(R.id.tv_dialog_legal_text_user_data);
        this.privacyPolicyTitle = this.view.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        this.privacyPolicyTitleUserData = this.view.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);

        this.userDataWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.privacyPolicyTitle.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.privacyPolicyTitle.setTextColor(Color.BLACK);
        this.privacyPolicyTitleUserData.setTypeface(AppFonts.getInstance().condensedRegularTypeface);
        this.privacyPolicyTitleUserData.setTextColor(Color.BLACK);

        // In consent mode the close icon is made invisible (it still takes its space), leaving
        // accept and deny as the visible ways out.
        if (acceptedPolicies) {
            this.closeIcon.setVisibility(View.INVISIBLE);

            this.gdprCheckBox.setTypeface(AppFonts.getInstance().italicTypeface);
            this.gdprCheckBox.setTextColor(this.theme.getColorValue());

            this.gdprUserDataCheckBox.setTypeface(AppFonts.getInstance().italicTypeface);
            this.gdprUserDataCheckBox.setTextColor(this.theme.getColorValue());

            // Unchecked boxes are tinted gray and checked ones take the theme color; the negated
            // attribute -state_checked matches the unchecked state.
            ColorStateList colorStateList = new ColorStateList(
                            new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}},
                            new int[]{this.context.getResources().getColor(R.color.colorGray), this.theme.getColorValue()});
            this.gdprCheckBox.setSupportButtonTintList(colorStateList);
            this.gdprCheckBox.setVisibility(View.VISIBLE);

            this.gdprUserDataCheckBox.setSupportButtonTintList(colorStateList);
            this.gdprUserDataCheckBox.setVisibility(View.VISIBLE);

            accept.setEnabled(true);
            accept.setBackground(DrawableUtils.buttonBackground(this.theme.getColorValue(), 10, 300));
            denyText.setTypeface(AppFonts.getInstance().mediumTypeface);
            acceptText.setTypeface(AppFonts.getInstance().mediumTypeface);
            denyText.setText(TranslationUtils.getTranslation(R.string.TR_NO_ACEPTO));
            acceptText.setText(TranslationUtils.getTranslation(R.string.TR_ACEPTO));
            denyText.setTextColor(Color.WHITE);
            acceptText.setTextColor(this.theme.getErrorColorValue());
            deny.setBackground(DrawableUtils.
                    buttonBackground(this.context.getResources().getColor(R.color.colorError), 10, 300));
            // Deny gets type 1 of DenyClickListener along with the login callbacks, and accept
            // runs the checkbox validation in GdprAcceptListener.
            deny.setOnClickListener(new DenyClickListener(this, callbacks, 1));
            accept.setOnClickListener(new GdprAcceptListener(this, callbacks));
        } else {
            // Display-only mode hides both checkboxes and both buttons, and leaves the close icon
            // in whatever state it already has.
            this.gdprCheckBox.setVisibility(View.GONE);
            this.gdprUserDataCheckBox.setVisibility(View.GONE);
            deny.setVisibility(View.GONE);
            accept.setVisibility(View.GONE);
        }

        // Applied in both modes: the center background and the tint of the header image follow the
        // theme.
        this.view.findViewById(R.id.container_dialog_center_gdpr).setBackground(
                DrawableUtils.stateBackground(this.theme.getColorValue(), Color.WHITE, 0, 300));
        ((ImageView) this.view.findViewById(R.id.img_dialog_gdpr)).setColorFilter(
                new PorterDuffColorFilter(this.theme.getErrorColorValue(), PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final void onError(ErrorResponse error) {
        super.onError(error);
        // The base class handles the error first; the dismissal is posted, so it runs after work
        // already queued on the handler.
        this.handler.post(this::dismissDialog);
    }

    @Override
    public final void onSuccess(String tag, ServiceResponse response) {
        // The response and its tag are handed, with this dialog, to mode 1 of ChatResultRunnable;
        // this call touches no views itself.
        this.handler.post(new ChatResultRunnable(this, response, tag, 1));
    }

    /**
     * i serves both as the parser's mode and as the request argument, so the reply is parsed in
     * the same mode the request used.
     */
    public final void sendConsent(int i) {
        this.showProgress();
        PolicyDocumentParser policyDocumentParser = new PolicyDocumentParser();
        policyDocumentParser.mode = i;
        this.requestData(new ApiRequest(SessionManager.getInstance().getStoredValue(), i), policyDocumentParser, this);
    }

    public final void showPrivacyPolicy(UserProfile2 privacyPolicies) {
        // Progress is hidden even when privacyPolicies is null, in which case nothing else
        // changes.
        this.hideProgress();
        if (privacyPolicies != null) {
            this.privacyPolicyTitle.setText(privacyPolicies.getName());
            // The checkbox label comes from the title field, while the web view loads getTitle()
            // as HTML; with a null base URL, relative links have no page to resolve against.
            this.gdprCheckBox.setText(privacyPolicies.title);
            this.legalWebView.getSettings().setDefaultTextEncodingName("utf-8");
            this.legalWebView.loadDataWithBaseURL(null, privacyPolicies.getTitle(), "text/html", "utf-8", null);
            this.legalTitle.setText(privacyPolicies.getName());
        }
    }

    public final void showUserDataPolicy(UserProfile2 userDataPolicies) {
        this.hideProgress();
        if (userDataPolicies != null) {
            this.privacyPolicyTitleUserData.setText(userDataPolicies.getName());
            this.gdprUserDataCheckBox.setText(userDataPolicies.title);
            this.userDataWebView.getSettings().setDefaultTextEncodingName("utf-8");
            this.userDataWebView.loadDataWithBaseURL(null, userDataPolicies.getTitle(), "text/html", "utf-8", null);
            // Both show methods write legalTitle, so whichever of the two runs last decides the
            // header text.
            this.legalTitle.setText(userDataPolicies.getName());
        }
    }

    @Override
    public final int getLayoutId() {
        // Layout that holds the second document body, the two checkboxes and the accept and deny
        // buttons looked up in the constructor.
        return R.layout.dialog_legal_gdpr;
    }

}
