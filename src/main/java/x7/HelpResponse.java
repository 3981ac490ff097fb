/*
 * slides starts with no list and stays null until a parser assigns one.
 */
package x7;

import java.util.List;

import app.model.Slide;
import service.ServiceResponse;

/** The help slides of the world. */
public final class HelpResponse extends ServiceResponse {
    public List<Slide> slides;
}
