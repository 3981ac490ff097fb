/*
 * Orders slides ascending by the Integer in their sort-order column.
 */
package app.help;

import app.model.Slide;

import java.util.Comparator;

public final class ByOrderComparator implements Comparator<Slide> {

	@Override
	public int compare(Slide slide1, Slide slide2) {
		// Orders 2 and 5 give -3, so the first slide sorts earlier; a null value throws
		// NullPointerException on unboxing.
		return (Integer) slide1.fieldValues.get(slide1.worldTable.sortOrderColumn) - (Integer) slide2.fieldValues.get(slide2.worldTable.sortOrderColumn);
	}

}
