/*
 * Base activity for the red-packet screens that implements RedPacketContext purely by delegation:
 * every interface method forwards to getRedPacketContext(), which casts the application context.
 * It also offers a hook that sets the tool bar's back icon after each setContentView(View), plus
 * accessors that return the application context and this activity.
 */
package com.branoro.luckymoney.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.BaseApplication;
import com.branoro.luckymoney.RedPacketContext;

import io.reactivex.Observable;

public abstract class BaseRpActivity extends BaseActivity<BaseApplication> implements RedPacketContext {
    @NonNull
    @Override
    public String getAccessToken() {
        return getRedPacketContext().getAccessToken();
    }

    @Override
    public String getLastUid() {
        return getRedPacketContext().getLastUid();
    }

    @Override
    public String getLastName() {
        return getRedPacketContext().getLastName();
    }

    @Override
    public void loadProfilePicture(@NonNull ImageView imageView, @NonNull String userId, @Nullable RequestListener<Drawable> callback) {
        getRedPacketContext().loadProfilePicture(imageView, userId, callback);
    }

    @Override
    public void loadProfile(@NonNull TextView nicknameText, String senderId, @NonNull String senderName, String unknownSender) {
        getRedPacketContext().loadProfile(nicknameText, senderId, senderName, unknownSender);
    }

    @Override
    public String getNickName(String uid, String defaultValue) {
        return getRedPacketContext().getNickName(uid, defaultValue);
    }

    @Nullable
    @Override
    public Observable preLoadUsers(String... uids) {
        return getRedPacketContext().preLoadUsers(uids);
    }

    @Override
    public void loadProfilePicture(ImageView imageView, String userId, boolean withDecoration, @Nullable RequestListener<Drawable> callback) {
        getRedPacketContext().loadProfilePicture(imageView, userId, withDecoration, callback);
    }

    /**
     * Throws ClassCastException unless the Application object implements RedPacketContext, and
     * every delegating method above depends on that cast.
     */
    public RedPacketContext getRedPacketContext() {
        return (RedPacketContext) getApplicationContext();
    }

    /** The application's context, for the red-packet clients. */
    public android.content.Context getAppContext() {
        return getApplicationContext();
    }

    /** The tool bar's back icon; 0 keeps the theme's. */
    public int getNavigationIconRes() {
        return 0;
    }

    /**
     * The icon is applied after the base class has set the content, on the left side only. Nothing
     * changes when getNavigationIconRes() returns 0 or there is no navigation button.
     */
    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        if (getNavigationButton() != null && getNavigationIconRes() != 0) {
            getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(getNavigationIconRes(), 0, 0, 0);
        }
    }

    /**
     * Returns this activity itself, typed as FragmentActivity.
     */
    public androidx.fragment.app.FragmentActivity getActivity() {
        return this;
    }
}
