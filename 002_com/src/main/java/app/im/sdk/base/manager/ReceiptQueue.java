package app.im.sdk.base.manager;

import com.drarezo.im.network.ImRequest;
import com.drarezo.im.network.ImSocketClient;

import java.util.ArrayDeque;
import java.util.Deque;

import db.observer.SyncReceipt;

/**
 * <pre>
 *      消息同步回执队列：每批同步消息的回执先入队，receipt 时按序发给服务器；
 *      连接不可用时发送失败的回执留在队首，下次 receipt 再发
 * </pre>
 */
public final class ReceiptQueue {
    private static final ReceiptQueue INSTANCE = new ReceiptQueue();

    private final Deque<SyncReceipt> receipts = new ArrayDeque<>();

    private ReceiptQueue() {
    }

    public static ReceiptQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void add(SyncReceipt receipt) {
        receipts.addLast(receipt);
    }

    public synchronized void receipt() {
        while (!receipts.isEmpty()) {
            if (!ImSocketClient.getInstance().sendRequest(ImRequest.prepareTids(receipts.peekFirst()))) {
                return;
            }
            receipts.pollFirst();
        }
    }
}
