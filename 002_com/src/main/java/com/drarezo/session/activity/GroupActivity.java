package com.drarezo.session.activity;

import android.os.Bundle;

import com.drarezo.session.fragment.GroupFragment;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.ActivityGroupBinding;

/**
 * "My groups", opened from the contacts tab: hosts the group list (GroupFragment) in its container.
 */
public class GroupActivity extends McBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupBinding binding = ActivityGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolbarTitle(com.gedc.waychat.R.string.p_contacts_select_my_group);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), GroupFragment.newInstance())
                    .commit();
        }
    }
}
