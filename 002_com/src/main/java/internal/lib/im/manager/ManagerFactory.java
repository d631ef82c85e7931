package internal.lib.im.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *      IM 各管理器接口到其实现的登记处。实现由 ImClientCore 在初始化时登记，
 *      MIMClient.getManager 与各 Provider 从这里取。
 * </pre>
 */
public final class ManagerFactory {

    private static final Map<Class<?>, Object> MANAGERS = new ConcurrentHashMap<>();

    private ManagerFactory() {
    }

    public static <T> void register(Class<T> cls, T manager) {
        MANAGERS.put(cls, manager);
    }

    public static <T> T getManager(Class<T> cls) {
        Object manager = MANAGERS.get(cls);
        if (manager == null) {
            throw new IllegalStateException(cls.getSimpleName() + " is not registered; call MIMClient.builder(context)...init() first");
        }
        return cls.cast(manager);
    }

    public static boolean has(Class<?> cls) {
        return MANAGERS.containsKey(cls);
    }
}
