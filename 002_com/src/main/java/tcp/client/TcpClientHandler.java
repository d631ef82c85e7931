/*
 * Netty inbound handler for one client connection whose frames arrive as byte arrays. Each
 * non-empty frame is wrapped in a ResponseParser. PB frames go first to pbRouter and then to
 * protoSink, and frames of other types are only logged. Lifecycle events are logged against the
 * current session, and when the channel goes inactive that session is reported to the
 * TcpSessionManager singleton. Of the idle states, only all-idle closes the channel.
 */
package tcp.client;

import com.drarezo.imfile.api.logger.FileLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class TcpClientHandler extends SimpleChannelInboundHandler<byte[]> {

    public PbMessageRouter pbRouter = new PbMessageRouter();
    public PbMessageSink protoSink = new PbMessageSink();
    public TcpSession session;

    public TcpClientHandler(TcpSession session) {
        this.session = session;
    }

    /**
     * Replaces the session used by later log lines and by the inactive notification.
     */
    public void setSession(TcpSession session){
        this.session = session;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        FileLog.i("channelActive",session);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        FileLog.e("channelInactive",session);
        TcpSessionManager.getInstance().onSessionInactive(session);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The superclass call is what passes a byte[] message on to messageReceived, so this log
        // line runs after the frame has been handled.
        super.channelRead(ctx, msg);
        FileLog.d("channelRead",session);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
        FileLog.d(" channelReadComplete",session);
    }

    @Override
    public void disconnect(ChannelHandlerContext ctx, ChannelPromise future) throws Exception {
        super.disconnect(ctx, future);
        FileLog.e("disconnect",session);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx,
                                Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        FileLog.e(" exceptionCaught " + cause.getLocalizedMessage(),session);
        cause.printStackTrace();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt)
            throws Exception {

        String eventType = "";
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // The durations in these labels are text only. Reader and writer idle just log, and
            // only ALL_IDLE closes the channel.
            if (event.state() == IdleState.READER_IDLE) {
                eventType = "read idle 40s";
            } else if (event.state() == IdleState.WRITER_IDLE) {
                eventType = "write idle 40s";
            } else if (event.state() == IdleState.ALL_IDLE) {
                ctx.close();
                eventType = "all idle 40s";
            }
            FileLog.d(":" + eventType,session);
        } else {
            // Events that are not idle events are passed on down the pipeline.
            super.userEventTriggered(ctx, evt);
        }

    }

    @Override
    public void messageReceived(ChannelHandlerContext context, byte[] bytes) throws Exception {

        // Null or empty frames are skipped, and nothing is logged for them.
        if (bytes != null && bytes.length > 0) {

            // Parsing and dispatch errors are caught and logged here, so they do not propagate to
            // exceptionCaught.
            try {
                ResponseParser parser = new ResponseParser(bytes);
                switch (parser.getType()) {
                    case PB:
                        // The router runs first and then the sink, and both receive the same data
                        // array.
                        pbRouter.dispatch(parser.getData());
                        protoSink.handle(parser.getData());
                        break;
                    default:
                        break;
                }

                FileLog.d("Client receive: " + parser.getType().name() + ",length:" + parser.getData().length,session);
            } catch (Exception e) {
                FileLog.e("Client receive err:", e);
                e.printStackTrace();
            }
        }
    }
}
