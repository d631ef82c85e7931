package com.drarezo.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * The viewer's PDF page: draws each page of the file with the platform's PdfRenderer, one below
 * the other, at the width of the screen.
 */
public class PdfFragment extends DocumentFragment {

    private LinearLayout pages;

    @NonNull
    @Override
    public View onCreatedDocumentView(@NonNull ViewGroup container) {
        ScrollView scrollView = new ScrollView(container.getContext());
        pages = new LinearLayout(container.getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages);
        return scrollView;
    }

    @Override
    public void open(@NonNull String path) {
        open(new File(path), null, null);
    }

    @Override
    public void open(@NonNull File file) {
        open(file, null, null);
    }

    @Override
    public void open(@NonNull File file, @Nullable String password) {
        open(file, password, null);
    }

    @Override
    public void open(@NonNull String path, @Nullable String password) {
        open(new File(path), password, null);
    }

    @Override
    public void open(@NonNull String path, @Nullable String password, @Nullable String ext) {
        open(new File(path), password, ext);
    }

    @Override
    public void open(@NonNull File file, @Nullable String password, @Nullable String ext) {
        if (!isAdded() || pages == null) {
            return;
        }
        pages.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(pages.getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
            if (mDocumentLoadListener != null) {
                mDocumentLoadListener.onDocumentLoaded(renderer.getPageCount());
            }
        } catch (Exception e) {
            if (mDocumentLoadListener != null) {
                mDocumentLoadListener.onError(file, e.getMessage(), e);
            }
        }
    }
}
