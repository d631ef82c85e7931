package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.SessionSearchAdapter;
import com.drarezo.session.chat.V5ChatActivity;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.im.api.manager.SessionManager2;

/**
 * The search tab of recent chats whose name holds the keyword: a row opens the chat, a contact's
 * call button offers the contact's numbers.
 */
public class SessionResultFragment extends SearchResultFragment<IMSession> {

    @NonNull
    @Override
    public BaseSearchAdapter<IMSession> createAdapter(@NonNull SearchEnv env) {
        SessionSearchAdapter adapter = new SessionSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnSessionClickListener());
        return adapter;
    }

    @NonNull
    @Override
    public List<IMSession> load(@NonNull String keyword, int pageSize, int page) throws Exception {
        List<IMSession> all = SessionManager2.get().queryLikeName(keyword);
        return new ArrayList<>(all.subList(Math.min(all.size(), page * pageSize), Math.min(all.size(), (page + 1) * pageSize)));
    }

    public class OnSessionClickListener extends OnResultClickListener implements SessionSearchAdapter.OnContactsItemClickListener {
        @Override
        public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, IMSession session) {
            V5ChatActivity.intent(requireContext()).sid(session.getSid()).uid(session.getUid())
                    .name(session.getName()).appkey(session.getAppkey()).start();
        }

        @Override
        public void onCallBtnClick(SessionSearchAdapter.ItemHolder holder, IMSession session) {
            OrgCallFragment.Companion.showCallActionSheet(requireActivity(), (OrganizationUser) session.getTag());
        }
    }
}
