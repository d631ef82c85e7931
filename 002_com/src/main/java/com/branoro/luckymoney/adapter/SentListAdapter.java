/*
 * Turns a list of LMData records into rows of the sent list. Each row shows a type label, the
 * total amount, the time, and how many packets were received. getView reuses a recycled row
 * through the ViewHolder in its tag and fills all four views from the record at that position. The
 * result text and its colour depend on the received count compared with the quantity.
 */
package com.branoro.luckymoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.R2;
import com.branoro.luckymoney.model.LMData;

import app.core2.redpacket.adapter.BaseListAdapter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SentListAdapter extends BaseListAdapter<LMData> {
    public LayoutInflater inflater;
    public SimpleDateFormat displayTimeFormat;
    public SimpleDateFormat serverTimeFormat;
    public Context context;
    public SentListAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);

        displayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        serverTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses as the received list does: yyyy-MM-dd HH:mm:ss goes in, MM-dd HH:mm comes out, and a
     * parse failure gives an empty string.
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

    /**
     * Maps types 1, 2 and 3 to their string resources. Any other value gives an empty label, which
     * also clears a recycled row's old label.
     */
    private String typeLabel(int type){
        switch (type){
            case 1:
                return this.context.getString(R.string.lm_fightluck_luckymoney);
            case 2:
                return this.context.getString(R.string.lm_common_luckymoney);
            case 3:
                return this.context.getString(R.string.lm_directional_luckymoney);
            default:
                return "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.view_lm_listitem_send, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LMData data = getItem(position);
        if (data != null) {
            holder.tv_send_redpackage_type.setText(typeLabel(data.getType()));
            // The total amount is truncated to two decimals with ROUND_DOWN, so 10.999 shows as
            // "10.99" followed by the currency string.
            holder.tv_sendredpackage_count.setText(data.getTotalAmount().setScale(2, BigDecimal.ROUND_DOWN).toString() + context.getString(R.string.lm_yuan));
            holder.tv_sendredpackage_time.setText(formatTime(data.getCreateTime()));
            // The result reads received over quantity; for example, 2 received out of 5 gives
            // "2/5".
            String result = data.getReceivedCount() + "/" + data.getQuantity();
            //已领取0个
            if (data.getReceivedCount() == 0) {
                holder.tv_sendredpackage_result.setTextColor(this.context.getResources().getColor(R.color.red));
            } else {
                // When every packet is taken, as in 5/5, the received-out text is put in front; a
                // partial count like 2/5 stays bare. Both of these cases set dark gray, and the
                // zero case sets red, so a recycled row never keeps a stale colour.
                if (data.getReceivedCount() == data.getQuantity()) {
                    result = context.getString(R.string.lm_received_out) + result;
                }
                holder.tv_sendredpackage_result.setTextColor(this.context.getResources().getColor(R.color.darkgray));
            }

            holder.tv_sendredpackage_result.setText(result);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.tv_send_redpackage_type)       /*红包类型（普通红包、拼手气红包）*/
        public TextView tv_send_redpackage_type;

        @BindView(R2.id.tv_sendredpackage_count)     /*红包金额*/
        public TextView tv_sendredpackage_count;
        @BindView(R2.id.tv_sendredpackage_time)      /*发送红包时间*/
        public TextView tv_sendredpackage_time;
        @BindView(R2.id.tv_sendredpackage_result)   /*红包分配结果*/
        public TextView tv_sendredpackage_result;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
