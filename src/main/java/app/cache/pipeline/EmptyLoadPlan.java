package app.cache.pipeline;

import java.io.File;

import transform.b_2;
import transform.e_2;
import transform.f;

/**
 * Every getter returns null. The single stateless INSTANCE serves any type pair.
 */
public final class EmptyLoadPlan<T, Z> implements LoadPlan<T, Z> {

	public static final EmptyLoadPlan INSTANCE = new EmptyLoadPlan();

	@Override
	public e_2<File, Z> getCacheDecoder() {
		return null;
	}

	@Override
	public b_2<T> getSourceEncoder() {
		return null;
	}

	@Override
	public e_2<T, Z> getDecoder() {
		return null;
	}

	@Override
	public f<Z> getEncoder() {
		return null;
	}

}
