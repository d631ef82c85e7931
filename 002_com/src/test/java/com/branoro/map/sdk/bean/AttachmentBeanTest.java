package com.branoro.map.sdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** A web page's attachment is handed to the system's downloads under the name the server gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentBeanTest {

    @Test
    public void downloadIsQueuedUnderItsServerNameAndKnownByItsId() {
        Application app = RuntimeEnvironment.getApplication();
        AttachmentBean.instance = null;
        AttachmentBean bean = AttachmentBean.getInstance(app);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Another app's download already holds the first id.
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://other.local/x")));

        bean.downloadFile("http://files.local/get?id=7", "sid=1", "attachment;filename=\"plan.txt\"");
        bean.downloadFile("http://files.local/get?id=8", null, "inline");

        assertEquals(3, downloads.getRequestCount());
        assertEquals(2, bean.downloadIdSet.size());
        long first = Long.MAX_VALUE;
        for (long id : bean.downloadIdSet) {
            assertTrue(bean.isValidDownloadId(id));
            first = Math.min(first, id);
        }
        assertEquals("plan.txt", shadowOf(downloads.getRequest(first)).getTitle().toString());
        assertEquals("UnKnownFile", shadowOf(downloads.getRequest(first + 1)).getTitle().toString());
        assertFalse(bean.isValidDownloadId(first + 2));
    }

    @Test
    public void anEncodedServerNameIsDecoded() {
        Application app = RuntimeEnvironment.getApplication();
        AttachmentBean.instance = null;
        AttachmentBean bean = AttachmentBean.getInstance(app);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        bean.downloadFile("http://files.local/get?id=9", null, "attachment;filename=\"=?UTF8?B?6L2s6KGM5Li656uv5biB5rWL6K+VSFRUUOivt+axgg==?=\"");

        long id = bean.downloadIdSet.iterator().next();
        assertEquals("转行为端币测试HTTP请求", shadowOf(downloads.getRequest(id)).getTitle().toString());
    }

    @Test
    public void aPagesSessionCookieGoesWithItsDownload() {
        Application app = RuntimeEnvironment.getApplication();
        AttachmentBean.instance = null;
        AttachmentBean bean = AttachmentBean.getInstance(app);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        CookieManager.getInstance().setCookie("https://files.local", "sid=1; Secure");

        bean.downloadFile("https://files.local/get/plan.txt");

        long id = bean.downloadIdSet.iterator().next();
        assertTrue(shadowOf(downloads.getRequest(id)).getRequestHeaders().contains(Pair.create("Cookie", "sid=1")));
    }
}
