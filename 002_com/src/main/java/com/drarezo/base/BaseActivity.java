package com.drarezo.base;

import app.eventbus.provider.ChatProvider;
import app.webview.WebviewQrcodeHelper;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ResUtils;
import com.drarezo.widget.dialog.McTipsDialogDelegate;
import com.gedc.waychat.R;

import org.aspectj.runtime.reflect.Factory;

/**
 * Base of the app's screens: gives the typed application, a tool bar with the screen's title
 * (when {@link #hasActionbar()}), the status bar colour and the tips/loading dialog.
 */
public abstract class BaseActivity<T extends BaseApplication> extends LifecycleActivity implements ITipsDialog, ChatProvider {

    private Toolbar mToolbar;
    private TextView mNavigationButton;
    private TipsDialogDelegate mDialogDelegate;
    private androidx.appcompat.view.ActionMode mActionMode;

    @SuppressWarnings("unchecked")
    /** The application's context, for work that outlives this screen. */
    public Context getAppContext() {
        return getApplicationContext();
    }

    public T getApp() {
        return (T) getApplication();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // drawn in the language the user chose, also after a restart
        LocaleHelper.apply(this);
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    /** Dark status bar icons on a light bar (true), or light icons (false). */
    public void setWindowLightStatusBar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The status bar colour for a screen with a white head: a white bar gets dark icons where the
     * system allows it (Android 6 on), else it is dimmed so the white icons stay readable.
     */
    public int compactWhiteBackgroundTxtColor(int color) {
        if (color != android.graphics.Color.WHITE) {
            return color;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLightStatusBar(true);
            return color;
        }
        return 0xFF999999;
    }

    /** Whether the screen shows a tool bar with a back button and title. */
    public boolean hasActionbar() {
        return true;
    }

    /** The title's string resource, 0 for none. */
    public int getActionBarTitle() {
        return 0;
    }

    /** The layout put above a screen's content as its action bar (when it has none of its own). */
    public int getCustomActionBarLayout() {
        return R.layout.base_toolbar;
    }

    public int getToolbarId() {
        return R.id.toolbar;
    }

    public int getToolbarTitleId() {
        return android.R.id.text1;
    }

    /** The tool bar's subtitle view, beside its title. */
    public int getToolbarSubtitleId() {
        return android.R.id.text2;
    }

    /** The theme's back arrow, as the navigation button shows it. */
    public android.graphics.drawable.Drawable getNavigationIconDrawable() {
        return ResUtils.getAttrDrawable(this, R.attr.navigationIcon);
    }

    public boolean isSupportSwipeBack() {
        return true;
    }

    /** Whether the window keeps its translucency after a slide-back (screens over others, as a meeting). */
    public boolean disableConvertActivityFromTranslucent() {
        return false;
    }

    public void initStatusBar() {
        setStatusBarColor(getStatusBarColor());
    }

    /** The status bar's colour; screens with a coloured head give their own. */
    public int getStatusBarColor() {
        return getResources().getColor(R.color.mc_status_bar);
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        afterCreateView(view);
        if (hasActionbar() && view.findViewById(getToolbarId()) == null) {
            // the layout has no tool bar of its own: put the common one above it
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this).inflate(getCustomActionBarLayout(), root, true);
            // a custom bar's back button (view_custom_actionbar) goes back, as the tool bar's does
            View back = root.findViewById(R.id.actionbar_back);
            if (back != null) {
                back.setOnClickListener(v -> onBackPressed());
            }
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
        } else {
            super.setContentView(view);
        }
        setupToolbar();
    }

    private void setupToolbar() {
        View view = findViewById(getToolbarId());
        if (!(view instanceof Toolbar)) {
            return;
        }
        mToolbar = (Toolbar) view;
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initActionbar(mToolbar);
        if (getActionBarTitle() != 0) {
            setToolbarTitle(getActionBarTitle());
        }
    }

