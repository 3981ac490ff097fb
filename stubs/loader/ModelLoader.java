package loader;

import java.io.IOException;

/**
 * Stand-in for the image loader's model loader (an older Glide, which app.request copies; the served Glide 4 differs in the members that copy reads): opens
 * the data of a model (a File, a resource id or a URL string) as a resource such as an InputStream.
 */
public interface ModelLoader<T, Y> {

    Y open(T model) throws IOException;
}
