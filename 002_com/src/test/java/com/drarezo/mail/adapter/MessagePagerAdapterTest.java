package com.drarezo.mail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarezo.mail.Account;
import com.drarezo.mail.activity.FolderInfoHolder;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessagePagerAdapterTest {

    private static FolderInfoHolder folder(String name) {
        FolderInfoHolder holder = new FolderInfoHolder();
        holder.name = name;
        holder.displayName = name;
        return holder;
    }

    @Test
    public void eachFolderPageSearchesThatFolderOfTheAccountAndTheDropdownFollows() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessagePagerAdapter pager = new MessagePagerAdapter(activity.getSupportFragmentManager(), new Account("acc-1"));
        final int[] clicked = {-1};
        MessageDropdownAdapter dropdown = new MessageDropdownAdapter(pager, new MessageDropdownAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(int position, FolderInfoHolder folder) {
                clicked[0] = position;
            }
        });
        final int[] changes = {0};
        dropdown.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        pager.updateFolders(Arrays.asList(folder("INBOX"), folder(LocalSearch.FLAGGED_FOLDER)));
        assertEquals(1, changes[0]);
        assertEquals(2, dropdown.getItemCount());
        assertEquals(1, pager.getFolderPosition(LocalSearch.FLAGGED_FOLDER));
        assertEquals(-1, pager.getFolderPosition("Sent"));

        NewMessageListFragment inbox = (NewMessageListFragment) pager.getItem(0);
        LocalSearch search = (LocalSearch) inbox.requireArguments().getSerializable("search");
        assertEquals(Arrays.asList("INBOX"), search.getFolderNames());
        assertEquals(Arrays.asList("acc-1"), search.getAccountUuids());
        assertSame(inbox, pager.getItem(0));

        LocalSearch flagged = (LocalSearch) ((NewMessageListFragment) pager.getItem(1)).requireArguments().getSerializable("search");
        assertTrue(flagged.getFolderNames().isEmpty());
        assertEquals(1, flagged.getAllOf().size());
    }

    @Test
    public void aFolderThatShowsUpBeforeTheShownOneLeavesEachPageOnItsOwnFolder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        activity.setContentView(viewPager);
        MessagePagerAdapter pager = new MessagePagerAdapter(activity.getSupportFragmentManager(), new Account("acc-1"));
        pager.updateFolders(Arrays.asList(folder("INBOX"), folder("Sent")));
        viewPager.setAdapter(pager);
        shadowOf(Looper.getMainLooper()).idle();

        // a new folder sorts first: the page shown is still the folder the title names
        pager.updateFolders(Arrays.asList(folder("Drafts"), folder("INBOX"), folder("Sent")));
        shadowOf(Looper.getMainLooper()).idle();
        LocalSearch shown = (LocalSearch) pager.getCurrentFragment().requireArguments().getSerializable("search");
        assertEquals(pager.getFolder(viewPager.getCurrentItem()).name, shown.getName());
        LocalSearch first = (LocalSearch) ((NewMessageListFragment) pager.getItem(0)).requireArguments().getSerializable("search");
        assertEquals(Arrays.asList("Drafts"), first.getFolderNames());
    }
}
