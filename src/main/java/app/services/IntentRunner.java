/*
 * A single callback that receives an Android Intent to act on.
 */
package app.services;

import android.content.Intent;

/** A component that does the work that an intent asks for, on the caller's thread. */
public interface IntentRunner {
    void handleIntent(Intent intent);
}
