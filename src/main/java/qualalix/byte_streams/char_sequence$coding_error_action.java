/*
 * Maps a keyword to the decoder error action. Keywords are compared by identity, which works
 * because RT.keyword interns them, so any other value, even the string "report", falls through to
 * the exception.
 */
package qualalix.byte_streams;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.nio.charset.CodingErrorAction;

// (coding-error-action action): the CodingErrorAction that :report, :ignore or :replace names.
public final class char_sequence$coding_error_action extends AFunction {
	public static final Keyword const__0 = RT.keyword(null, "report");
	public static final Keyword const__1 = RT.keyword(null, "ignore");
	public static final Keyword const__2 = RT.keyword(null, "replace");
	public static final Var const__3 = RT.var("clojure.core", "str");

	public static Object invokeStatic(Object action) {
		if (action == const__0) {
			return CodingErrorAction.REPORT;
		} else if (action == const__1) {
			return CodingErrorAction.IGNORE;
		} else if (action == const__2) {
			return CodingErrorAction.REPLACE;
		}
		// The message is built by clojure.core/str, so an unknown :strict reads "No matching
		// clause: :strict".
		throw new IllegalArgumentException(
				(String) ((IFn) const__3.getRawRoot()).invoke("No matching clause: ", action));
	}

	@Override
	public Object invoke(Object action) {
		return invokeStatic(action);
	}
}
