/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 applies a finished profile service call to
 * a ProfileActivity, and any other kind has an IntentRunner handle an Intent. The three Object
 * fields change meaning with kind, so the caller must pass matching types or the casts in run
 * fail. For kind 0, the response's success flag picks between two switches on the action string,
 * and each case updates the activity's views, local storage or navigation.
 */
package app.ui.listeners;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.UserDataUpdater;
import com.zenmeren.wikiquiz.profile.LogoutRedirect;
import com.zenmeren.wikiquiz.profile.ChartUrlLoader;
import com.iseazy.esgapp.R;

import app.analytics.AnalyticsTracker;
import app.api2.CategoryResponse;
import app.knowledge.ui2.KnowledgeCategoryAdapter;
import app.model.ColoredSection;
import app.model.User;
import app.detail2.DetailState;
import profile.UserUpdateResponse;
import app.services.IntentRunner;
import storage.SettingsStore;
import app.tasks.ResultCallback;
import app.ui.TranslationUtils;
import app.util2.StringUtils;

import service.ServiceResponse;

import java.util.List;

public final class ProfileTask implements Runnable {
    /**
     * 0 selects the profile result path, and every other value selects the intent path.
     */
    public final int kind;
    public final ContextWrapper target;
    /**
     * For kind 0, payload and key hold the ServiceResponse and the action string; otherwise they
     * hold the Intent and the ResultCallback.
     */
    public final Object payload;
    public final Object key;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileActivity activity = (ProfileActivity) this.target;
                ServiceResponse response = (ServiceResponse) this.payload;
                String action = (String) this.key;
                // The loading indicator is hidden for every outcome, before any branching.
                activity.hideLoading2();
                // Only an explicit TRUE counts as success; a null response or a null flag takes
                // the failure branch.
                if (response != null && Boolean.TRUE.equals(response.success)) {
                    // The action must not be null, since switching on a null String throws.
                    switch (action) {
                        case "CHANGE_PASSWORD": {
                            // the response must be a user update response
                            UserUpdateResponse updateResponse = (UserUpdateResponse) response;
                            activity.passwordSuccessText.setVisibility(View.VISIBLE);
                            activity.enableEditFields();
                            break;
                        }
                        case "CHART_TOKEN":
                            activity.handler22.post(new ChartUrlLoader(activity, response));
                            break;
                        case "CATEGORY_ITEM": {
                            CategoryResponse categoryResponse = (CategoryResponse) response;
                            // A non-empty list replaces the container's rows with one inflated,
                            // bound row per category, so repeated responses do not stack
                            // duplicates. An empty list hides the whole knowledge section.
                            if (categoryResponse.categories.size() > 0) {
                                List<ColoredSection> categories = categoryResponse.categories;
                                activity.knowledgeElementsContainer.removeAllViews();
                                LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                                for (int index = 0; index < categories.size(); index++) {
                                    ColoredSection category = categories.get(index);
                                    View view = inflater.inflate(R.layout.item_knowledge_category, null);
                                    new KnowledgeCategoryAdapter.CategoryViewHolder(view).bind(category);
                                    activity.knowledgeElementsContainer.addView(view);
                                }
                                break;
                            }
                            activity.knowledgeContainer.setVisibility(View.GONE);
                            break;
                        }
                        case "UPDATE_USER_LANGUAGE":
                        // Both updates persist the returned user and its level, which must not be
                        // null here, and remove the cached PROFILE_BASE entry before returning to
                        // the profile view. A plain update then reloads the profile, while a
                        // language update posts LogoutRedirect instead.
                        case "UPDATE_USER": {
                            activity.sendRefreshBroadcast();
                            User user = ((UserUpdateResponse) response).user;
                            user.markPersisted();
                            user.save();
                            user.getLevel().markPersisted();
                            user.getLevel().save();
                            AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "UPDATE_PROFILE", "SUCCESS");
                            SettingsStore.getInstance().remove("PROFILE_BASE");
                            activity.scrollView.setVisibility(View.VISIBLE);
                            activity.editContainer.setVisibility(View.GONE);
                            if (action.equals("UPDATE_USER")) {
                                activity.loadProfile(activity.userId);
                                break;
                            }
                            activity.handler22.post(new LogoutRedirect(activity));
                            break;
                        }
                        case "EMAIL_VALIDATION":
                            activity.verifyEmailButton.setText(TranslationUtils.getTranslation(R.string.TR_REENVIAR));
                            break;
                        case "PROFILE": {
                            DetailState profileResponse = (DetailState) response;
                            activity.handler22.post(new UserDataUpdater(activity, profileResponse));
                            break;
                        }
                        case "FOLLOW": {
                            User profileUser = activity.profileUser;
                            // isFollowing is unboxed, so it must be set. The follower count then
                            // follows the new state: 10 followers while not following becomes
                            // following with 11, and unfollowing from 11 gives 10. The label is
                            // redrawn from the stored column value.
                            profileUser.setFollowing(!profileUser.isFollowing());
                            User followedUser = activity.profileUser;
                            followedUser.setFollowers(((Integer) followedUser.fieldValues.get(followedUser.profileTable.followersColumn)).intValue() + (activity.profileUser.isFollowing().booleanValue() ? 1 : -1));
                            activity.followersText.setText(String.format(TranslationUtils.getTranslation(R.string.TR_X_LE_SIGUEN), activity.profileUser.fieldValues.get(activity.profileUser.profileTable.followersColumn)));
                            activity.updateFollowButton();
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // Failure messages depend on the action. CHART_TOKEN fails silently, and
                    // UPDATE_USER_LANGUAGE has no case of its own, so it uses the default.
                    switch (action) {
                        case "CHANGE_PASSWORD":
                            activity.showAlert(activity, "", TranslationUtils.getTranslation(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
                            break;
                        case "CHART_TOKEN":
                            break;
                        case "CATEGORY_ITEM":
                            activity.knowledgeContainer.setVisibility(View.GONE);
                            break;
                        case "EMAIL_VALIDATION":
                            activity.showMessage(activity, response != null && !StringUtils.isBlank(response.message) ? response.message
                                    : TranslationUtils.getTranslation(R.string.TR_ERROR_ENVIANDO_EMAIL_DE_VALIDACION));
                            break;
                        case "UPDATE_USER": {
                            String message;
                            // Known server codes map to translated texts, and any other non-blank
                            // message is shown as sent; a missing response falls back to the
                            // generic update error. The raw code is also sent to analytics.
                            if (response != null && !StringUtils.isBlank(response.message)) {
                                AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "UPDATE_PROFILE", response.message);
                                String code = response.message;
                                if (code.equals("EMAIL_ALREADY_ON_USE")) {
                                    message = TranslationUtils.getTranslation(R.string.TR_EMAIL_ALREADY_ON_USE);
                                } else if (code.equals("USERNAME_ALREADY_ON_USE")) {
                                    message = TranslationUtils.getTranslation(R.string.TR_USERNAME_ALREADY_ON_USE);
                                } else if (!StringUtils.isBlank(response.message)) {
                                    message = response.message;
                                } else {
                                    message = TranslationUtils.getTranslation(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                                }
                            } else {
                                message = TranslationUtils.getTranslation(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                            }
                            activity.showAlert(activity, "", message);
                            break;
                        }
                        default:
                            activity.showMessage(activity, response != null && !StringUtils.isBlank(response.message) ? response.message
                                    : TranslationUtils.getTranslation(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
                            break;
                    }
                }
                break;
            }
            default: {
                IntentRunner service = (IntentRunner) this.target;
                Intent intent = (Intent) this.payload;
                ResultCallback callback = (ResultCallback) this.key;
                // setResult(null) sits in finally, so it runs even when handleIntent throws, and
                // the exception still propagates afterwards.
                try {
                    service.handleIntent(intent);
                } finally {
                    callback.setResult(null);
                }
                break;
            }
        }
    }

    /**
     * kind comes last, but it decides how run reads the other three arguments.
     */
    public ProfileTask(ContextWrapper resultListener, Object resultMessage, Object cacheOption, int kind) {
        this.kind = kind;
        this.target = resultListener;
        this.payload = resultMessage;
        this.key = cacheOption;
    }
}
