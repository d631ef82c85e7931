package serviceno.chat.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.R;
import com.branoro.serviceno.adapter.helper.MultiViewHolder;
import com.branoro.serviceno.adapter.helper.SNChatViewHolder;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The service chat: each push type gets its holder, which shows the push. */
@RunWith(RobolectricTestRunner.class)
public class MessageHolderFactoryTest {

    private SNChatViewHolder create(int type) {
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light));
        return new MessageHolderFactory().setParent(parent).setItemType(type).createHolder();
    }

    @Test
    public void multiPushListsEveryArticle() {
        List<ServiceMessageInfo> articles = new ArrayList<>();
        for (String title : new String[]{"Budget", "Holidays", "Canteen"}) {
            ServiceMessageInfo article = new ServiceMessageInfo();
            article.title = title;
            articles.add(article);
        }
        ServicePushInfo push = new ServicePushInfo();
        push.setMsgList(articles);

        SNChatViewHolder holder = create(MessageTypes.MULTI);
        holder.bindData(push, null, false);

        assertTrue(holder instanceof MultiViewHolder);
        RecyclerView list = holder.itemView.findViewById(R.id.mult_listview);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void receivedTextShowsItsContent() {
        ServicePushInfo push = new ServicePushInfo();
        push.setContent("Meeting at 10\nRoom 4");

        SNChatViewHolder holder = create(MessageTypes.TEXT_RECEIVED);
        holder.bindData(push, null, false);

        TextView text = holder.itemView.findViewById(R.id.text);
        assertEquals("Meeting at 10\nRoom 4", text.getText().toString());
    }
}
