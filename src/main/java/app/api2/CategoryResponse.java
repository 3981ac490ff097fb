/*
 * Holds the colored sections that RequestParams kind 0 parses from a categories array.
 */
package app.api2;

import app.model.ColoredSection;

import java.util.List;

import service.ServiceResponse;

public final class CategoryResponse extends ServiceResponse {
    public List<ColoredSection> categories;
}
