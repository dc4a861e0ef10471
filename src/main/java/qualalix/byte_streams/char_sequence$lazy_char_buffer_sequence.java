package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.LazySeq;

// (lazy-char-buffer-sequence decoder chunk-size extra-bytes close-fn byte-source): a lazy sequence
// of the CharBuffers decoded from the chunks that byte-source hands out.
public final class char_sequence$lazy_char_buffer_sequence extends AFunction {
	public static Object invokeStatic(Object decoder, Object chunk_size, Object extra_bytes,
			Object close_fn, Object byte_source) {
		// LazySeq defers the body, so nothing is read from byte-source until the sequence is
		// realized.
		return new LazySeq(new char_sequence$lazy_char_buffer_sequence$fn__3716(
				decoder, chunk_size, extra_bytes, close_fn, byte_source));
	}

	@Override
	public Object invoke(Object decoder, Object chunk_size, Object extra_bytes, Object close_fn,
			Object byte_source) {
		return invokeStatic(decoder, chunk_size, extra_bytes, close_fn, byte_source);
	}
}
