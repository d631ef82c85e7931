/*
 * Adds the sticker or image in a chat message to the user's custom sticker set from the message
 * popup menu. The constructor subscribes to the repository's custom sticker list when the context
 * is a LifecycleOwner. suit uses that cached list to hide the entry for stickers already saved,
 * and only allows images sent over two transfer protocols. action builds an add request and runs
 * it on the IO scheduler, tied to the activity lifecycle, then reports the outcome on the main
 * thread.
 */
package com.drarezo.im.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.drarezo.base.BaseActivity;
import com.drarezo.base.TipsDialogDelegate;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.chat.V5ChatCellHolder;
import com.drarezo.session.utils.ChatPopupMenuHelper;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.database.StickerRepository;
import com.drarezo.sticker.model.Sticker;
import com.branoro.transfer.TransferProtocol;
import com.branoro.wrap.R;

import app.eventbus.analytics.EventTracker;
import app.filetransfer.TransferExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddStickerAction extends ChatPopupMenuHelper.BaseAction {

    /**
     * Filled only by the repository callback set up in the constructor; it stays null until the
     * first emission, or for good when the context is not a LifecycleOwner.
     */
    public List<Sticker> stickerList = null;

    public AddStickerAction(Context context) {
        super(context);

        //获取自定义表情列表
        if (context instanceof LifecycleOwner){
            // Each emission replaces the whole list reference rather than merging. The
            // subscription ends with the owner's lifecycle, so a destroyed activity no longer
            // updates this field.
            StickerRepository.Companion.getInstance(context)
            .getCustomStickers()
            .observe((LifecycleOwner) context, stickers -> {
                AddStickerAction.this.stickerList = stickers;
            });
        }
    }

    @Override
    public int id() {
        return R.string.sticker_add_sticker;
    }

    @Override
    public boolean suit(ChatEnv env, IMMessage data, int position) {
        // Sticker messages are matched by parsing the body and relying on Sticker equality against
        // the cached list; while the list is null every sticker message qualifies.
        if (data.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_STICKER) {
            //表情：自定义表情列表不要包含当前表情
            return this.stickerList == null || !this.stickerList.contains(
                    Sticker.parseFromJson(data.getBody()));
        } else if (data.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
            //图片：仅支持 IMFileV5 与 MideaOSS 传输协议
            TransferProtocol protocol = TransferExtensionsKt.getTransferProtocol(data);
            // Any other protocol, including a null result, hides the menu entry.
            if (protocol == TransferProtocol.IMFileV5 ||
                    protocol == TransferProtocol.MideaOSS) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public Drawable getDrawable() {
        return ContextCompat.getDrawable(context, com.gedc.waychat.R.drawable.p_session_ic_menu_sticker);
    }

    @Override
    public void action(@NonNull BaseActivity<?> baseActivity, @NonNull V5ChatCellHolder holder, @NonNull ChatEnv env, @NonNull IMMessage data, int position) {
        EventTracker.track("message_click_messageOptions_addSticker", null);
        // Stays null for subtypes other than sticker and image, so the request below is skipped
        // and nothing is shown.
        Observable observable = null;
        if (data.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_STICKER) {
            // The parsed sticker is cached on the message under a view-id tag so later taps reuse
            // it instead of parsing the JSON body again.
            Sticker tag = (Sticker) data.getTag(R.id.sticker_image);
            if (tag == null) {
                tag = Sticker.parseFromJson(data.getBody());
                data.setTag(R.id.sticker_image, tag);
            }
            observable = StickerCore.getInstance().addCustomEmoticon(tag.getId());
        } else if (data.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_IMAGE) {
            // Images are registered by protocol name, file key and pixel size, not by sticker id.
            IMElementFile file = ImMessageFileHelper.elementFile(data);
            TransferProtocol protocol = TransferExtensionsKt.getTransferProtocol(data);
            //添加自定义表情
            observable = StickerCore.getInstance().addCustomEmoticon(
                    protocol.getProtocolName(),
                    file.fileKey,
                    file.getWidth(),
                    file.getHeight()
            );
        }
        if (observable != null) {
            // doOnSubscribe shows the loading dialog at subscription time. bindToLifecycle drops
            // the result if the activity goes away first, and observeOn moves the callbacks to the
            // main thread so they can touch the dialogs.
            observable.doOnSubscribe((Consumer<Disposable>) disposable -> baseActivity.showLoading())
                    .subscribeOn(Schedulers.io())
                    //绑定页面生命周期
                    .compose(baseActivity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new McObserver<Result<Sticker>>(baseActivity) {
                        @Override
                        public void onSuccess(Result<Sticker> JsonObjectResult) throws Exception {
                            baseActivity.showTips(TipsDialogDelegate.TYPE_SUCCESS, baseActivity.getString(R.string.sticker_add_success));
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            // For McHttpException this only hides the dialog, matching showToast
                            // below, which returns true only for that type. Every other error is
                            // logged and shown as a failed tip.
                            if (ex instanceof McHttpException) {
                                baseActivity.hideTipsDialog();
                            } else {
                                MLog.e("addCustomEmoticon error:" + ex.getMessage());
                                baseActivity.showTips(TipsDialogDelegate.TYPE_FAILED, baseActivity.getString(R.string.sticker_add_failed));
                            }
                        }

                        @Override
                        public boolean showToast(Throwable e) {
                            return e instanceof McHttpException;
                        }

                        @Override
                        public void report(Context context, Throwable e) {

                        }
                    });
        }
    }

}
