package com.drarezo.search.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.log.MLog;
import com.drarezo.search.adapter.RecordLoaderAdapter;
import com.drarezo.session.chat.V5ChatActivity;
import com.branoro.fragment.McBaseFragment;

import java.sql.SQLException;

import app.eventbus.im.api.manager.SessionManager2;

/**
 * The chat records that match a keyword: runs the query that its arguments (or {@link #search})
 * carry ("path" under the IM provider, "projection", "selection", "selectionArgs", "sortOrder") in
 * a cursor loader, lists the rows with the keyword marked, and opens the chat at a tapped message.
 */
public class RecordLoaderFragment extends McBaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 0;

    private String mKeyword;
    private RecordLoaderAdapter mAdapter;

    public static RecordLoaderFragment newInstance() {
        return new RecordLoaderFragment();
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /** Runs a new query; before the fragment is added, the query waits as its arguments. */
    public void search(Bundle args) {
        if (isAdded()) {
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, args, this);
        } else {
            setArguments(args);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new RecordLoaderAdapter(null) {
            @Override
            public String getKeyword() {
                return mKeyword;
            }
        };
        mAdapter.setOnItemClickListener((holder, message) -> V5ChatActivity.intent(getContext())
                .sid(message.getSId())
                .name(sessionName(message.getSId()))
                .msg(message)
                .rollback(2)
                .start());
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    /** The name of the session, as its row in the sessions shows it (null for one not there). */
    private static String sessionName(String sid) {
        try {
            IMSession session = SessionManager2.get().query(sid);
            return session == null ? null : session.getName();
        } catch (SQLException e) {
            MLog.e(e);
            return null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("path")) {
            LoaderManager.getInstance(this).initLoader(LOADER_ID, args, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(requireContext()) + args.getString("path"));
        return new CursorLoader(requireContext(), uri, args.getStringArray("projection"), args.getString("selection"),
                args.getStringArray("selectionArgs"), args.getString("sortOrder"));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }
}
