/*
 * Browses device storage as a folder tree. A vertical PhoneAdapter list shows the current
 * directory's files, and a horizontal PhoneDirAdapter list shows the breadcrumb of folders
 * entered. Roots are loaded in onCreate and the first root is listed in onCreateView. Every
 * listing goes through getFiles, which records curPath and picks a PickerUtil sorter from sortType
 * and isShowHidden. Tapping a folder descends and pushes a breadcrumb, while tapping a breadcrumb
 * or calling goBack moves up, falling back to the first root at the top. updateFileList reloads
 * curPath after the hidden flag or sort order changes.
 */
package com.branoro.filepicker.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.filepicker.R;
import com.branoro.filepicker.activity.FilePickerBaseActivity;
import com.branoro.filepicker.adapter.DividerLine;
import com.branoro.filepicker.adapter.PhoneAdapter;
import com.branoro.filepicker.adapter.PhoneDirAdapter;
import com.branoro.filepicker.type.SortType;
import com.branoro.filepicker.utils.PickerUtil;

import app.core2.file.util.RootPaths;

import java.io.File;
import java.util.List;

public class PhoneFragment extends Fragment {

    public RecyclerView phone_recycler_view;
    public PhoneAdapter phoneAdapter;

    public RecyclerView dir_recycler_view;
    public PhoneDirAdapter phoneDirAdapter;

    /**
     * Passed to every PickerUtil listing; changed through updateFileList(boolean).
     */
    public boolean isShowHidden = false;   //是否显示隐藏文件
    /**
     * Overwritten by each getFiles call, so it is the last directory listed. It stays null until
     * the first listing, and updateFileList does nothing while it is empty.
     */
    public String curPath;                 //当前Path

    public SortType sortType = SortType.NAME;
    public static String SingleSelect = "Single";

    /**
     * Storage roots; the first entry is the top of navigation in every branch that returns to the
     * top.
     */
    public List<String> roots;

    /**
     * Records path as curPath before listing, so any caller that lists a directory also moves the
     * current location. The default label falls through to NAME, so any value without its own case
     * lists by name.
     */
    private List<File> getFiles(String path, SortType sortType) {
        this.curPath = path;

        switch (sortType) {
            default:
            case NAME:
                return PickerUtil.getFilesByName(path, isShowHidden);
            case SIZE:
                return PickerUtil.getFilesBySize(path, isShowHidden);
            case TIME:
                return PickerUtil.getFilesByTime(path, isShowHidden);
        }
    }

    //初始化目录控件
    private void initDirRecyclerView() {

        FilePickerBaseActivity activity = (FilePickerBaseActivity) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            //禁用在更新item时候的闪烁的动画
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        phoneDirAdapter = new PhoneDirAdapter(activity.getBaseContext());
        dir_recycler_view.setLayoutManager(layoutManager);
        dir_recycler_view.setAdapter(phoneDirAdapter);
        phoneDirAdapter.setOnItemClickListener(new PhoneDirAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<String> paths, int from, int count) {
                phoneDirAdapter.notifyItemRangeChanged(from, count);
                if (paths.size() == 1) {
                    phoneAdapter.setFiles(getFiles(roots.get(0), sortType));
                } else {
                    phoneAdapter.setFiles(getFiles(paths.get(paths.size() - 1), sortType));
                }
                phoneAdapter.notifyDataSetChanged();
            }
        });
    }

    //初始化文件控件
    private void initPhoneRecyclerView() {
        FilePickerBaseActivity activity = (FilePickerBaseActivity) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            //禁用在更新item时候的闪烁的动画
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        phone_recycler_view.setLayoutManager(layoutManager);

        // Without roots the layout manager is still set, but no adapter is attached and
        // phoneAdapter stays null.
        if(roots == null || roots.isEmpty()){
            return;
        }

        for (String s : roots) {
            Log.d("FilePicker", s);
        }

        // The initial listing of the first root, which also sets curPath.
        phoneAdapter = new PhoneAdapter(activity, getFiles(roots.get(0), sortType), getArguments().getBoolean(SingleSelect, false));
        phoneAdapter.setActivity(activity);

        phone_recycler_view.setAdapter(phoneAdapter);

        phoneAdapter.setOnItemClickListener(new PhoneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(File file, int position) {
                //更新主目录
                if (file.isDirectory()) {
                    phoneAdapter.setFiles(getFiles(file.getPath(), sortType));
                    // The breadcrumb grows by one entry per descent, and goBack removes it again.
                    phoneDirAdapter.addPath(file.getPath());
                    phoneAdapter.notifyDataSetChanged();
                }
            }
        });

        DividerLine dividerLine = new DividerLine(DividerItemDecoration.VERTICAL);
        dividerLine.setDividerSize(1);
        dividerLine.setColor(0xFFDDDDDD);
        phone_recycler_view.addItemDecoration(dividerLine);
    }

    public static PhoneFragment newInstance(boolean single) {

        Bundle args = new Bundle();
        args.putBoolean(SingleSelect, single);
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Roots are read once per fragment creation and reused for all navigation.
        roots = RootPaths.getRoots();
    }

    public boolean isShowHidden() {
        return isShowHidden;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phone, null);
        phone_recycler_view = (RecyclerView) view.findViewById(R.id.phone_recycler_view);
        dir_recycler_view = (RecyclerView) view.findViewById(R.id.dir_recycler_view);

        initPhoneRecyclerView();
        initDirRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the current directory with the current sort so the new hidden-file setting takes
     * effect immediately.
     */
    public void updateFileList(boolean showHidden) {
        this.isShowHidden = showHidden;
        if (!TextUtils.isEmpty(curPath)) {
            phoneAdapter.setFiles(getFiles(curPath, sortType));
            phoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also stores the sort, so later navigation keeps using it.
     */
    public void updateFileList(SortType sortType) {
        this.sortType = sortType;
        if (!TextUtils.isEmpty(curPath)) {
            phoneAdapter.setFiles(getFiles(curPath, sortType));
            phoneAdapter.notifyDataSetChanged();
        }
    }

    //返回上一级目录，已在顶部目录时返回false
    public boolean goBack() {

        // With one breadcrumb entry or none there is nothing to pop, so the caller gets false and
        // can handle the back press itself.
        if (phoneDirAdapter.getPaths() == null || phoneDirAdapter.getPaths().size() <= 1) {
            return false;
        }

        phoneDirAdapter.removeLastPath();

        List<String> paths = phoneDirAdapter.getPaths();
        int pathSize = paths.size();
        phoneDirAdapter.notifyItemRemoved(pathSize + 1);

        String path;

        // For example, [root, /a, /a/b] pops to [root, /a], whose size is 2, so /a is listed.
        // Popping down to a single entry lists roots.get(0) instead.
        if (pathSize >= 2) {
            path = paths.get(pathSize - 1);
        } else {
            //到达顶级目录
            path = roots.get(0);
        }

        phoneAdapter.setFiles(getFiles(path, sortType));
        phoneAdapter.notifyDataSetChanged();

        return true;
    }
}
