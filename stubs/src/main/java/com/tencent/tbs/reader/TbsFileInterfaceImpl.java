// Stand-in for the Tencent TBS file reader SDK's entry point (com.tencent.tbs.reader), which no
// registry serves. The reader engine (a document renderer) is not rebuilt: this stand-in has no
// engine, so it opens no file type (canOpenFile answers false and openFileReader fails), and the
// app's viewer takes its "not supported" path for office files. PDF goes through the app's own
// PdfFragment, which does not use it.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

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

    /** No engine is installed, so no extension can be opened. */
    public static boolean canOpenFile(String extension) {
        return false;
    }

    /** Returns a non-zero error code: there is no engine to show the file. */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return -1;
    }
}
