/*
 * Lists the device's files of one category and shows them in a vertical list, or a no-data message
 * when nothing is found. The media store is queried on a background thread. Only rows whose
 * recorded size is positive and whose file still exists with nonzero length are kept, and the
 * result is handed to CommonAdapter on the UI thread. Arguments written by create are read in two
 * places: onCreate reads the category (and fixes the sort to time), and onCreateView reads the
 * single-select flag. getData relies on the context and category that onCreate stored. A long
 * press offers opening the file or a details dialog, and becoming visible again redraws the
 * adapter's selected row.
 */
package com.branoro.filepicker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.adapter.CommonAdapter;
import com.branoro.filepicker.adapter.DividerLine;
import com.branoro.filepicker.model.FileInfo;
import com.branoro.filepicker.type.CategoryType;
import com.branoro.filepicker.type.SortType;
import com.branoro.filepicker.utils.PickerUtil;

import app.core2.file.util.FileOpener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *常用类型文件
 */
public class CategoryCommomFragment extends Fragment {

    /**
     * Shown when at least one file passes the filter in getData, hidden otherwise.
     */
    public RecyclerView category_commom_view;
    public CommonAdapter commonAdapter;
    /**
     * Status text that replaces the list when the query yields no usable files; its initial
     * content comes from the layout.
     */
    public TextView category_commom_loading;

    /**
     * Bundle key for the single-selection flag, written by create and read in onCreateView with
     * false as the default.
     */
    public static String SingleSelect = "Single";
    /**
     * Default category, overwritten in onCreate whenever arguments exist; a bundle without the
     * "CategoryType" key makes getSerializable return null, and that null is stored here.
     */
    public CategoryType categoryType = CategoryType.DOCUMENT;
    /**
     * Set to TIME in onCreate and passed unchanged to the media query.
     */
    public SortType sortType;
    /**
     * Captured in onCreate and used afterwards by the query, the adapter, the string lookups and
     * FileOpener.
     */
    public Context context;

    /**
     * Packs the category as a Serializable under "CategoryType" and the flag under SingleSelect,
     * which are the keys onCreate and onCreateView read back.
     */
    public static CategoryCommomFragment create(CategoryType type, boolean single){
        CategoryCommomFragment fragment = new CategoryCommomFragment();

        Bundle args = new Bundle();
        args.putSerializable("CategoryType", type);
        args.putBoolean(SingleSelect, single);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 读取多媒体文件
     */
    @SuppressLint("StaticFieldLeak")
    private void getData() {

        // doInBackground runs off the UI thread and touches only the cursor, while onPostExecute
        // runs on the UI thread and is the only place the views are changed.
        AsyncTask<Object, Object, List<FileInfo>> asyncTask = new AsyncTask<Object, Object, List<FileInfo>>() {

            @Override
            public List<FileInfo> doInBackground(Object... objects) {

                List<FileInfo> fileInfos = new ArrayList<>();

                // The query may return null; the checks below then skip the loop and an empty list
                // is returned.
                Cursor cursor = PickerUtil.queryCategoryFiles(context, categoryType, sortType);
                try{
                    if (cursor != null && cursor.moveToFirst()) {

                        long start = System.currentTimeMillis();

                        do {
                            FileInfo pick = new FileInfo();
                            // The DATA column holds the file's path, used both as the FileInfo
                            // data and to check the file on disk.
                            String fileName =
                                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                            pick.setId(cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.Files.FileColumns._ID)));
                            pick.setData(fileName);
                            pick.setSize(cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.MediaColumns.SIZE)));
                            pick.setModified(cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)));

                            File file = new File(fileName);

                            // Both the media store's size and the real file must be non-empty. For
                            // example, a row reporting 1024 bytes whose file has since been
                            // deleted fails exists() and is dropped, although it is still logged
                            // below.
                            if(pick.getSize() > 0 && file.exists() && file.length() > 0){
                                fileInfos.add(pick);
                            }

                            Log.d("Picker", pick.toString());

                        } while (cursor.moveToNext());

                        long end = System.currentTimeMillis();

