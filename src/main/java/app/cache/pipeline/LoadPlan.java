package app.cache.pipeline;

import java.io.File;

import transform.b_2;
import transform.e_2;
import transform.f;

/**
 * Any getter may return null. EmptyLoadPlan returns null from all four.
 */
public interface LoadPlan<T, Z> {
	e_2<File, Z> getCacheDecoder();

	b_2<T> getSourceEncoder();

	e_2<T, Z> getDecoder();

	f<Z> getEncoder();
}
