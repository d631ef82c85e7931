package com.branoro.brcode.result;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branoro.brcode.activity.ScanFragment;

/**
 * An AnalyzeCallback with the plain answers: clicks do nothing, activity results are not handled.
 */
public abstract class DefaultAnalyzeCallback implements AnalyzeCallback {
    protected final Context context;

    public DefaultAnalyzeCallback(@NonNull Context context) {
        this.context = context;
    }

    public void onClick(@NonNull View view, @Nullable Fragment fragment) {
    }

    @Override
    public void onViewCreated(@NonNull Fragment fragment, @NonNull View view) {
    }

    @Override
    public boolean onActivityResult(@NonNull Fragment fragment, int requestCode, int resultCode, @Nullable Intent data) {
        return fragment instanceof ScanFragment
                && onActivityResult((ScanFragment) fragment, requestCode, resultCode, data);
    }

    public boolean onActivityResult(@NonNull ScanFragment fragment, int requestCode, int resultCode, @Nullable Intent data) {
        return false;
    }

    @Override
    public void onDestroy() {
    }
}
