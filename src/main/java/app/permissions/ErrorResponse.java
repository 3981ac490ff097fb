/*
 * Permission checks over a world session and a user, plus the translated text for a refusal. Every
 * check comes down to whether both are present; challenging also needs a category limit above
 * zero. All four message getters return the same translated string.
 */
package app.permissions;

import app.model.User;
import app.model.UserSession;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

/**
 * What the logged-in user may do in the current world: play, challenge, add and rate questions.
 * Each needs a world session and a logged-in user; challenging also needs categories to play in.
 * The messages explain a refusal.
 */
public final class ErrorResponse {

    public final UserSession session;
    public final User user;

    public ErrorResponse(UserSession session, User user) {
        this.session = session;
        this.user = user;
    }

    public boolean canPlay() {
        return session != null && user != null;
    }

    public boolean hasPlayableCategories() {
        // A session whose category limit is 0 cannot challenge, even when a user is logged in.
        return session != null && session.getMaxCategories() > 0;
    }

    public boolean canChallenge() {
        return canPlay() && hasPlayableCategories();
    }

    public boolean canAddQuestions() {
        return canPlay();
    }

    public boolean canRateQuestions() {
        return canPlay();
    }

    public boolean canProceed() {
        return canPlay();
    }

    /**
     * Same test as canChallenge, so a user who can play but has no categories is not allowed.
     */
    public boolean isAllowed() {
        return canChallenge();
    }

    public String getBlockedMessage() {
        // The translation is looked up on every call rather than stored.
        return TranslationUtils.getTranslation(R.string.TR_PERMISSION_DENIED);
    }

    public String getRestrictionMessage() {
        return getBlockedMessage();
    }

    public String getMessage() {
        return getBlockedMessage();
    }

    public String getErrorMessage() {
        return getBlockedMessage();
    }
}