                        Log.d("CategoryCommomFragment","doInBackground cost:" + (end - start) + "ms");
                    }
                }finally {
                    // Closing in finally releases the cursor even when a column read throws part
                    // way through.
                    if(cursor != null){
                        cursor.close();
                    }
                }

                return fileInfos;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(List<FileInfo> fileInfos) {
                super.onPostExecute(fileInfos);

                // With no usable files the list is hidden and the status text switches to the
                // no-data string.
                if(fileInfos == null || fileInfos.isEmpty()){
                    category_commom_view.setVisibility(View.GONE);
                    category_commom_loading.setVisibility(View.VISIBLE);
                    category_commom_loading.setText(R.string.file_picker_no_data);
                }else {
                    // Replaces the adapter's whole list and redraws every row.
                    commonAdapter.setList(fileInfos);
                    commonAdapter.notifyDataSetChanged();

                    category_commom_view.setVisibility(View.VISIBLE);
                    category_commom_loading.setVisibility(View.GONE);
                }

            }
        };

        // Runs with no parameters; each call starts a fresh query, and onCreateView calls this
        // every time the view is built.
        asyncTask.execute();
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm" in the default time zone, building a new
     * formatter per call. For example, 0 gives "1970-01-01 00:00" when that zone is UTC.
     */
    public String formatDateToYMDHM(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(timestamp);
    }

    /**
     * Path, size and time are read from the file on disk rather than from the FileInfo's stored
     * size and modified fields, and fill the detail format string in that order.
     */
    private void onClickDetailItem(FileInfo fileInfo) {
        File file = new File(fileInfo.getData());

        String format = context.getString(R.string.file_picker_file_detail);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.file_picker_file_info);
        builder.setMessage(String.format(format, file.getPath(),
                PickerUtil.formatFileSize(file.length()), formatDateToYMDHM(file.lastModified())));
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(R.string.file_picker_iknow, null);
        builder.show();
    }

    private void onClickOpenItem(FileInfo fileInfo) {
        File file = new File(fileInfo.getData());
        //打开文件
        FileOpener.open(context, file);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the category is read here; the single-select flag is read later in onCreateView.
        Bundle bundle = getArguments();
        if(bundle != null){
            categoryType = (CategoryType) bundle.getSerializable("CategoryType");
        }
        // This fragment always sorts by modification time; no method here changes it afterwards.
        sortType = SortType.TIME;
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category_commom, null);

        category_commom_view = (RecyclerView) view.findViewById(R.id.category_commom_view);
        category_commom_loading = (TextView) view.findViewById(R.id.category_commom_loading);

        // The single-select flag defaults to false when the key is absent.
        commonAdapter = new CommonAdapter(context, getArguments().getBoolean(SingleSelect, false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            //禁用在更新item时候的闪烁的动画
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        category_commom_view.setLayoutManager(layoutManager);

        // The host activity must be a FilePickerBaseActivity, or this cast throws
        // ClassCastException.
        commonAdapter.setActivity((FilePickerBaseActivity) getActivity());
        commonAdapter.setOnItemLongClickListener(new CommonAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClick(int position, final FileInfo fileInfo) {
                // The choices come from the file_picker_long array. Index 0 opens the file and
                // index 1 shows details; any other index does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(null);
                builder.setItems(context.getResources().getStringArray(R.array.file_picker_long),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:     //打开
                                        onClickOpenItem(fileInfo);
                                        break;
                                    case 1:     //详细信息
                                        onClickDetailItem(fileInfo);
                                        break;
                                }
                            }
                        });
                // Null button texts leave the dialog with no buttons, so it closes through an item
                // tap or cancellation.
                builder.setNegativeButton(null, null);
                builder.setPositiveButton(null, null);
                builder.show();
            }
        });
        category_commom_view.setAdapter(commonAdapter);

        // Draws a size-1 divider in opaque light gray (0xFFDDDDDD) between rows.
        DividerLine dividerLine = new DividerLine(DividerItemDecoration.VERTICAL);
        dividerLine.setDividerSize(1);
        dividerLine.setColor(0xFFDDDDDD);
        category_commom_view.addItemDecoration(dividerLine);

        // Loading starts only after the adapter is attached, so onPostExecute always has an
        // adapter to fill.
        getData();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * When the page becomes visible, only the adapter's selected row is redrawn, if one exists (-1
     * means none), so that row reflects state that may have changed while the page was hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(commonAdapter != null && commonAdapter.selectedPosition != -1){
                commonAdapter.notifyItemChanged(commonAdapter.selectedPosition);
            }
        }
    }
}
