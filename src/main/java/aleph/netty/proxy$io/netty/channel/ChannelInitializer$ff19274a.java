/*
 * Routes the Netty ChannelInitializer callbacks shown here, along with clone, equals, hashCode,
 * toString and the sharability checks, to Clojure functions looked up by method name in a
 * replaceable map. Each call reads the map again. When the name maps to a function, that function
 * is invoked with this proxy first and then the original arguments. Otherwise the superclass
 * version runs. initChannel has no superclass body, so it throws unless a function is registered.
 * Checked exceptions escape unwrapped through rethrow.
 */
package aleph.netty.proxy$io.netty.channel;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;

/**
 * Clojure proxy over ChannelInitializer: each method dispatches to the function
 * registered under its name, falling back to the superclass when none is set.
 */
public class ChannelInitializer$ff19274a extends ChannelInitializer
  implements IProxy
{
  /**
   * Maps method-name strings to functions. It is volatile so that a mapping installed or merged on
   * one thread is seen by other threads on their next call without locking. Until it is set,
   * RT.get on the null map yields null, so each method except initChannel falls back to the
   * superclass.
   */
  private volatile IPersistentMap clojureFnMap;

  @Override
  public void __initClojureFnMappings( IPersistentMap map )
  {
    // Replaces the whole mapping. Any name left out of the new map reverts to superclass behaviour
    // on the next call.
    clojureFnMap = map;
  }

  @Override
  public void __updateClojureFnMappings( IPersistentMap map )
  {
    // Consing a map onto a persistent map merges its entries. A new function for an existing name
    // replaces the old one, and other names keep theirs: adding {"toString" f} to {"equals" g}
    // leaves both. The current map must already be set, since cons is called on it.
    clojureFnMap = (IPersistentMap) clojureFnMap.cons( map );
  }

  @Override
  public IPersistentMap __getClojureFnMappings()
  {
    return clojureFnMap;
  }

  public Object clone()
  {
    // Object.clone declares the checked CloneNotSupportedException, which this signature cannot
    // declare, so the try hands it to rethrow unchanged.
    try {
      Object fn = RT.get( clojureFnMap,
                          "clone" );
      if ( fn == null ) {
        return super.clone();
      }
      else {
        return ((IFn) fn).invoke( this );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void ensureNotSharable()
  {
    // There is no try here because the superclass ensureNotSharable declares no checked exception.
    Object fn = RT.get( clojureFnMap,
                        "ensureNotSharable" );
    if ( fn == null ) {
      super.ensureNotSharable();
    }
    else {
      ((IFn) fn).invoke( this );
    }
  }

  public int hashCode()
  {
    Object fn = RT.get( clojureFnMap,
                        "hashCode" );
    if ( fn == null ) {
      return super.hashCode();
    }
    else {
      // The result is narrowed through Number.intValue, so any numeric type works, but only the
      // low 32 bits survive: a Clojure long 4294967297 becomes 1.
      return ((Number) ((IFn) fn).invoke( this )).intValue();
    }
  }

  public boolean isSharable()
  {
    Object fn = RT.get( clojureFnMap,
                        "isSharable" );
    if ( fn == null ) {
      return super.isSharable();
    }
    else {
      // The function must return a Boolean. A nil result fails on unboxing, and any other type
      // fails the cast.
      return (Boolean) ((IFn) fn).invoke( this );
    }
  }

  public String toString()
  {
    Object fn = RT.get( clojureFnMap,
                        "toString" );
    if ( fn == null ) {
      return super.toString();
    }
    else {
      return (String) ((IFn) fn).invoke( this );
    }
  }

  public void channelActive( ChannelHandlerContext ctx )
  {
    // The superclass handler callbacks declare throws Exception and this override does not, so the
    // try lets rethrow pass checked exceptions on without wrapping.
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelActive" );
      if ( fn == null ) {
        super.channelActive( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void channelInactive( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelInactive" );
      if ( fn == null ) {
        super.channelInactive( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void channelReadComplete( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelReadComplete" );
      if ( fn == null ) {
        super.channelReadComplete( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void channelUnregistered( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelUnregistered" );
      if ( fn == null ) {
        super.channelUnregistered( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void channelWritabilityChanged( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelWritabilityChanged" );
      if ( fn == null ) {
        super.channelWritabilityChanged( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public boolean equals( Object other )
  {
    Object fn = RT.get( clojureFnMap,
                        "equals" );
    if ( fn == null ) {
      return super.equals( other );
    }
    else {
      // As with isSharable, the function must return a Boolean, and it receives the compared
      // object as its second argument.
      return (Boolean) ((IFn) fn).invoke( this,
                                          other );
    }
  }

  public void handlerAdded( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "handlerAdded" );
      if ( fn == null ) {
        // The superclass handlerAdded is ChannelInitializer's own path toward initChannel. A
        // registered handlerAdded function replaces that path entirely.
        super.handlerAdded( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void handlerRemoved( ChannelHandlerContext ctx )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "handlerRemoved" );
      if ( fn == null ) {
        super.handlerRemoved( ctx );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void channelRead( ChannelHandlerContext ctx,
                           Object msg )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "channelRead" );
      // Without a function, the superclass forwards msg to the next handler in the pipeline.
      if ( fn == null ) {
        super.channelRead( ctx,
                           msg );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx,
                           msg );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void exceptionCaught( ChannelHandlerContext ctx,
                               Throwable cause )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "exceptionCaught" );
      if ( fn == null ) {
        super.exceptionCaught( ctx,
                               cause );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx,
                           cause );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void userEventTriggered( ChannelHandlerContext ctx,
                                  Object event )
  {
    try {
      Object fn = RT.get( clojureFnMap,
                          "userEventTriggered" );
      if ( fn == null ) {
        super.userEventTriggered( ctx,
                                  event );
      }
      else {
        ((IFn) fn).invoke( this,
                           ctx,
                           event );
      }
    }
    catch ( Throwable thrown ) {
      throw rethrow( thrown );
    }
  }

  public void initChannel( Channel channel )
  {
    Object fn = RT.get( clojureFnMap,
                        "initChannel" );
    // ChannelInitializer leaves initChannel abstract, so there is no superclass fallback. A
    // missing "initChannel" entry throws UnsupportedOperationException naming the method.
    if ( fn == null ) {
      throw new UnsupportedOperationException( "initChannel" );
    }
    else {
      ((IFn) fn).invoke( this,
                         channel );
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings( "unchecked" )
  private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T
  {
    // The cast to T is erased at runtime, so the original throwable is thrown as is. The
    // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
    // sees each catch branch end.
    throw (T) thrown;
  }
}
