package com.drarezo.biz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import com.gedc.waychat.R;
import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.McActivityRemarksEditBinding;
import com.branoro.model.OrganizationUser;

/**
 * Edits the remark (memo) on a colleague's card. The card starts it for {@link #REQUEST_REMARKS}
 * with the remark shown now; saving hands the new remark back as the "result" extra.
 */
public class McRemarksEditActivity extends McBaseActivity {

    public static final int REQUEST_REMARKS = 201;
    public static final String EXTRA_REMARKS = "remarks";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_RESULT = "result";
    public static final int MAX_LENGTH = 50;

    public McActivityRemarksEditBinding mBinding;
    public OrganizationUser mUser;

    public static void start(Activity activity, String remarks, OrganizationUser user) {
        Intent intent = new Intent(activity, McRemarksEditActivity.class);
        intent.putExtra(EXTRA_REMARKS, remarks);
        intent.putExtra(EXTRA_USER, user);
        activity.startActivityForResult(intent, REQUEST_REMARKS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = McActivityRemarksEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mUser = getIntent().getParcelableExtra(EXTRA_USER);
        String remarks = getIntent().getStringExtra(EXTRA_REMARKS);
        mBinding.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        mBinding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showLength(s.length());
            }
        });
        mBinding.input.setText(remarks);
        mBinding.input.setSelection(mBinding.input.length());
        showLength(mBinding.input.length());
    }

    private void showLength(int length) {
        mBinding.wordNumber.setText(length + "/" + MAX_LENGTH);
    }

    @Override
    public int getActionBarTitle() {
        return R.string.mc_remarks_edit_title;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mc_remarks_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.remarks_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Hands the remark back, trimmed; an empty one clears it. */
    public void save() {
        Editable text = mBinding.input.getText();
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text == null ? "" : text.toString().trim());
        data.putExtra(EXTRA_USER, mUser);
        setResult(RESULT_OK, data);
        finish();
    }
}
