/*
 * Account details read from a USER_INFO element by parseUserInfo: user name, group name, phone, a
 * password level and an integer flag for password changes. enableChangeTelNum has no XML tag there
 * and neither constructor sets it, so it stays 0 unless setEnableChangeTelNum is called.
 */
package app.core;

public class UserInfo2 {
	public String username;
	public String groupName;
	public int enableChangeTelNum;
	public int passwordLevel;
	public int enableChangePwd;
	public String phone;

	public UserInfo2() {
		super();
	}
	
	public UserInfo2(String username, String groupName, int passwordLevel,
			String phone) {
		super();
		this.username = username;
		this.groupName = groupName;
		this.passwordLevel = passwordLevel;
		this.phone = phone;
	}
	
	
	public int getEnableChangePwd() {
		return enableChangePwd;
	}

	public int getEnableChangeTelNum() {
		return enableChangeTelNum;
	}

	public String getGroupName() {
		return groupName;
	}
	
	public int getPasswordLevel() {
		return passwordLevel;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setEnableChangePwd(int enableChangePwd) {
		this.enableChangePwd = enableChangePwd;
	}
	
	public void setEnableChangeTelNum(int enableChangeTelNum) {
		this.enableChangeTelNum = enableChangeTelNum;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public void setPasswordLevel(int passwordLevel) {
		this.passwordLevel = passwordLevel;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Keys use the XML tag names, such as group_name and en_chpwd, rather than the field
		// names, and the phone number is included in the output.
		return "UserInfo [username=" + username + ", group_name=" + groupName
				+ ", password_level=" + passwordLevel + ", en_chpwd="
				+ enableChangePwd + ", phone=" + phone + ",enableChangeTelNum is" +
				enableChangeTelNum + "]";
	}
	
	
}
