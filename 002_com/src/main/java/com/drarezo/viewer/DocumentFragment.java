package com.drarezo.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseFragment;

import java.io.File;

import viewer.document.DocumentLoadListener;

/**
 * A page of the document viewer. DocumentFragmentFactory picks one for a file's extension; the
 * viewer screen hands it its DocumentLoadListener and opens the file, and the page reports back
 * through that listener. Each page builds its own document view in onCreatedDocumentView.
 */
public abstract class DocumentFragment extends BaseFragment {

    @Nullable
    protected DocumentLoadListener mDocumentLoadListener;

    public void setDocumentLoadListener(@Nullable DocumentLoadListener listener) {
        mDocumentLoadListener = listener;
        if (listener != null && getView() != null) {
            listener.onDocumentViewCreated(getView());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDocumentLoadListener != null) {
            mDocumentLoadListener.onDocumentViewCreated(view);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(onCreatedDocumentView(root));
        return root;
    }

    @NonNull
    public abstract View onCreatedDocumentView(@NonNull ViewGroup container);

    public abstract void open(@NonNull String path);

    public abstract void open(@NonNull File file);

    public abstract void open(@NonNull File file, @Nullable String password);

    public abstract void open(@NonNull String path, @Nullable String password);

    public abstract void open(@NonNull String path, @Nullable String password, @Nullable String ext);

    public abstract void open(@NonNull File file, @Nullable String password, @Nullable String ext);

    /**
     * The intent that opens the shown file in another app, or null when the page has none.
     */
    @Nullable
    public Intent getExtIntent() {
        return null;
    }

    public void hideLoading() {
        hideTipsDialog();
    }
}
