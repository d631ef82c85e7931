package com.drarezo.contacts.choose;

import static org.junit.Assert.assertEquals;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SelectedLiveDataTest {

    @Test
    public void everyChangeOfTheSelectionReachesTheObservers() {
        SelectedLiveData selected = new SelectedLiveData();
        List<Integer> sizes = new ArrayList<>();
        selected.observeForever((Set<SelectedItem> items) -> sizes.add(items.size()));
        selected.addSelectedItem(UserSelectedItem.compact("amy"));
        selected.addSelectedItem(List.of(UserSelectedItem.compact("amy", "app"), UserSelectedItem.compact("bob")));
        selected.replaceSelectedItem(UserSelectedItem.compact("cid"));
        selected.remove(UserSelectedItem.compact("cid"));
        assertEquals(List.of(0, 1, 2, 1, 0), sizes);
    }
}
