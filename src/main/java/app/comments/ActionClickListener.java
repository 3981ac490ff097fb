package app.comments;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import dd.n_2;

import app.model.UserSession;
import app.ui.Navigator;
import storage.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import jd.o_2;

/**
 * Shared click handler: action 0 opens a comment author's profile; any other action runs Google
 * sign-in for the registry screen.
 */
public final class ActionClickListener implements View.OnClickListener {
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
                // Tapping your own avatar does nothing; other authors open their profile with
                // chat.
                if (!holder.comment.isAuthoredByCurrentUser()) {
                    Navigator.openProfileWithChat((Activity) holder.getAdapter().context, holder.comment.getRank(), false, null, false);
                }

                break;
            default:

                RegistryActivity registryActivity = (RegistryActivity) target;
                Objects.requireNonNull(registryActivity);
                if (UserSession.hasGoogleLogin()) {
                    // Default sign-in options extended with the configured server client id and an id token request
                    GoogleSignInOptions defaultOptions = GoogleSignInOptions.x;
                    new HashSet<>();
                    new HashMap<>();
                    Objects.requireNonNull(defaultOptions, "null reference");
                    HashSet<Scope> scopes = new HashSet<>(defaultOptions.o);
                    boolean serverAuthCodeRequested = defaultOptions.r;
                    boolean forceCodeForRefreshToken = defaultOptions.s;
                    String serverClientId = defaultOptions.t;
                    Account account = defaultOptions.p;
                    String hostedDomain = defaultOptions.u;
                    Map<Integer, dd.a_2> extensions = GoogleSignInOptions.E(defaultOptions.v);
                    String logSessionId = defaultOptions.w;
                    // The configured client id replaces the default server client id and an id
                    // token is requested; a different id already set fails the check.
                    String clientId = SettingsStore.getInstance().getValue("KEY_GOOGLE_CLIENT_ID");
                    o_2.e(clientId);
                    o_2.b(serverClientId == null || serverClientId.equals(clientId), "two different server client ids provided");
                    scopes.add(GoogleSignInOptions.y);
                    // When both scopes are present, the one superseded by the other is dropped so
                    // it is not requested twice.
                    if (scopes.contains(GoogleSignInOptions.B)) {
                        Scope scope = GoogleSignInOptions.A;
                        if (scopes.contains(scope)) {
                            scopes.remove(scope);
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.z);
                    }
                    GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                            serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);

                    cd.a_2 signInClient = new cd.a_2(registryActivity, options);
                    WikiQuizApplication.googleSignInClient = signInClient;
                    dd.o_2 storage = dd.o_2.a(registryActivity);
                    GoogleSignInAccount lastAccount;
                    synchronized (storage) {
                        lastAccount = storage.b;
                    }
                    // A previously signed-in account is reused directly, skipping the sign-in
                    // screen.
                    if (lastAccount != null) {
                        registryActivity.loginWithGoogleAccount(lastAccount);
                    } else {
                        Context clientContext = signInClient.a;
                        // The client mode picks the intent: index 2 uses the fallback web flow, 3
                        // the standard intent, others the no-implementation action.
                        int mode = signInClient.c();
                        int modeIndex = mode - 1;
                        if (mode == 0) {
                            throw null;
                        }
                        Intent intent;
                        if (modeIndex != 2) {
                            if (modeIndex != 3) {
                                GoogleSignInOptions clientOptions = signInClient.d;
                                n_2.a.a("getNoImplementationSignInIntent()");
                                intent = n_2.a(clientContext, clientOptions);
                                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                            } else {
                                intent = n_2.a(clientContext, signInClient.d);
                            }
                        } else {
                            GoogleSignInOptions clientOptions = signInClient.d;
                            n_2.a.a("getFallbackSignInIntent()");
                            intent = n_2.a(clientContext, clientOptions);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        }
                        // 7477 is the request code the activity result handler must match to
                        // receive the sign-in result.
                        registryActivity.startActivityForResult(intent, 7477);
                    }
                }
        }
    }
}
