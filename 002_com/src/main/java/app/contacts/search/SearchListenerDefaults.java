/*
 * Empty default bodies for two BaseSearchAdapter.OnItemClickListener callbacks, check changes and
 * footer clicks; calling either has no effect.
 */
package app.contacts.search;

import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.search.adapter.BaseSearchAdapter;

public final class SearchListenerDefaults {

    public static void onCheckChange(BaseSearchAdapter.OnItemClickListener onItemClickListener,
                              BaseSearchAdapter.ItemHolder holder,
                              SelectedItem selectedItem,
                              boolean checked) {
    }

    public static void onFooterClick(BaseSearchAdapter.OnItemClickListener onItemClickListener) {
    }
}
