/*
 * Turns hyperlink, mail-address and phone-number clicks inside five chat and service screens into
 * actions. A static application callback attaches a new observer to each matching activity when
 * that activity is created. The observer registers its local broadcast receiver on resume and
 * unregisters it on pause, so only the screen in the foreground reacts to a click broadcast. The
 * receiver reads the link text from the "linkData" extra and routes by action to the in-app web
 * page, a mail dialog, or a phone action sheet. The phone sheet can open a second sheet that saves
 * the number as a contact.
 */
package com.branoro.bean;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gedc.waychat.R;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.favorites.FavoritesDetailActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.PhoneUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.dialog.McActionSheet;
import com.branoro.commonui.type.From;
import com.branoro.commonui.util.WebHelper;
import com.branoro.serviceno.ServiceChatActivity;
import com.branoro.serviceno.ServiceDetailActivity;
import com.branoro.serviceno.ServiceHistoryActivity;
import com.branoro.utils.MailUtil;

/**
 * 会话界面<br/>
 * 1、超链接的监听器<br/>
 */
public final class LinkObserver implements LifecycleObserver {
    /**
     * Screen that owns this observer; used as the context for dialogs, sheets and the local
     * broadcast manager.
     */
    public final FragmentActivity activity;
    /**
     * Built once per observer so the same instance given to registerReceiver on resume is later
     * given to unregisterReceiver on pause.
     */
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;

