/*
 * A LoadPlan whose four getters all return null, shared through a single instance.
 */
package app.cache.pipeline;

import java.io.File;

import transform.ResourceEncoder;
import transform.ResourceDecoder;
import transform.ResourceTransform;

public final class EmptyLoadPlan<T, Z> implements LoadPlan<T, Z> {

	/**
	 * Declared with a raw type so this one instance can be assigned to a LoadPlan of any T and Z
	 * through an unchecked conversion.
	 */
	public static final EmptyLoadPlan INSTANCE = new EmptyLoadPlan();

	@Override
	public ResourceDecoder<File, Z> getCacheDecoder() {
		return null;
	}

	@Override
	public ResourceEncoder<T> getSourceEncoder() {
		return null;
	}

	@Override
	public ResourceDecoder<T, Z> getDecoder() {
		return null;
	}

	@Override
	public ResourceTransform<Z> getEncoder() {
		return null;
	}

}
