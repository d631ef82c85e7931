package tcp.client;

/**
 * 文件传输的一条 TCP 会话，日志以会话号区分
 */
public class TcpSession {
    private final String sessionId;

    public TcpSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
