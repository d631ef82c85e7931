/*
 * Turns a list of chat messages into RecyclerView rows of three holder kinds (message cells,
 * notices and group bulletins), plus up to two extra placeholder rows counted after the last
 * message. Most list changes (add, addAll, the batch drains, update, delete, clear, nickname
 * refresh) run under updateLock and keep msgList, the key set midSet and lastBindPosition in step
 * before firing the matching RecyclerView notification. A full bind wires click and long-click
 * listeners that forward to OnChatItemClickListener, then hands the row to a binder chosen by its
 * inner holder type. A partial bind receives integer bit flags as payloads and refreshes only the
 * affected views. batchAdd and batchUpdate only queue messages, so nothing reaches the screen
 * until doBatchAdd or doBatchUpdate runs.
 */
package com.drarezo.session.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gedc.waychat.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.model.ElementGroupBulletin;
import com.drarezo.im.api.model.ElementLocation;
import com.drarezo.im.api.model.ElementLuckyMoney;
import com.drarezo.im.api.model.ElementMergeMsg;
import com.drarezo.im.api.model.ElementShareInfo;
import com.drarezo.im.api.model.ElementSplitLucyMoney;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.FileState;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.biz.model.ElementMsgCard;
import com.drarezo.im.biz.model.ElementOnlineDoc;
import com.drarezo.im.biz.model.ElementOnlineWps;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.onlinewps.OnLineWpsHelper;
import com.drarezo.session.roaming.Roaming;
import com.drarezo.session.utils.ChatHelper;
import com.drarezo.session.widget.QuoteTextKt;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.tanslate.TranslateHelper;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.StringUtils;
import com.drarezo.util.TimeUtil;
import com.drarezo.util.ToastUtils;
import com.branoro.core.impl.Organization;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.glide.ImImageTextDrawable;
import com.branoro.glide.McUri;
import com.branoro.glide.listener.ImImageRequestListener;
import com.branoro.glide.listener.ImUriRequestListener;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.glide.target.FileTarget;
import com.branoro.luckymoney.type.LMState;
import com.branoro.luckymoney.type.LMType;
import com.branoro.model.ImageSizeInfo;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.utils.BitmapUtil;
import com.drarezo.util.BuildConfigHelper;
import com.branoro.utils.FileUtil;
import com.branoro.utils.GroupUtil;
import com.branoro.utils.NetDiskUtil;

import app.eventbus.provider.ChatProvider;
import app.eventbus.im.api.manager.MessageStore;
import app.eventbus.im.api.manager.ChatSessionManager;
import app.im.core.util.JsonHelper;
import app.filetransfer.FileStateHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The holder type stays the generic RecyclerView.ViewHolder because onCreateViewHolder can return
 * cell, notice or bulletin holders, and each bind path tells them apart with instanceof.
 */
