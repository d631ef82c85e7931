package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.ShadowSpeechConfig;
import com.branoro.TestConnectApplication;
import com.drarezo.mail.R;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.view.SelectBottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.mail.setup.MailEntry;

/** The message list that signing in opens: a folder's mail from the server, the folder drawer, and the selection bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestConnectApplication.class, shadows = ShadowSpeechConfig.class,
        instrumentedPackages = "com.microsoft.cognitiveservices.speech")
public class NewMessageListTest {
    private MailEntry entry;
    private NewMessageList screen;
    private static int mailboxes;

    @Before
    public void setUp() throws Exception {
        entry = new MailEntry("lister" + (++mailboxes) + "@example.com");
        entry.server.addFolder("Projects", entry.server.folderId("INBOX"));
        entry.server.deliver("INBOX", "bob@example.com", entry.email, "Budget 2021", "numbers").received =
                new java.util.Date(System.currentTimeMillis() - 60000);
        entry.server.deliver("INBOX", "cy@example.com", entry.email, "Lunch?", "at noon");
        entry.server.deliver("Projects", "dee@example.com", entry.email, "Roadmap", "plans");
    }

    @After
    public void tearDown() throws Exception {
        entry.close();
    }

    /** The rows of the shown page, laid out: the search bar, then one row a message. */
    static RecyclerView shownList(NewMessageList screen) {
        NewMessageListFragment page = screen.mMailListFragment.getCurrentFragment();
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.mail_message_list);
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        return list;
    }

    /** The shown message rows' subjects, each followed by ';'. */
    static String subjects(NewMessageList screen) {
        RecyclerView list = shownList(screen);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView subject = list.getChildAt(i).findViewById(R.id.mail_message_subject);
            if (subject != null) {
                shown.append(subject.getText()).append(';');
            }
        }
        return shown.toString();
    }

    /** The shown row of the message of this subject. */
    static View row(NewMessageList screen, String subject) {
        RecyclerView list = shownList(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.mail_message_subject);
            if (shown != null && subject.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + subject + " in " + subjects(screen));
    }

    private String title() {
        return ((TextView) screen.getToolbar().findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void showsTheInboxFromTheServerAndAnotherFolderChosenInTheDrawer() throws Exception {
        screen = entry.signIn();
        MailEntry.waitFor(() -> subjects(screen).equals("Lunch?;Budget 2021;"));
        MailEntry.waitFor(() -> title().equals("INBOX (2)"));

        RecyclerView drawer = (RecyclerView) screen.mNavFragment.getView();
        MailEntry.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getItemCount() == 7);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 480, 800);
        // inbox, flagged, drafts, sent, trash, spam, then the others
        View projects = drawer.getChildAt(6);
        assertEquals("Projects", ((TextView) projects.findViewById(R.id.nav_name)).getText().toString());
        projects.performClick();
        MailEntry.waitFor(() -> subjects(screen).equals("Roadmap;"));
        MailEntry.waitFor(() -> title().equals("Projects (1)"));

        // the mail entrance opens the account's inbox from then on
        screen.finish();
        screen = entry.openMail();
        MailEntry.waitFor(() -> subjects(screen).equals("Lunch?;Budget 2021;") && title().equals("INBOX (2)"));
    }

    @Test
    public void theFooterPagesInOlderMailWhileTheServerHoldsMore() throws Exception {
        for (int i = 0; i < 30; i++) {
            entry.server.deliver("INBOX", "dee@example.com", entry.email, "Note " + i, "n").received =
                    new java.util.Date(System.currentTimeMillis() - 120000 - i * 1000L);
        }
        screen = entry.signIn();
        // the newest 25 of the 32: the search bar, 25 messages and the footer
        MailEntry.waitFor(() -> shownList(screen) != null && shownList(screen).getAdapter().getItemCount() == 27);
        RecyclerView list = shownList(screen);
        list.scrollToPosition(26);
        shownList(screen); // laid out again at the footer
        list.getLayoutManager().findViewByPosition(26).performClick();
        // all 32, and no footer: the server holds no more
        MailEntry.waitFor(() -> list.getAdapter().getItemCount() == 33);
        list.scrollToPosition(32);
        assertEquals("Note 29", ((TextView) shownList(screen).getLayoutManager().findViewByPosition(32)
                .findViewById(R.id.mail_message_subject)).getText().toString());
    }

    @Test
    public void theSelectionBarMarksTheChosenMailReadAndFlaggedHereAndOnTheServer() throws Exception {
        screen = entry.signIn();
        MailEntry.waitFor(() -> subjects(screen).equals("Lunch?;Budget 2021;"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        SelectBottomBar bar = screen.findViewById(R.id.select_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        row(screen, "Lunch?").performClick();
        bar.getReadButton().performClick();
        bar.getFlagButton().performClick();
        MailEntry.waitFor(() -> entry.server.mailsIn("INBOX").stream().filter(m -> m.read && m.flagged).count() == 1);
        assertTrue(entry.server.mailsIn("INBOX").stream().anyMatch(m -> m.read && m.flagged && m.subject.equals("Lunch?")));
        assertEquals(1, entry.server.mailsIn("INBOX").stream().filter(m -> m.read || m.flagged).count());

        screen.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
