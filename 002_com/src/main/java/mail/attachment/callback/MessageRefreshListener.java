/*
 * A single callback that asks the listener to refresh the message.
 */
package mail.attachment.callback;

public interface MessageRefreshListener {
    void onRefresh();
}
