package intents;

import android.content.Intent;

/**
 * Builds the intents of the app's local broadcasts from their action names.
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
