/*
 * Binds the fragment's org list and search widget from a root view and clears them in unbind. The
 * constructor fails at once if either id is missing or has the wrong view type, so the fields are
 * only usable between construction and unbind.
 */
package com.drarezo.contacts.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.gedc.waychat.R;
import com.drarezo.widget.McSearchView;

public class OrganizationFragment_ViewBinding implements Unbinder {
	public OrganizationFragment target;

	@UiThread
	public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
		this.target = target;

		target.orgList = Utils.findRequiredViewAsType(source, R.id.org_list, "field 'orgList'", RecyclerView.class);
		target.searchView = Utils.findRequiredViewAsType(source, com.drarezo.contacts.R.id.search, "field 'searchView'", McSearchView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrganizationFragment target = this.target;
		// A second unbind throws here, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.orgList = null;
		target.searchView = null;
	}
}
