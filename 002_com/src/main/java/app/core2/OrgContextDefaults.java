/*
 * Supplies a permission check for IOrgContext that never reads its argument, so even a null
 * context gets true.
 */
package app.core2;

import com.branoro.IOrgContext;

public final class OrgContextDefaults {

    /**
     * {@link com.branoro.IOrgContext} 权限判断的默认实现，始终返回 true。
     */
    public static boolean granted(IOrgContext context) {
        return true;
    }
}
