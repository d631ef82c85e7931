/*
 * RecyclerView adapter that holds its own list of RedEnvelopeDtlsList items and draws each one
 * with avatar, name, best-luck badge, remark, open time and amount. Rows belonging to the current
 * user that have no message get a clickable remark prompt, which calls onClickRemark on the
 * listener. After a message is entered, setMessageAt stores it and redraws the row, which then
 * shows the message as plain text. addAll appends rows and notifies only the inserted range.
 */
package com.branoro.luckymoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.model.RedEnvelopeDtlsList;
import com.branoro.luckymoney.type.LMType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.Holder> {

    public LMType type;
    public RedPacketContext context;
    /**
     * Live backing list; getData returns this same instance.
     */
    public List<RedEnvelopeDtlsList> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public SimpleDateFormat displayFormat, parseFormat;


    public PartnerAdapter(@NonNull Context context) {
        // Requires the application object to be a RedPacketContext; otherwise the cast throws.
        this.context = (RedPacketContext) context.getApplicationContext();
        displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }


    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public ImageView brandView;//手气最佳
        public TextView remarkView;//附言
        public TextView datetimeView;
        public TextView amountView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            nameView = (TextView) itemView.findViewById(R.id.name);
            brandView = (ImageView) itemView.findViewById(R.id.brand);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            datetimeView = (TextView) itemView.findViewById(R.id.datetime);
            amountView = (TextView) itemView.findViewById(R.id.amount);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lm_listitem_show, parent, false));
    }

    @Override
    public void onBindViewHolder(final @NonNull Holder holder, int position) {
        final RedEnvelopeDtlsList item = data.get(position);
        context.loadProfilePicture(holder.avatarView, item.getJid(), null);
        context.loadProfile(holder.nameView, null, item.getJid(), null);

        //只有拼手气红包才显示手气最佳
        if (type == LMType.Lucky && item.isBestLuck()) {
            holder.brandView.setVisibility(View.VISIBLE);
        } else {
            holder.brandView.setVisibility(View.GONE);
        }

        //显示附言
        if (item.getJid().equals(context.getLastUid()) &&
                TextUtils.isEmpty(item.getMessage())) {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(R.string.lm_message);
            holder.remarkView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.blue));
            holder.remarkView.setClickable(true);
            // The listener captures this holder and item, and the handler passes both to
            // onClickRemark so the caller can fill in the message.
            holder.remarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickRemark(holder, item);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(item.getMessage())) {
            holder.remarkView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.darkgray));
            holder.remarkView.setText(item.getMessage());
            holder.remarkView.setVisibility(View.VISIBLE);
            // Holders are reused, so clickability is reset here to stop a recycled prompt's click
            // from carrying over to a row that already has a message.
            holder.remarkView.setClickable(false);
        } else {
            // Hiding the view also covers recycled holders that were showing a prompt or an older
            // message.
            holder.remarkView.setVisibility(View.GONE);
        }

        holder.datetimeView.setText(formatOpenTime(item.getOpenTime()));
        // Drops digits past two decimals, e.g. 1.005 shows as "1.00" with the yuan suffix.
        String amount = item.getAmount().setScale(2, BigDecimal.ROUND_DOWN).toString();
        holder.amountView.setText(amount + holder.amountView.getContext().getString(R.string.lm_yuan));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turns the full server time into month-day hour:minute; unparseable input shows as an empty
     * string.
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
     * After a message is stored, the rebind takes the second remark branch, so the prompt is
     * replaced by gray text.
     */
    public void setMessageAt(String message, int positon) {
        RedEnvelopeDtlsList redEnvelopeDtlsList = data.get(positon);
        redEnvelopeDtlsList.setMessage(message);
        notifyItemChanged(positon);
    }

    /**
     * Changes made through this reference bypass adapter notifications, so the caller must notify
     * the adapter itself.
     */
    public List<RedEnvelopeDtlsList> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setType(LMType type) {
        this.type = type;
    }

    public void addAll(List<RedEnvelopeDtlsList> data) {
        int lastIndex = this.data.size();
        this.data.addAll(data);
        // Example: with 3 rows already present, adding 2 reports an insertion of 2 items starting
        // at position 3.
        notifyItemRangeInserted(lastIndex, data.size());
    }

    public interface OnItemClickListener {
        void onClickRemark(Holder holder, RedEnvelopeDtlsList item);
    }
}
