package com.branoro.model.pb;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The member records of a directory package (pb/emps). A position (UserDept) has fields
 * 1 departmentId, 2 departmentIdPath, 3 departmentName, 4 departmentNameEn, 5 departmentNumber,
 * 6 departmentPathName, 7 departmentPathNameEn, 8 displayId, 9 mainPosition, 10 multiLang,
 * 11 position, 12 positionIdx, 13 positionName, 14 positionType; a member (User) has those of its
 * main position and 15 uid, 16 empId, 17 cn, 18 mobile, 19 mail, 20 otherPositions (each a UserDept).
 */
public final class PbOrganizationUser {

    private PbOrganizationUser() {
    }

    public static class UserDept {
        long departmentId;
        String departmentIdPath = "";
        String departmentName = "";
        String departmentNameEn = "";
        String departmentNumber = "";
        String departmentPathName = "";
        String departmentPathNameEn = "";
        String displayId = "";
        boolean mainPosition;
        String multiLang = "";
        String position = "";
        int positionIdx;
        String positionName = "";
        String positionType = "";

        void copyPosition(UserDept from) {
            departmentId = from.departmentId;
            departmentIdPath = from.departmentIdPath;
            departmentName = from.departmentName;
            departmentNameEn = from.departmentNameEn;
            departmentNumber = from.departmentNumber;
            departmentPathName = from.departmentPathName;
            departmentPathNameEn = from.departmentPathNameEn;
            displayId = from.displayId;
            mainPosition = from.mainPosition;
            multiLang = from.multiLang;
            position = from.position;
            positionIdx = from.positionIdx;
            positionName = from.positionName;
            positionType = from.positionType;
        }

        /** Reads field number of a position; false when it is not one. */
        boolean readPosition(PbReader reader, int field) throws IOException {
            switch (field) {
                case 1: departmentId = reader.readVarint(); return true;
                case 2: departmentIdPath = reader.readString(); return true;
                case 3: departmentName = reader.readString(); return true;
                case 4: departmentNameEn = reader.readString(); return true;
                case 5: departmentNumber = reader.readString(); return true;
                case 6: departmentPathName = reader.readString(); return true;
                case 7: departmentPathNameEn = reader.readString(); return true;
                case 8: displayId = reader.readString(); return true;
                case 9: mainPosition = reader.readVarint() != 0; return true;
                case 10: multiLang = reader.readString(); return true;
                case 11: position = reader.readString(); return true;
                case 12: positionIdx = (int) reader.readVarint(); return true;
                case 13: positionName = reader.readString(); return true;
                case 14: positionType = reader.readString(); return true;
                default: return false;
            }
        }

        public long getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentIdPath() {
            return departmentIdPath;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getDepartmentNameEn() {
            return departmentNameEn;
        }

        public String getDepartmentNumber() {
            return departmentNumber;
        }

        public String getDepartmentPathName() {
            return departmentPathName;
        }

        public String getDepartmentPathNameEn() {
            return departmentPathNameEn;
        }

        public String getDisplayId() {
            return displayId;
        }

        public boolean getMainPosition() {
            return mainPosition;
        }

        public String getMultiLang() {
            return multiLang;
        }

        public String getPosition() {
            return position;
        }

        public int getPositionIdx() {
            return positionIdx;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getPositionType() {
            return positionType;
        }
    }

    public static final class User extends UserDept {
        String uid = "";
        String empId = "";
        String cn = "";
        String mobile = "";
        String mail = "";
        List<UserDept> otherPositions = Collections.emptyList();

        User copy() {
            User user = new User();
            user.copyPosition(this);
            user.uid = uid;
            user.empId = empId;
            user.cn = cn;
            user.mobile = mobile;
            user.mail = mail;
            user.otherPositions = otherPositions;
            return user;
        }

        public String getUid() {
            return uid;
        }

        public String getEmpId() {
            return empId;
        }

        public String getCn() {
            return cn;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMail() {
            return mail;
        }

        public List<UserDept> getOtherPositionsList() {
            return otherPositions;
        }

        public int getOtherPositionsCount() {
            return otherPositions.size();
        }

        public Builder toBuilder() {
            return new Builder(copy());
        }

        /** The next member of the stream; null at its end. */
        public static User parseDelimitedFrom(InputStream in) throws IOException {
            byte[] message = PbReader.readDelimited(in);
            if (message == null) {
                return null;
            }
            PbReader reader = new PbReader(message);
            User user = new User();
            List<UserDept> others = new ArrayList<>();
            while (reader.hasMore()) {
                int tag = (int) reader.readVarint();
                int field = tag >>> 3;
                if (user.readPosition(reader, field)) {
                    continue;
                }
                switch (field) {
                    case 15: user.uid = reader.readString(); break;
                    case 16: user.empId = reader.readString(); break;
                    case 17: user.cn = reader.readString(); break;
                    case 18: user.mobile = reader.readString(); break;
                    case 19: user.mail = reader.readString(); break;
                    case 20:
                        PbReader sub = new PbReader(reader.readBytes());
                        UserDept dept = new UserDept();
                        while (sub.hasMore()) {
                            int subTag = (int) sub.readVarint();
                            if (!dept.readPosition(sub, subTag >>> 3)) {
                                sub.skip(subTag & 7);
                            }
                        }
                        others.add(dept);
                        break;
                    default:
                        reader.skip(tag & 7);
                }
            }
            user.otherPositions = Collections.unmodifiableList(others);
            return user;
        }

        /** Sets the position fields of a copy of a member. */
        public static final class Builder implements Cloneable {
            final User user;

            Builder(User user) {
                this.user = user;
            }

            @Override
            public Builder clone() {
                return new Builder(user.copy());
            }

            public User build() {
                return user.copy();
            }

            public Builder setDepartmentId(long value) {
                user.departmentId = value;
                return this;
            }

            public Builder setDepartmentIdPath(String value) {
                user.departmentIdPath = value;
                return this;
            }

            public Builder setDepartmentName(String value) {
                user.departmentName = value;
                return this;
            }

            public Builder setDepartmentNameEn(String value) {
                user.departmentNameEn = value;
                return this;
            }

            public Builder setDepartmentNumber(String value) {
                user.departmentNumber = value;
                return this;
            }

            public Builder setDepartmentPathName(String value) {
                user.departmentPathName = value;
                return this;
            }

            public Builder setDepartmentPathNameEn(String value) {
                user.departmentPathNameEn = value;
                return this;
            }

            public Builder setDisplayId(String value) {
                user.displayId = value;
                return this;
            }

            public Builder setMainPosition(boolean value) {
                user.mainPosition = value;
                return this;
            }

            public Builder setMultiLang(String value) {
                user.multiLang = value;
                return this;
            }

            public Builder setPosition(String value) {
                user.position = value;
                return this;
            }

            public Builder setPositionIdx(int value) {
                user.positionIdx = value;
                return this;
            }

            public Builder setPositionName(String value) {
                user.positionName = value;
                return this;
            }

            public Builder setPositionType(String value) {
                user.positionType = value;
                return this;
            }
        }
    }
}
