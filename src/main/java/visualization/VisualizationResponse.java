/*
 * id is a boxed Long, so null can mean that no id came back.
 */
package visualization;

import service.ServiceResponse;

/**
 * The id of the visualization that the server counted for a document (VISUALIZATION_INCREASE).
 */
public final class VisualizationResponse extends ServiceResponse {
    public Long id;
}
