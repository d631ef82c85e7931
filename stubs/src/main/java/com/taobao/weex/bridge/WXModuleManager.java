// Stand-in for Weex's WXModuleManager (com.taobao.weex, not served by any registry; the engine is not rebuilt):
// keeps the modules registered by name, and carries out a page's call module.method(args) on that page's own
// instance of the module: a JSCallback argument is handed on as it is, other arguments are converted to the
// method's parameter types. Methods marked @JSMethod(uiThread = true) run on the main thread, others on the
// engine's JS thread. Results of activities the page started reach its modules.
package com.taobao.weex.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXModuleManager {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<WXSDKInstance, Map<String, WXModule>> INSTANCE_MODULES = new WeakHashMap<>();
    private static final ExecutorService JS_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "WeexJSBridgeThread");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /** Calls methodStr of the module registered as moduleStr; false when no such module or method exists. */
    public static boolean callModuleMethod(WXSDKInstance instance, String moduleStr, String methodStr, JSONArray args) {
        WXModule module = findModule(instance, moduleStr);
        if (module == null) {
            return false;
        }
        for (Method method : module.getClass().getMethods()) {
            JSMethod annotation = method.getAnnotation(JSMethod.class);
            if (annotation == null || !method.getName().equals(methodStr)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Object arg = args != null && i < args.size() ? args.get(i) : null;
                params[i] = arg == null || types[i].isInstance(arg) ? arg : TypeUtils.castToJavaBean(arg, types[i]);
            }
            Runnable call = () -> {
                try {
                    method.invoke(module, params);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(moduleStr + "." + methodStr, e);
                }
            };
            if (annotation.uiThread()) {
                new Handler(Looper.getMainLooper()).post(call);
            } else {
                JS_THREAD.execute(call);
            }
            return true;
        }
        return false;
    }

    public static synchronized void onActivityResult(WXSDKInstance instance, int requestCode, int resultCode, Intent data) {
        Map<String, WXModule> modules = INSTANCE_MODULES.get(instance);
        if (modules != null) {
            for (WXModule module : modules.values()) {
                module.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static synchronized void destroyInstance(WXSDKInstance instance) {
        INSTANCE_MODULES.remove(instance);
    }

    private static synchronized WXModule findModule(WXSDKInstance instance, String moduleStr) {
        Class<? extends WXModule> type = MODULES.get(moduleStr);
        if (type == null) {
            return null;
        }
        Map<String, WXModule> modules = INSTANCE_MODULES.computeIfAbsent(instance, k -> new HashMap<>());
        WXModule module = modules.get(moduleStr);
        if (module == null) {
            try {
                module = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            module.mWXSDKInstance = instance;
            modules.put(moduleStr, module);
        }
        return module;
    }
}
