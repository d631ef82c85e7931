package sdk.mail.core.event;

import com.drarezo.mail.Account;
import com.drarezo.mail.activity.FolderInfoHolder;

import java.util.List;

/** Posted on the event bus when an account's folders are listed: the folders, in the order shown. */
public class FoldersLoadedEvent {
    public final Account account;
    public final List<FolderInfoHolder> folders;

    public FoldersLoadedEvent(Account account, List<FolderInfoHolder> folders) {
        this.account = account;
        this.folders = folders;
    }
}
