package com.drarezo.app.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List that holds the workplace cards, one row a card.
 */
public class CardScaffold extends RecyclerView {

    public CardScaffold(Context context) {
        super(context);
    }

    public CardScaffold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
