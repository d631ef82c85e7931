package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.GroupSearchAdapter;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;

/**
 * The search tab of the user's groups whose name holds the keyword, page by page.
 */
public class GroupResultFragment extends SearchResultFragment<TeamInfo> {

    @NonNull
    @Override
    public BaseSearchAdapter<TeamInfo> createAdapter(@NonNull SearchEnv env) {
        return new GroupSearchAdapter(new ArrayList<>(), env);
    }

    @NonNull
    @Override
    public List<TeamInfo> load(@NonNull String keyword, int pageSize, int page) throws Exception {
        return GroupManagerProvider.get().search(keyword, page * pageSize, pageSize);
    }
}
