package com.drarezo.mail.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.base.BaseApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.mail.core.model.item.TreeItem;
import app.mail.core.ui.tree.Tree;
import sdk.mail.core.ui.nav.NavItem;

/** The mail navigation lists the folders as a tree: a folder with subfolders opens and closes, and a chosen one is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class NavAdapterTest {

    private static Tree.TreeNode node(String key, int unread) {
        NavItem item = new NavItem(key, key, () -> android.R.drawable.ic_menu_agenda);
        item.unreadCount = unread;
        Tree.TreeNode node = new Tree.TreeNode(item, 0);
        item.iconState = node;
        return node;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void listsTheFoldersOpensASubtreeAndTellsTheChosenFolder() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tree.TreeNode inbox = node("Inbox", 3);
        Tree.TreeNode folders = node("Folders", 0);
        Tree.TreeNode projects = folders.addChild(node("Projects", 1));
        projects.addChild(node("2026", 0));
        folders.addChild(node("Receipts", 0));
        NavAdapter adapter = new NavAdapter(activity, new Tree(Arrays.asList(inbox, folders)));
        TreeItem[] chosen = new TreeItem[1];
        adapter.setToggleListener((position, item) -> chosen[0] = item);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        layout(list);

        assertEquals(2, adapter.getItemCount());
        NavHolder row = (NavHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Inbox", row.nameView.getText().toString());
        assertEquals("3", row.countView.getText().toString());

        NavHolder folderRow = (NavHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, folderRow.countView.getVisibility());
        folderRow.iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the direct subfolders open; Projects keeps its own subfolder closed.
        assertEquals(4, adapter.getItemCount());
        layout(list);

        adapter.selectPosition(2);
        assertSame(projects.getData(), chosen[0]);
        assertTrue(chosen[0].hasChildren());
        layout(list);
        adapter.updateUnreadCount("Projects", 5);
        layout(list);
        NavHolder projectRow = (NavHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("Projects", projectRow.nameView.getText().toString());
        assertEquals("5", projectRow.countView.getText().toString());
        assertTrue(projectRow.itemView.isSelected());

        ((NavHolder) list.findViewHolderForAdapterPosition(1)).iconView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
    }
}
