/*
 * Handles whole frames from ImByteArrayDecoder on the IM socket. When the channel becomes active
 * it sends the auth request first. Each frame is parsed into an ImResponse on the shared executor.
 * JSON frames go to MessageDispatcher, while heartbeat and negotiate requests are answered on the
 * same context and refresh the heartbeat in ListenerRegistry. On inactive it resets the decoder it
 * shares with the pipeline so stale partial bytes are not reused. Idle events are logged, and
 * all-idle closes the channel.
 */
package com.drarezo.im.network;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.MIMSdkOption;

import app.eventbus.im.core.util.AppLogger;
import app.im.notice.ListenerRegistry;
import app.im.core.notice.MessageDispatcher;
import app.im.core.notice.ThreadPoolManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

public class ImClientMsgHandler extends SimpleChannelInboundHandler<byte[]> {

    public MIMSdkOption mOption;

    public ImByteArrayDecoder mDecoder;

    /**
     * The decoder given here is the only one reset in channelInactive, so it must be the instance
     * whose buffer needs clearing.
     */
    public ImClientMsgHandler(MIMSdkOption option, ImByteArrayDecoder decoder) {
        mOption = option;
        mDecoder = decoder;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The auth bytes are the first thing written on each new connection.
        byte[] req = ImRequest.prepareAuthInfo(mOption);
        ctx.writeAndFlush(req);
        AppLogger.getInstance().d("IM send byte size(login):" + req.length);
        AppLogger.getInstance().d("ImSocketClient#ImClientMsgHandler channelActive ThreadName: %s", Thread.currentThread().getName());
    }

    @Override
    public void messageReceived(final ChannelHandlerContext ctx, byte[] bytes) throws Exception {
        if (MIMClient.isDebug() && MIMClient.getCommand().isHeartBeatOpen()) {
            AppLogger.getInstance().d("ImSocketClient#ImClientMsgHandler messageReceived ThreadName: %s", Thread.currentThread().getName());
        }
        // An empty frame, or an executor that is missing or shut down, drops the frame silently;
        // nothing is queued for later.
        if (bytes == null || bytes.length <= 0 || ThreadPoolManager.getInstance().getExecutor() == null || ThreadPoolManager.getInstance().getExecutor().isShutdown()) {
            return;
        }
        // Parsing and dispatch leave the I/O thread, so the order in which frames are processed
        // depends on the executor.
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            try {
                ImResponse response = new ImResponse(bytes);
                response.setCtx(ctx);

                if (MIMClient.isDebug()) {
                    final String threadName = Thread.currentThread().getName();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : bytes) {
                        stringBuilder.append(b).append(",");
                    }
                    // Makes a comma-separated decimal dump and trims the trailing comma; bytes
                    // {1,2} give "1,2,", then "1,2". The check above makes sure bytes is not
                    // empty.
                    String data = stringBuilder.substring(0, stringBuilder.length() - 1);
                    switch (response.getType()) {
                        case JSON:
                        case JSON_ENCRYPT:
                            AppLogger.getInstance().v("Client receive: %s %s %s", response.getType().name(), response.getRawDataObj(), threadName);
                            break;
                        case HEARTBEAT_REQ:
                            AppLogger.getInstance().v("Client receive: HEARTBEAT_REQ: %s %s", data, threadName);
                            break;
                        case NEGOTIATE_REQ:
                            AppLogger.getInstance().v("Client receive: NEGOTIATE_REQ: %s %s", data, threadName);
                            break;
                        case HEARTBEAT_RSP:
                            AppLogger.getInstance().v("Client receive: HEARTBEAT_RSP: %s %s", data, threadName);
                            break;
                        case NEGOTIATE_RSP:
                            AppLogger.getInstance().v("Client receive: NEGOTIATE_RSP: %s %s", data, threadName);
                            break;
                        default:
                            AppLogger.getInstance().v("Client receive: other: %s %s", data, threadName);
                            break;
                    }
                }
                // HEARTBEAT_RSP, NEGOTIATE_RSP and any other types get no action beyond the debug
                // log.
                switch (response.getType()) {
                    case JSON:
                    case JSON_ENCRYPT:
                        MessageDispatcher.dispatch(response);
                        break;
                    case HEARTBEAT_REQ:
                        // A server heartbeat request is answered right away, and the heartbeat is
                        // refreshed after the reply is queued.
                        ctx.writeAndFlush(ImRequest.prepareHeartBeat());
                        ListenerRegistry.getInstance().refreshHeartBeat();
                        break;
                    case NEGOTIATE_REQ:
                        ctx.writeAndFlush(ImRequest.prepareneRspGotiate());
                        ListenerRegistry.getInstance().refreshHeartBeat();
                        break;
                }

            } catch (Exception e) {
                AppLogger.getInstance().e(e);
            }
        });
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        AppLogger.getInstance().i("ImSocketClient#ImClientMsgHandler channelInactive ThreadName: %s", Thread.currentThread().getName());
        // Drops any partial frame from this connection so a later connection does not start with
        // its bytes.
        mDecoder.reset();
        super.channelInactive(ctx);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
        if (MIMClient.getCommand().isHeartBeatOpen()) {
            AppLogger.getInstance().d("ImSocketClient#ImClientMsgHandler channelReadComplete ThreadName: %s", Thread.currentThread().getName());
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The superclass hands byte[] messages to messageReceived; the log runs after that
        // handoff.
        super.channelRead(ctx, msg);
        if (MIMClient.getCommand().isHeartBeatOpen()) {
            AppLogger.getInstance().d("ImSocketClient#ImClientMsgHandler channelRead ThreadName: %s", Thread.currentThread().getName());
        }
    }

    @Override
    public void disconnect(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        super.disconnect(ctx, promise);
        AppLogger.getInstance().e("ImSocketClient#ImClientMsgHandler disconnect ThreadName: %s", Thread.currentThread().getName());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        AppLogger.getInstance().e(cause);
        // Closing the channel leads to channelInactive, which resets the decoder.
        ctx.close();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        AppLogger.getInstance().d("ImSocketClient#userEventTriggered " + evt.getClass());
        // Only idle events are handled here; all other events pass down the pipeline.
        if (IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
            IdleStateEvent event = (IdleStateEvent) evt;
            boolean isConnected = ImSocketClient.getInstance().isConnected();
            switch (event.state()) {
                // Read and write idle are only logged; all-idle is the only state that closes the
                // channel.
                case READER_IDLE:
                    AppLogger.getInstance().d("ImSocketClient# read idle 40s isConnected:" + isConnected);
                    break;
                case WRITER_IDLE:
                    AppLogger.getInstance().d("ImSocketClient# write idle 50s isConnected:" + isConnected);
                    break;
                case ALL_IDLE:
                    AppLogger.getInstance().d("ImSocketClient# all idle 100s isConnected:" + isConnected);
                    ctx.close();
                    break;
            }
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }
}
