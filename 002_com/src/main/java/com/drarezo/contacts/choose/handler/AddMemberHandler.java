package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.base.TipsDialogDelegate;
import com.gedc.waychat.R;

import app.eventbus.im.api.manager.GroupManagerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Adds members to the group of the given session id. The group's present members come in as the
 * original selection, which can't be removed; only the ones chosen besides them are added.
 */
public class AddMemberHandler extends SelectHandler {

    public AddMemberHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public boolean onlySelectUser() {
        return true;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public String title() {
        return context().getString(R.string.p_contacts_add_member);
    }

    /**
     * The chosen items that are not yet members.
     */
    public List<SelectedItem> newMembers() {
        Set<SelectedItem> origin = env().getOriginalSelectedItemSet();
        List<SelectedItem> added = new ArrayList<>();
        for (SelectedItem item : env().getSelectedItemSet()) {
            if (origin == null || !origin.contains(item)) {
                added.add(item);
            }
        }
        return added;
    }

    @Override
    public void handleResult(Bundle extras) {
        String sid = extras.getString("sid");
        List<SelectedItem> added = newMembers();
        if (TextUtils.isEmpty(sid) || added.isEmpty()) {
            context().finish();
            return;
        }
        String[] uids = new String[added.size()];
        String[] appkeys = new String[added.size()];
        String[] names = new String[added.size()];
        for (int i = 0; i < added.size(); i++) {
            uids[i] = added.get(i).avatarKey().toString();
            appkeys[i] = added.get(i).appkey();
            names[i] = added.get(i).name();
        }
        Observable.fromCallable(() -> {
            GroupManagerProvider.getInstance().addMembers(sid, MucSdk.uid(), uids, appkeys, names, MucSdk.appKey());
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> context().showLoading())
                .subscribe(ok -> {
                    context().hideTipsDialog();
                    context().setResult(Activity.RESULT_OK);
                    context().finish();
                }, throwable -> {
                    MLog.e(throwable);
                    context().showTips(TipsDialogDelegate.TYPE_FAILED, context().getString(R.string.p_contacts_add_member_failed));
                });
    }
}