public class V5ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each flag is a distinct bit, so several can be OR-ed into one payload; the payload bind
     * tests each with a mask, e.g. UPDATE_SEND_STATUS | UPDATE_READ_STATUS = 3 refreshes both the
     * send icon and the read label in one pass.
     */
    public static final int UPDATE_SEND_STATUS = 1;
    public static final int UPDATE_READ_STATUS = 2;
    public static final int UPDATE_FNAME = 4;
    public static final int UPDATE_CHECK = 8;
    public static final int UPDATE_CHECK_STATE = 0x20;
    public static final int UPDATE_PROGRESS = 0x10;
    public static final int UPDATE_UN_TRACE = 0x40;
    public static final int UPDATE_AVATAR = 0x80;
    //局部刷新复选框状态
    public static final int NOTIFY_CHECK_CHANGE = 0x100;
    //局部刷新引用消息状态
    public static final int NOTIFY_QUOTE_RECALL = 0x200;
    //局部刷新表情状态
    public static final int NOTIFY_REPLY_STICKER = 0x400;

    /**
     * Monitor held by every mutating method that touches msgList, midSet and the two batch queues;
     * Java monitors are reentrant, so doBatchUpdate and doBatchAdd can call update and addAll
     * while already holding it.
     */
    public final Object updateLock = new Object();
    public final ChatProvider provider;
    /**
     * Row i shows msgList.get(i); any row at or past its size is a placeholder. findItemPosition
     * binary-searches this list by getMillisTimestamp, so that lookup is only correct while the
     * list is in ascending timestamp order.
     */
    public final List<IMMessage> msgList;
    /**
     * Queue filled by batchAdd without locking and drained, then emptied, by doBatchAdd.
     */
    public final List<IMMessage> newMsgList;
    /**
     * Queue filled by batchUpdate and drained by doBatchUpdate, which always clears it afterwards.
     */
    public final List<IMMessage> existMsgList;
    public final ChatEnv env;
    /**
     * Keys of the messages currently in msgList: a local message is keyed by
     * String.valueOf(getId()), any other by getMid(); contains moves a key from the first form to
     * the second.
     */
    public final Set<String> midSet;
    /**
     * Messages checked in edit mode; membership relies on IMMessage equals and hashCode, and the
     * set is emptied only when edit mode is switched on.
     */
    public final Set<IMMessage> selectedSet;

    public OnChatItemClickListener mOnChatItemClickListener;
    /**
     * Highest adapter position seen attached to the window; inserting at an explicit position
     * raises it by the count inserted, deletions lower it but never below 0, and clear resets it
     * to NO_POSITION (-1).
     */
    public int lastBindPosition;
    public boolean editMode = false;
    public boolean showLeftPlaceholder = false;
    public boolean showRightPlaceholder = false;
    /**
     * True while the scroll listener has paused Glide requests, so the next scroll-state change
     * knows to resume them.
     */
    public boolean pauseComplexRequest = false;
    /**
     * Read once from the string resource named group_assistant_app_key and compared with each
     * message's getfApp to decide whether the assistant tag appears beside a sender's name.
     */
    public final String mAssistantAppkey;

    public V5ChatAdapter(@NonNull ChatProvider provider, @NonNull ChatEnv env) {
        this.provider = provider;
        this.msgList = new ArrayList<>();
        // The two batch queues start with capacity 8; they grow as needed.
        this.newMsgList = new ArrayList<>(8);
        this.existMsgList = new ArrayList<>(8);
        this.env = env;
        this.midSet = new HashSet<>();
        this.selectedSet = new HashSet<>();
        this.mAssistantAppkey = StringUtils.getStringByName(provider.getContext(), "group_assistant_app_key");
    }

    /**
     * The flag is flipped only after the old count is taken, because getItemCount depends on it:
     * with 10 messages and no placeholders, oldCount is 10, so showing inserts a row at 10 and
     * hiding removes the row at oldCount - 1. Calling with the current value does nothing.
     */
    public void setShowLeftPlaceholder(boolean showPlaceholder) {
        synchronized (updateLock) {
            if (showLeftPlaceholder != showPlaceholder) {
                int oldCount = getItemCount();
                showLeftPlaceholder = showPlaceholder;
                if (showLeftPlaceholder) {
                    notifyItemInserted(oldCount);
                } else {
                    notifyItemRemoved(oldCount - 1);
                }
            }
        }
    }

    /**
     * Mirrors setShowLeftPlaceholder for the right placeholder flag, with the same
     * count-before-flip ordering.
     */
    public void setShowRightPlaceholder(boolean showPlaceholder) {
        synchronized (updateLock) {
            if (showRightPlaceholder != showPlaceholder) {
                int oldCount = getItemCount();
                showRightPlaceholder = showPlaceholder;
                if (showRightPlaceholder) {
                    notifyItemInserted(oldCount);
                } else {
                    notifyItemRemoved(oldCount - 1);
                }
            }
        }
    }

    /**
     * Lookup that also migrates keys. A local message is matched only by its id key. For any other
     * message, finding its id key means it was added while still local, so that key is replaced by
     * its mid and true is returned; otherwise the mid is checked. Example: local id 42 stored as
     * "42"; later the same message, now with mid "abc", arrives: "42" is found, removed, "abc"
     * added, true returned.
     */
    public boolean contains(IMMessage msg) {
        synchronized (updateLock) {
            boolean result = midSet.contains(String.valueOf(msg.getId()));
            if (IMMessage.isLocalMsg(msg)) {
                return result;
            }
            if (result) {
                midSet.remove(String.valueOf(msg.getId()));
                midSet.add(msg.getMid());
                return true;
            }
            return midSet.contains(msg.getMid());
        }
    }

    /**
     * Chooses the key form from the message's current local state, matching addMid; a key that
     * contains has already migrated is removed by its mid.
     */
    private void removeMid(IMMessage msg) {
        if (IMMessage.isLocalMsg(msg)) {
            midSet.remove(String.valueOf(msg.getId()));
        } else {
            midSet.remove(msg.getMid());
        }
    }

    private void addMid(IMMessage msg) {
        if (IMMessage.isLocalMsg(msg)) {
            midSet.add(String.valueOf(msg.getId()));
        } else {
            midSet.add(msg.getMid());
        }
    }

    /**
     * Everything is dropped, including both batch queues, so a full data-set refresh is the only
     * notification that fits.
     */
    public void clear() {
        synchronized (updateLock) {
            msgList.clear();
            midSet.clear();
            existMsgList.clear();
            newMsgList.clear();
            lastBindPosition = RecyclerView.NO_POSITION;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end: the insert position is the size before adding, and the key is recorded
     * together with the row.
     */
    public void add(@NonNull IMMessage msg) {
        synchronized (updateLock) {
            int position = msgList.size();
            addMid(msg);
            msgList.add(position, msg);
            notifyItemInserted(position);
        }
    }

    /**
     * Only queues the message, unlocked; returns this so calls chain, e.g.
     * batchUpdate(a).batchUpdate(b).doBatchUpdate().
     */
    public V5ChatAdapter batchUpdate(@NonNull IMMessage msg) {
        this.existMsgList.add(msg);
        return this;
    }

    /**
     * With more than one queued message each is swapped into its current position (found by
     * equals; absent ones are skipped) and the whole list is refreshed once; with exactly one,
     * update is used so only that row is notified; an empty queue does nothing.
     */
    public void doBatchUpdate(){
        synchronized (updateLock) {
            if (existMsgList.size() > 1) {
                for (IMMessage msg : existMsgList) {
                    int position = msgList.indexOf(msg);
                    if (position > RecyclerView.NO_POSITION) {
                        msgList.set(position, msg);
                    }
                }
                notifyDataSetChanged();
            }else if(existMsgList.size() > 0){
                update(existMsgList.get(0));
            }
            existMsgList.clear();
        }
    }

    public V5ChatAdapter batchAdd(@NonNull IMMessage msg) {
        this.newMsgList.add(msg);
        return this;
    }

    /**
     * Appends every queued message in one range insertion through addAll, then empties the queue;
     * an empty queue fires no notification.
     */
    public void doBatchAdd(){
        synchronized (updateLock){
            if(newMsgList.size() > 0){
                addAll(newMsgList);
                newMsgList.clear();
            }
        }
    }

    /**
     * -1 equals RecyclerView.NO_POSITION, which addAll reads as "append at the end".
     */
    public void addAll(@NonNull List<IMMessage> msgs) {
        addAll(-1, msgs);
    }

    /**
     * An explicit position, including 0 for the head, pushes existing rows down, so
     * lastBindPosition moves by the same count: inserting 3 messages at 0 with lastBindPosition 5
     * makes it 8. Otherwise the batch is appended after the current size. An empty list still
     * fires a zero-length range insert.
     */
    public void addAll(int position, @NonNull List<IMMessage> msgs) {
        synchronized (updateLock) {
            if (position > RecyclerView.NO_POSITION) {
                msgList.addAll(position, msgs);
                lastBindPosition += msgs.size();
            } else {
                position = msgList.size();
                msgList.addAll(msgs);
            }
            notifyItemRangeInserted(position, msgs.size());
            for (IMMessage item : msgs) {
                addMid(item);
            }
        }
    }

    /**
     * Finds the row by equals and stores the new instance so later binds read its fields; a
     * message not in the list is ignored.
     */
    public void update(IMMessage msg) {
        synchronized (updateLock) {
            int position = msgList.indexOf(msg);
            if (position > RecyclerView.NO_POSITION) {
                msgList.set(position, msg);
                notifyItemChanged(position);
            }
        }
    }

    public void updateNickName(String account, String fName) {
        synchronized (updateLock) {
            for (IMMessage msg : msgList) {
                // The sender id is matched case-insensitively against the lower-cased account, and
                // nothing changes when either the account or the new name is empty.
                boolean needUpdate = !TextUtils.isEmpty(msg.getFId()) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(fName) && msg.getFId().equalsIgnoreCase(account.toLowerCase());
                if (needUpdate) {
                    msg.setFName(fName);
                }
            }
            // Every message row is refreshed with UPDATE_FNAME even when no name changed, and
            // only the name view is rebound.
            notifyItemRangeChanged(0, msgList.size(), UPDATE_FNAME);
        }
    }

    /**
     * Same replace-and-notify as update, but the payload makes RecyclerView call the payload bind,
     * which refreshes only the views named by the flag bits.
     */
    public void update(IMMessage msg, int payload) {
        synchronized (updateLock) {
            int position = msgList.indexOf(msg);
            if (position > RecyclerView.NO_POSITION) {
                msgList.set(position, msg);
                notifyItemChanged(position, payload);
            }
        }
    }

    /**
     * Shorthands for the three most common single-flag partial refreshes.
     */
    public void updateProgress(@NonNull IMMessage msg) {
        update(msg, UPDATE_PROGRESS);
    }

    public void updateReadStatus(@NonNull IMMessage msg) {
        update(msg, UPDATE_READ_STATUS);
    }

    public void updateSendStatus(@NonNull IMMessage msg) {
        update(msg, UPDATE_SEND_STATUS);
    }

    /**
     * Returns the live list itself, so any change made through it skips both updateLock and the
     * RecyclerView notifications.
     */
    public List<IMMessage> getMsgList() {
        return msgList;
    }

    /**
     * Removes the first row equal to msg. lastBindPosition drops by one whatever the removed row's
     * position and is floored at 0, so lastBindPosition 0 stays 0.
     */
    public void delete(@NonNull IMMessage msg) {
        synchronized (updateLock) {
            int position = msgList.indexOf(msg);
            if (position > RecyclerView.NO_POSITION) {
                msgList.remove(position);
                this.lastBindPosition = Math.max(0, lastBindPosition - 1);
                notifyItemRemoved(position);
                removeMid(msg);
            }
        }
    }

    /**
     * For each message the list is scanned from the end and only the last equal row is removed.
     * lastBindPosition drops by the number of rows actually removed, e.g. 20 before and 17 after
     * lowers it by 3, again floored at 0.
     */
    public void delete(@NonNull Collection<IMMessage> msgs) {
        synchronized (updateLock) {
            int before = msgList.size();
            for (IMMessage msg : msgs) {
                for (int i = msgList.size() - 1; i >= 0; --i) {
                    if (msg.equals(msgList.get(i))) {
                        msgList.remove(i);
                        removeMid(msg);
                        break;
                    }
                }
            }
            int after = msgList.size();
            lastBindPosition = Math.max(0, lastBindPosition - (before - after));
            notifyDataSetChanged();
        }
    }

    public void setOnChatItemClickListener(OnChatItemClickListener mOnChatItemClickListener) {
        this.mOnChatItemClickListener = mOnChatItemClickListener;
    }

    /**
     * A fling (SCROLL_STATE_SETTLING) pauses Glide for the whole RecyclerView; the next state
     * change of any kind, such as settling to idle or settling back to dragging, resumes it. The
     * listener is added on every attach.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 快速滑动时暂停Glide加载
                if (!pauseComplexRequest && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    pauseComplexRequest = true;
                    Glide.with(recyclerView).pauseRequests();
                } else if (pauseComplexRequest) {
                    pauseComplexRequest = false;
                    Glide.with(recyclerView).resumeRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolderBuilder().parent(parent).viewType(viewType).build();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can be NO_POSITION (-1); Math.max ignores it unless lastBindPosition
        // is also -1.
        this.lastBindPosition = Math.max(holder.getAdapterPosition(), lastBindPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for placeholder positions; the placeholder branch below returns
        // before the model is used.
        IMMessage model = getItem(position);
        if (holder instanceof V5ChatNoticeHolder) {
            onBindNoticeHolder((V5ChatNoticeHolder) holder, model, position);
        } else if (holder instanceof V5ChatGroupBulletinHolder) {
            // 新群公告接口 消息卡片
            onBindGroupBulletinHolder((V5ChatGroupBulletinHolder) holder, model, position);
        } else if (holder instanceof V5ChatCellHolder) {
            final V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
            // Holders are recycled, so the extra label is hidden on every bind and only the
            // zoom-card branch shows it again.
            cellHolder.extLabel.setVisibility(View.GONE);
            // A placeholder row shows the current user's avatar, no name or read label, a
            // half-transparent bubble and fixed 100dp text width.
            if (cellHolder.innerHolder instanceof V5ChatCellHolder.PlaceHolder) {
                GlideUtil.createContactHead(cellHolder.avatar, MucSdk.uid(), MucSdk.appKey());
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.readState.setVisibility(View.GONE);
                cellHolder.bubbleLayout.setAlpha(0.5f);
                ViewGroup.LayoutParams lp = cellHolder.asPlaceHolder().text.getLayoutParams();
                lp.width = SizeUtils.dp2px(cellHolder.itemView.getContext(), 100f);
                cellHolder.asPlaceHolder().text.setLayoutParams(lp);
                return;
            }
            // 联系人头像
            createContactHeader(cellHolder.avatar, model);
            cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            bindCheckChangeListener(cellHolder, model);
            // Click handlers read getAdapterPosition at click time rather than the bound position,
            // because rows may have moved since binding; in edit mode the click goes to the item
            // view, which toggles selection.
            cellHolder.avatar.setOnClickListener(v -> {
                //编辑模式下转交给条目的点击事件
                if (editMode) {
                    cellHolder.itemView.performClick();
                    return;
                }
                if (mOnChatItemClickListener != null) {
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnChatItemClickListener.onAvatarClick(v, getItem(index), index);
                }
            });
            // Returning false in edit mode or roaming view leaves the long press unhandled, so no
            // avatar action runs.
            cellHolder.avatar.setOnLongClickListener(v -> {
                if (editMode || env.isRoaming()) {
                    return false;
                }
                if (mOnChatItemClickListener != null) {
                    int index = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onAvatarLongClick(v, getItem(index), index);
                }
                return false;
            });
            cellHolder.bubbleLayout.setOnClickListener(v -> {
                //编辑模式下转交给条目的点击事件
                if (editMode) {
                    cellHolder.itemView.performClick();
                    return;
                }
                if (mOnChatItemClickListener != null) {
                    int index = holder.getAdapterPosition();
                    mOnChatItemClickListener.onBubbleClick(cellHolder, getItem(index), index);
                }
            });
            // Zoom video bubbles never take long presses, in or out of edit mode.
            cellHolder.bubbleLayout.setOnLongClickListener(v -> {
                if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder ||
                        editMode) {
                    return false;
                }
                if (mOnChatItemClickListener != null) {
                    int index = holder.getAdapterPosition();
                    return mOnChatItemClickListener.onBubbleLongClick(cellHolder, getItem(index), index);
                }
                return false;
            });
            cellHolder.tipsIcon.setOnClickListener(v -> {
                //编辑模式下转交给条目的点击事件
                if (editMode) {
                    cellHolder.itemView.performClick();
                    return;
                }
                if (mOnChatItemClickListener != null) {
                    int index = holder.getAdapterPosition();
                    mOnChatItemClickListener.onTipsBtnClick(cellHolder, getItem(index), index);
                }
            });
            // 群聊对方消息显示具体名称
            if (env.isGroupChat() && !model.isSender()) {
                cellHolder.name.setVisibility(View.VISIBLE);
                cellHolder.name.setText(model.getFName());
                if (TextUtils.equals(this.mAssistantAppkey, model.getfApp())){
                    cellHolder.groupAssistantNickName.setVisibility(View.VISIBLE);
                }else {
                    cellHolder.groupAssistantNickName.setVisibility(View.GONE);
                }
            } else {
                cellHolder.name.setVisibility(View.GONE);
                cellHolder.groupAssistantNickName.setVisibility(View.GONE);
            }
            showDateView(cellHolder.datetime, model, position);
            refreshSendStatus(cellHolder, model);
            refreshNonTraceStatus(cellHolder, model, position);
            // The read label is evaluated only for the user's own messages outside roaming view,
            // and in group chats only when the message carries at-ids; single chats always
            // qualify.
            if (model.isSender() && !env.isRoaming() && (!TextUtils.isEmpty(model.getAtIds()) || !env.isGroupChat())) {
                refreshReadStatus(model, cellHolder.readState);
            } else {
                cellHolder.readState.setVisibility(View.GONE);
            }
            //拓展按钮
            if (cellHolder.extendBubbleLayout != null) {
                // Unlike the listeners above, these two pass the model and position captured at
                // bind time.
                cellHolder.extendBubbleLayout.refresh(model, env);
                cellHolder.extendBubbleLayout.setOnLongClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        return mOnChatItemClickListener.onExtBubbleLongClick(cellHolder, model, position);
                    }
                    return false;
                });
                cellHolder.extendBubbleLayout.setOnClickListener(v -> {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onExtBubbleClick(cellHolder, model, position);
                    }
                });
            }
            //cell config by message type
            if (cellHolder.innerHolder instanceof V5ChatCellHolder.TextHolder) {
                onBindTextHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.RichTextHolder) {
                onBindRichTextHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                onBindImageHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
                onBindAudioHolder(cellHolder, model, position);
            }else if (cellHolder.innerHolder instanceof V5ChatCellHolder.StickerHolder) {
                onBindStickerHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.RedPackHolder) {
                onBindRedPackHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.LocationHolder) {
                onBindLocationHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                onBindFileHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnLineWpsHolder) {
                onBindOnLineWpsHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ShareHolder) {
                onBindShareHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.AudioCallHolder) {
                onBindAudioCallHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.VideoHolder) {
                onBindVideoHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.MergeHolder) {
                onBindMergeHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.CocoTaskHolder) {
                onBindCocoTaskHolder(cellHolder, model, position);
            }else if (cellHolder.innerHolder instanceof V5ChatCellHolder.NetDiskHolder) {
                onBindNetDiskHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                onBindZoomVideoHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomCardHolder) {
                onBindZoomCardHolder(cellHolder, model, position);
                // Zoom card rows are the one type that re-shows extLabel, with a version hint
                // string.
                cellHolder.extLabel.setVisibility(View.VISIBLE);
                cellHolder.extLabel.setText(env.getContext().getString(R.string.meeting_support_version_tip));
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineFileHolder) {
                onBindOnlineFileHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.CardHolder) {
                onBindCardHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.OnlineDocHolder) {
                onBindOnlineDocHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.GroupBulletinHolder) {
                // IM新群公告接口 消息卡片
                onBindNewGroupBulletinHolder(cellHolder, model, position);
            } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.VibrateHolder) {
                onBindVibrateHolder(cellHolder, model, position);
            } else {
                onBindUnknownHolder(cellHolder, model, position);
            }
        }
    }

    /**
     * In edit mode the checkbox forwards its click to the item view, whose handler flips both the
     * set membership and the box, then reports the new checked state through onCheckChange.
     * Outside edit mode the item view handler is removed and the view made non-clickable so taps
     * fall through. Both handlers capture the model bound here.
     */
    private void bindCheckChangeListener(V5ChatCellHolder cellHolder, final IMMessage model) {
        if (editMode) {
            cellHolder.checkBox.setChecked(selectedSet.contains(model));
            cellHolder.checkBox.setOnClickListener(v -> cellHolder.itemView.performClick());
            cellHolder.itemView.setOnClickListener(v -> {
                if (selectedSet.contains(model)) {
                    cellHolder.checkBox.setChecked(false);
                    selectedSet.remove(model);
                } else {
                    cellHolder.checkBox.setChecked(true);
                    selectedSet.add(model);
                }
                if (mOnChatItemClickListener != null) {
                    mOnChatItemClickListener.onCheckChange(selectedSet, cellHolder.checkBox.isChecked());
                }
            });
        } else {
            cellHolder.itemView.setOnClickListener(null);
            cellHolder.itemView.setClickable(false);
        }
    }

    @McAspect
    private void createContactHeader(ImageView avatar, IMMessage model) {
        // The avatar is resolved from the message by GlideUtil.createContactHead.
        GlideUtil.createContactHead(avatar, model);
    }

    /**
     * Renders the card elements keyed by the message mid and forwards card taps to onMsgCardClick
     * with the tapped element.
     */
    private void onBindCardHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        List<ElementMsgCard> eles = model.getBodyElement();
        V5ChatCellHolder.CardHolder holder = cellHolder.asCardHolder();
        holder.msgCardView.render(eles, model, model.getMid());
        holder.msgCardView.setOnCardClickListener(
                element -> mOnChatItemClickListener.onMsgCardClick(cellHolder.itemView, model, element));
    }

    /**
     * The body JSON holds a comma-separated title list, uType and a shareFilesInfo array. Up to
     * three titles are shown one per line; with more than three, the header is formatted with the
     * total count, e.g. "a,b,c,d" shows "a\nb\nc" and a header carrying 4. A body with no title
     * leaves the holder untouched.
     */
    private void onBindNetDiskHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        V5ChatCellHolder.NetDiskHolder holder = cellHolder.asNetDiskHolder();
        JsonElement eles = model.getBodyElement();
        if(eles == null ||JsonHelper.getJsonString(eles.getAsJsonObject(), "title") == null) {
            return;
        }
        String netDiskTitle = null;
        String[] channelTitles = JsonHelper.getJsonString(eles.getAsJsonObject(), "title").split(",");
        String uType = JsonHelper.getJsonString(eles.getAsJsonObject(), "uType");
        JSONArray array = JSON.parseArray(JsonHelper.getJsonString(eles.getAsJsonObject(), "shareFilesInfo"));
        if (channelTitles.length > 3) {
            netDiskTitle = channelTitles[0] + "\n" + channelTitles[1] + "\n" + channelTitles[2];
            holder.shareTitle.setText(cellHolder.itemView.getContext().getString(R.string.sd_personal_share_title_end, channelTitles.length));
        } else if (channelTitles.length > 2) {
            netDiskTitle = channelTitles[0] + "\n"  + channelTitles[1] + "\n" + channelTitles[2];
            holder.shareTitle.setText(R.string.chat_activity_disk);
        } else if (channelTitles.length > 1) {
            netDiskTitle = channelTitles[0] + "\n" + channelTitles[1];
            holder.shareTitle.setText(R.string.chat_activity_disk);
        } else if (channelTitles.length > 0) {
            netDiskTitle = channelTitles[0];
            holder.shareTitle.setText(R.string.chat_activity_disk);
        }
        holder.netDiskTitle.setText(netDiskTitle);

        // uType "4" swaps in the group-file icon and overwrites the header set above with the
        // group-share title; any other non-null uType uses the share icon and keeps that header.
        if (uType != null) {
                if(uType.equals("4")) {
                    holder.shareIcon.setImageResource(R.drawable.ic_net_disk_group_file);
                    holder.shareTitle.setText(R.string.chat_activity_group_share);
                } else {
                    holder.shareIcon.setImageResource(R.drawable.ic_net_disk_share_file);
                }
                // Several shared files give only an open button; for a single file its name is
                // tested against the online-edit pattern (left button) and the preview pattern
                // (right button label).
                if (array.size() > 1) {
                    holder.shareLeftButton.setVisibility(View.GONE);
                    holder.centerView.setVisibility(View.GONE);
                    holder.shareRightButton.setText(R.string.sd_action_open);
                    holder.shareRightButton.setOnClickListener(
                            v -> mOnChatItemClickListener.onNetDiskRightClick(model, JsonHelper.getJsonString(eles.getAsJsonObject(), "sharelink"), uType));
                } else {
                    boolean isOnline = ChatHelper.INSTANCE.getSUPPORT_NET_DISK_ONLINE_PATTERN().matcher(array.getJSONObject(0).getString("filename")).find();
                    if (isOnline) {
                        holder.shareLeftButton.setVisibility(View.VISIBLE);
                        holder.centerView.setVisibility(View.VISIBLE);
                        holder.shareLeftButton.setText(R.string.mc_edit_online_file);
                        holder.shareLeftButton.setOnClickListener(v -> handleNetDiskLeftClick(array, eles, uType, cellHolder, v));
                    } else {
                        holder.centerView.setVisibility(View.GONE);
                        holder.shareLeftButton.setVisibility(View.GONE);
                    }

                    boolean isPreview = ChatHelper.INSTANCE.getNET_DISK_SUPPORT_PREVIEW().matcher(array.getJSONObject(0).getString("filename")).find();
                    if(isPreview) {
                        holder.shareRightButton.setText(R.string.mc_online_preview_file);
                    } else {
                        holder.shareRightButton.setText(R.string.sd_action_open);
                    }

                    holder.shareRightButton.setOnClickListener(
                            v -> mOnChatItemClickListener.onNetDiskRightClick(model, JsonHelper.getJsonString(eles.getAsJsonObject(), "sharelink"), uType));
                }

        } else {
            holder.shareLeftButton.setVisibility(View.GONE);
            holder.centerView.setVisibility(View.GONE);
            holder.shareRightButton.setText(R.string.sd_action_open);
            holder.shareRightButton.setOnClickListener(
                    v -> NetDiskUtil.toNetDiskShareList((BaseActivity) env.getContext(), JsonHelper.getJsonString(eles.getAsJsonObject(), "sharelink")));
        }
    }

    /**
     * The configured limit is in megabytes and is turned into bytes: a limit of 20 gives 20 * 1024
     * * 1024 = 20,971,520, and a first file of that size or more only shows a toast naming the
     * limit. Otherwise the share link, code, uType parsed as an int (so it must be numeric text)
     * and the first file's JSON go to onNetDiskLeftClick.
     */
    public void handleNetDiskLeftClick(JSONArray array, JsonElement eles,String uType, V5ChatCellHolder cellHolder, View view) {
        boolean isOversize =  array.getJSONObject(0).getLongValue("filesize") >= (com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit() * 1024L * 1024L);

        if (!isOversize) {
            mOnChatItemClickListener.onNetDiskLeftClick(
                    JsonHelper.getJsonString(eles.getAsJsonObject(), "sharelink"), JsonHelper.getJsonString(eles.getAsJsonObject(), "code"), Integer.parseInt(uType), array.getJSONObject(0));
        } else {
            ToastUtils.showShort(cellHolder.itemView.getContext(), env.getContext().getString(R.string.mc_online_file_oversize,
                    ""+com.drarezo.util.BuildConfigHelper.onLineEditFileSizeLimit()));
        }
    }

    /**
     * Fills title and summary from the body JSON; with no body the views are not touched.
     */
    private void onBindCocoTaskHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // coco 任务消息
        JsonElement eles = model.getBodyElement();
        if (eles != null) {
            cellHolder.asCocoTaskHolder().title.setText(JsonHelper.getJsonString(eles.getAsJsonObject(), "title"));
            cellHolder.asCocoTaskHolder().summary.setText(JsonHelper.getJsonString(eles.getAsJsonObject(), "summary"));
        }
    }

    /**
     * The icon is chosen from the extension of the document name and the description is formatted
     * with the creator's name.
     */
    private void onBindOnlineDocHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementOnlineDoc doc = model.getBodyElement();
        if (doc != null) {
            cellHolder.asOnlineDocHolder().name.setText(doc.fName);
            String extension = FileUtils.getFileExtension(doc.fName);
            cellHolder.asOnlineDocHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
            cellHolder.asOnlineDocHolder().description.setText(cellHolder.itemView.getContext().getString(
                    R.string.mc_create_online_file_format,
                    doc.getFromName()
            ));
        }
    }

    /**
     * Chat-type bulletins come from a group member's message and are drawn from the plain body;
     * every other bulletin is read from its structured element.
     */
    private void onBindGroupBulletinHolder(@NonNull V5ChatGroupBulletinHolder cellHolder, IMMessage model, int position) {
        showDateView(cellHolder.datetime, model, position);
        if (model.getMessageType() == MessageType.MESSAGE_CHAT &&
                model.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN) {
            //广播消息，来源于消息
            renderAdminBulletin(cellHolder, model);
        } else {
            renderConsoleBulletin(cellHolder, model);
        }
    }

    /**
     * The read label is filled by refreshReadStatus, but its final visibility comes from isSender
     * alone: shown for the user's own bulletins, hidden for others.
     */
    private void renderAdminBulletin(V5ChatGroupBulletinHolder cellHolder, IMMessage model) {
        cellHolder.text.setText(model.getBody());
        String format = cellHolder.itemView.getContext().getString(R.string.mc_chat_bulletin_from);
        cellHolder.from.setText(String.format(format, model.getFName()));
        if (!env.isRoaming()) {
            refreshReadStatus(model, cellHolder.messageReadState);
        } else {
            cellHolder.messageReadState.setVisibility(View.GONE);
        }
        if (model.isSender()) {// 自己发的要显示已读未读
            cellHolder.messageReadState.setVisibility(View.VISIBLE);
        } else {// 其他成员发的隐藏已读未读
            cellHolder.messageReadState.setVisibility(View.GONE);
        }
    }

    /**
     * If the body element is not parsed yet, serial parses the message and the element is read
     * again. The source line names the console when isFromImConsole matches the bulletin account,
     * else the sender's name.
     */
    private void renderConsoleBulletin(V5ChatGroupBulletinHolder cellHolder, IMMessage model) {
        ElementGroupBulletin bulletin = model.getBodyElement();
        if (bulletin == null) {
            ImMessageFileHelper.serial(model);
            bulletin = model.getBodyElement();
        }
        cellHolder.text.setText(bulletin.getContent());
        String format = cellHolder.itemView.getContext().getString(R.string.mc_chat_bulletin_from);
        if (model.isFromImConsole(bulletin.getAccount())) {
            cellHolder.from.setText(String.format(format,
                    cellHolder.itemView.getContext().getString(R.string.mc_chat_bulletin_from_console)));
        } else {
            cellHolder.from.setText(String.format(format, model.getFName()));
        }
    }

    private void onBindNewGroupBulletinHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementGroupBulletin bulletin = model.getBodyElement();
        if (bulletin != null) {
            String content = bulletin.getContent();
            // 内容超过300字时截断
            String text = content != null && content.length() > 300 ? bulletin.getContent().substring(0, 300) + "..." : content;
            cellHolder.asGroupBulletinHolder().text.setText(text);
        } else {
            cellHolder.asGroupBulletinHolder().text.setText(model.getBody());
        }
    }

    private void onBindMergeHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // The item view tag holds the message last rendered here, so rebinding an equal message
        // skips the rebuild. The tag is set only after a non-null merge element is rendered.
        boolean firstBind = cellHolder.itemView.getTag() == null || !cellHolder.itemView.getTag().equals(model);
        if (firstBind) {
            ElementMergeMsg mergeMsg = model.getBodyElement();
            if (mergeMsg != null) {
                //最多显示前三条被合并消息的发送者和内容
                int mSize = mergeMsg.size();
                // Always walks three child rows: with 2 merged messages rows 0 and 1 show
                // "name:text" and row 2 is hidden.
                for (int innerPos = 0; innerPos < 3; ++innerPos) {
                    if (innerPos >= mSize) {
                        cellHolder.asMergeHolder().getChild(innerPos).setVisibility(View.GONE);
                    } else {
                        TextView mergeMsgChild = cellHolder.asMergeHolder().getChild(innerPos);
                        mergeMsgChild.setVisibility(View.VISIBLE);
                        IMMessage childMessage = mergeMsg.get(innerPos);
                        mergeMsgChild.setText(childMessage.getFName());
                        mergeMsgChild.append(":");
                        mergeMsgChild.append(ChatMessageHelper.getCommonText(cellHolder.itemView.getContext(), childMessage));
                    }
                }
                cellHolder.itemView.setTag(model);
            }
        }
    }

    private void onBindVideoHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        Context context = cellHolder.itemView.getContext();
        // Video thumbnails are bounded between 80dp and 136dp instead of the image default of 40dp
        // to 136dp.
        ImageSizeInfo sizeInfo = getImageSizeInfo(cellHolder.itemView.getContext(), model,
                SizeUtils.dp2px(context, 80f), SizeUtils.dp2px(context, 136f));
        resizeImageView(cellHolder.asVideoHolder().videoView, sizeInfo);
        cellHolder.asVideoHolder().videoView.setMessage(model);
    }

    private void onBindVibrateHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.asVibrateHolder().bind(model.isSender());
        //优先取本地状态
        if (model.getIsLocalRead() == 0) {
            cellHolder.asVibrateHolder().play();
        } else if (model.isSender()) {
            //自己的振动消息，发送中时也需要显示振动动画
            if (model.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SENDING) {
                cellHolder.asVibrateHolder().play();
            }
        }
    }

    /**
     * The name is ellipsized at the end, the icon follows the extension, and the state label reads
     * "view" when the file is downloaded and "not downloaded" otherwise. The right button is
     * hidden and a tap anywhere on the file view calls onFileRightClick.
     */
    private void onBindFileHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        final IMElementFile fileElement = ImMessageFileHelper.elementFile(model);
        cellHolder.asFileHolder().name.setText(fileElement.fName);
        StringUtils.setTextViewSpannableEllipsizeEnd(cellHolder.asFileHolder().name);
        String extension = FileUtils.getFileExtension(fileElement.fName);
        cellHolder.asFileHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
        cellHolder.asFileHolder().size.setText(FileUtils.byte2FitMemorySize(fileElement.fSize));
        if (FileStateHelper.isFileDownloaded(model)) {
            cellHolder.asFileHolder().state.setText(R.string.p_session_action_view);
        } else {
            cellHolder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
        }
        cellHolder.asFileHolder().mcRightButton.setVisibility(View.GONE);
        cellHolder.asFileHolder().state.setVisibility(View.VISIBLE);
        cellHolder.asFileHolder().getView().setOnClickListener(v -> {
            mOnChatItemClickListener.onFileRightClick(model);
        });
    }

    private void onBindOnLineWpsHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementOnlineWps elementOnline = model.getBodyElement();
        String filename = elementOnline.getFileName();
        cellHolder.asOnLineWpsHolder().name.setText(filename);
        StringUtils.setTextViewSpannableEllipsizeEnd(cellHolder.asOnLineWpsHolder().name);
        String extension = FileUtils.getFileExtension(elementOnline.getFileName());
        cellHolder.asOnLineWpsHolder().icon.setImageResource(FileUtil.getFileIcon(extension));
        cellHolder.asOnLineWpsHolder().size.setText(FileUtils.byte2FitMemorySize(elementOnline.getFileSize()));
        cellHolder.asOnLineWpsHolder().initiatorName.setText(elementOnline.fName);
        cellHolder.asOnLineWpsHolder().initiatorTime.setText(TimeUtil.formatDateYMD(elementOnline.getCreateTime()));

        // Both buttons check OnLineWpsHelper support at tap time, so support is checked when the
        // user taps rather than at bind time; unsupported devices get a toast.
        cellHolder.asOnLineWpsHolder().mcLeftButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsLeftClick(model, elementOnline.fileWpsId);
            } else {
                ToastUtils.showShort(cellHolder.itemView.getContext(), cellHolder.itemView.getContext().getString(R.string.no_support_online_wps));
            }

        });
        cellHolder.asOnLineWpsHolder().mcRightButton.setOnClickListener(v -> {
            if (OnLineWpsHelper.Companion.suit()) {
                mOnChatItemClickListener.onOnLineWpsRightClick(model, elementOnline.fileWpsId);
            } else {
                ToastUtils.showShort(cellHolder.itemView.getContext(), cellHolder.itemView.getContext().getString(R.string.no_support_online_wps));
            }

        });
    }

    private void onBindShareHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementShareInfo shareInfo = model.getBodyElement();
        if (shareInfo != null) {
            // The share image uses a fixed placeholder and the profile transform; with no share
            // element the row keeps whatever it held.
            GlideApp.with(cellHolder.itemView)
                    .load(shareInfo.getImageUrl())
                    .placeholder(R.drawable.mc_ic_url_no_img)
                    .transform(GlideUtil.createProfileTransform(cellHolder.itemView.getContext()))
                    .into(cellHolder.asShareHolder().icon);
            cellHolder.asShareHolder().title.setText(shareInfo.getTitle());
            cellHolder.asShareHolder().description.setText(shareInfo.getSubTitle());
        }
    }

    private void onBindAudioCallHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // The body JSON gives operation and chatType; chatType 1 picks the video icon and anything
        // else the audio icon, with right-side icons for the user's own calls and left-side ones
        // for received calls. Texts differ by side, e.g. REFUSE shows "已拒绝" to the caller but
        // "已拒绝，点击重拨" to the callee. ACCEPT or any unlisted operation leaves the text unchanged;
        // parsing errors are only logged.
        try {
            JSONObject jsonObject = new JSONObject(model.getBody());
            String operation = jsonObject.optString("operation");
            int chatType = jsonObject.optInt("chatType");
            if (model.isSender()) {
                if (chatType == 1) {
                    cellHolder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_av_chat_message_video_right, 0, 0, 0);

                } else {
                    cellHolder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_av_chat_message_audio_right, 0, 0, 0);

                }
                if (TextUtils.equals(operation, "ACCEPT")) {
                    // 接通状态不改变文字
                } else if (TextUtils.equals(operation, "HANGUP")) {
                    cellHolder.asAudioCallHolder().text.setText("通话时长" + jsonObject.optString("callDuration"));
                } else if (TextUtils.equals(operation, "REFUSE")) {
                    cellHolder.asAudioCallHolder().text.setText("已拒绝");
                } else if (TextUtils.equals(operation, "CANCEL")) {
                    cellHolder.asAudioCallHolder().text.setText("已取消，点击重拨");
                } else if (TextUtils.equals(operation, "NOTACCEPT")) {
                    cellHolder.asAudioCallHolder().text.setText("对方无应答，点击重拨");
                } else if (TextUtils.equals(operation, "START")) {
                    if (chatType == 1) {
                        cellHolder.asAudioCallHolder().text.setText("发起视频通话");
                    } else {
                        cellHolder.asAudioCallHolder().text.setText("发起语音通话");
                    }
                }
            } else {
                if (chatType == 1) {
                    cellHolder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_av_chat_message_video_left, 0, 0, 0);

                } else {
                    cellHolder.asAudioCallHolder().text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_av_chat_message_audio_left, 0, 0, 0);

                }
                if (TextUtils.equals(operation, "ACCEPT")) {
                    // 接通状态不改变文字
                } else if (TextUtils.equals(operation, "HANGUP")) {
                    cellHolder.asAudioCallHolder().text.setText("通话时长" + jsonObject.optString("callDuration"));
                } else if (TextUtils.equals(operation, "REFUSE")) {
                    cellHolder.asAudioCallHolder().text.setText("已拒绝，点击重拨");
                } else if (TextUtils.equals(operation, "CANCEL")) {
                    cellHolder.asAudioCallHolder().text.setText("对方已取消");
                } else if (TextUtils.equals(operation, "NOTACCEPT")) {
                    cellHolder.asAudioCallHolder().text.setText("无应答");
                } else if (TextUtils.equals(operation, "START")) {
                    if (chatType == 1) {
                        cellHolder.asAudioCallHolder().text.setText("发起视频通话");
                    } else {
                        cellHolder.asAudioCallHolder().text.setText("发起语音通话");
                    }
                }
            }
            // On tap the recipient's user record is requested with blockingSubscribe, and the
            // received value goes to an empty consumer.
            cellHolder.asAudioCallHolder().text.setOnClickListener(v -> Organization.getInstance(v.getContext())
                    .getUser(OrgRequestHeaderBuilder.min(), model.getToId(), MucSdk.appKey())
                    .blockingSubscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object user) {
                        }
                    }));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    private void onBindUnknownHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.asUnknownHolder().text.setText(R.string.mc_chat_unknown_type);
        // White text on the user's own bubble, black on received ones.
        cellHolder.asUnknownHolder().text.setTextColor(model.isSender() ? Color.WHITE : Color.BLACK);
    }

    /**
     * The audio view starts disabled and in its default state; Glide then resolves the message
     * file as a File through the IM URI, with the message passed as the MSG option so the loader
     * can reach it. Each callback returns true, which in Glide means the listener handled the
     * outcome and the target is not called for it.
     */
    private void onBindAudioHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        IMElementFile elementFile = ImMessageFileHelper.elementFile(model);
        cellHolder.asAudioHolder().audioView.setDuration(elementFile.getDuration());
        //默认不允许点击
        cellHolder.asAudioHolder().audioView.setEnabled(false);
        //设置语音转文字内容
        cellHolder.asAudioHolder().audioView.setAudioText(elementFile.text);
        GlideApp.with(cellHolder.itemView)
                .asFile()
                .load(McUri.toImUri(model).build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, model))
                .listener(new ImUriRequestListener<File>() {
                    @Override
                    public boolean onExpire(Object model, Target<File> target, boolean isFirstResource) {
                        //处理文件过期的状态
                        cellHolder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        cellHolder.asAudioHolder().audioView.setErrorState(FileState.ERROR_EXPIRE);
                        return true;
                    }

                    @Override
                    public boolean onBucketIdError(Object m, Target<File> target, boolean isFirstResource) {
                        cellHolder.asAudioHolder().audioView.setDescriptionTextColor(Color.BLACK);
                        cellHolder.asAudioHolder().audioView.setErrorState(FileState.ERROR_BUCKET);
                        return true;
                    }

                    @Override
                    public boolean onFileError(int state, Object m, Target<File> target, boolean isFirstResource) {
                        //处理文件错误
                        cellHolder.asAudioHolder().audioView.setErrorState(FileState.ERROR);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // Once the file is ready its path is stored, and if that same path is
                        // already playing the audio listener is re-attached so the recycled view
                        // keeps tracking playback.
                        cellHolder.asAudioHolder().audioView.setErrorState(FileState.DONE);
                        cellHolder.asAudioHolder().audioView.setFilePath(resource.getAbsolutePath());
                        if (cellHolder.asAudioHolder().audioView.isAudioPlaying(resource.getAbsolutePath())) {
                            cellHolder.asAudioHolder().audioView.bindAudioListener();
                        }
                        return true;
                    }
                })
                .into(new FileTarget(cellHolder.asAudioHolder().audioView));
    }

    private void onBindRedPackHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementLuckyMoney money = model.getBodyElement();
        // An unparsed body is parsed by serial and read again before the state is used.
        if (money == null) {
            ImMessageFileHelper.serial(model);
            money = model.getBodyElement();
        }
        int state = money.getState();
        // Expired, Received and Nothing all count as finished and dim the packet to 60% opacity.
        boolean expired = state == LMState.Expired.getState() ||
                state == LMState.Received.getState() ||
                state == LMState.Nothing.getState();

        cellHolder.asRedPackHolder().layout.setAlpha(expired ? 0.6f : 1f);
        String title = money.getMessage();
        // Titles over 10 characters are cut to 10 plus "..."; null or shorter titles are shown
        // unchanged.
        cellHolder.asRedPackHolder().title.setText(title != null && title.length() > 10 ? title.substring(0, 10) + "..." : title);

        boolean isDirectional = money.getLmType() == LMType.Direct.getType();
        // The type label shows for directional or finished packets: directional alone shows the
        // directional text, finished alone the state name, and both "directional | state";
        // otherwise it is hidden.
        cellHolder.asRedPackHolder().type.setVisibility(isDirectional || expired ? View.VISIBLE : View.GONE);
        Context context = cellHolder.asRedPackHolder().type.getContext();
        if (isDirectional && !expired) {
            cellHolder.asRedPackHolder().type.setText(context.getString(com.branoro.wrap.R.string.lm_directional));
        }
        if (!isDirectional && expired) {
            cellHolder.asRedPackHolder().type.setText(LMState.getLmStateName(state));
        }
        if (isDirectional && expired) {
            String dir = context.getString(com.branoro.wrap.R.string.lm_directional);
            String st = context.getString(LMState.getLmStateName(state));
            String text = dir + " | " + st;
            cellHolder.asRedPackHolder().type.setText(text);
        }
        // The bubble image comes from the packet's URL, with the default red-pack drawable as
        // placeholder and error image.
        Glide.with(cellHolder.asRedPackHolder().image)
                .load(money.getBubbleUrl())
                .placeholder(R.drawable.p_session_bg_chat_red_pack)
                .error(R.drawable.p_session_bg_chat_red_pack)
                .into(cellHolder.asRedPackHolder().image);
    }

    private void onBindLocationHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        ElementLocation location = model.getBodyElement();
        if (location != null) {
            // Longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9", used as
            // both the map centre and the marker position at zoom 15; the web key is read through
            // BuildConfigHelper.string.
            String loc = location.getLongitude() + "," + location.getLatitude();
            String mapUrl = String.format(
                    "http://restapi.amap.com/v3/staticmap?key=%s&location=%s&zoom=15&markers=small,0xFF0000,A:%s",
                    BuildConfigHelper.string("gaode_key_web", "YOUR_AMAP_WEB_KEY"), loc, loc);
            cellHolder.asLocationHolder().address.setText(location.getDesc());
            // The loading tip is visible until Glide reports; failure changes the tip text and
            // success hides the tip group. Both callbacks return false so Glide still delivers to
            // the map view.
            cellHolder.asLocationHolder().tipsGroup.setVisibility(View.VISIBLE);
            cellHolder.asLocationHolder().tip.setText(R.string.p_session_location_loading);
            GlideApp.with(cellHolder.itemView)
                    .load(mapUrl)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            cellHolder.asLocationHolder().tip.setText(R.string.p_session_location_load_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            cellHolder.asLocationHolder().tipsGroup.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(cellHolder.asLocationHolder().map);
        }
    }

    private void onBindImageHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // Sizes fall between 40dp and 136dp and are cached on the message, and the loading overlay
        // is sized like the image.
        ImageSizeInfo sizeInfo = getImageSizeInfo(cellHolder.itemView.getContext(), model);
        resizeImageView(cellHolder.asImageHolder().image, sizeInfo);
        resizeImageView(cellHolder.asImageHolder().loading, sizeInfo);
        setImageTransitionName(cellHolder, model);
        cellHolder.asImageHolder().image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hidden non-trace images get a drawable with placeholder text and return before any file
        // load.
        if (NonTraceManagerKt.needHide(model)) {
            Context context = cellHolder.itemView.getContext();
            ImImageTextDrawable drawable = new ImImageTextDrawable(
                    ContextCompat.getDrawable(context, R.drawable.p_session_chat_non_trace_img_placeholder),
                    context.getString(R.string.p_session_non_trace_img_placeholder),
                    ContextCompat.getColor(context, com.drarezo.im.R.color.M07),
                    SizeUtils.dp2px(context, 12f)
            );
            cellHolder.asImageHolder().image.setImageDrawable(drawable);
            return;
        }
        // For the user's own image, progress strictly between 0 and 100 shows the progress
        // overlay, anything else hides it; received images hide the tip icon and show the loading
        // overlay until Glide reports.
        if (model.isSender()) {
            float progress = model.getProcess();
            if (progress > 0 && progress < 100) {
                cellHolder.asImageHolder().showProgress(model.getProcess());
            } else {
                cellHolder.asImageHolder().hideLoading();
            }
        } else {
            cellHolder.tipsIcon.setVisibility(View.GONE);
            cellHolder.asImageHolder().showLoading();
        }
        ImImageRequestListener<Drawable> listener = new ImImageRequestListener<Drawable>(cellHolder.asImageHolder().image, R.string.p_session_file_expire_tips, R.string.p_session_file_bucket_error_tips) {
            // File errors on a delivered message show the failed icon; load failures hide the
            // overlay for delivered messages and show the failed icon for received ones; a ready
            // image on a delivered message hides both. Each defers to the parent listener for its
            // return value.
            @Override
            public boolean onFileError(int state, Object source, Target<Drawable> target, boolean isFirstResource) {
                if (model.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                    cellHolder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                    cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                }
                return super.onFileError(state, source, target, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e,  Object source, Target<Drawable> target, boolean isFirstResource) {
                if (model.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                    cellHolder.asImageHolder().hideLoading();
                }
                if (!model.isSender()) {
                    cellHolder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                    cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                }
                return super.onLoadFailed(e, source, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object source, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (model.getDeliveryStateType() == IMMessage.DeliveryState.MSG_SEND_SUCCESS) {
                    cellHolder.asImageHolder().hideLoading();
                    cellHolder.tipsIcon.setVisibility(View.GONE);
                }
                return super.onResourceReady(resource, source, target, dataSource, isFirstResource);
            }
        };
        // The IM URI gets a thum query parameter and the message as the MSG option, and the
        // decoded bitmap is limited to the computed view size.
        GlideApp.with(cellHolder.itemView.getContext())
                .load(McUri.toImUri(model)
                        .appendQueryParameter("thum", "5")
                        .build())
                .apply(new RequestOptions().set(IMUriLoader.MSG, model))
                .placeholder(GlideUtil.getImagePlaceholderDrawable(cellHolder.itemView.getContext()))
                .error(GlideUtil.getImageErrorDrawable(cellHolder.itemView.getContext()))
                .override(sizeInfo.width, sizeInfo.height)
                .centerCrop()
                .listener(listener)
                .into(cellHolder.asImageHolder().image);
    }

    /**
     * A timestamp shows on the first row and on any row more than 60,000 ms after the previous
     * one: previous at 10:00:00 and this at 10:00:45 hides it, at 10:01:30 shows it. The previous
     * row is read from msgList, so position must be a message row.
     */
    private void showDateView(TextView datetime, IMMessage model, int position) {
        datetime.setTextColor(ContextCompat.getColor(datetime.getContext(), com.branoro.wrap.R.color.M08));
        if (position > 0) {
            IMMessage pre = msgList.get(position - 1);
            boolean showTimeStamp = (model.getTimestamp() - pre.getTimestamp()) > 60 * 1000L;
            if (showTimeStamp) {
                datetime.setVisibility(View.VISIBLE);
                datetime.setText(TimeUtil.transformMessageTime(datetime.getContext(), model.getTimestamp()));
            } else {
                datetime.setVisibility(View.GONE);
            }
        } else {
            datetime.setVisibility(View.VISIBLE);
            datetime.setText(TimeUtil.transformMessageTime(datetime.getContext(), model.getTimestamp()));
        }
    }

    private void onBindStickerHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.bubbleLayout.setDisableShape(true);
        // The parsed sticker is cached in the message's sticker_image tag, so the body JSON is
        // parsed once per message object.
        Sticker sticker = (Sticker) model.getTag(com.branoro.wrap.R.id.sticker_image);
        if (sticker == null) {
            sticker = Sticker.parseFromJson(model.getBody());
            model.setTag(com.branoro.wrap.R.id.sticker_image, sticker);
        }

        DisplayMetrics displayMetrics = cellHolder.asStickerHolder().image.getContext().getApplicationContext().getResources().getDisplayMetrics();
        // The 40 and 136 bounds here are raw pixels, then scaled by screen width over 360: a
        // 1080-pixel-wide screen gives scale 3, so a computed 100x60 becomes 300x180. The size is
        // cached on the message, so later binds reuse this first result.
        ImageSizeInfo sizeInfo = getImageSizeInfo(cellHolder.itemView.getContext(), model, 40, 136, displayMetrics.widthPixels * 1f / 360f);
        resizeImageView(cellHolder.asStickerHolder().image, sizeInfo);

        StickerCore.render(cellHolder.asStickerHolder().image, sticker);
    }

    private void onBindRichTextHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.asRichTextHolder().richText.render(model);
        // Quote recall is checked against the provider lifecycle; the same check is re-run by the
        // NOTIFY_QUOTE_RECALL payload.
        cellHolder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
        // setOnLongClickListener below makes the view long-clickable again, so long presses reach
        // that listener, which forwards them to onBubbleLongClick outside edit mode.
        cellHolder.asRichTextHolder().richText.setLongClickable(false);
        cellHolder.asRichTextHolder().richText.setOnRichItemClickListener((v, tapCount) -> {
            if (editMode) {
                cellHolder.itemView.performClick();
                return;
            }
            if (mOnChatItemClickListener != null) {
                // The tap count is passed in the position argument of onRichTextClick.
                mOnChatItemClickListener.onRichTextClick(v, model, tapCount);
            }
        });
        cellHolder.asRichTextHolder().richText.setOnLongClickListener(v -> {
            if (editMode || mOnChatItemClickListener == null) {
                return false;
            }
            int index = cellHolder.getAdapterPosition();
            return mOnChatItemClickListener.onBubbleLongClick(cellHolder, getItem(index), index);
        });
    }

    private void onBindTextHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        //文字的点击交给气泡布局处理
        cellHolder.asTextHolder().text.setClickable(true);
        cellHolder.asTextHolder().text.setOnClickListener(v -> cellHolder.bubbleLayout.performClick());
        //无痕消息
        if (NonTraceManagerKt.needHide(model)) {
            cellHolder.asTextHolder().text.setText(R.string.p_session_non_trace_txt_placeholder);
            return;
        }
        String span_str = cellHolder.bubbleLayout.getContext().getString(R.string.span_str);
        // The lazy pattern colours each span from "@" up to the first following span_str marker,
        // e.g. "@name" plus marker is coloured and the rest is left plain.
        String regex = "@(.*?)" + span_str;
        String commonText = ChatMessageHelper.getCommonText(cellHolder.itemView.getContext(), model);
        CharSequence text = TranslateHelper.Companion.setRegexKeywordColor(cellHolder.bubbleLayout.getContext(), commonText, regex, R.color.p_app_tab_state);
        cellHolder.asTextHolder().text.setText(text);
        // Long presses on the text are sent to the bubble, so text and bubble share one long-click
        // handler.
        cellHolder.asTextHolder().text.setOnLongClickListener(v -> cellHolder.bubbleLayout.performLongClick());
    }

    private void onBindNoticeHolder(@NonNull V5ChatNoticeHolder cellHolder, @NonNull IMMessage model, int position) {
        Context context = cellHolder.itemView.getContext();
        showDateView(cellHolder.datetime, model, position);
        // Recalled messages are handled first, then remotely deleted files, then the sub-type
        // switch.
        if (model.isRecalled()) {
            if (model.isSender()) {
                //可重新编辑的撤回消息
                if (!env.isRoaming() && !env.isQuotePreview() && ((MessageType.isTextType(model.getMessageSubType()) && ChatMessageHelper.isInRecallTimeLimit(model))
                        || model.getMessageSubType() == MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_BULLETIN_ADDED)) {
                    // The clickable span covers only the appended re-edit text: start is the
                    // length before appending, so with a base text of 8 characters the span runs
                    // from 8, including the leading space, to the end.
                    SpannableStringBuilder sp = new SpannableStringBuilder(context.getString(R.string.mc_u_withdrawed_message));
                    int start = sp.length();
                    sp.append(" " + cellHolder.itemView.getContext().getString(R.string.mc_u_message_re_edit));
                    int end = sp.length();
                    sp.setSpan(new NotificationClickableSpan(model), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cellHolder.text.setText(sp);
                } else {
                    cellHolder.text.setText(R.string.mc_u_withdrawed_message);
                }
            } else {
                // In group chats a manager recall is told apart by the extra_manager_recall_uid
                // local value: the current user sees the self-recall text, others see the
                // manager's name or, without one, the uid; without that value the sender's name is
                // used.
                if (env.isGroupChat()) {
                    String uid = model.getLocalExtValue("extra_manager_recall_uid");
                    String name = model.getLocalExtValue("extra_manager_recall_name");
                    //管理员撤回消息
                    if (!TextUtils.isEmpty(uid)) {
                        //当前用户撤回的消息
                        if (TextUtils.equals(MucSdk.uid(), uid)) {
                            cellHolder.text.setText(context.getString(R.string.mc_u_withdrawed_message));
                        } else {
                            if (!TextUtils.isEmpty(name)) {
                                cellHolder.text.setText(context.getString(R.string.msg_recall, name));
                            } else {
                                cellHolder.text.setText(context.getString(R.string.msg_recall, uid));
                            }
                        }
                    } else {
                        cellHolder.text.setText(context.getString(R.string.msg_recall, model.getFName()));
                    }
                } else {
                    cellHolder.text.setText(R.string.mc_h_withdrawed_message);
                }
            }
        } else if (model.getMsgDeliveryState() == IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState()) {
            cellHolder.text.setText(R.string.mc_share_file_deleted);
        } else {
            switch (model.getMessageSubType()) {
                case MESSAGE_CHAT_VIBRATE:
                    cellHolder.text.setVisibility(View.VISIBLE);
                    if (!model.isSender()) {
                        cellHolder.text.setText(R.string.mc_h_vibration);
                    } else {
                        cellHolder.text.setText(R.string.mc_u_vibration);
                    }
                    break;
                case MESSAGE_NOTIFICATION_NORMAL_P2P_FILE_TIP:
                    // The file name is taken from the body JSON when present, else empty, and the
                    // wording depends on whether the session is the file-transfer session.
                    JsonObject elementFile = ((JsonObject)model.getBodyElement());
                    String fName = "";
                    if (elementFile != null && elementFile.has("fName")) {
                         fName = ((JsonObject) model.getBodyElement()).get("fName").getAsString();
                    }
                    if(ChatSessionManager.getInstance().isFileTransfer(model.getSId())){
                        cellHolder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file_mine, fName));
                    } else {
                        cellHolder.text.setText(context.getString(com.branoro.wrap.R.string.message_session_type_downloaded_file, fName));
                    }
                    break;
                case MESSAGE_NOTIFICATION_GROUP_P2P_JOINED:
                    String tip = context.getString(R.string.mc_chat_tip_setting);
                    String total = context.getString(R.string.mc_chat_to_setting, tip);
                    SpannableStringBuilder span = new SpannableStringBuilder(total);
                    // The span covers the tip substring located inside the formatted sentence, and
                    // its click reaches onNoticeClick through NotificationClickableSpan.
                    int start = total.indexOf(tip);
                    int end = start + tip.length();
                    span.setSpan(new NotificationClickableSpan(model), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cellHolder.text.setText(span);
                    break;
                case MESSAGE_NOTIFICATION_NORMAL_P2P_RED_PACKET_TIP:
                case MESSAGE_CHAT_RED_PACKET_TIP:
                    ElementSplitLucyMoney splitLucyMoney = model.getBodyElement();
                    if (splitLucyMoney == null) {
                        ImMessageFileHelper.serial(model);
                        splitLucyMoney = model.getBodyElement();
                    }

                    // Own split red packets name "you" and either "yourself" (recipient is the
                    // current uid) or the recipient; received ones name the splitter and "you".
                    if (splitLucyMoney != null) {
                        String redPackMsgFormat = context.getString(com.branoro.wrap.R.string.message_session_type_split_redpack);
                        if (model.isSender()) {
                            if (TextUtils.equals(splitLucyMoney.getSendToId(), MucSdk.uid())) {
                                cellHolder.text.setText(String.format(redPackMsgFormat, context.getString(R.string.you), context.getString(R.string.yourself)));
                            } else {
                                cellHolder.text.setText(String.format(redPackMsgFormat, context.getString(R.string.you), splitLucyMoney.getSendToName()));
                            }
                        } else {
                            cellHolder.text.setText(String.format(redPackMsgFormat, splitLucyMoney.getSplitName(), context.getString(R.string.you)));
                        }
                    }
                    break;
                case MESSAGE_CHAT_ONLINE_FILE: {
                    cellHolder.text.setText(context.getString(R.string.p_session_online_file_type));
                    break;
                }
                case MESSAGE_CHAT_FILE: {
                    // 在线文件的通知
                    if(!TextUtils.isEmpty(model.getBody()) && model.getBody().contains("\"online\":1")){
                        cellHolder.text.setText(context.getString(R.string.p_session_online_file_type));
                    }
                    break;
                }
                case MESSAGE_NOTIFICATION_NORMAL_SYNC_MSG:
                    cellHolder.text.setText(Roaming.getLocalSyncNotificationSpan(cellHolder.itemView.getContext(), model, new NotificationClickableSpan(model)));
                    break;
                default:
                    // An empty notice hides the whole row; a non-empty one must re-show it because
                    // the view may have been hidden on an earlier bind.
                    CharSequence notice = GroupUtil.getNotice(context, model);
                    if (TextUtils.isEmpty(notice)) {
                        cellHolder.itemView.setVisibility(View.GONE);
                    } else {
                        cellHolder.itemView.setVisibility(View.VISIBLE);
                        cellHolder.text.setText(notice);
                    }
                    break;
            }
        }
    }

    /**
     * V5圈
     */
    private void onBindZoomCardHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.asZoomCardHolder().render(model);
    }

    private void onBindZoomVideoHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // 根据mid是否为空切换开始或结束状态
        JsonElement eles = model.getBodyElement();
        // A missing body or empty mid puts the holder in its start state; a non-empty mid switches
        // it to its end state.
        String mid = eles == null ? null : JsonHelper.getJsonString(eles.getAsJsonObject(), "mid");
        if (TextUtils.isEmpty(mid)) {
            cellHolder.asZoomVideoHolder().setStart();
        } else {
            cellHolder.asZoomVideoHolder().setEnd();
        }
    }

    private void onBindOnlineFileHolder(@NonNull V5ChatCellHolder cellHolder, IMMessage model, int position) {
        cellHolder.asOnlineFileHolder().text.setText(R.string.p_session_online_file_type);
    }

    private void refreshNonTraceStatus(V5ChatCellHolder cellHolder, IMMessage model, int position) {
        // Holders without non-trace views have null tips and are skipped.
        if (cellHolder.nonTrackTips == null) {
            return;
        }
        cellHolder.nonTrackTips.setVisibility(View.GONE);
        cellHolder.nonTrackLogo.setVisibility(View.GONE);
        if (NonTraceManagerKt.isNonTrackMsg(model)) {
            int remainTime = NonTraceManager.Companion.get().remainingTime(model.getMid());
            // State 1 shows a countdown one second above the remaining time (4 remaining shows
            // "5s"); state 2 removes the row; any other state shows the unread logo.
            switch (NonTraceManagerKt.getReadState(remainTime)) {
                case 1:
                    cellHolder.nonTrackTips.setText((remainTime + 1) + "s");
                    cellHolder.nonTrackTips.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // The row and its key are dropped through delete, posted to run after the
                    // current layout pass, because RecyclerView rejects adapter notifications
                    // made while it is computing layout.
                    cellHolder.itemView.post(() -> delete(model));
                    // The visibility flag for the mid is set to 0 in the message store on the io
                    // scheduler, and errors are only logged.
                    Observable.just(model).subscribeOn(Schedulers.io())
                            .subscribe(msg -> MessageStore.getInstance().updateVisible(model.getMid(), 0), MLog::e);
                    break;
                default:
                    //消息还未浏览
                    cellHolder.nonTrackLogo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void refreshReadStatus(IMMessage model, TextView readState) {
        if (readState == null) {
            return;
        }
        // Each guard hides the label and stops: received single-chat messages, PC messages,
        // non-trace messages, messages still sending or failed, other members' bulletins, calls
        // and vibrations.
        if (!model.isSender() && !ChatSessionManager.getInstance().isGroupChat(model.getSId())) {
            readState.setVisibility(View.GONE);
            return;
        }
        if (model.isPcMessage()) {
            readState.setVisibility(View.GONE);
            return;
        }
        //阅后即焚的消息隐藏已读人数
        if (NonTraceManagerKt.isNonTrackMsg(model)) {
            readState.setVisibility(View.GONE);
            return;
        }
        if (model.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_SENDING.getState() ||
                model.getMsgDeliveryState() == IMMessage.DeliveryState.MSG_SEND_FAILED.getState()) {
            readState.setVisibility(View.GONE);
        } else {
            if (model.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_BULLETIN
                    && !model.isSender()) {
                //其他成员发的广播消息，隐藏已读未读
                readState.setVisibility(View.GONE);
                return;
            }
            if (model.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_AV_CHAT || model.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIBRATE) {
                readState.setVisibility(View.GONE);
                return;
            }
            String atId = model.getAtIds();
            // No at-ids, or the literal "[]", hides the label.
            if (TextUtils.isEmpty(atId) || "[]".equals(atId)) {
                readState.setVisibility(View.GONE);
            } else {
                // Counts are comma-split entries: at-ids "a,b,c" and read-ids "a" give atCount 3,
                // readCount 1 and unread 2; empty read-ids count as 0.
                int readCount = TextUtils.isEmpty(model.getReadIds()) ? 0 : model.getReadIds().split(",").length;
                int atCount = model.getAtIds().split(",").length;
                setReadStateText(readState, atCount, atCount - readCount, model);
                readState.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Colour is blue while anything is unread and grey otherwise. Single chats show only read or
     * unread; groups show the unread count or all-read, and only groups get a click listener
     * passing both counts to onReadStateClick.
     */
    private void setReadStateText(TextView readState, int atCount, int unReadCount, IMMessage model) {
        Context context = readState.getContext();
        if (unReadCount > 0) {
            readState.setTextColor(0xFF04A0EE);
        } else {
            readState.setTextColor(0xFFA9AFB8);
        }
        if (!env.isGroupChat()) {
            if (unReadCount > 0) {
                readState.setText(context.getString(R.string.msg_unread));
            } else {
                readState.setText(context.getString(R.string.has_read));
            }
        } else {
            if (unReadCount > 0) {
                readState.setText(context.getString(R.string.unread_count, unReadCount));
            } else {
                readState.setText(context.getString(R.string.all_read));
            }
            readState.setOnClickListener(v -> mOnChatItemClickListener.onReadStateClick(atCount, unReadCount, model));
        }
    }

    public void refreshSendStatus(V5ChatCellHolder cellHolder, IMMessage model) {
        // The spinner is cached in the tip icon's msg_state_progress tag, so one drawable is
        // created per icon view and reused on every bind; it is restarted if it has stopped.
        switch (model.getDeliveryStateType()) {
            case MSG_SENDING:
            case FILE_UPLOADING:
                CircularProgressDrawable drawable = (CircularProgressDrawable) cellHolder.tipsIcon.getTag(R.id.msg_state_progress);
                if (drawable == null) {
                    drawable = new CircularProgressDrawable(cellHolder.itemView.getContext());
                    drawable.setStyle(CircularProgressDrawable.DEFAULT);
                    drawable.setColorSchemeColors(ResUtils.getAttrColor(cellHolder.itemView.getContext(), com.branoro.oss.R.attr.colorPrimary));
                    drawable.setArrowEnabled(false);
                    cellHolder.tipsIcon.setTag(R.id.msg_state_progress, drawable);
                    drawable.start();
                }
                cellHolder.tipsIcon.setImageDrawable(drawable);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                if (!drawable.isRunning()) {
                    drawable.start();
                }
                break;
            case MSG_SEND_FAILED:
            case FILE_UPLOAD_FAILED:
                cellHolder.tipsIcon.setImageResource(R.drawable.p_session_ic_send_failed);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
                break;
            default:
                cellHolder.tipsIcon.setVisibility(View.GONE);
                break;
        }
        // Received audio turns the tip icon into an 8dp dot shown only when extra_audio_played is
        // "0"; any other value, null included, hides it.
        if (!model.isSender() && cellHolder.innerHolder instanceof V5ChatCellHolder.AudioHolder) {
            //收到的语音，未播放时显示红点
            String played = model.getLocalExtValue("extra_audio_played");
            ViewGroup.LayoutParams layoutParams = cellHolder.tipsIcon.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(cellHolder.tipsIcon.getContext(), 8f);
            layoutParams.height = SizeUtils.dp2px(cellHolder.tipsIcon.getContext(), 8f);
            cellHolder.tipsIcon.setLayoutParams(layoutParams);
            if (TextUtils.equals(played, "0")) {
                cellHolder.tipsIcon.setImageResource(R.drawable.p_session_audio_unread_shape);
                cellHolder.tipsIcon.setVisibility(View.VISIBLE);
            } else {
                cellHolder.tipsIcon.setVisibility(View.GONE);
            }
        } else if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
            // Image rows refresh their transition name on every send-status refresh, alongside
            // onBindImageHolder.
            setImageTransitionName(cellHolder, model);
        }
    }

    /**
     * Default bounds for chat images: 40dp to 136dp.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage item) {
        return getImageSizeInfo(context, item, SizeUtils.dp2px(context, 40f), SizeUtils.dp2px(context, 136f));
    }

    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage item, int min, int max) {
        return getImageSizeInfo(context, item, min, max, 1f);
    }

    /**
     * The first call computes a size from the file's width and height within min and max,
     * multiplies both by scale with truncation, and stores it in the image_size_info tag; later
     * calls return the cached value whatever bounds they pass. A message without a file element
     * stores null, so the next call tries again.
     */
    private ImageSizeInfo getImageSizeInfo(@NonNull Context context, @NonNull IMMessage message, int min, int max, float scale) {
        ImageSizeInfo info = (ImageSizeInfo) message.getTag(R.id.image_size_info);
        if (info == null) {
            IMElementFile mediaFile = ImMessageFileHelper.elementFile(message);
            if (mediaFile != null) {
                info = BitmapUtil.calculateImageSize(context, mediaFile.getWidth(), mediaFile.getHeight(), min, max);
                info.width = (int) (info.width * scale);
                info.height = (int) (info.height * scale);
            }
            message.setTag(R.id.image_size_info, info);
        }
        return info;
    }

    private void resizeImageView(View view, ImageSizeInfo sizeInfo) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = sizeInfo.getWidth();
        layoutParams.height = sizeInfo.getHeight();
        view.setLayoutParams(layoutParams);
    }

    /**
     * The name is formatted from the mid and the file task id; the same string is stored as the
     * image's plain tag and the task id under task_id.
     */
    private void setImageTransitionName(@NonNull V5ChatCellHolder viewHolder, IMMessage item) {
        String taskId = ImMessageFileHelper.id(item);
        String transitionName = viewHolder.itemView.getContext().getString(R.string.p_session_recycler_image_transition_name, item.getMid(), taskId);
        ViewCompat.setTransitionName(viewHolder.asImageHolder().image, transitionName);
        viewHolder.asImageHolder().image.setTag(transitionName);
        viewHolder.asImageHolder().image.setTag(R.id.task_id, taskId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means RecyclerView wants a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof V5ChatCellHolder) {
                IMMessage item = msgList.get(position);
                V5ChatCellHolder cellHolder = (V5ChatCellHolder) holder;
                cellHolder.extLabel.setVisibility(View.GONE);
                // RecyclerView can hand over several payloads for one row; the HashSet drops
                // repeated flags before each is applied. Zoom video rows ignore all partial
                // updates.
                for(Object object:new HashSet<>(payloads)){
                    if (cellHolder.innerHolder instanceof V5ChatCellHolder.ZoomVideoHolder) {
                        continue;
                    }
                    int payload = (int) object;
                    if ((payload & UPDATE_SEND_STATUS) == UPDATE_SEND_STATUS) {
                        refreshSendStatus(cellHolder, item);
                    }
                    if ((payload & UPDATE_READ_STATUS) == UPDATE_READ_STATUS) {
                        // Mirrors the full-bind rule: own messages outside roaming view, and in
                        // group chats only those with at-ids.
                        if (item.isSender() && !env.isRoaming()) {
                            if (env.isGroupChat()) {
                                if (!TextUtils.isEmpty(item.getAtIds())) {
                                    refreshReadStatus(item, cellHolder.readState);
                                }
                            } else {
                                refreshReadStatus(item, cellHolder.readState);
                            }
                        }
                    }
                    if ((payload & UPDATE_FNAME) == UPDATE_FNAME) {
                        cellHolder.name.setText(item.getFName());
                    }
                    if ((payload & UPDATE_CHECK) == UPDATE_CHECK) {
                        // UPDATE_CHECK is sent by setEditMode: it toggles the checkbox,
                        // re-ellipsizes file names and rewires the click handlers for the new
                        // mode.
                        cellHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        rebindTextForEllipsize(cellHolder, item);
                        bindCheckChangeListener(cellHolder, item);
                    }
                    if ((payload & UPDATE_UN_TRACE) == UPDATE_UN_TRACE) {
                        refreshNonTraceStatus(cellHolder, item, position);
                    }
                    if ((payload & UPDATE_PROGRESS) == UPDATE_PROGRESS) {
                        // Image progress here is on a 0 to 1 scale: strictly between them shows
                        // progress, anything else hides the overlay. File rows update their label
                        // only once progress reaches 1.
                        if (cellHolder.innerHolder instanceof V5ChatCellHolder.ImageHolder) {
                            float process = item.getProcess();
                            if (process > 0 && process < 1) {
                                cellHolder.asImageHolder().showProgress(process);
                            } else {
                                cellHolder.asImageHolder().hideLoading();
                            }
                        }else if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
                                float process = item.getProcess();
                                if (process >= 1) {
                                    if (FileStateHelper.isFileDownloaded(item)) {
                                        cellHolder.asFileHolder().state.setText(R.string.p_session_action_view);
                                    } else {
                                        cellHolder.asFileHolder().state.setText(com.branoro.wrap.R.string.no_download);
                                    }
                                }
                            }
                    }
                    if ((payload & UPDATE_CHECK_STATE) == UPDATE_CHECK_STATE) {
                        cellHolder.checkBox.setChecked(selectedSet.contains(item));
                    }
                    // This flag changes no view; addSelectedMsg sends it so the listener learns
                    // about the updated selection.
                    if ((payload & NOTIFY_CHECK_CHANGE) == NOTIFY_CHECK_CHANGE && mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onCheckChange(selectedSet, cellHolder.checkBox.isChecked());
                    }
                    // Only rich-text rows that contain a quote re-run the recall check.
                    if ((payload & NOTIFY_QUOTE_RECALL) == NOTIFY_QUOTE_RECALL) {
                        if (item.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                            List richTexts = item.getBodyElement();
                            if (QuoteTextKt.hasQuoteText(richTexts)) {
                                cellHolder.asRichTextHolder().richText.checkQuoteRecall(provider.getLifecycle(), false);
                            }
                        }
                    }
                }
            }  else if (holder instanceof V5ChatGroupBulletinHolder) {
                // Bulletin rows read only the first payload and compare it for equality, so a
                // combined value such as 3 does not match UPDATE_READ_STATUS.
                int payload = (int) payloads.get(0);
                IMMessage item = msgList.get(position);
                V5ChatGroupBulletinHolder bulletinHolder = (V5ChatGroupBulletinHolder) holder;
                if (payload == UPDATE_READ_STATUS) {
                    refreshReadStatus(item, bulletinHolder.messageReadState);
                }
            } else if (holder instanceof V5ChatNoticeHolder) {
                // Notice rows always rebind fully, whatever the payload.
                onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * for ellipsize string
     */
    private void rebindTextForEllipsize(V5ChatCellHolder cellHolder, IMMessage item) {
        // Runs with UPDATE_CHECK, when the checkbox appears or disappears; only file rows set the
        // name again and re-apply end ellipsizing.
        if (cellHolder.innerHolder instanceof V5ChatCellHolder.FileHolder) {
            final IMElementFile fileElement = ImMessageFileHelper.elementFile(item);
            cellHolder.asFileHolder().name.setText(fileElement.fName);
            StringUtils.setTextViewSpannableEllipsizeEnd(cellHolder.asFileHolder().name);
        }
    }

    /**
     * Turning edit mode on empties the selection; turning it off keeps it. Only message rows get
     * UPDATE_CHECK, not placeholder rows.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            selectedSet.clear();
        }
        this.editMode = editMode;
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Nullable
    public IMMessage getItem(int position) {
        // Placeholder positions give null.
        if (position >= msgList.size()) {
            return null;
        }
        return msgList.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 messages with both placeholders shown give 12 rows.
        int count = msgList.size();
        if (showLeftPlaceholder) {
            ++count;
        }
        if (showRightPlaceholder) {
            ++count;
        }
        return count;
    }

    public void addSelectedMsg(IMMessage msg) {
        // The position comes from the timestamp binary search, so a negative result means not
        // found and nothing is selected; the checkbox is not redrawn, the listener is only told.
        int position = findItemPosition(msg);
        if (position > -1) {
            selectedSet.add(msg);
            notifyItemChanged(position, NOTIFY_CHECK_CHANGE);
        }
    }

    public Set<IMMessage> getSelectedSet() {
        return selectedSet;
    }

    /**
     * Redraws every message checkbox from selectedSet, then reports the set with isAdd false.
     */
    public void notifyAllCheckState() {
        notifyItemRangeChanged(0, msgList.size(), UPDATE_CHECK_STATE);
        if (mOnChatItemClickListener != null) {
            mOnChatItemClickListener.onCheckChange(selectedSet, false);
        }
    }

    /**
     * Only rich-text rows with a quote react to this flag in the payload bind.
     */
    public void notifyQuoteMsg(int start, int count) {
        notifyItemRangeChanged(start, count, NOTIFY_QUOTE_RECALL);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows past the messages get 200 while the left placeholder is shown and -200 otherwise;
        // with both placeholders shown, both rows get 200.
        if (position >= msgList.size()) {
            return showLeftPlaceholder ? 200 : -200;
        }
        IMMessage msg = msgList.get(position);
        return ChatViewType.getItemViewType(msg);
    }

    @Override
    public long getItemId(int position) {
        return msgList.get(position).getId();
    }

    /**
     * find position by timestamp
     */
    public int findItemPosition(@NonNull IMMessage msg) {
        return Collections.binarySearch(msgList, msg, (left, right) -> Long.compare(left.getMillisTimestamp(), right.getMillisTimestamp()));
    }

    /**
     * find position start from position 0，from begin to end
     */
    public int findItemPositionFromStart(@NonNull IMMessage msg) {
        for (int i = 0; i < msgList.size(); i++) {
            if (msg.equals(msgList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan from the end, returning the last match, so recent messages near the end are found
     * after few steps.
     */
    public int findItemPositionFromEnd(IMMessage msg) {
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msg.equals(msgList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public int getLastBindPosition() {
        return lastBindPosition;
    }

    /**
     * Clickable span used by notice rows; taps go to onNoticeClick, and it draws in blue without
     * underline.
     */
    public class NotificationClickableSpan extends ClickableSpan {
        public final IMMessage message;

        public NotificationClickableSpan(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mOnChatItemClickListener != null) {
                mOnChatItemClickListener.onNoticeClick(widget, message);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(0xFF04A0EE);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Callbacks for every interactive part of a row. Positions are adapter positions at tap time,
     * except in the extended-bubble callbacks, which get the bound position, and onRichTextClick,
     * whose position argument carries the tap count.
     */
    public interface OnChatItemClickListener {

        void onAvatarClick(View v, IMMessage model, int position);

        void onBubbleClick(V5ChatCellHolder cellHolder, IMMessage model, int position);

        void onTipsBtnClick(V5ChatCellHolder cellHolder, IMMessage model, int position);

        void onRichTextClick(View v, IMMessage model, int position);

        void onNoticeClick(View v, IMMessage model);

        boolean onAvatarLongClick(View v, IMMessage model, int position);

        boolean onBubbleLongClick(V5ChatCellHolder cellHolder, IMMessage model, int position);

        void onCheckChange(Set<IMMessage> set, boolean isAdd);

        /**
         * 消息卡片点击事件
         */
        void onMsgCardClick(View view, IMMessage iMessage, ElementMsgCard element);

        /**
         * 网盘左侧按钮点击事件
         */
        void onNetDiskLeftClick(String shareLink, @Nullable String places, int type, com.alibaba.fastjson.JSONObject jsonObject);

        /**
         * 网盘右侧按钮点击事件
         */
        void onNetDiskRightClick(IMMessage iMessage, String shareLink, String type);

        /**
         * 群聊已读未读点击事件
         */
        void onReadStateClick(int totalAt, int unRead, IMMessage message);

        /**
         * 文件右侧按钮点击事件
         */
        void onFileRightClick(@NonNull IMMessage iMessage);

        /**
         * 文件左侧按钮点击事件
         */
        void onFileLeftClick(@NonNull IMMessage iMessage);

        /**
         * 在线Wps左侧点击事件
         */
        void onOnLineWpsLeftClick(@NonNull IMMessage iMessage, String wpsid);

        /**
         * 在线Wps右侧点击事件
         */
        void onOnLineWpsRightClick(@NonNull IMMessage iMessage, String wpsid);

        boolean onExtBubbleLongClick(V5ChatCellHolder holder, IMMessage message, int position);

        void onExtBubbleClick(@NonNull V5ChatCellHolder holder, IMMessage message, int position);

        void onHasRead(IMMessage iMessage, int position);

    }
}
