/*
 * Each invocation makes one step of the sequence. It reads a chunk, puts any bytes left over from
 * the previous step in front of it, decodes into a fresh CharBuffer, and conses that buffer onto a
 * new lazy sequence that carries the leftover bytes forward. Every step shares one stateful
 * decoder, so the steps must run in order, as the lazy sequence forces them.
 */
package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

// The body of lazy-char-buffer-sequence's lazy-seq: asks byte-source for one chunk and gives its
// text, then the rest of the sequence; once the source is done, flushes and calls close-fn.
public final class char_sequence$lazy_char_buffer_sequence$fn__3716 extends AFunction {
	public static final Var const__0 = RT.var("clj-commons.byte-streams.char-sequence", "concat-bytes");
	public static final Var const__1 = RT.var("clj-commons.byte-streams.char-sequence", "flush");
	public static final Var const__2 = RT.var("clj-commons.byte-streams.char-sequence", "decode");
	public static final Var const__3 = RT.var(
			"clj-commons.byte-streams.char-sequence", "lazy-char-buffer-sequence");

	Object decoder;
	Object chunk_size;
	Object extra_bytes;
	Object close_fn;
	Object byte_source;

	public char_sequence$lazy_char_buffer_sequence$fn__3716(Object decoder, Object chunk_size,
			Object extra_bytes, Object close_fn, Object byte_source) {
		this.decoder = decoder;
		this.chunk_size = chunk_size;
		this.extra_bytes = extra_bytes;
		this.close_fn = close_fn;
		this.byte_source = byte_source;
	}

	@Override
	public Object invoke() {
		Object in = ((IFn) byte_source).invoke(chunk_size);
		Object bytes = extra_bytes;
		if (in != null) {
			bytes = (extra_bytes == null) ? in : ((IFn) const__0.getRawRoot()).invoke(extra_bytes, in);
		}
		// The buffer is sized for the decoder's worst case for n bytes; with a maxCharsPerByte of
		// 1.0, 5 bytes give room for ceil(5.0) = 5 chars.
		int n = (bytes == null) ? 0 : ((ByteBuffer) bytes).remaining();
		CharBuffer out = CharBuffer.allocate(
				(int) Math.ceil(n * ((CharsetDecoder) decoder).maxCharsPerByte()));
		// A nil chunk means the source is done. The carried bytes are then decoded as end of
		// input, so a character cut at the very end meets the error action, and this buffer
		// becomes the last element.
		if (in == null) {
			((IFn) const__1.getRawRoot()).invoke(decoder, bytes, out);
			if (close_fn != null) {
				((IFn) close_fn).invoke();
			}
			return RT.list(out.flip());
		}
		((IFn) const__2.getRawRoot()).invoke(decoder, bytes, out);
		return RT.cons(out.flip(), ((IFn) const__3.getRawRoot()).invoke(decoder, chunk_size,
				((ByteBuffer) bytes).hasRemaining() ? bytes : null, close_fn, byte_source));
	}
}
