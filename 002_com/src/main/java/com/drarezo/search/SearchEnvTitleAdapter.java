package com.drarezo.search;

import android.content.Context;
import android.util.Pair;

import com.drarezo.widget.dialog.McActionSheet;

import java.util.List;

/**
 * Formats each sheet entry from its string resource, leaving the number out when it is hidden.
 */
public final class SearchEnvTitleAdapter extends McActionSheet.ListAdapter<Pair<Integer, String>> {
    public final boolean hideNumber;

    public SearchEnvTitleAdapter(List list, boolean hideNumber) {
        super(list);
        this.hideNumber = hideNumber;
    }

    @Override
    public String getTitle(Context context, Pair<Integer, String> pair) {
        // The resource is formatted with the number as its argument; when hideNumber is set it
        // gets an empty string, so the title shows without the number.
        return context.getString((pair).first, (this.hideNumber) ? "" : (pair).second);
    }
}
