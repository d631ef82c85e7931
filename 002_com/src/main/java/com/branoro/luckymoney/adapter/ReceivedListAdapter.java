/*
 * Turns a list of LMData records into rows of the received list. Each row shows the sender's name
 * and avatar, the received amount, the time, and a marker for type 1 records. getView reuses a
 * recycled row through the ViewHolder kept in its tag, then fills every view from the record at
 * that position. Names and avatars come from the RedPacketContext that the application context
 * must implement.
 */
package com.branoro.luckymoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.R2;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.model.LMData;

import app.core2.redpacket.adapter.BaseListAdapter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ReceivedListAdapter extends BaseListAdapter<LMData> {
    public LayoutInflater inflater;
    public RedPacketContext redPacketContext;
    public SimpleDateFormat displayTimeFormat;
    public SimpleDateFormat serverTimeFormat;
    public Context context;
    public ReceivedListAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        // The application context is cast here, so the Application class has to implement
        // RedPacketContext or this constructor throws ClassCastException.
        redPacketContext = (RedPacketContext) this.context;

        displayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        serverTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Reformats a server timestamp from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm, which drops the year
     * and the seconds. Text that fails to parse prints its stack trace and yields an empty string.
     */
    private String formatTime(String str) {
        String mtime = "";
        try {
            mtime = displayTimeFormat.format(serverTimeFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mtime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. The holder is stored as
        // the view's tag, so later calls for the same view skip the view lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.view_lm_listitem_receiveddir, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LMData data = getItem(position);
        if (data != null) {
            //是否拼手气红包
            holder.iv_receive_isping.setVisibility(data.getType() == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.tv_redpackage_time.setText(formatTime(data.getCreateTime()));
            // The amount is cut, not rounded, to two decimals with ROUND_DOWN: 3.456 shows as
            // "3.45", followed by the currency string.
            holder.tv_redpackage_count.setText(data.getUnitAmount().setScale(2, BigDecimal.ROUND_DOWN).toString() + context.getString(R.string.lm_yuan));
            String nickName = redPacketContext.getNickName(data.getJid(), null);
            if (!TextUtils.isEmpty(nickName)) {
                holder.tv_redpackage_name.setText(nickName);
            } else {
                // Clearing the text matters because a recycled row may still show the previous
                // sender's name.
                holder.tv_redpackage_name.setText("");
            }
            redPacketContext.loadProfilePicture(holder.lm_listitem_recdi, data.getJid(), null);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.lm_listitem_recdir_name)     /*红包发送者姓名*/
        public TextView tv_redpackage_name;
        @BindView(R2.id.lm_listitem_recdir_money)    /*红包金额*/
        public TextView tv_redpackage_count;
        @BindView(R2.id.lm_listitem_recdir_time)     /*发送红包时间*/
        public TextView tv_redpackage_time;
        @BindView(R2.id.iv_receive_isping)     /*领取红包列表，是否拼手气 默认非拼手气*/
        public ImageView iv_receive_isping;
        @BindView(R2.id.lm_listitem_recdi)     /*发送者头像*/
        public ImageView lm_listitem_recdi;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
