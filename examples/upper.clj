;; Example: a Netty server on 127.0.0.1 whose childHandler is the ChannelInitializer proxy class.
;; Its initChannel function adds one inbound handler, which decodes each message with
;; decode-byte-source, a few bytes at a time, and answers the text upper-cased with its length.
;; A java.net.Socket client sends each command-line argument on a connection of its own.
;;   mvn -q compile exec:java -Dexec.args="examples/upper.clj héllo wörld"
(load "/qualalix/byte_streams/char_sequence")
(require '[clj-commons.byte-streams.char-sequence :as cs])
(import '(aleph.netty.proxy$io.netty.channel ChannelInitializer$ff19274a)
        '(io.netty.bootstrap ServerBootstrap)
        '(io.netty.buffer ByteBuf Unpooled)
        '(io.netty.channel Channel ChannelFutureListener ChannelHandler ChannelHandlerContext
                           ChannelInboundHandlerAdapter)
        '(io.netty.channel.nio NioEventLoopGroup)
        '(io.netty.channel.socket.nio NioServerSocketChannel)
        '(java.net Socket)
        '(java.nio.charset StandardCharsets)
        '(java.util.concurrent TimeUnit))

(defn byte-source
  "Hands out buf's bytes, at most n at a time, then nil."
  [^ByteBuf buf]
  (fn [n]
    (when (.isReadable buf)
      (let [k (min n (.readableBytes buf))
            chunk (.nioBuffer buf (.readerIndex buf) k)]
        (.skipBytes buf k)
        chunk))))

(defn answer-handler []
  (proxy [ChannelInboundHandlerAdapter] []
    (channelRead [^ChannelHandlerContext ctx ^ByteBuf msg]
      (let [text (str (cs/decode-byte-source (byte-source msg) #(.release msg) {:chunk-size 3}))
            answer (format "%s (%d characters)" (.toUpperCase text)
                           (.codePointCount text 0 (.length text)))]
        (-> (.writeAndFlush ctx (Unpooled/copiedBuffer answer StandardCharsets/UTF_8))
            (.addListener ChannelFutureListener/CLOSE))))))

(defn ask [port ^String word]
  (with-open [socket (Socket. "127.0.0.1" (int port))]
    (doto (.getOutputStream socket)
      (.write (.getBytes word StandardCharsets/UTF_8))
      (.flush))
    (slurp (.getInputStream socket) :encoding "UTF-8")))

(let [group (NioEventLoopGroup. 1)
      initializer (doto (ChannelInitializer$ff19274a.)
                    (init-proxy {"initChannel" (fn [_ ^Channel ch]
                                                 (.addLast (.pipeline ch)
                                                           (into-array ChannelHandler
                                                                       [(answer-handler)])))}))
      server (-> (ServerBootstrap.)
                 (.group group)
                 (.channel NioServerSocketChannel)
                 (.childHandler initializer)
                 (.bind "127.0.0.1" (int 0))
                 .sync
                 .channel)]
  (try
    (doseq [word *command-line-args*]
      (println word "->" (ask (.getPort (.localAddress server)) word)))
    (finally
      (.sync (.close server))
      (.sync (.shutdownGracefully group 0 1 TimeUnit/SECONDS)))))
