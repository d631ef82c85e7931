package com.drarezo.search.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.ContactsSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab of colleagues whose name or account holds the keyword, page by page: a row opens
 * the colleague's card, its call button offers the colleague's numbers.
 */
public class ContactsResultFragment extends SearchResultFragment<OrganizationUser> {

    @NonNull
    @Override
    public BaseSearchAdapter<OrganizationUser> createAdapter(@NonNull SearchEnv env) {
        ContactsSearchAdapter adapter = new ContactsSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnContactClickListener());
        return adapter;
    }

    @NonNull
    @Override
    public List<OrganizationUser> load(@NonNull String keyword, int pageSize, int page) {
        return Organization.getInstance(requireContext())
                .searchUser(OrgRequestHeaderBuilder.max(), keyword, null, pageSize, (long) page * pageSize)
                .blockingFirst(new ArrayList<>());
    }

    public class OnContactClickListener extends OnResultClickListener implements ContactsSearchAdapter.OnContactsItemClickListener {
        @Override
        public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, OrganizationUser user) {
            Intent intent = new Intent(requireContext(), V5VCardActivity.class);
            intent.putExtra("uid", user.getUid());
            intent.putExtra("appkey", user.getAppkey());
            intent.putExtra("deptId", user.getDeptId());
            startActivity(intent);
        }

        @Override
        public void onCallBtnClick(ContactsSearchAdapter.ItemHolder holder, OrganizationUser user) {
            OrgCallFragment.Companion.showCallActionSheet(requireActivity(), user);
        }
    }
}
