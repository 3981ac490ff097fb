/*
 * Extends LoadPlan with a c_2 from Z to R and a model loader from A to T.
 */
package app.cache.pipeline;

import com.bumptech.glide.load.model.ModelLoader;
import t2.c_2;

public interface FullLoadPlan<A, T, Z, R> extends LoadPlan<T, Z> {

	c_2<Z, R> getTranscoder();

	ModelLoader<A, T> getModelLoader();
}
