package com.branoro.filepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branoro.filepicker.R;
import com.branoro.filepicker.fragment.CategoryFragment;
import com.branoro.filepicker.fragment.PhoneFragment;

/**
 * Picks files by category or from the phone's storage and hands their paths back as the
 * string list extra "data".
 */
public class FilePickerActivity extends FilePickerBaseActivity {
    public static final String EXTRA_DATA = "data";

    public TextView categoryTab;
    public TextView phoneTab;
    public TextView sendButton;
    public CategoryFragment categoryFragment;
    public PhoneFragment phoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_picker_activity);
        categoryTab = findViewById(R.id.file_picker_tab_category);
        phoneTab = findViewById(R.id.file_picker_tab_phone);
        sendButton = findViewById(R.id.file_picker_send);
        categoryFragment = CategoryFragment.newInstance(false);
        phoneFragment = PhoneFragment.newInstance(false);
        categoryTab.setOnClickListener(v -> show(categoryFragment));
        phoneTab.setOnClickListener(v -> show(phoneFragment));
        sendButton.setOnClickListener(v -> send());
        show(categoryFragment);
        onSelectionChanged();
    }

    private void show(Fragment fragment) {
        categoryTab.setSelected(fragment == categoryFragment);
        phoneTab.setSelected(fragment == phoneFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.file_picker_container, fragment).commitNow();
    }

    private void send() {
        if (selectedPaths.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_DATA, selectedPaths));
        finish();
    }

    @Override
    public void onSelectionChanged() {
        sendButton.setText(getString(R.string.file_picker_send, selectedPaths.size(), MAX_PICK));
        sendButton.setEnabled(!selectedPaths.isEmpty());
    }

    @Override
    public void onBackPressed() {
        if (phoneFragment.isVisible() && phoneFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}
