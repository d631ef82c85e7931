package com.drarezo.mail.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.melletix.k9.mail.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.mail.setup.MailTestApplication;
import app.mail.view.SelectionState;
import mail.util.AccountManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = MailTestApplication.class)
public class MessageSearchTest {
    private static int mailboxes;

    private static SelectionState mail(String uid, String from, String subject) {
        SelectionState message = new SelectionState(uid);
        message.setFrom(new Address(from, null));
        message.setSubject(subject);
        return message;
    }

    private static void search(MessageSearch screen, String query) {
        screen.searchText.setText(query);
        screen.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private static int emptyVisibility(MessageSearch screen) {
        return screen.mAdapter.getPrimaryFragment().getView().findViewById(R.id.mail_message_empty).getVisibility();
    }

    @Test
    public void searchesTheCurrentFolderAndKeepsTheQueriesAsHistory() {
        Account account = new Account();
        account.setEmail("searcher" + (++mailboxes) + "@example.com");
        account.setInboxFolderName("INBOX");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).save(account);
        account.getLocalStore().getFolder("INBOX").storeMessages(Arrays.asList(
                mail("1", "bob@example.com", "Budget 2021"), mail("2", "cy@example.com", "Lunch?")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSearch.class)
                .putExtra(MessageSearch.EXTRA_ACCOUNT_UUID, account.getUuid())
                .putExtra(MessageSearch.EXTRA_CURRENT_FOLDER_NAME, "INBOX");
        MessageSearch screen = Robolectric.buildActivity(MessageSearch.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.mail_search_no_search_history), screen.label.getText().toString());

        search(screen, "Budget");
        assertEquals(View.VISIBLE, screen.viewpager.getVisibility());
        assertEquals(View.GONE, screen.historyLayout.getVisibility());
        assertEquals(View.GONE, emptyVisibility(screen));

        search(screen, "Holiday");
        assertEquals(View.VISIBLE, emptyVisibility(screen));
        assertEquals("[Holiday, Budget]", screen.mHistory.toString());
        assertEquals("Holiday", ((TextView) screen.historyList.getChildAt(0)).getText().toString());
        assertEquals(screen.getString(R.string.mail_search_history), screen.label.getText().toString());
    }
}
