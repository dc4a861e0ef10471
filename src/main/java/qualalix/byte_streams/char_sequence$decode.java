package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

// (decode decoder in out): decodes what fits of in into out, more input to come.
public final class char_sequence$decode extends AFunction {
	public static final Var const__0 = RT.var("clj-commons.byte-streams.char-sequence", "parse-result");

	public static Object invokeStatic(Object decoder, Object in, Object out) {
		// With endOfInput false, a character cut at the end of in stays unread in in, so the
		// caller can carry those bytes into the next chunk.
		return ((IFn) const__0.getRawRoot()).invoke(
				((CharsetDecoder) decoder).decode((ByteBuffer) in, (CharBuffer) out, false));
	}

	@Override
	public Object invoke(Object decoder, Object in, Object out) {
		return invokeStatic(decoder, in, out);
	}
}
