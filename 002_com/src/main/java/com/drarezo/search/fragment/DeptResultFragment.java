package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationDepart;
import com.drarezo.contacts.activity.OrganizationActivity;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.DeptSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab of departments whose name holds the keyword, page by page; a row opens the
 * department in the organization tree.
 */
public class DeptResultFragment extends SearchResultFragment<OrganizationDepart> {

    @NonNull
    @Override
    public BaseSearchAdapter<OrganizationDepart> createAdapter(@NonNull SearchEnv env) {
        DeptSearchAdapter adapter = new DeptSearchAdapter(new ArrayList<>(), env);
        adapter.setOnItemClickListener(new OnResultClickListener() {
            @Override
            public void onItemClick(BaseSearchAdapter.ItemHolder itemHolder, OrganizationDepart dept) {
                OrganizationActivity.start(requireContext(), dept.getDeptId());
            }
        });
        return adapter;
    }

    @NonNull
    @Override
    public List<OrganizationDepart> load(@NonNull String keyword, int pageSize, int page) {
        return Organization.getInstance(requireContext()).searchDept(keyword, pageSize, (long) page * pageSize)
                .blockingFirst(new ArrayList<>());
    }
}
