package com.branoro.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of the organization as the directory server sends it and the local directory keeps it:
 * one record per position; the member's other positions ride along in otherPositions.
 */
@DatabaseTable(tableName = "OrganizationUserTable")
public class OrganizationUser extends BaseOrganizationUser implements OrganizationNode, Parcelable {

    @DatabaseField
    public String mobile;
    @DatabaseField
    public String mail;
    @DatabaseField
    public String telephonenumber;
    @DatabaseField
    public String employeenumber;
    @DatabaseField
    public String positionname;
    @DatabaseField
    public String departmentname;
    @DatabaseField
    public String departmentPathName;
    @DatabaseField
    public String gender;
    @DatabaseField
    public String signature;
    @DatabaseField
    public String sign;
    @DatabaseField
    public String sourceId;
    @DatabaseField
    public String contactExtras;
    /** The name's pinyin, by which member lists index the user. */
    public String py;
    @DatabaseField
    public boolean mainPosition = true;
    @DatabaseField
    public int positionIdx;
    public List<OrganizationUser> otherPositions;
    /** Set by screens (e.g. whether the member is a friend); not sent or stored. */
    public transient Object tag;

    public OrganizationUser() {
    }

    public String getId() {
        return uid;
    }

    @Override
    public String getOrgId() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMail() {
        return mail;
    }

    public String getTelephonenumber() {
        return telephonenumber;
    }

    public String getEmployeenumber() {
        return employeenumber;
    }

    public String getPositionname() {
        return positionname;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getDepartmentPathName() {
        return departmentPathName;
    }

    public String getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getSign() {
        return sign;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getContactExtras() {
        return contactExtras;
    }

    public boolean isMainPosition() {
        return mainPosition;
    }

    public int getPositionIdx() {
        return positionIdx;
    }

    public List<OrganizationUser> getOtherPositions() {
        return otherPositions;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{uid, appkey, empId, cn, name, photo, deptId, departmentId,
                deptIdPath, empstatus, privateExtras, lastQueryHeader, modifytimestamp, mobile, mail,
                telephonenumber, employeenumber, positionname, departmentname, departmentPathName,
                gender, signature, sign, sourceId, contactExtras});
        dest.writeLong(timestamp);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(localRoot ? 1 : 0);
        dest.writeInt(mainPosition ? 1 : 0);
        dest.writeInt(positionIdx);
        dest.writeTypedList(otherPositions);
    }

    protected OrganizationUser(Parcel in) {
        String[] s = in.createStringArray();
        int i = 0;
        uid = s[i++];
        appkey = s[i++];
        empId = s[i++];
        cn = s[i++];
        name = s[i++];
        photo = s[i++];
        deptId = s[i++];
        departmentId = s[i++];
        deptIdPath = s[i++];
        empstatus = s[i++];
        privateExtras = s[i++];
        lastQueryHeader = s[i++];
        modifytimestamp = s[i++];
        mobile = s[i++];
        mail = s[i++];
        telephonenumber = s[i++];
        employeenumber = s[i++];
        positionname = s[i++];
        departmentname = s[i++];
        departmentPathName = s[i++];
        gender = s[i++];
        signature = s[i++];
        sign = s[i++];
        sourceId = s[i++];
        contactExtras = s[i];
        timestamp = in.readLong();
        visible = in.readInt() == 1;
        localRoot = in.readInt() == 1;
        mainPosition = in.readInt() == 1;
        positionIdx = in.readInt();
        otherPositions = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<OrganizationUser> CREATOR = new Creator<OrganizationUser>() {
        @Override
        public OrganizationUser createFromParcel(Parcel in) {
            return new OrganizationUser(in);
        }

        @Override
        public OrganizationUser[] newArray(int size) {
            return new OrganizationUser[size];
        }
    };
}
