package com.drarezo.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PAppDetailMarkBinding;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.drarezo.http.result.Result;
import com.drarezo.mam.MamSdk;
import com.gedc.waychat.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scores a module and comments on it, anonymously if chosen; a sent mark returns RESULT_OK, so
 * the detail screen reloads its score and comments.
 */
public class AppMarkActivity extends McBaseActivity {
    public static final int MAX_WORDS = 200;

    private PAppDetailMarkBinding binding;
    private String identifier;

    public static void startForResult(Activity activity, int requestCode, String identifier) {
        Intent intent = new Intent(activity, AppMarkActivity.class);
        intent.putExtra(AppCommentActivity.IDENTIFIER_EXTRA, identifier);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PAppDetailMarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        identifier = getIntent().getStringExtra(AppCommentActivity.IDENTIFIER_EXTRA);
        binding.toolbarTitle.setText(R.string.p_app_detail_mark);
        // A mark needs a score; the text may stay empty.
        binding.submitButton.setEnabled(false);
        binding.appScoreBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            binding.toolbarScoreBar.setRating(rating);
            binding.submitButton.setEnabled(rating > 0);
        });
        binding.wordNumber.setText(getString(R.string.p_app_detail_word_number, 0, MAX_WORDS));
        binding.commentArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.wordNumber.setText(getString(R.string.p_app_detail_word_number, s.length(), MAX_WORDS));
            }
        });
        binding.submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        MamSdk.restClient().addComment(identifier, Math.round(binding.appScoreBar.getRating()),
                binding.commentArea.getText().toString(), binding.anonymousCheck.isChecked())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result>() {
                    @Override
                    public boolean showToast(Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(Result result) {
                        hideTipsDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
