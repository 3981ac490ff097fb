/*
 * Two callbacks that end an image load: the resource and the model on success, the model alone on
 * failure.
 */
package app.listener;

/**
 * Told how an image request for a model of type M ended: the loaded resource (an R) and the
 * model, or only the model when it could not be loaded.
 */
public interface ImageRequestListener<M, R> {

    void onSuccess(Object resource, Object model);

    void onError(Object model);
}
