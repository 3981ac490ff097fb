/*
 * Service response holding a list of ContentItem, which starts empty rather than null.
 */
package app.model2;

import app.model.ContentItem;

import java.util.ArrayList;

import service.ServiceResponse;

public final class ItemList extends ServiceResponse {
	public ArrayList<ContentItem> items = new ArrayList<>();
}
