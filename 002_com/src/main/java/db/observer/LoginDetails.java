package db.observer;

import internal.lib.im.account.DeviceInfo;

/**
 * <pre>
 *      登录应答中的 loginRes.details：本次登录的账号与设备
 * </pre>
 */
public class LoginDetails {
    private String username;
    private String empId;
    private DeviceInfo deviceInfo;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmpId() { return empId; }
    public void setEmpId(String empId) { this.empId = empId; }
    public DeviceInfo getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
}
