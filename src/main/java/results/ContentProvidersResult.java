/*
 * providers is final and starts empty, so a parser adds entries to it rather than replacing it; an
 * empty list means no providers.
 */
package results;

import java.util.ArrayList;

import app.model.NamedIcon;
import service.ServiceResponse;

/**
 * The external content providers that a world offers, each a name and an icon.
 */
public final class ContentProvidersResult extends ServiceResponse {
    public final ArrayList<NamedIcon> providers = new ArrayList<>();
}
