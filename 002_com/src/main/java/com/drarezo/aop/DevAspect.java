/*
 * Adds developer-mode behaviour to ChatPhotoFragment through after-advice. With
 * DeveloperBean.CRAZY_IMG_MODE set, each load finish checks the fragment's checkbox and selects up
 * to the first 100 cursor items, reading them on an IO thread and applying the selection on the
 * main thread. After clearSelected, the checkbox is checked again.
 */
package com.drarezo.aop;

import android.database.Cursor;

import com.drarezo.dev.DeveloperBean;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.session.chat.ChatPhotoFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class DevAspect {
    private static final DevAspect INSTANCE = new DevAspect();
    public static DevAspect aspectOf() { return INSTANCE; }

    @After("execution(*  com.drarezo.session.chat.ChatPhotoFragment.onLoadFinished(..))")
    public void afterAfterViews(JoinPoint joinPoint) {
        if (DeveloperBean.CRAZY_IMG_MODE) {
            ChatPhotoFragment fragment = (ChatPhotoFragment) joinPoint.getTarget();
            fragment.checkbox.setChecked(true);

            Observable.fromCallable(() -> {
                Cursor cursor = fragment.mAdapter.getCursor();
                List<Item> list = new ArrayList(100);
                int i = 0;
                // Rewinds to before the first row because the cursor may already be positioned
                // elsewhere. The counter caps the list at 100, so a 250-row cursor yields rows 0
                // to 99.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    if (i++ < 100) {
                        list.add(Item.valueOf(cursor));
                    } else {
                        break;
                    }
                }
                return list;
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(items -> {
                  fragment.mAdapter.addSelect(items);
                  fragment.mAdapter.notifyDataSetChanged();
              });
        }
    }

    @After("execution(*  com.drarezo.session.chat.ChatPhotoFragment.clearSelected(..))")
    public void afterClearSelected(JoinPoint joinPoint) {
        ChatPhotoFragment fragment = (ChatPhotoFragment) joinPoint.getTarget();
        // Applies whether or not CRAZY_IMG_MODE is set.
        fragment.checkbox.setChecked(true);
    }

}
