/*
 * Declares four getters: a decoder from a cached File to Z, a source encoder for T, a decoder from
 * T to Z, and a transform on Z.
 */
package app.cache.pipeline;

import java.io.File;

import transform.ResourceEncoder;
import transform.ResourceDecoder;
import transform.ResourceTransform;

public interface LoadPlan<T, Z> {
	ResourceDecoder<File, Z> getCacheDecoder();

	ResourceEncoder<T> getSourceEncoder();

	ResourceDecoder<T, Z> getDecoder();

	ResourceTransform<Z> getEncoder();
}
