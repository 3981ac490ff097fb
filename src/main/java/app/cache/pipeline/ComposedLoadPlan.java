/*
 * Combines a model loader and a transcoder with an existing LoadPlan to form a FullLoadPlan. The
 * cache decoder, source encoder, decoder and encoder getters forward to the wrapped plan, while
 * the transcoder and model loader come from this object's own fields.
 */
package app.cache.pipeline;

import java.io.File;
import java.util.Objects;

import transform.ResourceEncoder;
import transform.ResourceDecoder;
import transform.ResourceTransform;
import com.bumptech.glide.load.model.ModelLoader;
import t2.c_2;

public final class ComposedLoadPlan<A, T, Z, R> implements FullLoadPlan<A, T, Z, R> {

	public final LoadPlan<T, Z> plan;
	public final c_2<Z, R>      transcoder;
	public final ModelLoader<A, T>      modelLoader;


	public ComposedLoadPlan(ModelLoader<A, T> modelLoader, c_2<Z, R> transcoder, LoadPlan<T, Z> plan) {
		// Only the model loader is checked and throws NullPointerException with this message; a
		// null plan fails later, at the first forwarding getter call.
		this.modelLoader = Objects.requireNonNull(modelLoader, "ModelLoader must not be null");
		this.transcoder = transcoder;
		this.plan = plan;
	}

	@Override
	public ResourceDecoder<File, Z> getCacheDecoder() {
		return plan.getCacheDecoder();
	}

	@Override
	public ResourceEncoder<T> getSourceEncoder() {
		return plan.getSourceEncoder();
	}

	@Override
	public ResourceDecoder<T, Z> getDecoder() {
		return plan.getDecoder();
	}

	@Override
	public ResourceTransform<Z> getEncoder() {
		return plan.getEncoder();
	}

	@Override
	public c_2<Z, R> getTranscoder() {
		return transcoder;
	}

	@Override
	public ModelLoader<A, T> getModelLoader() {
		return modelLoader;
	}
}
