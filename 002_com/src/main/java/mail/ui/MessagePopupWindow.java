/*
 * A drop-down popup that shows a MessageDropdownAdapter in a full-width, fixed-height RecyclerView
 * below an anchor view. The adapter constructor builds the list through createContentView.
 * showBelow makes the popup focusable and closable by outside taps, dims the host activity, and
 * registers a dismiss listener that removes the dimming. The other constructors only pass through
 * to PopupWindow and leave content and size to the caller.
 */
package mail.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.mail.adapter.MessageDropdownAdapter;
import com.drarezo.util.SizeUtils;

@Deprecated
public class MessagePopupWindow extends PopupWindow {

    /**
     * Height in dp, converted to pixels with SizeUtils.dp2px.
     */
    public static final int DROPDOWN_HEIGHT_DP = 400;

    public MessagePopupWindow(Context context) {
        super(context);
    }

    public MessagePopupWindow(View contentView) {
        super(contentView);
    }

    public MessagePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MessagePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public MessagePopupWindow(Context context, MessageDropdownAdapter adapter) {
        super(context);
        setContentView(createContentView(context, adapter));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(SizeUtils.dp2px(context, DROPDOWN_HEIGHT_DP));
    }

    private View createContentView(Context context, MessageDropdownAdapter adapter) {
        RecyclerView contentView = new RecyclerView(context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        contentView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.mc_recyclerview_divider));
        contentView.addItemDecoration(dividerItemDecoration);
        contentView.setVerticalScrollBarEnabled(true);
        contentView.setAdapter(adapter);

        contentView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                //ignore
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // A touch in the list's empty space, such as below the last row, has no child
                // under it. The popup then closes and the event is consumed; touches on rows pass
                // through to the items.
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    MessagePopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                //ignore
            }
        });
        return contentView;
    }

    /**
     * Changes the alpha of the whole activity window; when the content view's context is not an
     * Activity, nothing is dimmed.
     */
    private void setWindowAlpha(float alpha) {
        Context context = getContentView().getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }

    }

    public void showBelow(View anchor) {
        setFocusable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Dims to half opacity before showing; the dismiss listener below restores 1.0 however the
        // popup closes.
        setWindowAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        showAsDropDown(anchor);
    }


}
