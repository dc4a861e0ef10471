/*
 * Defines a Clojure namespace's vars when this class is initialized. The static block first builds
 * every var reference, symbol and metadata map, then runs load with the namespace and class-loader
 * bindings pushed. load switches into the namespace, runs its loading step and sets
 * *unchecked-math*. It then handles seven vars, attaching metadata to each before binding its root
 * to the function object that implements it. The metadata records each function's argument list,
 * type hints and source position. Any failure propagates out of class initialization.
 */
package qualalix.byte_streams;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class char_sequence__init {
	/**
	 * Filled once by __init0 and only read afterwards by load.
	 */
	public static Var const__0;
	public static AFn const__1;
	public static AFn const__2;
	public static Var const__3;
	/**
	 * From here on, each Var is paired with the AFn after it, which holds its metadata: const__4
	 * with const__12, const__13 with const__16, and so on through const__33 with const__36.
	 */
	public static Var const__4;
	public static AFn const__12;
	public static Var const__13;
	public static AFn const__16;
	public static Var const__17;
	public static AFn const__20;
	public static Var const__21;
	public static AFn const__24;
	public static Var const__25;
	public static AFn const__28;
	public static Var const__29;
	public static AFn const__32;
	public static Var const__33;
	public static AFn const__36;

	static {
		// Must run first, because load reads every const__ field and would find them null
		// otherwise.
		__init0();
		// Uses this class's own loader, so classes resolved during load come from the loader that
		// defined this initializer.
		clojure.lang.Compiler.pushNSandLoader(RT.classForName(
				"qualalix.byte_streams.char_sequence__init")
		.getClassLoader());
		try {
			load();
		} finally {
			// The pop sits in finally so the thread's binding stack stays balanced even when load
			// throws.
			Var.popThreadBindings();
		}
	}

	public static void load() {
		// Wraps the whole load so that any throwable, checked ones included, leaves through
		// rethrow.
		try {
			((IFn) (const__0.getRawRoot())).invoke(const__1);
			new char_sequence$loading__6789__auto____3701().invoke();
			// The transaction is skipped only when the namespace being loaded is clojure.core
			// itself. The two symbols here are fixed and differ, so it runs on every load.
			if (!const__1.equals(const__2)) {
				LockingTransaction.runInTransaction(new char_sequence$fn__3703());
			}
			// Var.set changes the calling thread's binding, not the root value.
			const__3.set(Boolean.TRUE);
			// Metadata is attached before bindRoot, so by the time a var holds its function, its
			// arglists and source position are already in place.
			const__4.setMeta((IPersistentMap) const__12);
			const__4.bindRoot(new char_sequence$coding_error_action());
			const__13.setMeta((IPersistentMap) const__16);
			const__13.bindRoot(new char_sequence$parse_result());
			const__17.setMeta((IPersistentMap) const__20);
			const__17.bindRoot(new char_sequence$decode());
			const__21.setMeta((IPersistentMap) const__24);
			const__21.bindRoot(new char_sequence$flush());
			const__25.setMeta((IPersistentMap) const__28);
			const__25.bindRoot(new char_sequence$concat_bytes());
			const__29.setMeta((IPersistentMap) const__32);
			const__29.bindRoot(new char_sequence$lazy_char_buffer_sequence());
			const__33.setMeta((IPersistentMap) const__36);
			const__33.bindRoot(new char_sequence$decode_byte_source());
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	public static void __init0() {
		// The in-ns var, invoked by load to switch namespaces.
		const__0 = RT.var("clojure.core", "in-ns");
		// The namespace symbol, passed to in-ns and compared with const__2 in load.
		const__1 = Symbol.intern(null,
				"clj-commons.byte-streams.char-sequence");
		const__2 = Symbol.intern(null, "clojure.core");
		const__3 = RT.var("clojure.core", "*unchecked-math*");
		const__4 = RT.var(
				"clj-commons.byte-streams.char-sequence", "coding-error-action");
		// Metadata for coding-error-action: a single arity taking action, plus the source file and
		// position.
		const__12 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(Symbol.intern(null, "action")) })),
				RT.keyword(null, "line"), 19,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__13 = RT.var("clj-commons.byte-streams.char-sequence", "parse-result");
		// parse-result takes one argument, result. The :tag entry on the argument symbol is a type
		// hint naming CoderResult.
		const__16 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(Symbol.intern(null, "result")
								.withMeta((IPersistentMap) RT.map(
										RT.keyword(null, "tag"),
										Symbol.intern(null, "CoderResult")))) })),
				RT.keyword(null, "line"), 25,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__17 = RT.var("clj-commons.byte-streams.char-sequence", "decode");
		// decode takes a CharsetDecoder, an input ByteBuffer and an output CharBuffer, each hinted
		// through :tag metadata.
		const__20 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(
								Symbol.intern(null, "decoder")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "CharsetDecoder"))),
								Symbol.intern(null, "in")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "ByteBuffer"))),
								Symbol.intern(null, "out")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "CharBuffer")))) })),
				RT.keyword(null, "line"), 31,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__21 = RT.var("clj-commons.byte-streams.char-sequence", "flush");
		// flush declares the same three hinted arguments as decode, so the two have matching
		// arglists.
		const__24 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(
								Symbol.intern(null, "decoder")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "CharsetDecoder"))),
								Symbol.intern(null, "in")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "ByteBuffer"))),
								Symbol.intern(null, "out")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "CharBuffer")))) })),
				RT.keyword(null, "line"), 35,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__25 = RT.var(
				"clj-commons.byte-streams.char-sequence", "concat-bytes");
		// concat-bytes takes two arguments, a and b, both hinted as ByteBuffer.
		const__28 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(
								Symbol.intern(null, "a")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "ByteBuffer"))),
								Symbol.intern(null, "b")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "ByteBuffer")))) })),
				RT.keyword(null, "line"), 40,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__29 = RT.var(
				"clj-commons.byte-streams.char-sequence",
				"lazy-char-buffer-sequence");
		// lazy-char-buffer-sequence takes five arguments. Only decoder and extra-bytes carry type
		// hints; chunk-size, close-fn and byte-source are untagged.
		const__32 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(
								Symbol.intern(null, "decoder")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "CharsetDecoder"))),
								Symbol.intern(null, "chunk-size"),
								Symbol.intern(null, "extra-bytes")
										.withMeta((IPersistentMap) RT.map(
												RT.keyword(null, "tag"),
												Symbol.intern(null, "ByteBuffer"))),
								Symbol.intern(null, "close-fn"),
								Symbol.intern(null, "byte-source")) })),
				RT.keyword(null, "line"), 46,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
		const__33 = RT.var(
				"clj-commons.byte-streams.char-sequence",
				"decode-byte-source");
		// After byte-source and close-fn, the arglist destructures an options map with :keys. Its
		// :or entry declares defaults: with no options, chunk-size is 1024, on-encoding-error is
		// :replace and encoding is "UTF-8". Passing only {:encoding "ISO-8859-1"} still leaves
		// 1024 and :replace.
		const__36 = (AFn) RT.map(RT.keyword(null, "arglists"),
				PersistentList.create(Arrays.asList(new Object[] {
						Tuple.create(
								Symbol.intern(null, "byte-source"),
								Symbol.intern(null, "close-fn"),
								RT.map(
										RT.keyword(null, "keys"),
										Tuple.create(
												Symbol.intern(null, "chunk-size"),
												Symbol.intern(null, "encoding"),
												Symbol.intern(null, "on-encoding-error")),
										RT.keyword(null, "or"),
										RT.map(
												Symbol.intern(null, "chunk-size"),
												Long.valueOf(1024L),
												Symbol.intern(null, "on-encoding-error"),
												RT.keyword(null, "replace"),
												Symbol.intern(null, "encoding"),
												"UTF-8"))) })),
				RT.keyword(null, "line"), 89,
				RT.keyword(null, "column"), 1,
				RT.keyword(null, "file"),
				"qualalix/byte_streams/char_sequence.clj");
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// Erasure makes the cast to T a no-op. Even a checked exception leaves load unchanged and
		// surfaces from the static block as the cause of an ExceptionInInitializerError.
		throw (T)throwable;
	}
}
