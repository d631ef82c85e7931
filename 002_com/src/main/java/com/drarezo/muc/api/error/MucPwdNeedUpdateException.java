/*
 * Unchecked exception carrying three string flags about the account alongside its message; the
 * constructor sets only the message, so the fields stay null until the setters are called.
 */
package com.drarezo.muc.api.error;

/**
 * @Description: 密码需要修改的错误
 */
public class MucPwdNeedUpdateException extends RuntimeException {
    /**
     * The public fields and the setters write the same values, so either route works.
     */
    public String isChangePwd;
    public String isBindPhone;
    public String employeeNumber;

    public MucPwdNeedUpdateException(String message) {
        super(message);
    }

    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public String getIsBindPhone() {
        return isBindPhone;
    }

    public String getIsChangePwd() {
        return isChangePwd;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public void setIsBindPhone(String isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public void setIsChangePwd(String isChangePwd) {
        this.isChangePwd = isChangePwd;
    }
}
