package com.branoro.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.model.OrganizationUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrgRequestHeaderBuilderTest {

    @Test
    public void aRecordFetchedWithFewerFieldsMustBeFetchedAgain() {
        OrganizationUser user = new OrganizationUser();
        assertTrue(OrgRequestHeaderBuilder.min().compareLength(user) > 0);

        user.setLastQueryHeader(OrgRequestHeaderBuilder.min().build());
        assertEquals(0, OrgRequestHeaderBuilder.min().compareLength(user));
        assertTrue(OrgRequestHeaderBuilder.max().compareLength(user) > 0);
        assertTrue(OrgRequestHeaderBuilder.min().withOtherPosition().compareLength(user) > 0);

        user.setLastQueryHeader(OrgRequestHeaderBuilder.max().toString());
        assertEquals(0, OrgRequestHeaderBuilder.min().compareLength(user));
        assertEquals(-1L, OrgRequestHeaderBuilder.max().getExpireTime());
    }
}
