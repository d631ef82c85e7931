/*
 * Binds RedEnvelopeDtlsList items, taken from the base list adapter through getItem, to rows
 * showing avatar, name, best-luck marker, open time and amount. Avatar and name are loaded by the
 * item's jid through the application context, which must be a RedPacketContext. setType decides
 * whether the best-luck marker can appear at all.
 */
package com.branoro.luckymoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.base.BaseListAdapter;
import com.branoro.luckymoney.model.RedEnvelopeDtlsList;
import com.branoro.luckymoney.type.LMType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LMDetailAdapter extends BaseListAdapter<RedEnvelopeDtlsList, LMDetailAdapter.Holder> {

    public LMType type;
    public RedPacketContext context;
    public OnItemClickListener onItemClickListener;

    public SimpleDateFormat displayFormat, parseFormat;


    public LMDetailAdapter(@NonNull Context context) {
        // The cast throws ClassCastException if the application object is not a RedPacketContext.
        this.context = (RedPacketContext) context.getApplicationContext();
        // The server time in the yyyy-MM-dd HH:mm:ss pattern is shown without its year or seconds,
        // e.g. "…-03-05 14:07:59" becomes "03-05 14:07".
        displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }


    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public View luckyLayout;
        public TextView datetimeView;
        public TextView amountView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            luckyLayout = itemView.findViewById(R.id.layout_lucky);
            datetimeView = (TextView) itemView.findViewById(R.id.datetime);
            amountView = (TextView) itemView.findViewById(R.id.amount);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_listitem_show, parent, false));
    }

    @Override
    public void onBindViewHolder(final @NonNull Holder holder, int position) {
        RedEnvelopeDtlsList item = getItem(position);
        context.loadProfilePicture(holder.avatarView, item.getJid(), null);
        context.loadProfile(holder.nameView, null, item.getJid(), null);
        //只有拼手气红包才显示手气最佳
        if (type == LMType.Lucky && item.isBestLuck()) {
            holder.luckyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.luckyLayout.setVisibility(View.GONE);
        }

        holder.datetimeView.setText(formatOpenTime(item.getOpenTime()));
        // Truncated to two decimals, e.g. 0.987 shows as "0.98", followed by the yuan suffix.
        String amount = item.getAmount().setScale(2, BigDecimal.ROUND_DOWN).toString();
        holder.amountView.setText(amount + holder.amountView.getContext().getString(R.string.lm_yuan));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A time string that does not match parseFormat shows as an empty text instead of throwing.
     */
    private String formatOpenTime(String openTime) {
        try {
            Date parse = parseFormat.parse(openTime);
            return displayFormat.format(parse);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Changes the stored item in place and redraws only that row.
     */
    public void setMessageAt(String message, int positon) {
        RedEnvelopeDtlsList redEnvelopeDtlsList = getItem(positon);
        redEnvelopeDtlsList.setMessage(message);
        notifyItemChanged(positon);
    }

    public void setType(LMType type) {
        this.type = type;
    }

    public interface OnItemClickListener {
        void onClickRemark(Holder holder, RedEnvelopeDtlsList item);
    }
}
