/*
 * Pairs a copy request id with whether that copy succeeded, so replies can be matched to requests.
 */
package app.file.transfer;

public class CopyResult {
    public int requestId;
    public boolean success;

    public CopyResult(int requestId, boolean success) {
        this.requestId = requestId;
        this.success = success;
    }
}
