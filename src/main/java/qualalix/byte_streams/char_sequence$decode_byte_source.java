/*
 * Decodes a whole byte source into one String. It reads the options with defaults of 1024 bytes a
 * chunk, UTF-8 and :replace, and builds a CharsetDecoder that applies the same action to malformed
 * and to unmappable input. It then walks the lazy chunk sequence to its end and appends each
 * CharBuffer. Walking to the end forces the step that sees the source run dry, so on a normal
 * return close-fn has already been called.
 */
package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

// (decode-byte-source byte-source close-fn options): the text of byte-source, decoded in chunks,
// as a CharSequence. Options :chunk-size, :encoding and :on-encoding-error take the :or defaults.
public final class char_sequence$decode_byte_source extends AFunction {
	public static final Keyword const__0 = RT.keyword(null, "chunk-size");
	public static final Object const__1 = Long.valueOf(1024L);
	public static final Keyword const__2 = RT.keyword(null, "encoding");
	public static final Keyword const__3 = RT.keyword(null, "on-encoding-error");
	public static final Keyword const__4 = RT.keyword(null, "replace");
	public static final Var const__5 = RT.var(
			"clj-commons.byte-streams.char-sequence", "coding-error-action");
	public static final Var const__6 = RT.var(
			"clj-commons.byte-streams.char-sequence", "lazy-char-buffer-sequence");

	public static Object invokeStatic(Object byte_source, Object close_fn, Object options) {
		Object chunk_size = RT.get(options, const__0, const__1);
		Object encoding = RT.get(options, const__2, "UTF-8");
		Object on_encoding_error = RT.get(options, const__3, const__4);
		// An unknown action keyword throws IllegalArgumentException here, before any byte is read
		// from the source.
		Object action = ((IFn) const__5.getRawRoot()).invoke(on_encoding_error);
		// The cast requires the encoding to be a String, and Charset.forName throws for a name it
		// does not know.
		CharsetDecoder decoder = Charset.forName((String) encoding).newDecoder();
		decoder.onMalformedInput((CodingErrorAction) action);
		decoder.onUnmappableCharacter((CodingErrorAction) action);
		StringBuilder text = new StringBuilder();
		for (ISeq s = RT.seq(((IFn) const__6.getRawRoot()).invoke(
				decoder, chunk_size, null, close_fn, byte_source)); s != null; s = s.next()) {
			text.append((CharBuffer) s.first());
		}
		return text.toString();
	}

	@Override
	public Object invoke(Object byte_source, Object close_fn, Object options) {
		return invokeStatic(byte_source, close_fn, options);
	}
}
