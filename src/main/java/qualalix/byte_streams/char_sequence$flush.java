package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

// (flush decoder in out): decodes the rest of in (nil is no bytes) as the end of input, then
// flushes the decoder into out.
public final class char_sequence$flush extends AFunction {
	public static final Var const__0 = RT.var("clj-commons.byte-streams.char-sequence", "parse-result");

	public static Object invokeStatic(Object decoder, Object in, Object out) {
		Object bytes = in;
		// A nil rest still needs a decode call with endOfInput true before flush, so it decodes an
		// empty buffer.
		if (bytes == null) {
			bytes = ByteBuffer.allocate(0);
		}
		((IFn) const__0.getRawRoot()).invoke(
				((CharsetDecoder) decoder).decode((ByteBuffer) bytes, (CharBuffer) out, true));
		// The decode result only goes through parse-result's check. Bytes cut at the end are
		// malformed here, so :report throws and :replace gives U+FFFD.
		return ((IFn) const__0.getRawRoot()).invoke(((CharsetDecoder) decoder).flush((CharBuffer) out));
	}

	@Override
	public Object invoke(Object decoder, Object in, Object out) {
		return invokeStatic(decoder, in, out);
	}
}
