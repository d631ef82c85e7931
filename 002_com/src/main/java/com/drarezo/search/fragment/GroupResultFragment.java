package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.GroupSearchAdapter;
import com.drarezo.session.chat.V5ChatActivity;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.GroupManagerProvider;

/**
 * The search tab of the user's groups whose name holds the keyword, page by page; a row opens the
 * group's chat.
 */
public class GroupResultFragment extends SearchResultFragment<TeamInfo> {

    @NonNull
    @Override
    public BaseSearchAdapter<TeamInfo> createAdapter(@NonNull SearchEnv env) {
        GroupSearchAdapter adapter = new GroupSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnResultClickListener() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, TeamInfo team) {
                // a team's id is its group chat's session id
                V5ChatActivity.intent(requireContext()).uid(team.getTeam_id()).name(team.getName())
                        .sid(team.getTeam_id()).appkey(team.getApp_key()).start();
            }
        });
        return adapter;
    }

    @NonNull
    @Override
    public List<TeamInfo> load(@NonNull String keyword, int pageSize, int page) throws Exception {
        return GroupManagerProvider.get().search(keyword, page * pageSize, pageSize);
    }
}
