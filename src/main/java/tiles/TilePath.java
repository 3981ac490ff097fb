/*
 * Service response holding a single Course in path, null until assigned.
 */
package tiles;

import app.model.Course;

import service.ServiceResponse;

public final class TilePath extends ServiceResponse {
    public Course path;
}
