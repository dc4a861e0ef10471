/*
 * Sets up the namespace as it loads. With Compiler.LOADER bound to this class's loader, it refers
 * every public var of clojure.core except flush and imports four java.nio classes. It acts on
 * whatever namespace RT.CURRENT_NS holds, so it must run after that namespace has been made
 * current.
 */
package qualalix.byte_streams;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.Namespace;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

// The namespace's ns form: refers clojure.core but flush, which the namespace defines, and imports
// the classes that the arglists' tags name.
public final class char_sequence$loading__6789__auto____3701 extends AFunction {
	public static final Var const__0 = RT.var("clojure.core", "refer");
	public static final AFn const__1 = Symbol.intern(null, "clojure.core");
	public static final Keyword const__2 = RT.keyword(null, "exclude");
	public static final AFn const__3 = (AFn) Tuple.create(Symbol.intern(null, "flush"));

	public static Object invokeStatic() {
		Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER,
				char_sequence$loading__6789__auto____3701.class.getClassLoader()));
		try {
			((IFn) const__0.getRawRoot()).invoke(const__1, const__2, const__3);
			Namespace ns = (Namespace) RT.CURRENT_NS.deref();
			ns.importClass(RT.classForNameNonLoading("java.nio.ByteBuffer"));
			ns.importClass(RT.classForNameNonLoading("java.nio.CharBuffer"));
			ns.importClass(RT.classForNameNonLoading("java.nio.charset.CharsetDecoder"));
			return ns.importClass(RT.classForNameNonLoading("java.nio.charset.CoderResult"));
		} finally {
			Var.popThreadBindings();
		}
	}

	@Override
	public Object invoke() {
		return invokeStatic();
	}
}
