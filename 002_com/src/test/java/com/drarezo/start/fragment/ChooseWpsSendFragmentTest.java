package com.drarezo.start.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.start.bean.ChooseWpsSendBean;
import com.gedc.waychat.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The send dialog lists the files it is given, each with its type's icon, and reports the button pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChooseWpsSendFragmentTest {

    @Test
    public void listsTheFilesAndReportsSend() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<ChooseWpsSendBean> files = new ArrayList<>();
        files.add(new ChooseWpsSendBean("plan.DOCX", "12 KB", "DOCX"));
        files.add(new ChooseWpsSendBean("notes.bin", "3 KB", "bin"));
        List<String> pressed = new ArrayList<>();
        ChooseWpsSendFragment dialog = new ChooseWpsSendFragment().setOnData(files).setOnClickListener(new ChooseWpsSendFragment.OnClickListener() {
            @Override
            public void onSend() {
                pressed.add("send");
            }

            @Override
            public void onSendOnLine() {
                pressed.add("online");
            }

            @Override
            public void cancel() {
                pressed.add("cancel");
            }
        });
        dialog.show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        View root = dialog.getView();
        RecyclerView list = root.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("plan.DOCX", ((TextView) first.findViewById(R.id.file_name)).getText().toString());
        assertEquals("12 KB", ((TextView) first.findViewById(R.id.file_size)).getText().toString());
        assertEquals(R.drawable.mc_file_word, shadowOf(((ImageView) first.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(R.drawable.mc_file_unknown, shadowOf(((ImageView) second.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());

        root.findViewById(R.id.tv_send).performClick();
        ShadowLooper.idleMainLooper(); // the click guard lets the next click through
        root.findViewById(R.id.tv_send_online).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("send", "online"), pressed);
    }
}
