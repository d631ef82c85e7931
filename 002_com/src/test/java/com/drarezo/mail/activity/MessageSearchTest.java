package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mail.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.mail.setup.MailEntry;

/** The search that the message list's search bar opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class MessageSearchTest {
    private MailEntry entry;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        entry = new MailEntry("searcher" + (++mailboxes) + "@example.com");
    }

    @After
    public void tearDown() throws Exception {
        entry.close();
    }

    private static void search(MessageSearch screen, String query) {
        screen.searchText.setText(query);
        screen.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private static View shownPage(MessageSearch screen) {
        return screen.mAdapter.getPrimaryFragment().getView();
    }

    @Test
    public void theSearchBarSearchesTheFolderAndKeepsTheQueriesAsHistory() throws Exception {
        entry.server.deliver("INBOX", "bob@example.com", entry.email, "Budget 2021", "numbers").received =
                new java.util.Date(System.currentTimeMillis() - 60000);
        entry.server.deliver("INBOX", "cy@example.com", entry.email, "Lunch?", "at noon");
        NewMessageList list = entry.signIn();
        MailEntry.waitFor(() -> NewMessageListTest.subjects(list).equals("Lunch?;Budget 2021;"));

        NewMessageListTest.shownList(list).getChildAt(0).findViewById(R.id.search).performClick();
        MessageSearch screen = entry.next();
        // the label is set once the history has been read in the background
        MailEntry.waitFor(() -> screen.label.length() > 0);
        assertEquals(screen.getString(R.string.mail_search_no_search_history), screen.label.getText().toString());

        search(screen, "Budget");
        assertEquals(View.VISIBLE, screen.viewpager.getVisibility());
        assertEquals(View.GONE, screen.historyLayout.getVisibility());
        assertEquals(View.GONE, shownPage(screen).findViewById(R.id.mail_message_empty).getVisibility());
        RecyclerView found = shownPage(screen).findViewById(R.id.mail_message_list);
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        assertEquals(1, found.getChildCount());
        assertEquals("Budget 2021", ((TextView) found.getChildAt(0).findViewById(R.id.mail_message_subject)).getText().toString());

        search(screen, "Holiday");
        assertEquals(View.VISIBLE, shownPage(screen).findViewById(R.id.mail_message_empty).getVisibility());
        assertEquals("[Holiday, Budget]", screen.mHistory.toString());
        assertEquals("Holiday", ((TextView) screen.historyList.getChildAt(0)).getText().toString());
        assertEquals(screen.getString(R.string.mail_search_history), screen.label.getText().toString());
    }
}
