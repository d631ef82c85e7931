package sdk.mail.core.ui.nav;

import androidx.annotation.DrawableRes;

import app.mail.core.model.item.TreeItem;
import app.mail.core.ui.tree.Tree;

/** A row of the mail navigation: a folder (by key), its title and unread count, and its node in the tree. */
public class NavItem implements TreeItem {

    /** The icon of a row that has no children to toggle. */
    public interface IconRes {
        @DrawableRes
        int drawable();
    }

    public String key;
    public String title;
    public int unreadCount;
    public IconRes iconRes;
    /** The tree node that holds this item: it tells whether the row toggles, and its state. */
    public Tree.TreeNode iconState;

    public NavItem(String key, String title, IconRes iconRes) {
        this.key = key;
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public boolean hasChildren() {
        return iconState != null && iconState.isExpandable();
    }
}
