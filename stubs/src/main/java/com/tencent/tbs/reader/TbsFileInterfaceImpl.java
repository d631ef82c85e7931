// Stand-in for the Tencent TBS file reader SDK's entry point (com.tencent.tbs.reader), which no
// registry serves. The reader engine (a document renderer) is not rebuilt: this stand-in shows a
// plain text file as its text and opens no other file type (canOpenFile answers false and
// openFileReader fails), so the app's viewer takes its "not supported" path for office files. PDF
// goes through the app's own PdfFragment, which does not use it.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TbsFileInterfaceImpl {
    public static final int FILE_READER_WINDOW_TYPE_VIEW = 1;

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static Context engineContext;
    private static String providerSetting;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void initEngine(Context context) {
        engineContext = context;
    }

    public static void setProviderSetting(String provider) {
        providerSetting = provider;
    }

    /** No engine is installed: only a plain text file can be opened. */
    public static boolean canOpenFile(String extension) {
        return "txt".equalsIgnoreCase(extension);
    }

    /** Shows a text file's text in the container (0); any other file gets a non-zero error code. */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        if (!canOpenFile(params.getString("fileExt"))) {
            return -1;
        }
        TextView text = new TextView(context);
        try {
            text.setText(new String(Files.readAllBytes(Paths.get(params.getString("filePath"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return -1;
        }
        container.addView(text);
        return 0;
    }
}
