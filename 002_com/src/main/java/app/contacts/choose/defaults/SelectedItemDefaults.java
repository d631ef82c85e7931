/*
 * Default SelectedItem behaviours as static methods: ordering by group type, name as sort id, no
 * app key, not a user, and a count of one.
 */
package app.contacts.choose.defaults;

import androidx.annotation.Nullable;

import com.drarezo.contacts.choose.item.SelectedItem;

public final class SelectedItemDefaults {

    public static int compareTo(SelectedItem selectedItem, Object other) {
        // Casts other, so an argument that is not a SelectedItem throws ClassCastException.
        return selectedItem.compareTo((SelectedItem) other);
    }

    public static String sortId(SelectedItem selectedItem) {
        return selectedItem.name();
    }

    public static int compareTo(SelectedItem selectedItem, SelectedItem other) {
        // Group types 3 and 1 give 2, so the first item sorts after the second.
        return selectedItem.getGroupType() - other.getGroupType();
    }

    @Nullable
    public static String appkey(SelectedItem selectedItem) {
        return null;
    }

    public static boolean isUser(SelectedItem selectedItem) {
        return false;
    }

    public static int count(SelectedItem selectedItem) {
        return 1;
    }
}
