package com.drarezo.contacts.choose.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.drarezo.im.api.model.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SelectedItemTest {

    private static OrganizationUser user(String uid, String cn) {
        OrganizationUser user = new OrganizationUser();
        user.setUid(uid);
        user.setCn(cn);
        user.setAppkey("app");
        return user;
    }

    @Test
    public void aUserChosenByIdMatchesTheSameUserChosenFromTheDirectory() {
        Set<SelectedItem> selected = new LinkedHashSet<>();
        selected.add(new UserSelectedItem(user("amy", "Amy")));
        assertTrue(selected.contains(UserSelectedItem.compact("amy")));
        selected.add(UserSelectedItem.compact("amy", "app"));
        assertEquals(1, selected.size());
        assertEquals("Amy", selected.iterator().next().name());
    }

    @Test
    public void departmentsCountTheirEmployeesAndSortBeforeUsers() {
        OrganizationDepart depart = new OrganizationDepart();
        depart.setDeptId("d1");
        depart.setDepartmentName("Sales");
        depart.setEmpCount(12);
        DeptSelectedItem dept = new DeptSelectedItem(depart);
        assertEquals(12, dept.count());
        assertEquals(1, UserSelectedItem.compact("amy").count());
        assertEquals("Sales", DeptSelectedItem.compact("d1", "Sales").getDept().getName());
        List<SelectedItem> items = new ArrayList<>(List.of(UserSelectedItem.compact("amy"), dept));
        items.sort(null);
        assertEquals(dept, items.get(0));
    }

    private static MemberSelectedItem member(String account, String role, String alphaIndex) {
        Member member = new Member();
        member.setAccount(account);
        member.setRole(role);
        MemberSelectedItem item = new MemberSelectedItem(member, null);
        item.alphaIndex = alphaIndex;
        return item;
    }

    @Test
    public void groupMembersSortOwnerThenManagersThenByName() {
        MemberSelectedItem zed = member("z", Member.ROLE_NORMAL, "zed");
        MemberSelectedItem amy = member("a", Member.ROLE_NORMAL, "amy");
        MemberSelectedItem manager = member("m", Member.ROLE_MANAGER, "max");
        MemberSelectedItem owner = member("o", Member.ROLE_OWNER, "oli");
        List<MemberSelectedItem> list = new ArrayList<>(List.of(zed, amy, manager, owner));
        list.sort(null);
        assertEquals(List.of(owner, manager, amy, zed), list);
        assertEquals("z", member("z", Member.ROLE_NORMAL, null).sortId());
    }
}
