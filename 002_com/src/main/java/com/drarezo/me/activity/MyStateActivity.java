/*
 * Edits the user's status text and sends it to MucSdk when saved. onCreate seeds the editor from
 * the STATE extra, and a TextWatcher refreshes a count-out-of-50 label on every change. Four
 * preset buttons replace the text with their own label plus a fixed suffix. The save menu item
 * either pushes a changed value and returns it as the result, or finishes with the incoming intent
 * when nothing changed.
 */
package com.drarezo.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gedc.waychat.R;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.widget.ChatEditText;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.branoro.activity.McBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyStateActivity extends McBaseActivity {
    /**
     * This key is used for the status handed in by the caller and for the saved status handed back
     * in the result.
     */
    public static final String STATE = "state";
    public static final int REQUEST_STATE = 101;

    @BindView(R.id.state_input)
    public ChatEditText chatEditText;
    @BindView(R.id.state_size)
    public AppCompatTextView stateSizeTV;
    @BindView(R.id.state_work)
    public McButton state_work;
    @BindView(R.id.state_business)
    public McButton state_business;
    @BindView(R.id.state_vacation)
    public McButton state_vacation;
    @BindView(R.id.state_meet)
    public McButton state_meet;

    /**
     * The status as received. save compares the current text against it to decide whether a
     * network update is needed.
     */
    public String mState;

    /**
     * Builds the counter label. For example, content "busy" gives "4/50" with the digits in one
     * color and "/50" in another, and null or empty content gives "0/50". The length is counted in
     * UTF-16 chars.
     */
    private SpannableStringBuilder getEditBulletinBuilder(String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        String sizeStr = String.valueOf(content.length());
        spannableStringBuilder.insert(0, sizeStr);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.p_app_tab_state)), 0, sizeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("/50");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.p_app_tab_num_state)), sizeStr.length(), spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_state);
        ButterKnife.bind(this);
        mState = getIntent().getStringExtra(STATE);
        // The counter is set from mState here because the watcher is added only after setText, so
        // it does not see this initial value.
        stateSizeTV.setText(getEditBulletinBuilder(mState));
        chatEditText.setText(mState);
        // Moves the cursor to the end of the seeded text, and a null state gives position 0.
        chatEditText.setSelection(mState != null ? mState.length() : 0);
        chatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                stateSizeTV.setText(getEditBulletinBuilder(s.toString()));
            }
        });
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_me_my_state_edit;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_state, menu);
        MenuItem menuItem = menu.findItem(R.id.my_state_save);
        // The save item's full title is recolored with color A06 by wrapping it in a span.
        int color = ContextCompat.getColor(this, com.branoro.wrap.R.color.A06);
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(spanString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.my_state_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        final String state;
        // A null Editable counts as an empty status, so a cleared field saves an empty signature.
        if (chatEditText.getText() == null) {
            state = "";
        } else {
            state = chatEditText.getText().toString();
        }
        // TextUtils.equals treats two nulls as equal, but a null original and empty text differ.
        // So opening without the extra and saving an empty field still calls updateSignature.
        if (!TextUtils.equals(mState, state)) {
            // The update runs on io. On success it toasts, returns the new value under STATE with
            // RESULT_OK and closes the screen. On failure it logs, toasts the error message and
            // stays open.
            MucSdk.getInstance().updateSignature(state).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                ToastUtils.showShort(getContext(), R.string.p_me_my_state_save_success);
                Intent intent = new Intent();
                intent.putExtra(STATE, state);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }, throwable -> {
                MLog.e(throwable);
                ToastUtils.showShort(getContext(), throwable.getMessage());
            });
        } else {
            // The incoming intent already carries the original STATE extra, so it is handed back
            // unchanged as the result.
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @OnClick({R.id.state_work, R.id.state_business, R.id.state_vacation, R.id.state_meet})
    public void clickStateWork(View tv) {
        setLabel(tv);
    }

    /**
     * Appends a fixed suffix chosen by button id to the button's own text. A result longer than 50
     * chars is dropped silently and the field keeps its text. Otherwise it replaces the whole
     * field, moves the cursor to the end and hides the keyboard.
     */
    private void setLabel(View view) {
        McButton tv = (McButton) view;
        String statValue = tv.getText().toString();
        switch (view.getId()) {
            case R.id.state_work:
                statValue += "\uD83D\uDCAA";
                break;
            case R.id.state_business:
                statValue += "\u2708\ufe0f";
                break;
            case R.id.state_vacation:
                statValue += "\u26f1";
                break;
            case R.id.state_meet:
                statValue += "\uD83D\uDC68\u200D\uD83D\uDCBB\u200D";
                break;
            default:
                break;
        }
        if (statValue.length() > 50) {
            return;
        }
        chatEditText.setText(statValue);
        chatEditText.setSelection(statValue.length());
        KeyboardUtils.hideSoftInput(this);
    }
}
