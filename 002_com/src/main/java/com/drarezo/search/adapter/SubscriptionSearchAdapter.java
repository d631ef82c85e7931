/*
 * Shows ServiceInfo search results: each row has an icon, a title in the current locale with the
 * keyword highlighted, and a subscribe button, plus a title row and a "more" footer.
 * onBindItemHolder wraps the real binding in an AspectJ join point, so SubscriptionAspect runs
 * after every bind, even when binding throws. The locale string is read once in the constructor
 * and reused for every title. Row taps go to mOnItemClickListener, and subscribe taps require it
 * to implement OnSubscriptionItemClickListener.
 */
package com.drarezo.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gedc.waychat.R;
import com.drarezo.aop.SubscriptionAspect;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.search.SearchEnv;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.StringUtils;
import com.branoro.bean.UserAppAccess;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.serviceno.info.ServiceInfo;

import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SubscriptionSearchAdapter extends BaseSearchAdapter<ServiceInfo> {
    public String locale;

    public SubscriptionSearchAdapter(List<ServiceInfo> list, @NonNull SearchEnv env) {
        super(list, env);
        // Captured once, so rows bound after a locale change keep using this string until a new
        // adapter is built.
        locale = LocaleHelper.getLocale(env.context()).toString();
    }

    @Override
    @McAspect
    public void onBindItemHolder(@NonNull final BaseSearchAdapter.ItemHolder holder, int position) {
        // The join point is built before the body runs so the aspect receives this adapter, the
        // holder and the boxed position.
        JoinPoint joinPoint = Factory.makeJP(onBindItemHolderJoinPoint, this, this, holder, Conversions.intObject(position));
        try {
            onBindItemHolder_aroundBody0(holder, position);
        } finally {
            // Inside finally, the advice runs whether the binding body returns or throws.
            SubscriptionAspect.aspectOf().onSubSearchAdapterBindItemHolder(joinPoint);
        }
    }

    /**
     * Built once when the class loads and shared by every join point created in onBindItemHolder.
     */
    public static final JoinPoint.StaticPart onBindItemHolderJoinPoint = makeOnBindItemHolderJoinPoint();

    /**
     * Describes execution of onBindItemHolder(BaseSearchAdapter.ItemHolder, int) returning void,
     * which is the signature the aspect sees.
     */
    public static JoinPoint.StaticPart makeOnBindItemHolderJoinPoint() {
        Factory factory = new Factory("SubscriptionSearchAdapter.java", SubscriptionSearchAdapter.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindItemHolder", "com.drarezo.search.adapter.SubscriptionSearchAdapter",
                "com.drarezo.search.adapter.BaseSearchAdapter$ItemHolder:int", "holder:position", "", "void"), 42);
    }

    /**
     * Holds the real binding work; it is called only through onBindItemHolder, so the aspect runs
     * after it.
     */
    public void onBindItemHolder_aroundBody0(@NonNull final BaseSearchAdapter.ItemHolder holder, int position) {
        final SubscriptionSearchAdapter.ItemHolder itemHolder = (SubscriptionSearchAdapter.ItemHolder) holder;
        // The icon loads with a placeholder and a profile transform into the avatar, and the name
        // shows the locale-specific title.
        final ServiceInfo session = getItem(position);
        //头像
        GlideApp.with(itemHolder.avatar)
                .load(session.getIcon())
                .placeholder(R.drawable.p_session_default_sn)
                .transform(GlideUtil.createProfileTransform(itemHolder.itemView.getContext()))
                .into(itemHolder.avatar);
        //姓名
        itemHolder.name.setText(StringUtils.setKeywordColor(itemHolder.itemView.getContext(), session.getServiceTitle(locale), getKeyword(), com.branoro.wrap.R.color.A06));

        itemHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, session);
            }
        });
        // The button shows only if the service is not yet subscribed and UserAppAccess grants the
        // subscribe permission; failing either check hides it.
        if (session.isHasSubed() || !UserAppAccess.hasIM_MPM_SUBSCRIBE()) {
            itemHolder.btnSubscribe.setVisibility(View.GONE);
        } else {
            itemHolder.btnSubscribe.setVisibility(View.VISIBLE);
        }
        // The cast requires the listener to implement OnSubscriptionItemClickListener; any other
        // listener type makes this tap throw.
        itemHolder.btnSubscribe.setOnClickListener((v -> {
            if (mOnItemClickListener != null) {
                ((OnSubscriptionItemClickListener) mOnItemClickListener).onSubscriptBtnClick(itemHolder, session);
            }
        }));
    }


    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 gets the subscription row; other types are created by the base adapter.
        switch (viewType) {
            case 1:
                return new SubscriptionSearchAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_search_recycler_item_subscription, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindTitleHolder(@NonNull TitleHolder holder, int position) {
        super.onBindTitleHolder(holder, position);
        holder.title.setText(R.string.p_search_tab_subscriptions);
    }

    @Override
    public void onBindFooterHolder(@NonNull FooterHolder holder, int position) {
        //尾部(更多记录)
        super.onBindFooterHolder(holder, position);
        // The footer shows the "more records" text.
        holder.description.setText(R.string.search_more_record);
    }

    /**
     * Holds the subscription row views; ButterKnife binds them in the constructor, so the layout
     * must contain avatar, name and btn_add.
     */
    public static class ItemHolder extends BaseSearchAdapter.ItemHolder {

        @BindView(com.branoro.wrap.R.id.avatar)
        public ImageView avatar;
        @BindView(com.branoro.wrap.R.id.name)
        public TextView name;
        @BindView(R.id.btn_add)
        public Button btnSubscribe;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds a subscribe-button callback to the base item listener; it is reached through a cast in
     * the bind code.
     */
    public interface OnSubscriptionItemClickListener extends OnItemClickListener<ServiceInfo> {
        void onSubscriptBtnClick(ItemHolder itemHolder, ServiceInfo service);
    }
}