    /**
     * Sets up the tool bar: a navigation button at its start (the back arrow of the theme's
     * navigationIcon, or text that a screen sets) that goes back. Screens add their own views after.
     */
    public void initActionbar(Toolbar toolbar) {
        mNavigationButton = new TextView(this);
        mNavigationButton.setGravity(Gravity.CENTER_VERTICAL);
        mNavigationButton.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getAttrDrawable(this, R.attr.navigationIcon), null, null, null);
        mNavigationButton.setOnClickListener(v -> onBackPressed());
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        toolbar.addView(mNavigationButton, params);
    }

    /** The tool bar's navigation button, null while the screen has no tool bar. */
    public TextView getNavigationButton() {
        return mNavigationButton;
    }

    /** Lays the tool bar flat, for screens whose content continues its colour. */
    public void disableToolbarElevation() {
        if (mToolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0f);
        }
    }

    /** Finishes the screen that was slid away, with no closing animation (it already left). */
    public void finishOnSliding() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Called with the screen's content view as it is set, for screens that prepare it. After it,
     * WebviewQrcodeHelper gives a web view its long-press (QR code in an image).
     */
    public void afterCreateView(@Nullable View view) {
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        WebviewQrcodeHelper.getInstance().onAfterCreateView(Factory.makeJP(factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterCreateView", "com.drarezo.base.BaseActivity", "android.view.View", "view", "", "void"), 195), this, this, view));
    }

    /** This screen, for callers that hold it as a context (the chooser's handlers). */
    public androidx.fragment.app.FragmentActivity getActivity() {
        return this;
    }

    /** Runs the action on the main thread after the delay, while the screen's window exists. */
    public void postDelayed(Runnable action, long delayMillis) {
        getWindow().getDecorView().postDelayed(action, delayMillis);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public CharSequence getToolbarTitle() {
        View titleView = mToolbar == null ? null : mToolbar.findViewById(getToolbarTitleId());
        if (titleView instanceof TextView) {
            return ((TextView) titleView).getText();
        }
        return mToolbar == null ? getTitle() : mToolbar.getTitle();
    }

    public void setToolbarSubtitle(String subtitle) {
        if (mToolbar != null) {
            mToolbar.setSubtitle(subtitle);
        }
    }

    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String title) {
        setToolbarTitle((CharSequence) title);
    }

    public void setToolbarTitle(CharSequence title) {
        if (mToolbar == null) {
            setTitle(title);
            return;
        }
        View titleView = mToolbar.findViewById(getToolbarTitleId());
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        return new McTipsDialogDelegate(this);
    }

    public TipsDialogDelegate getDialogDelegate() {
        if (mDialogDelegate == null) {
            mDialogDelegate = getTipsDialogDelegate();
        }
        return mDialogDelegate;
    }

    @Override
    public void showTips(int type, String msg) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg));
    }

    @Override
    public void showTips(int type, String msg, boolean cancelable) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg, cancelable));
    }

    @Override
    public void showTips(int type, String msg, long duration) {
        runOnUiThread(() -> getDialogDelegate().showTips(type, msg, duration));
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancel) {
        runOnUiThread(() -> getDialogDelegate().showLoading(cancel));
    }

    @Override
    public void showLoading(String msg, boolean cancel) {
        runOnUiThread(() -> getDialogDelegate().showLoading(msg, cancel));
    }

    @Override
    public void hideTipsDialog() {
        runOnUiThread(() -> getDialogDelegate().hideTipsDialog());
    }

    @Override
    public boolean isShowing() {
        return mDialogDelegate != null && mDialogDelegate.isShowing();
    }

    @Override
    public void onSupportActionModeStarted(androidx.appcompat.view.ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        mActionMode = mode;
    }

    @Override
    public void onSupportActionModeFinished(androidx.appcompat.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        mActionMode = null;
    }

    /**
     * Ends the action mode (multi-select) that is open, if any.
     */
    public void exitActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialogDelegate != null) {
            mDialogDelegate.hideTipsDialog();
        }
        super.onDestroy();
    }
}
