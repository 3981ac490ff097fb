/*
 * Holds the accepted policy version, which stays null when none was found.
 */
package policy;

import service.ServiceResponse;

public final class PolicyVersionResult extends ServiceResponse {
    public String version;
}
