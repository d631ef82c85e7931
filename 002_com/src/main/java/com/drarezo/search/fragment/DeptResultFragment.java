package com.drarezo.search.fragment;

import androidx.annotation.NonNull;

import com.branoro.core.impl.Organization;
import com.branoro.model.OrganizationDepart;
import com.drarezo.search.SearchEnv;
import com.drarezo.search.adapter.BaseSearchAdapter;
import com.drarezo.search.adapter.DeptSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab of departments whose name holds the keyword; the directory answers the whole
 * result at once, so only the first page has rows.
 */
public class DeptResultFragment extends SearchResultFragment<OrganizationDepart> {

    @NonNull
    @Override
    public BaseSearchAdapter<OrganizationDepart> createAdapter(@NonNull SearchEnv env) {
        return new DeptSearchAdapter(new ArrayList<>(), env);
    }

    @NonNull
    @Override
    public List<OrganizationDepart> load(@NonNull String keyword, int pageSize, int page) {
        if (page > 0) {
            return new ArrayList<>();
        }
        return Organization.getInstance(requireContext()).searchDept(keyword, 0, 0).blockingFirst(new ArrayList<>());
    }
}
