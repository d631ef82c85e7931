package com.branoro.model.pb;

import java.io.IOException;
import java.io.InputStream;

/**
 * The department records of a directory package (pb/orgs): 1 id, 2 parentId, 3 deptIdPath,
 * 4 departmentName.
 */
public final class PbOrganizationDept {

    private PbOrganizationDept() {
    }

    public static final class Dept {
        public long id;
        public long parentId;
        public String deptIdPath = "";
        public String departmentName = "";

        public long getId() {
            return id;
        }

        public long getParentId() {
            return parentId;
        }

        public String getDeptIdPath() {
            return deptIdPath;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        /** The next department of the stream; null at its end. */
        public static Dept parseDelimitedFrom(InputStream in) throws IOException {
            byte[] message = PbReader.readDelimited(in);
            if (message == null) {
                return null;
            }
            PbReader reader = new PbReader(message);
            Dept dept = new Dept();
            while (reader.hasMore()) {
                int tag = (int) reader.readVarint();
                switch (tag >>> 3) {
                    case 1:
                        dept.id = reader.readVarint();
                        break;
                    case 2:
                        dept.parentId = reader.readVarint();
                        break;
                    case 3:
                        dept.deptIdPath = reader.readString();
                        break;
                    case 4:
                        dept.departmentName = reader.readString();
                        break;
                    default:
                        reader.skip(tag & 7);
                }
            }
            return dept;
        }
    }
}
