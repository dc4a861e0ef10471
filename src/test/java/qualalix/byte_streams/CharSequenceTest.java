/*
 * Exercises the char-sequence namespace through its vars. It feeds byte arrays to the decoder
 * through a counting byte source and checks chunk boundaries, laziness, the close-fn call and each
 * error action. The namespace is loaded once for all tests, and each test builds its own source,
 * so no test depends on another's state.
 */
package qualalix.byte_streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class CharSequenceTest {
	static final String NS = "clj-commons.byte-streams.char-sequence";

	@BeforeClass
	public static void load() throws Exception {
		// Loading by resource path runs the namespace's setup, which binds the vars that the tests
		// look up under NS.
		RT.load("qualalix/byte_streams/char_sequence");
	}

	/** A byte source over bytes, handing out at most the asked number at a time. */
	static IFn source(byte[] bytes, AtomicInteger calls) {
		return new AFn() {
			int pos;

			@Override
			public Object invoke(Object n) {
				calls.incrementAndGet();
				// Hands out min(n, what is left), then nil once nothing is left; asked for 2 at a
				// time over 3 bytes it gives 2 bytes, then 1, then nil.
				int len = Math.min(((Number) n).intValue(), bytes.length - pos);
				pos += len;
				return len == 0 ? null : ByteBuffer.wrap(bytes, pos - len, len);
			}
		};
	}

	static String decode(byte[] bytes, Object... options) {
		return RT.var(NS, "decode-byte-source")
				.invoke(source(bytes, new AtomicInteger()), null, RT.mapUniqueKeys(options)).toString();
	}

	@Test
	public void loadingBindsVarsWithMetadataAndMarksTheNamespaceLoaded() {
		for (String name : new String[] { "coding-error-action", "parse-result", "decode", "flush",
				"concat-bytes", "lazy-char-buffer-sequence", "decode-byte-source" }) {
			assertNotNull(name, RT.get(RT.var(NS, name).meta(), RT.keyword(null, "arglists")));
		}
		// require returns without error because loading recorded the namespace in *loaded-libs*.
		RT.var("clojure.core", "require").invoke(Symbol.intern(NS));
	}

	@Test
	public void decodesCutCharactersWholeAndClosesOnce() {
		String text = "aé€𝄞 zß水🎉!";
		AtomicInteger closed = new AtomicInteger();
		IFn close = new AFn() {
			@Override
			public Object invoke() {
				return closed.incrementAndGet();
			}
		};
		CharSequence out = (CharSequence) RT.var(NS, "decode-byte-source").invoke(
				source(text.getBytes(StandardCharsets.UTF_8), new AtomicInteger()), close,
				RT.map(RT.keyword(null, "chunk-size"), 3));
		assertEquals(text, out.toString());
		assertEquals(text.length(), out.length());
		assertEquals(1, closed.get());
		assertEquals(text, decode(text.getBytes(StandardCharsets.UTF_16LE),
				RT.keyword(null, "encoding"), "UTF-16LE", RT.keyword(null, "chunk-size"), 5));
	}

	@Test
	public void asksTheSourceOnlyWhenAnElementIsNeeded() {
		AtomicInteger calls = new AtomicInteger();
		Object seq = RT.var(NS, "lazy-char-buffer-sequence").invoke(
				Charset.forName("UTF-8").newDecoder(), 2, null, null, source(new byte[] { 'a', 'b', 'c' }, calls));
		// Building the sequence calls nothing. Taking the first element makes one call for 2
		// bytes, giving "ab".
		assertEquals(0, calls.get());
		assertEquals("ab", RT.first(seq).toString());
		assertEquals(1, calls.get());
	}

	@Test
	public void encodingErrorsFollowTheAction() {
		byte[] malformed = { 'a', (byte) 0xff, 'b' };
		byte[] cutAtEnd = { 'a', (byte) 0xe2, (byte) 0x82 };
		Object action = RT.keyword(null, "on-encoding-error");
		// With no options the action defaults to :replace, giving U+FFFD.
		assertEquals("a\ufffdb", decode(malformed));
		assertEquals("ab", decode(malformed, action, RT.keyword(null, "ignore")));
		// This input fails only at end of input, during flush, where :replace yields one U+FFFD.
		assertEquals("a\ufffd", decode(cutAtEnd, action, RT.keyword(null, "replace")));
		assertThrows(IllegalArgumentException.class,
				() -> decode(malformed, action, RT.keyword(null, "report")));
		assertThrows(IllegalArgumentException.class,
				() -> decode(cutAtEnd, action, RT.keyword(null, "report")));
		// :strict matches no clause in coding-error-action, which throws the same exception type.
		assertThrows(IllegalArgumentException.class,
				() -> decode(malformed, action, RT.keyword(null, "strict")));
	}
}
