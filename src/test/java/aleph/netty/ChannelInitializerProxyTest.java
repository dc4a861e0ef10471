/*
 * Tests the ChannelInitializer proxy class in aleph.netty. Each test builds an instance and
 * installs a map from method names to functions. The tests check that Netty's calls reach a mapped
 * function, that unmapped methods fall back to the superclass, and that Clojure's proxy macro in
 * this namespace yields this same class. Mappings must be installed before the instance reaches
 * EmbeddedChannel, which runs initChannel while it is constructed.
 */
package aleph.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import aleph.netty.proxy$io.netty.channel.ChannelInitializer$ff19274a;

import clojure.lang.AFn;
import clojure.lang.Compiler;
import clojure.lang.RT;
import clojure.lang.Util;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class ChannelInitializerProxyTest {
	/**
	 * Arguments alternate name and function, as RT.map reads them; with none, nothing is mapped.
	 */
	static ChannelInitializer$ff19274a proxy(Object... mappings) {
		ChannelInitializer$ff19274a proxy = new ChannelInitializer$ff19274a();
		proxy.__initClojureFnMappings(RT.map(mappings));
		return proxy;
	}

	@Test
	public void initChannelSetsUpThePipelineAndRemovesTheInitializer() {
		ChannelHandler handler = new ChannelInboundHandlerAdapter();
		Object[] seen = new Object[2];
		ChannelInitializer$ff19274a proxy = proxy("initChannel", new AFn() {
			@Override
			public Object invoke(Object self, Object channel) {
				seen[0] = self;
				seen[1] = channel;
				return ((Channel) channel).pipeline().addLast("answer", handler);
			}
		});
		EmbeddedChannel channel = new EmbeddedChannel(proxy);
		assertSame(proxy, seen[0]);
		assertSame(channel, seen[1]);
		assertSame(handler, channel.pipeline().first());
		// ChannelInitializer removes itself from the pipeline after initChannel, so no context
		// remains for the proxy.
		assertNull(channel.pipeline().context(proxy));
	}

	@Test
	public void unmappedInitChannelClosesTheChannel() {
		// initChannel is abstract, so the unmapped call throws, and ChannelInitializer's error
		// handling closes the channel.
		EmbeddedChannel channel = new EmbeddedChannel(proxy());
		assertFalse(channel.isOpen());
	}

	@Test
	public void dispatchesToMappedFunctionsElseTheSuperclass() throws Exception {
		ChannelInitializer$ff19274a proxy = proxy("toString", new AFn() {
			@Override
			public Object invoke(Object self) {
				return "mapped";
			}
		}, "hashCode", new AFn() {
			@Override
			public Object invoke(Object self) {
				return 4294967297L;
			}
		});
		assertEquals("mapped", proxy.toString());
		// The long is narrowed to int: 4294967297 is 2^32 + 1, whose low 32 bits give 1.
		assertEquals(1, proxy.hashCode());
		proxy.__updateClojureFnMappings(RT.map("toString", null, "isSharable", new AFn() {
			@Override
			public Object invoke(Object self) {
				return false;
			}
		}));
		// Mapping toString to nil keeps its key, so the count is three: toString, hashCode and
		// isSharable.
		assertEquals(3, proxy.__getClojureFnMappings().count());
		// A nil function falls back to Object.toString, which prints the hex hash, here 1 from the
		// mapped hashCode.
		assertEquals(ChannelInitializer$ff19274a.class.getName() + "@"
				+ 1, proxy.toString());
		assertFalse(proxy.isSharable());
		IOException checked = new IOException("from the function");
		proxy.__updateClojureFnMappings(RT.map("channelActive", new AFn() {
			@Override
			public Object invoke(Object self, Object ctx) {
				// sneakyThrow rethrows the checked IOException unwrapped, and the proxy passes on
				// that same object.
				throw Util.sneakyThrow(checked);
			}
		}));
		try {
			proxy.channelActive(null);
			fail();
		} catch (Exception thrown) {
			assertSame(checked, thrown);
		}
	}

	@Test
	public void clojureProxyInTheNamespaceOfThePackageIsThisClass() {
		Object proxy = Compiler.load(new StringReader(
				"(ns aleph.netty) (proxy [io.netty.channel.ChannelInitializer] [] (initChannel [ch]))"));
		// proxy builds its class name from the namespace and the proxied types, so this form
		// yields the class the other tests use.
		assertSame(ChannelInitializer$ff19274a.class, proxy.getClass());
	}
}
