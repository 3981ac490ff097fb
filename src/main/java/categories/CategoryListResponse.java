/*
 * Holds the category entries of a reply as IntLabel items, along with the common response flags.
 */
package categories;

import app.model.IntLabel;

import java.util.ArrayList;

import service.ServiceResponse;

/**
 * The category groups read from a response; null when the body had none.
 */
public final class CategoryListResponse extends ServiceResponse {

    public ArrayList<IntLabel> entries;
}
