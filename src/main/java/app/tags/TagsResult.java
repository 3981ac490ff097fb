/*
 * Carries the tag strings that a service response returns for a world.
 */
package app.tags;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * The documentation tags of a world.
 */
public final class TagsResult extends ServiceResponse {

    public ArrayList<String> tags;
}
