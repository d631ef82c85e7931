package com.branoro.map.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.drarezo.muc.api.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's data crosses a Parcel with each nested part in its place. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDataTest {

    @Test
    public void parcelKeepsEachPartInItsPlace() {
        UserInfoData data = new UserInfoData();
        data.createTime = "2021-03-01";
        data.appVersionInfo = new AppVersionInfo();
        data.appVersionInfo.setAppKey("key");
        data.appVersionInfo.setAppVersion("5.1");
        data.deviceInfo = new DeviceInfo();
        data.deviceInfo.deviceName = "phone";

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserInfoData copy = UserInfoData.CREATOR.createFromParcel(parcel);

        assertEquals("2021-03-01", copy.createTime);
        assertNull(copy.userInfo);
        assertEquals("key", copy.appVersionInfo.getAppKey());
        assertEquals("5.1", copy.appVersionInfo.getAppVersion());
        assertEquals("phone", copy.deviceInfo.deviceName);
    }
}
