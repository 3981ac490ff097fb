package app.intents;

import android.content.Intent;

/**
 * Makes the intents that the app sends as local broadcasts, each with its action.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    public static Intent create(String action) {
        return new Intent(action);
    }

    public static Intent createIntent(String action) {
        return create(action);
    }
}
