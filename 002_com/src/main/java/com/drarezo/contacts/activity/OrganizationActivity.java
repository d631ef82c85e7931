package com.drarezo.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.branoro.activity.McBaseActivity;
import com.branoro.model.OrganizationUser;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.gedc.waychat.R;

/**
 * The organization tree on a screen of its own (from the contacts page, a shortcut, or a card's
 * department), opened at the given department or at the user's own.
 */
public class OrganizationActivity extends McBaseActivity {
    public static final String EXTRA_DEPT_ID = "deptId";

    public static void start(Context context, @Nullable String deptId) {
        context.startActivity(new Intent(context, OrganizationActivity.class).putExtra(EXTRA_DEPT_ID, deptId));
    }

    @Override
    public int getActionBarTitle() {
        return R.string.midea;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_frame);
        setContentView(content);
        if (savedInstanceState == null) {
            // A department is opened as the tree opens the user's own: from a member of it, which
            // loads its path and members (navigating by id alone wants sub-departments).
            String deptId = getIntent().getStringExtra(EXTRA_DEPT_ID);
            OrganizationUser at = null;
            if (deptId != null) {
                at = new OrganizationUser();
                at.setDeptId(deptId);
            }
            OrganizationFragment fragment = OrganizationFragment.newInstance(at);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        OrganizationFragment fragment = (OrganizationFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
