package im.sdk.internal.protocol;

import com.google.gson.Gson;
import com.drarezo.im.api.exception.ImResponseException;
import com.drarezo.im.api.model.BaseInfo;
import com.drarezo.im.api.type.ImResponseCode;
import com.drarezo.im.network.ImResponse;
import com.drarezo.im.network.ImSocketClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *      一个已编码的请求：execute() 发出后按 sq 等待服务器的应答
 * </pre>
 */
public class PreparedRequest {
    public static long timeoutMillis = 15000;

    private static final Map<Integer, PreparedRequest> PENDING = new ConcurrentHashMap<>();

    private final BaseInfo<?> request;
    private final byte[] bytes;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile ImResponse response;

    public PreparedRequest(BaseInfo<?> request, byte[] bytes) {
        this.request = request;
        this.bytes = bytes;
    }

    public BaseInfo<?> getRequest() {
        return request;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 服务器的应答到达：交给等待同一 sq 的请求；没有等待者时返回 false
     */
    public static boolean complete(ImResponse response) {
        PreparedRequest waiting = PENDING.remove(response.getSq());
        if (waiting == null) {
            return false;
        }
        waiting.response = response;
        waiting.latch.countDown();
        return true;
    }

    /**
     * 连接断开：等待中的请求不会再有应答，立即结束
     */
    public static void cancelAll() {
        for (PreparedRequest waiting : PENDING.values()) {
            waiting.latch.countDown();
        }
    }

    /**
     * 发送并等待应答；未连接、连接断开、超时或应答失败时抛出 ImResponseException
     */
    public ImResponse execute() throws ImResponseException {
        int sq = request.getSq();
        PENDING.put(sq, this);
        try {
            if (!ImSocketClient.getInstance().sendRequest(bytes)) {
                throw new ImResponseException(ImResponseCode.IM_1007.getCode(), ImResponseCode.IM_1007.getMsg());
            }
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new ImResponseException(ImResponseCode.IM_1004.getCode(), ImResponseCode.IM_1004.getMsg());
            }
            if (response == null) {
                throw new ImResponseException(ImResponseCode.IM_1007.getCode(), ImResponseCode.IM_1007.getMsg());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ImResponseException(ImResponseCode.IM_1005.getCode(), ImResponseCode.IM_1005.getMsg());
        } finally {
            PENDING.remove(sq);
        }
        if (!response.isSuccess()) {
            throw new ImResponseException(response.getCode(), response.getErrorMsg(), response);
        }
        return response;
    }

    /**
     * 发送并把应答的 data 读成 cls；没有 data 时为 null
     */
    public <T> T executeAs(Class<T> cls) throws ImResponseException {
        ImResponse result = execute();
        return result.getDataElement() == null ? null : new Gson().fromJson(result.getDataElement(), cls);
    }
}
