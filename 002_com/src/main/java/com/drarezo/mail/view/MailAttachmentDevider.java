package com.drarezo.mail.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;

/** The gaps between the attachment cards of a message's attachment grid. */
public class MailAttachmentDevider extends RecyclerView.ItemDecoration {
    private final int space;

    public MailAttachmentDevider(Context context) {
        space = context.getResources().getDimensionPixelSize(R.dimen.mail_attachment_space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // each column gives up the same width: the outer edges get a whole gap, the inner half each
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
