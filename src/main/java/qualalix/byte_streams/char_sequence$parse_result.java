/*
 * Turns a CoderResult into a keyword, so only underflow and overflow pass. A malformed or
 * unmappable result, which a decoder returns only under the REPORT action, becomes an
 * IllegalArgumentException.
 */
package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.nio.charset.CoderResult;

// (parse-result result): :underflow or :overflow; malformed or unmappable input throws.
public final class char_sequence$parse_result extends AFunction {
	public static final Keyword const__0 = RT.keyword(null, "underflow");
	public static final Keyword const__1 = RT.keyword(null, "overflow");

	public static Object invokeStatic(Object result) {
		if (((CoderResult) result).isUnderflow()) {
			return const__0;
		} else if (((CoderResult) result).isOverflow()) {
			return const__1;
		}
		throw new IllegalArgumentException("Malformed input for the CharsetDecoder");
	}

	@Override
	public Object invoke(Object result) {
		return invokeStatic(result);
	}
}
