package com.drarezo.session.roaming;

import android.content.Intent;
import android.os.Bundle;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PSessionActivityRoamingDateBinding;
import com.drarezo.session.chat.V5ChatActivity;
import com.gedc.waychat.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * The roaming history by date: a calendar of the last year up to today. A picked day opens the
 * chat's history from that day: the chat gets the launch extras (sid, uid, name) and the day as
 * {@link #EXTRA_DATE}, the argument from which V5ChatFragment's roaming mode loads.
 */
public class RoamingDateActivity extends McBaseActivity {

    public static final String EXTRA_DATE = "date";

    public PSessionActivityRoamingDateBinding binding;

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_date;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PSessionActivityRoamingDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The end date is exclusive: the start of tomorrow keeps today pickable.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.DAY_OF_MONTH, 1);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.YEAR, -1);
        binding.datePickerView.init(start.getTime(), end.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        binding.datePickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                openChat(date);
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    private void openChat(Date date) {
        Intent intent = new Intent(getContext(), V5ChatActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra(EXTRA_DATE, date);
        startActivity(intent);
    }
}
