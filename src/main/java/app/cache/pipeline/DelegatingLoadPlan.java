/*
 * Wraps another FullLoadPlan and lets the decoder and source encoder be overridden per instance,
 * while every other getter forwards to the delegate. copy() makes a shallow clone sharing the same
 * delegate, so overrides set on a copy leave the original untouched.
 */
package app.cache.pipeline;

import java.io.File;

import transform.ResourceEncoder;
import transform.ResourceDecoder;
import transform.ResourceTransform;
import com.bumptech.glide.load.model.ModelLoader;
import t2.c_2;

public final class DelegatingLoadPlan<A, T, Z, R> implements FullLoadPlan<A, T, Z, R>, Cloneable {

	public final FullLoadPlan<A, T, Z, R> delegate;
	/**
	 * Left null until assigned; while null, getDecoder falls back to the delegate's decoder, and
	 * sourceEncoder works the same way for getSourceEncoder.
	 */
	public ResourceDecoder<T, Z>                      decoder;
	public ResourceEncoder<T>                         sourceEncoder;

	public DelegatingLoadPlan(FullLoadPlan<A, T, Z, R> delegate) {
		this.delegate = delegate;
	}

	@Override
	public ResourceDecoder<File, Z> getCacheDecoder() {
		return delegate.getCacheDecoder();
	}

	@Override
	public ResourceEncoder<T> getSourceEncoder() {
		return sourceEncoder != null ? sourceEncoder : delegate.getSourceEncoder();
	}

	@Override
	public ResourceDecoder<T, Z> getDecoder() {
		return decoder != null ? decoder : delegate.getDecoder();
	}

	@Override
	public c_2<Z, R> getTranscoder() {
		return delegate.getTranscoder();
	}

	@Override
	public ModelLoader<A, T> getModelLoader() {
		return delegate.getModelLoader();
	}

	@Override
	public ResourceTransform<Z> getEncoder() {
		return delegate.getEncoder();
	}

	/**
	 * Object.clone copies field values, so the copy shares the delegate and starts with the same
	 * overrides. Because the class implements Cloneable, super.clone() does not throw here and the
	 * catch only satisfies the checked exception.
	 */
	public DelegatingLoadPlan<A, T, Z, R> copy() {
		try {
			//noinspection unchecked
			return (DelegatingLoadPlan<A, T, Z, R>) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
