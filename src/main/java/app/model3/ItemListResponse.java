/*
 * Response whose items field carries a list of slides.
 */
package app.model3;

import app.model.Slide;

import java.util.List;

import service.ServiceResponse;

public final class ItemListResponse extends ServiceResponse {
    public List<Slide> items;
}
