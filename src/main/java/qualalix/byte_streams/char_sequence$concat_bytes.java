package qualalix.byte_streams;

import clojure.lang.AFunction;

import java.nio.ByteBuffer;

// (concat-bytes a b): a new buffer of a's remaining bytes then b's, ready to read.
public final class char_sequence$concat_bytes extends AFunction {
	public static Object invokeStatic(Object a, Object b) {
		ByteBuffer buf = ByteBuffer.allocate(((ByteBuffer) a).remaining() + ((ByteBuffer) b).remaining());
		// Putting duplicates leaves the positions of a and b unmoved.
		buf.put(((ByteBuffer) a).duplicate());
		buf.put(((ByteBuffer) b).duplicate());
		// flip sets the limit to the bytes written and the position to 0.
		return buf.flip();
	}

	@Override
	public Object invoke(Object a, Object b) {
		return invokeStatic(a, b);
	}
}
