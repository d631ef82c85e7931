// Stand-in for the Matisse picker's selection builder (see Matisse.java): only the type and the
// number of items reach the system picker; the gallery's look is the system's.
package com.drarezo.matisse;

import android.content.Intent;

import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.matisse.listener.OnCheckedListener;
import com.drarezo.matisse.listener.OnSelectedListener;

import java.util.List;
import java.util.Set;

import app.eventbus.media.capture.strategy.CaptureStrategy;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator actionText(String text) {
        return this;
    }

    public SelectionCreator originalChecked(boolean checked) {
        return this;
    }

    public SelectionCreator editEnable(boolean enable) {
        return this;
    }

    /** The system picker offers no camera; photos are taken on the chat's own capture button. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        return this;
    }

    /** The picker's intent: the chosen types, several items when more than one may be picked. */
    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        intent.setType(types.length == 1 ? types[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }

    /** Opens the picker; the system picker starts with nothing selected, whatever was picked before. */
    public void forResult(List<Item> selected, int requestCode) {
        forResult(requestCode);
    }

    /** Opens the picker; its result comes back with the given request code. */
    public void forResult(int requestCode) {
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(getIntent(), requestCode);
        } else {
            matisse.activity.startActivityForResult(getIntent(), requestCode);
        }
    }
}
