package com.drarezo.biz.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedalListTest {

    private static MedalList roundTrip(MedalList list) {
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MedalList back = MedalList.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void medalsSurviveTheParcel() {
        MedalList list = new MedalList();
        list.add(new Medal("a.png", "Star", "t1", 5L));
        list.add(new Medal("b.png", "Moon", "t2", 0L));
        MedalList back = roundTrip(list);
        assertEquals(list, back);
    }

    @Test
    public void emptyListStaysEmpty() {
        assertEquals(0, roundTrip(new MedalList()).size());
    }
}
