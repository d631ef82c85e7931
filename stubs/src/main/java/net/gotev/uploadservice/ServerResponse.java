// Stand-in for net.gotev:uploadservice 3.x (not served by Maven Central): the server's answer.
package net.gotev.uploadservice;

public class ServerResponse {
    private final int httpCode;
    private final String body;

    public ServerResponse(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBodyAsString() {
        return body;
    }
}
