package com.drarezo.im.network;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;

import java.util.concurrent.TimeUnit;

import app.eventbus.im.core.util.AppLogger;
import im.sdk.internal.protocol.PreparedRequest;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * <pre>
 *      IM 长连接：连到 MIMClient.Builder 的 msgServer:msgPort，
 *      连上后 ImClientMsgHandler 发送登录包，收到的包由 ImByteArrayDecoder 拆分。
 * </pre>
 */
public final class ImSocketClient {
    private static final ImSocketClient INSTANCE = new ImSocketClient();

    private EventLoopGroup group;
    private volatile Channel channel;

    private ImSocketClient() {
    }

    public static ImSocketClient getInstance() {
        return INSTANCE;
    }

    /**
     * 同步连接；失败时抛出异常
     */
    public synchronized void connect(MIMSdkOption option) throws InterruptedException {
        disconnect();
        MIMClient.Builder builder = MIMClient.getBuilder();
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 15000)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ImByteArrayDecoder decoder = new ImByteArrayDecoder();
                        ch.pipeline()
                                .addLast(new IdleStateHandler(40, 50, 100, TimeUnit.SECONDS))
                                .addLast(decoder)
                                .addLast(new ByteArrayEncoder())
                                .addLast(new ImClientMsgHandler(option, decoder));
                    }
                });
        if (builder.resolver != null) {
            bootstrap.resolver(builder.resolver);
        }
        ChannelFuture future = bootstrap.connect(builder.msgServer, builder.msgPort).sync();
        channel = future.channel();
        AppLogger.getInstance().i("ImSocketClient connected to %s:%d", builder.msgServer, builder.msgPort);
    }

    public boolean isConnected() {
        Channel current = channel;
        return current != null && current.isActive();
    }

    /**
     * 发送一个已编码的数据包
     */
    public boolean sendRequest(byte[] bytes) {
        Channel current = channel;
        if (current == null || !current.isActive()) {
            return false;
        }
        current.writeAndFlush(bytes);
        return true;
    }

    public synchronized void disconnect() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
        PreparedRequest.cancelAll();
        if (group != null) {
            group.shutdownGracefully();
            group = null;
        }
    }
}
