/*
 * Handles a click in one of two ways chosen by an integer action code. Code 0 treats the target as
 * a comment row holder and opens the commenter's profile. Any other code treats the target as a
 * RegistryActivity and starts Google sign-in, but only when the session allows Google login. The
 * target's runtime type must match the code, or the cast throws ClassCastException.
 */
package app.comments;

import android.app.Activity;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.model.UserSession;
import app.ui.Navigator;
import storage.SettingsStore;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 needs a CommentAdapter.CommentViewHolder target, and any
     * other value needs a RegistryActivity.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) target;
                // Tapping the avatar of one's own comment does nothing; other comments open the
                // author's profile, found by the comment's rank.
                if (!holder.comment.isAuthoredByCurrentUser()) {
                    Navigator.openProfileWithChat((Activity) holder.getAdapter().context, holder.comment.getRank(), false, null, false);
                }

                break;
            default:

                RegistryActivity registryActivity = (RegistryActivity) target;
                Objects.requireNonNull(registryActivity);
                if (UserSession.hasGoogleLogin()) {
                    // Default sign-in options with the configured server client id and an id
                    // token request.
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(SettingsStore.getInstance().getValue("KEY_GOOGLE_CLIENT_ID")).build();
                    GoogleSignInClient signInClient = GoogleSignIn.getClient(registryActivity, options);
                    // The client is stored in the application-wide sharedState, so it is reachable
                    // after this listener returns.
                    WikiQuizApplication.sharedState = signInClient;
                    GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(registryActivity);
                    // A cached account logs in directly without UI; otherwise the sign-in screen
                    // starts, and its result returns to the activity under request code 7477.
                    if (lastAccount != null) {
                        registryActivity.loginWithGoogleAccount(lastAccount);
                    } else {
                        registryActivity.startActivityForResult(signInClient.getSignInIntent(), 7477);
                    }
                }
        }
    }
}
