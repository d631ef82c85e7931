/*
 * Lets the user type a four-digit code on an on-screen keypad, takes one location fix, and creates
 * or joins a private group for that code at that place. Each key press passes through
 * requestLocationPermission, NumListener fills the four slots left to right, and the fourth digit
 * triggers request, which rejects weak codes and then asks LocationManager for a single fix.
 * createPrivateGroup calls the server on an io thread; on success the keypad gives way to an enter
 * button and a grid of members. EnterListener then calls applyPrivateGroup, which builds a session
 * and opens the chat. The fields privateGroupId, privateCreateResult and session carry state
 * between these steps, and addPrivateGroupUser adds members for the current code.
 */
package com.drarezo.session.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.transition.Transition;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.model.PrivateCreateResult;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.branoro.fragment.PermissionSettingDialog;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.target.UserTarget;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.eventbus.GpsUtils;
import app.session.group.PrivateGroupListener;
import app.eventbus.im.api.manager.GroupManagerProvider;
import app.eventbus.im.api.manager.SessionManager2;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 输入四位数字，按当前位置创建或加入私密群
 */
public class PrivateGroupActivity extends McBaseActivity {

  /**
   * Set when createPrivateGroup succeeds and cleared on any create failure; EnterListener does
   * nothing while it is null.
   */
  public PrivateCreateResult privateCreateResult;
  /**
   * The entered four-digit code, stored just before the create call; applyPrivateGroup sends it,
   * and addPrivateGroupUser uses it to filter incoming members.
   */
  public String privateGroupId;
  /**
   * Written inside the apply chain's map step; doFinally opens the chat only when it is non-null.
   */
  public IMSession session;
  public UserAdapter userAdapter;
  /**
   * Fade-in time in milliseconds for the enter button.
   */
  public static final int DURATION = 200;
  @BindView(com.gedc.waychat.R.id.progressBar) public ProgressBar progressBar;
  @BindView(com.gedc.waychat.R.id.recyclerView) public RecyclerView recyclerView;
  @BindView(com.gedc.waychat.R.id.private_group_top) public RelativeLayout private_group_top;
  @BindView(com.gedc.waychat.R.id.view_num_keyboard) public RelativeLayout view_num_keyboard;
  @BindView(com.gedc.waychat.R.id.private_group_info) public TextView private_group_info;
  @BindView(com.gedc.waychat.R.id.private_group_same_num_msg) public TextView private_group_same_num_msg;
  @BindView(com.gedc.waychat.R.id.private_group_enter) public Button enterBtn;
  @BindView(com.gedc.waychat.R.id.num0) public TextView num0;
  @BindView(com.gedc.waychat.R.id.num1) public TextView num1;
  @BindView(com.gedc.waychat.R.id.num2) public TextView num2;
  @BindView(com.gedc.waychat.R.id.num3) public TextView num3;
  @BindView(com.gedc.waychat.R.id.num4) public TextView num4;
  @BindView(com.gedc.waychat.R.id.num5) public TextView num5;
  @BindView(com.gedc.waychat.R.id.num6) public TextView num6;
  @BindView(com.gedc.waychat.R.id.num7) public TextView num7;
  @BindView(com.gedc.waychat.R.id.num8) public TextView num8;
  @BindView(com.gedc.waychat.R.id.num9) public TextView num9;
  @BindView(com.branoro.wrap.R.id.delete_layout) public RelativeLayout deleteBtn;
  @BindView(com.gedc.waychat.R.id.private_group_input_num) public View private_group_input_num;
  /**
   * A slot with empty text counts as unfilled; NumListener and DelListener both scan these four
   * slots in order.
   */
  @BindView(com.gedc.waychat.R.id.private_group_num1) public TextView private_group_num1;
  @BindView(com.gedc.waychat.R.id.private_group_num2) public TextView private_group_num2;
  @BindView(com.gedc.waychat.R.id.private_group_num3) public TextView private_group_num3;
  @BindView(com.gedc.waychat.R.id.private_group_num4) public TextView private_group_num4;