    /**
     * Builds the receiver and filter but registers nothing; registration waits for the owner's
     * ON_RESUME event.
     */
    public LinkObserver(@NonNull FragmentActivity activity) {
        this.activity = activity;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Broadcasts with no action are dropped; an action outside the three cases below
                // falls through the switch with no effect.
                if (!TextUtils.isEmpty(intent.getAction())) {
                    // One extra key serves all three actions; the value may be null if the sender
                    // left it out, and it is passed on unchanged.
                    String data = intent.getStringExtra("linkData");//超链接数据
                    switch (action) {
                        case "actionWebUrlLinkClick":
                            onWebLinkClick(activity, data);
                            break;
                        case "actionMailLinkClick":
                            showMailDialog(activity, data);
                            break;
                        case "actionTelLinkClick":
                            showPhoneActionSheet(activity, data);
                            break;
                    }
                }
            }
        };
        // Lists the same three actions the switch handles; a new link type must be added both here
        // and in the switch, or its broadcast never arrives.
        filter = new IntentFilter();
        filter.addAction("actionWebUrlLinkClick");//超链接点击的事件
        filter.addAction("actionMailLinkClick");//邮件的点击事件
        filter.addAction("actionTelLinkClick");//电话号码的点击事件
    }

    /**
     * 超链接点击事件
     *
     * @param context
     * @param url
     */
    @McAspect
    public void onWebLinkClick(Context context, String url) {
        // Opens the URL in the in-app web screen, tagged with the WEB source.
        WebHelper.intent(context).url(url).from(From.WEB).start();
    }

    /**
     * 此处拦截Mail的点击事件
     *
     * @param context
     * @param data
     */
    private void showMailDialog(Context context, String data) {
        // Without email access the click does nothing: no dialog and no message.
        if (!UserAppAccess.hasEmailAccess()) {
            // 没有权限
            return;
        }
        // A single-item list, so the click handler only needs the case for index 0.
        final CharSequence strItems[] = new CharSequence[]{context.getString(R.string.send_with_misson_mail)};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);

        dialog.setItems(strItems, (dialog1, which) -> {
            switch (which) {
                case 0:
                    // Mail is sent only if the current user info is loaded, otherwise a toast
                    // reports the failure; the clicked address is passed as both mail arguments.
                    if (MucSdk.curUserInfo() != null) {
                        MailUtil.sendMail(context, data, data);
                    } else {
                        ToastUtils.showShort(context, R.string.mc_get_user_info_error);
                    }
                    break;
            }
        });
        dialog.show();
    }

    /**
     * 电话号码点击事件
     *
     * @param activity
     * @param data
     */
    private void showPhoneActionSheet(FragmentActivity activity, String data) {
        McActionSheet.Builder builder = new McActionSheet.Builder();
        // Each entry pairs a string resource id with its shown title; the listener matches on the
        // id, so the call entry can show the number after its label and still be recognised.
        McActionSheet.ListAdapter<Pair<Integer, String>> adapter = new McActionSheet.ListAdapter<Pair<Integer, String>>(new Pair[]{
                new Pair<>(R.string.p_contacts_vcard_sheet_call, activity.getString(R.string.p_contacts_vcard_sheet_call) + data),
                new Pair<>(R.string.p_contacts_vcard_sheet_save_phone, activity.getString(R.string.p_contacts_vcard_sheet_save_phone)),
                new Pair<>(R.string.p_contacts_vcard_sheet_copy, activity.getString(R.string.p_contacts_vcard_sheet_copy))
        }) {
            @Override
            public String getTitle(@NonNull Context context, @NonNull Pair<Integer, String> pair) {
                return pair.second;
            }
        };
        adapter.setOnItemClickListener((sheet, holder, item) -> {
            // item.first is unboxed and compared with the resource id, so the choice does not
            // depend on the shown text.
            if (item.first == R.string.p_contacts_vcard_sheet_call) {
                PhoneUtils.dial(activity, data);
            } else if (item.first == R.string.p_contacts_vcard_sheet_save_phone) {
                showContactSheet(activity, data);
            }else if(item.first == R.string.p_contacts_vcard_sheet_copy){
                PhoneUtils.copy(activity, data);
                ToastUtils.showShort(holder.itemView.getContext(),R.string.vcard_copy_success);
            }
            // Dismisses this sheet after every choice, including when the contact sheet has just
            // been opened on top of it.
            sheet.dismiss();

        });
        builder.setAdapter(adapter);
        builder.build().show(activity.getSupportFragmentManager());
    }

    /**
     * Second sheet: position 0 creates a new contact from the number, any other position adds it
     * to an existing contact.
     */
    private void showContactSheet(FragmentActivity activity, String data) {
        McActionSheet.Builder builder = new McActionSheet.Builder();
        McActionSheet.ListAdapter<String> adapter = new McActionSheet.ListAdapter<>(new String[]{
                activity.getString(R.string.p_contacts_vcard_sheet_create_contact),
                activity.getString(R.string.p_contacts_vcard_sheet_update_contact)
        });
        adapter.setOnItemClickListener((sheet, holder, item) -> {
            // Chooses by adapter position, not text, so the order of the two strings above decides
            // which save runs.
            if (holder.getAdapterPosition() == 0) {
                ContactBean.save(activity, data);
            } else {
                ContactBean.saveExist(activity, data);
            }
        });
        builder.setAdapter(adapter);
        builder.build().show(activity.getSupportFragmentManager());
    }

    /**
     * Returns a new observer on each call, so each matching activity gets its own receiver and
     * filter.
     */
    public static LinkObserver newInstance(@NonNull FragmentActivity activity) {
        return new LinkObserver(activity);
    }

    /**
     * Each call registers another callback; calling it twice would attach two observers to each
     * matching screen.
     */
    public static void registerActivityLifecycleCallbacks(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Only these five screen types get link handling; the cast below treats each as a
                // FragmentActivity.
                if (activity instanceof V5ChatActivity
                        || activity instanceof ServiceChatActivity
                        || activity instanceof ServiceDetailActivity
                        || activity instanceof ServiceHistoryActivity
                        || activity instanceof FavoritesDetailActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Added in onActivityCreated, before the first resume, so the observer sees
                    // the ON_RESUME that registers its receiver.
                    fragmentActivity.getLifecycle().addObserver(LinkObserver.newInstance(fragmentActivity));
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {


            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {


            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register() {
        // Runs on every resume; paired with unregister so the receiver is live only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregister() {
        // Runs on every pause, balancing the registration made by the preceding resume.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }


}
