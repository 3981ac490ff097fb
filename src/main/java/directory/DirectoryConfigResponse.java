/*
 * Adds only the groups list to ServiceResponse; readers must test it for null before they iterate.
 */
package directory;

import app.model.IntLabel;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * The visible category filters of the user directory; null when the body had none.
 */
public final class DirectoryConfigResponse extends ServiceResponse {

    public ArrayList<IntLabel> groups;
}
