package com.drarezo.session.bean;

import static org.junit.Assert.assertEquals;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.model.Member;
import com.drarezo.util.BuildConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A group's members in the order the member lists show them: the owner and managers, the group assistants, then the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MemberUserLiveDataTest {

    private static Member member(String account, String appKey, String role) {
        Member member = new Member();
        member.setAccount(account);
        member.setAccountApp(appKey);
        member.setRole(role);
        return member;
    }

    @Test
    public void anAssistantThatIsAManagerComesRightAfterTheOwner() {
        String appKey = BuildConfigHelper.appKey();
        List<MemberSelectedItem> sorted = MemberUserLiveData.INSTANCE.sortMembers(Arrays.asList(
                member("carol", appKey, Member.ROLE_NORMAL), member("helper", "waychat-assistant", Member.ROLE_MANAGER),
                member("alice", appKey, Member.ROLE_OWNER), member("bob", appKey, Member.ROLE_NORMAL)));
        List<String> accounts = new ArrayList<>();
        for (MemberSelectedItem item : sorted) {
            accounts.add(item.member.getAccount());
        }
        assertEquals(Arrays.asList("alice", "helper", "bob", "carol"), accounts);
    }
}
