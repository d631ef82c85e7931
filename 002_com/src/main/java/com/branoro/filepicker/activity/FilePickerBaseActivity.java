package com.branoro.filepicker.activity;

import com.branoro.activity.McBaseActivity;

import java.util.ArrayList;

/**
 * Holds the paths picked so far, for every page of the picker to read and change.
 */
public abstract class FilePickerBaseActivity extends McBaseActivity {
    /** At most this many files are picked at once. */
    public static final int MAX_PICK = 9;

    public final ArrayList<String> selectedPaths = new ArrayList<>();

    public boolean containsPath(String path) {
        return selectedPaths.contains(path);
    }

    /** Adds the path when add is true, else removes it; then lets the screen show the count. */
    public void handleFilePath(boolean add, String path) {
        if (add) {
            if (!selectedPaths.contains(path)) {
                selectedPaths.add(path);
            }
        } else {
            selectedPaths.remove(path);
        }
        onSelectionChanged();
    }

    public boolean isPickerMax() {
        return selectedPaths.size() >= MAX_PICK;
    }

    public abstract void onSelectionChanged();
}
