package com.branoro.filepicker.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.adapter.GalleryGridAdapter;
import com.branoro.filepicker.model.FileInfo;
import com.branoro.filepicker.type.CategoryType;
import com.branoro.filepicker.type.SortType;
import com.branoro.filepicker.utils.PickerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The pictures page of the category picker: the phone's images, newest first, in a grid of four.
 */
public class PictureFragment extends Fragment {
    public static String SingleSelect = "Single";

    public RecyclerView pictureView;
    public TextView emptyView;
    public GalleryGridAdapter adapter;

    public static PictureFragment newInstance(boolean single) {
        Bundle args = new Bundle();
        args.putBoolean(SingleSelect, single);
        PictureFragment fragment = new PictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        pictureView = view.findViewById(R.id.picture_recycler_view);
        emptyView = view.findViewById(R.id.picture_empty);
        adapter = new GalleryGridAdapter(getContext(), getArguments().getBoolean(SingleSelect, false));
        adapter.setActivity((FilePickerBaseActivity) getActivity());
        pictureView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        pictureView.setAdapter(adapter);
        Observable.fromCallable(this::loadPictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> show(new ArrayList<>()));
        return view;
    }

    private List<FileInfo> loadPictures() {
        List<FileInfo> infos = new ArrayList<>();
        try (Cursor cursor = PickerUtil.queryCategoryFiles(getContext(), CategoryType.PICTURE, SortType.TIME)) {
            while (cursor != null && cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                info.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                info.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                info.setModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)));
                if (new File(info.getData()).exists()) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    private void show(List<FileInfo> infos) {
        if (!isAdded()) {
            return;
        }
        adapter.setList(infos);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(infos.isEmpty() ? View.VISIBLE : View.GONE);
        pictureView.setVisibility(infos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
