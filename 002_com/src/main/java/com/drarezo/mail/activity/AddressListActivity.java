package com.drarezo.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.R;
import com.drarezo.mail.adapter.AddressListAdapter;
import com.melletix.k9.mail.Address;

import java.util.ArrayList;

/** The whole address lists of a message (sender, recipients, copies), one section each. */
public class AddressListActivity extends BaseMailActivity {
    public static final String EXTRA_TITLES = "titles";
    public static final String EXTRA_ADDRESSES = "addresses";

    /** One list under its title. */
    public static void start(Context context, String title, Address[] addresses) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> lists = new ArrayList<>();
        titles.add(title);
        lists.add(Address.toEncodedString(addresses));
        start(context, titles, lists);
    }

    /** A message's sender, recipients and copies; empty lists are left out. */
    public static void start(Context context, Address[] from, Address[] to, Address[] cc) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> lists = new ArrayList<>();
        int[] titleIds = {R.string.mail_address_from, R.string.mail_address_to, R.string.mail_address_cc};
        Address[][] sections = {from, to, cc};
        for (int i = 0; i < sections.length; i++) {
            if (sections[i] != null && sections[i].length > 0) {
                titles.add(context.getString(titleIds[i]));
                lists.add(Address.toEncodedString(sections[i]));
            }
        }
        start(context, titles, lists);
    }

    private static void start(Context context, ArrayList<String> titles, ArrayList<String> lists) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putStringArrayListExtra(EXTRA_TITLES, titles);
        intent.putStringArrayListExtra(EXTRA_ADDRESSES, lists);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> titles = getIntent().getStringArrayListExtra(EXTRA_TITLES);
        ArrayList<String> lists = getIntent().getStringArrayListExtra(EXTRA_ADDRESSES);
        LinearLayout sections = new LinearLayout(this);
        sections.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < titles.size(); i++) {
            RecyclerView list = new RecyclerView(this);
            list.setNestedScrollingEnabled(false);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new AddressListAdapter(titles.get(i), Address.parse(lists.get(i)), true));
            sections.addView(list);
        }
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(sections);
        setContentView(scrollView);
        setToolbarTitle(R.string.mail_address_list_title);
    }
}
