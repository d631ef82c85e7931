/*
 * Base for archive screens: it reports that an action bar is shown and supplies its custom layout
 * to McBaseActivity, adding nothing to onCreate.
 */
package com.drarezo.custom.archive.activity;

import android.os.Bundle;

import com.gedc.waychat.R;
import com.branoro.activity.McBaseActivity;

public class ArchiveBaseActivity extends McBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getCustomActionBarLayout() {
		return R.layout.view_custom_actionbar;
	}

	@Override
	public boolean hasActionbar() {
		return true;
	}

}
