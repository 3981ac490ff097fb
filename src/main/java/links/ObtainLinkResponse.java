/*
 * Carries one share link string beside the shared response flags.
 */
package links;

import service.ServiceResponse;

/**
 * The share link that the server made for a document (OBTAIN_LINK); empty when it gave none.
 */
public final class ObtainLinkResponse extends ServiceResponse {
    public String link;
}
