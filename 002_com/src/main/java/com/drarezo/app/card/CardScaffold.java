package com.drarezo.app.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.map.sdk.model.ModuleInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * List that holds the workplace cards, one row a card, in the order given. It is the cards'
 * controller: a card shows, hides or refreshes its own row through it.
 */
public class CardScaffold extends RecyclerView implements CardController {

    private final List<CardView> cards = new ArrayList<>();
    private final Set<CardView> hidden = new HashSet<>();

    public CardScaffold(Context context) {
        this(context, null);
    }

    public CardScaffold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new CardAdapter());
    }

    /**
     * Shows these cards. A card already shown (same class, id and identifier) stays, with its
     * view, and is bound to the new card's modules; cards no longer given are destroyed.
     */
    public void setData(List<? extends CardView> newCards) {
        List<CardView> next = new ArrayList<>();
        for (CardView card : newCards) {
            CardView old = find(card);
            if (old != null) {
                ArrayList<ModuleInfo> data = card.getData();
                if (data != null) {
                    old.onBind(data);
                }
                next.add(old);
            } else {
                next.add(card);
            }
        }
        for (CardView card : cards) {
            if (!next.contains(card)) {
                card.onDestroy();
                hidden.remove(card);
            }
        }
        cards.clear();
        cards.addAll(next);
        getAdapter().notifyDataSetChanged();
    }

    private CardView find(CardView card) {
        for (CardView old : cards) {
            if (old.getClass() == card.getClass() && old.id() == card.id() && old.identifier().equals(card.identifier())) {
                return old;
            }
        }
        return null;
    }

    /** Takes this card off the list. */
    public void removeData(CardView card) {
        int index = cards.indexOf(card);
        if (index > -1) {
            cards.remove(index);
            hidden.remove(card);
            card.onDestroy();
            getAdapter().notifyItemRemoved(index);
        }
    }

    public List<CardView> getCards() {
        return cards;
    }

    /** Hands a module's new state (e.g. its install progress) to every card. */
    public void updateModule(ModuleInfo module) {
        for (CardView card : cards) {
            card.updateModule(module, new ArrayList<>());
        }
    }

    /** Hands the modules' open task counts (identifier to count) to every card. */
    public void updateBadge(Map<String, Integer> map) {
        for (CardView card : cards) {
            card.updateBadge(map);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        for (CardView card : cards) {
            card.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void showCard(@NonNull CardView card) {
        hidden.remove(card);
        notifyCard(card, null);
    }

    @Override
    public void hideCard(@NonNull CardView card) {
        hidden.add(card);
        notifyCard(card, null);
    }

    @Override
    public void notifyCard(@NonNull CardView card, Object payload) {
        int index = cards.indexOf(card);
        if (index > -1) {
            getAdapter().notifyItemChanged(index, payload);
        }
    }

    private class CardAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CardView card = cards.get(position);
            View view = card.getView();
            if (view == null) {
                view = card.onCreateView(CardScaffold.this);
                card.onViewCreated();
            }
            FrameLayout row = (FrameLayout) holder.itemView;
            if (view.getParent() != row) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                row.removeAllViews();
                row.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.setVisibility(hidden.contains(card) ? GONE : VISIBLE);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