  /**
   * Placeholder dots, shown while the matching slot is empty and hidden once a digit is set.
   */
  @BindView(com.gedc.waychat.R.id.private_group_num1_oval) public ImageView oval1;
  @BindView(com.gedc.waychat.R.id.private_group_num2_oval) public ImageView oval2;
  @BindView(com.gedc.waychat.R.id.private_group_num3_oval) public ImageView oval3;
  @BindView(com.gedc.waychat.R.id.private_group_num4_oval) public ImageView oval4;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.gedc.waychat.R.layout.activity_private_group);
    ButterKnife.bind(this);
    // Turns the navigation button into a plain "cancel" text button by removing its icon.
    TextView v = getNavigationButton();
    if (v != null) {
      v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      v.setText(android.R.string.cancel);
    }

    // The keypad starts out enabled, so digits can be entered at once.
    initNumViews(true);
    UserAdapter adapter = userAdapter = new UserAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    // Members are laid out four per row.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    // The listener receives this activity and is scoped to its lifecycle, so group events can
    // reach addPrivateGroupUser while the screen is alive.
    MIMClient.listener(new PrivateGroupListener(this))
        .lifecycle(getLifecycle())
        .register();
  }

  /**
   * Joins the group that the create call returned, creates a local session for it, then opens the
   * chat screen and closes this one.
   */
  private void applyPrivateGroup(String groupId) {
    showLoading();
    // Runs on the io scheduler and sends the entered code, the server group id, the user's display
    // name and the "group_business_type" extra, which defaults to 0.
    Observable.fromCallable(() -> GroupManagerProvider.getInstance().applyPrivate(privateGroupId, groupId, MucSdk.appKey(), MucSdk.uid(), OrgUtils.getShowName(MucSdk.curUserInfo().getName(), MucSdk.curUserInfo().getNameEn()), getIntent().getIntExtra("group_business_type", 0)))
        .subscribeOn(Schedulers.io())
        .map(teamInfo -> {
          //创建群成功，创建session放到会话列表
          session = SessionManager2.getInstance().privateGroupCreate(teamInfo, getString(com.gedc.waychat.R.string.private_group_team_tip, privateGroupId));
          SessionManager2.getInstance().notifyChanged(session);
          return session;
        })
        .compose(bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> {
          if(session != null) {
            V5ChatActivity
                .intent(this)
                .sid(session.getSid())
                .rollback(0)
                .name(session.getName())
                .appkey(session.getAppkey())
                .lastUnread(session.getUnread())
                .uid(session.getUid())
                .start();
            finish();
          }
          hideTipsDialog();
        })
        .subscribe(imSession -> {}, new ImExceptionConsumer() {
          // "Close" finishes the activity; "OK" only dismisses the dialog, leaving the enter
          // button available for another try.
          @Override public void onError(String code, String error) {
            new AlertDialog.Builder(PrivateGroupActivity.this)
                .setMessage(ErrorTipBean.getErrorMsg(getContext(), code, error))
                .setNegativeButton(com.gedc.waychat.R.string.close, (dialog, which) -> PrivateGroupActivity.this.finish())
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
          }

          @Override public void onOtherError(Throwable e) {
            super.onOtherError(e);
            MLog.e(e);
          }
        });
  }

  /**
   * Asks the server to create or look up the group for this code and location, then fills the
   * member grid from the accounts it returns.
   */
  private void createPrivateGroup(String groupId, float latitude, float longitude) {
    Flowable.fromCallable(() -> GroupManagerProvider.getInstance().createPrivate(groupId, MucSdk.appKey(), MIMClient.getUsername(), ((ConnectApplication) getAppContext()).getLastName(), latitude, longitude))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(privateCreateResult -> {
          PrivateGroupActivity.this.privateCreateResult = privateCreateResult;
          // Restores the keypad dimmed by request; createPrivateGroupSuccessfully hides it right
          // after.
          view_num_keyboard.setAlpha(1);
          initNumViews(true);
          createPrivateGroupSuccessfully();
          if(privateCreateResult.getAccount() != null && !privateCreateResult.getAccount().isEmpty()) {
            List<OrganizationUser> organizationUsers = new ArrayList<>(privateCreateResult.getAccount().size());
            OrganizationUser organizationUser;
            // Account and App_key are read as parallel lists paired by index, so App_key needs at
            // least as many entries as Account.
            for (int i = 0; i < privateCreateResult.getAccount().size(); i++) {
              String uid = privateCreateResult.getAccount().get(i);
              String appKey = privateCreateResult.getApp_key().get(i);
              organizationUser = new OrganizationUser();
              organizationUser.setUid(uid);
              organizationUser.setAppkey(appKey);
              // Drops repeats as judged by OrganizationUser equality, so each user is listed once.
              if (!organizationUsers.contains(organizationUser)) {
                organizationUsers.add(organizationUser);
              }
            }
            // setData does not notify on its own, so the full refresh must follow it.
            userAdapter.setData(organizationUsers);
            userAdapter.notifyDataSetChanged();
          }
        }, new ImExceptionConsumer() {
          @Override public void onError(String code, String error) {
            PrivateGroupActivity.this.privateCreateResult = null;
            String errorMsg = ErrorTipBean.getErrorMsg(getContext(), code, TextUtils.isEmpty(error) ? getString(com.branoro.wrap.R.string.mc_exception_server) : error);
            // For code 19200 the message is only toasted and the screen is reset with no error
            // line; any other code stays on screen through setErrorView.
            if(TextUtils.equals("19200", code)) {
              ToastUtils.showShort(getContext(), errorMsg);
              reset();
            } else {
              setErrorView(errorMsg);
            }
          }

          // Errors that are not server errors still clear the stored result and show the generic
          // server message.
          @Override public void onOtherError(Throwable e) {
            super.onOtherError(e);
            PrivateGroupActivity.this.privateCreateResult = null;
            setErrorView(getString(com.branoro.wrap.R.string.mc_exception_server));
          }
        });
  }

  /**
   * Switches from the input state to the joined state: info text, top panel moved up, keypad
   * hidden, enter button faded in.
   */
  private void createPrivateGroupSuccessfully() {
    showInfo(false, getString(com.gedc.waychat.R.string.private_group_join_msg));
    progressBar.setVisibility(View.GONE);
    // Moves the panel up by the message height plus 15 dp; for example, a 40 px message at 3x
    // density gives 40 + 45 = 85 px, so translationY is -85.
    int x = private_group_same_num_msg.getHeight() + SizeUtils.dp2px(this, 15);
    private_group_top.animate().translationY(-x).start();
    view_num_keyboard.setVisibility(View.GONE);
    enterBtn.setVisibility(View.VISIBLE);
    enterBtn.animate().alpha(1F).setDuration(DURATION).start();
    enterBtn.setOnClickListener(new EnterListener());
  }

  /**
   * Passing false sets null listeners, so no digit or delete works while a request is in flight.
   */
  private void initNumViews(boolean isEnable) {
    NumListener numListener = null;
    if(isEnable) {
      numListener = new NumListener();
    }
    num0.setOnClickListener(numListener);
    num1.setOnClickListener(numListener);
    num2.setOnClickListener(numListener);
    num3.setOnClickListener(numListener);
    num4.setOnClickListener(numListener);
    num5.setOnClickListener(numListener);
    num6.setOnClickListener(numListener);
    num7.setOnClickListener(numListener);
    num8.setOnClickListener(numListener);
    num9.setOnClickListener(numListener);
    deleteBtn.setOnClickListener(isEnable ? new DelListener() : null);
  }

  /**
   * Called once the fourth digit is set; it checks the code and then starts the location step.
   */
  @SuppressLint("MissingPermission") private void request() {
    String group1 = private_group_num1.getText().toString();
    String group2 = private_group_num2.getText().toString();
    String group3 = private_group_num3.getText().toString();
    String group4 = private_group_num4.getText().toString();
    String groupId = group1 + group2 + group3 + group4;
    // Rejects "1234" and any code made of one repeated digit; for example "7777" fails because all
    // three pairwise checks match.
    if(TextUtils.equals(group1 + group2 + group3 + group4, "1234") || (TextUtils.equals(group1, group2) && TextUtils.equals(group2, group3) && TextUtils.equals(group3, group4))) {
      showInfo(true, getString(com.gedc.waychat.R.string.private_group_error_num_msg));
      // Waits 500 ms before clearing the slots so the fourth digit and the error are seen
      // together; the keypad stays enabled for a new try.
      Flowable.timer(500, TimeUnit.MILLISECONDS)
          .compose(bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(o -> resetAllNumView());
      return;
    }
    // Asks for a single fix, and only that callback locks the keypad, shows progress and starts
    // the create call.
    requestLocationPermission(() -> LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Companion.Builder().setSingleShot2(true).build(), location -> {
      initNumViews(false);
      private_group_info.setVisibility(View.GONE);
      progressBar.setVisibility(View.VISIBLE);
      view_num_keyboard.setAlpha(0.3F);
      // The code is stored before the call so member events that arrive during or after creation
      // can match it.
      privateGroupId = groupId;
      createPrivateGroup(groupId, (float) location.getLongitude(), (float) location.getLatitude());
    }));
  }

  /**
   * Runs the callback only if GPS is on and both location permissions are granted; otherwise the
   * action is dropped.
   */
  @SuppressLint("MissingPermission")
  private void requestLocationPermission(PermissionCallback callback) {
    // When GPS is off it offers the system location settings, and the user has to retry afterwards
    // because the callback is not run.
    if (!GpsUtils.isGpsEnabled(getContext())) {
      new AlertDialog.Builder(getContext())
          .setMessage(getString(com.gedc.waychat.R.string.p_session_gps_unavailable, getString(com.gedc.waychat.R.string.connect)))
          .setCancelable(false)
          .setNegativeButton(com.gedc.waychat.R.string.close, null)
          .setPositiveButton(com.gedc.waychat.R.string.p_session_group_manager_set, (dialog, which) -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
          })
          .create()
          .show();
      return;
    }
    // requestEachCombined emits one combined result, and granted is true only when both
    // permissions are granted.
    new RxPermissions(this).requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {
      if(permission.granted) {
        if(callback != null) {
          callback.onResult();
        }
      } else {
        // The combined result names the permissions joined by ", ", so the string is split to
        // check each one.
        String[] permissions = permission.name.split(", ");
        for (String permission1 : permissions) {
          if (ContextCompat.checkSelfPermission(getActivity(), permission1) == PackageManager.PERMISSION_DENIED) {
            // If a permission is denied and no rationale should be shown, it can only be turned on
            // in settings, so a settings dialog is shown for the first such permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission1)) {
              new PermissionSettingDialog().showDialog(getSupportFragmentManager(), permission1);
              break;
            }
          }
        }
      }
    });
  }

  /**
   * Returns to a clean input state and hides the info line, unlike setErrorView, which keeps an
   * error showing.
   */
  private void reset() {
    private_group_info.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    resetAllNumView();
    view_num_keyboard.setAlpha(1);
    initNumViews(true);
  }

  private void resetAllNumView() {
    resetNumView(private_group_num1, oval1);
    resetNumView(private_group_num2, oval2);
    resetNumView(private_group_num3, oval3);
    resetNumView(private_group_num4, oval4);
  }

  /**
   * Empty text marks the slot as free again for NumListener and DelListener.
   */
  private void resetNumView(TextView numView, ImageView oval) {
    numView.setText(null);
    numView.setVisibility(View.INVISIBLE);
    oval.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the error, then clears the digits and re-enables the keypad so a new code can be
   * entered.
   */
  private void setErrorView(String errorMsg) {
    showInfo(true, errorMsg);
    progressBar.setVisibility(View.GONE);
    resetAllNumView();
    view_num_keyboard.setAlpha(1);
    initNumViews(true);
  }

  /**
   * Error text uses color R06; other messages use M08.
   */
  private void showInfo(boolean isError, String errorMsg) {
    private_group_info.setVisibility(View.VISIBLE);
    private_group_info.setTextColor(isError ? ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.R06) : ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.M08));
    private_group_info.setText(errorMsg);
  }

  @Override public int getActionBarTitle() {
    return com.gedc.waychat.R.string.session_shortcut_new_private_group;
  }

  public class NumListener implements View.OnClickListener {
    private NumListener() {}

    private void setNumber(TextView numView, String text, ImageView oval) {
      numView.setText(text);
      numView.setVisibility(View.VISIBLE);
      oval.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
      // Every key press checks GPS and permissions first, so digits can be entered only when a
      // location fix can follow.
      requestLocationPermission(() -> {
        String text = ((TextView) v).getText().toString();
        // Fills the first empty slot; once all four are full, further presses change nothing.
        if(TextUtils.isEmpty(private_group_num1.getText())){
          setNumber(private_group_num1, text, oval1);
        } else if(TextUtils.isEmpty(private_group_num2.getText())){
          setNumber(private_group_num2, text, oval2);
        } else if(TextUtils.isEmpty(private_group_num3.getText())){
          setNumber(private_group_num3, text, oval3);
        } else if(TextUtils.isEmpty(private_group_num4.getText())){
          setNumber(private_group_num4, text, oval4);
          // Only the fourth digit starts request, and it does so after the slot shows its value.
          request();
        }
      });
    }
  }

  public class EnterListener implements View.OnClickListener {
    private EnterListener() {}

    @Override
    public void onClick(View v) {
      // Without a create result there is no server group id to join, so the press is ignored.
      if (privateCreateResult != null) {
        applyPrivateGroup(privateCreateResult.getGroup_id());
      }
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    private ViewHolder(@NonNull View itemView) {
      super(itemView);
      icon = itemView.findViewById(com.branoro.wrap.R.id.icon_iv);
      name = itemView.findViewById(com.branoro.wrap.R.id.name_tv);
    }
  }

  /**
   * data holds the rows in display order, and set holds the same users so repeats are kept out.
   */
  public class UserAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final List<OrganizationUser> data = new ArrayList<>();
    public final Set<OrganizationUser> set = new LinkedHashSet<>();

    private UserAdapter() {}

    /**
     * Appends only unseen users and notifies the insert at the new last position, for example
     * position 3 when the list grows from 3 to 4.
     */
    public synchronized void add(OrganizationUser data) {
      if (!set.contains(data)) {
        this.data.add(data);
        set.add(data);
        notifyItemInserted(getItemCount() - 1);
      }
    }

    @Override
    public int getItemCount() {
      return data.size();
    }

    /**
     * Merges into set, which is never cleared, so earlier users stay and keep their
     * first-insertion order; null or empty input is ignored, and no notification is sent.
     */
    public void setData(List<OrganizationUser> data) {
      if(data != null && !data.isEmpty()) {
        set.addAll(data);
        this.data.clear();
        this.data.addAll(set);
      }
    }

    /**
     * Shows the uid first and replaces it with the display name once the contact info loads.
     */
    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      OrganizationUser user = data.get(position);
      holder.name.setText(user.getUid());
      GlideUtil.createContactHead(holder.icon, user.getUid(), user.getAppkey());
      GlideUtil.loadContactInfo(new UserTarget<View>(holder.name) {
        @Override public void onResourceReady(@NonNull OrganizationUser resource, @Nullable Transition<? super OrganizationUser> transition) {
          holder.name.setText(OrgUtils.getShowName(resource));
        }
      }, null, user.getUid(), user.getAppkey());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(com.gedc.waychat.R.layout.view_private_group_user_item, parent, false);
      return new ViewHolder(view);
    }
  }

  public interface PermissionCallback {
    void onResult();
  }

  /**
   * Events for other codes are ignored; while privateGroupId is still null, only a null groupId
   * would match.
   */
  public void addPrivateGroupUser(String groupId, String uid, String appKey) {
    if(TextUtils.equals(groupId, privateGroupId)) {
      OrganizationUser organizationUser = new OrganizationUser();
      organizationUser.setUid(uid);
      organizationUser.setAppkey(appKey);
      userAdapter.add(organizationUser);
    }
  }

  public class DelListener implements View.OnClickListener {
    private DelListener() {}

    /**
     * Clears the rightmost filled slot, so repeated presses remove digits from right to left and
     * do nothing once all slots are empty.
     */
    @Override public void onClick(View v) {
      if(!TextUtils.isEmpty(private_group_num4.getText())) {
        resetNumView(private_group_num4, oval4);
      } else if(!TextUtils.isEmpty(private_group_num3.getText())) {
        resetNumView(private_group_num3, oval3);
      } else if(!TextUtils.isEmpty(private_group_num2.getText())) {
        resetNumView(private_group_num2, oval2);
      } else if(!TextUtils.isEmpty(private_group_num1.getText())) {
        resetNumView(private_group_num1, oval1);
      }
    }
  }
}
