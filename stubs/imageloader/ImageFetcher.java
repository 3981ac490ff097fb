package imageloader;

import android.content.Context;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

import java.util.Set;

/**
 * Stand-in: Fresco's AbstractDraweeControllerBuilder with its protected getDataSourceForRequest
 * opened to RequestSupplier, the data-source supplier that a builder hands out for one request.
 */
public abstract class ImageFetcher<B extends AbstractDraweeControllerBuilder<B, R, I, INFO>, R, I, INFO>
        extends AbstractDraweeControllerBuilder<B, R, I, INFO> {

    protected ImageFetcher(Context context, Set<ControllerListener> listeners) {
        super(context, listeners);
    }

    public DataSource<I> fetch(DraweeController controller, String controllerId, R request, Object callerContext, CacheLevel level) {
        return getDataSourceForRequest(controller, controllerId, request, callerContext, level);
    }
}
