package app.eventbus.im.core.util;

import com.drarezo.im.api.manager.SqManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *      IM 请求序号：进程内递增，溢出后从 1 重新开始
 * </pre>
 */
public final class SequenceGenerator implements SqManager {
    private static final SequenceGenerator INSTANCE = new SequenceGenerator();

    private final AtomicInteger sq = new AtomicInteger();

    private SequenceGenerator() {
    }

    public static SequenceGenerator getInstance() {
        return INSTANCE;
    }

    @Override
    public int generateSq() {
        return sq.updateAndGet(current -> current == Integer.MAX_VALUE ? 1 : current + 1);
    }
}
