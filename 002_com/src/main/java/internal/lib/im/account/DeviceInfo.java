package internal.lib.im.account;

import java.io.Serializable;

/**
 * <pre>
 *      登录设备信息：服务器在登录应答中回传上次登录的设备
 * </pre>
 */
public class DeviceInfo implements Serializable {
    private String androidId;
    private String packageName;
    private String model;
    private String os;

    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getOs() { return os; }
    public void setOs(String os) { this.os = os; }
}
