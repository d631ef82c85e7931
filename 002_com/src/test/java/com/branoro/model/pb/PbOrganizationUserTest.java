package com.branoro.model.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class PbOrganizationUserTest {

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) (value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void string(ByteArrayOutputStream out, int field, String value) {
        bytes(out, field, value.getBytes(StandardCharsets.UTF_8));
    }

    private static void bytes(ByteArrayOutputStream out, int field, byte[] value) {
        varint(out, field << 3 | 2);
        varint(out, value.length);
        out.write(value, 0, value.length);
    }

    @Test
    public void readsMembersWithTheirOtherPositionsUntilTheEnd() throws Exception {
        ByteArrayOutputStream position = new ByteArrayOutputStream();
        varint(position, 1 << 3);
        varint(position, 300);
        string(position, 2, "1_300");
        string(position, 13, "Adviser");

        ByteArrayOutputStream user = new ByteArrayOutputStream();
        varint(user, 1 << 3);
        varint(user, 2);
        string(user, 2, "1_2");
        varint(user, 9 << 3);
        varint(user, 1);
        string(user, 15, "u1");
        string(user, 17, "Alice");
        string(user, 99, "a field this reader does not know");
        bytes(user, 20, position.toByteArray());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        varint(stream, user.size());
        user.writeTo(stream);
        ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());

        PbOrganizationUser.User read = PbOrganizationUser.User.parseDelimitedFrom(in);
        assertEquals("u1", read.getUid());
        assertEquals("Alice", read.getCn());
        assertEquals(2L, read.getDepartmentId());
        assertTrue(read.getMainPosition());
        assertEquals(1, read.getOtherPositionsCount());
        PbOrganizationUser.UserDept other = read.getOtherPositionsList().get(0);

        PbOrganizationUser.User second = read.toBuilder().clone()
                .setDepartmentId(other.getDepartmentId())
                .setDepartmentIdPath(other.getDepartmentIdPath())
                .setPositionName(other.getPositionName())
                .setMainPosition(other.getMainPosition())
                .build();
        assertEquals("1_300", second.getDepartmentIdPath());
        assertEquals("Adviser", second.getPositionName());
        assertEquals("u1", second.getUid());
        assertEquals("the record read stays as it was", "1_2", read.getDepartmentIdPath());

        assertNull(PbOrganizationUser.User.parseDelimitedFrom(in));
    }
}
