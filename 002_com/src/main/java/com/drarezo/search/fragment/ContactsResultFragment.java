package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationUser;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.ContactsSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab of colleagues whose name or account holds the keyword. The directory answers
 * the whole result at once, so only the first page has rows.
 */
public class ContactsResultFragment extends SearchResultFragment<OrganizationUser> {

    @NonNull
    @Override
    public BaseSearchAdapter<OrganizationUser> createAdapter(@NonNull SearchEnv env) {
        return new ContactsSearchAdapter(new ArrayList<>(), env);
    }

    @NonNull
    @Override
    public List<OrganizationUser> load(@NonNull String keyword, int pageSize, int page) {
        if (page > 0) {
            return new ArrayList<>();
        }
        return Organization.getInstance(requireContext())
                .searchUser(OrgRequestHeaderBuilder.max(), keyword, null, 0, 0)
                .blockingFirst(new ArrayList<>());
    }
}
