/*
 * Holds whichever of the two policies a PolicyDocumentParser filled; the other one stays null.
 */
package policy;

import app.model.UserProfile2;

import service.ServiceResponse;

public final class PolicyResult extends ServiceResponse {
    public UserProfile2 privacyPolicy;
    public UserProfile2 usePolicy;
}
