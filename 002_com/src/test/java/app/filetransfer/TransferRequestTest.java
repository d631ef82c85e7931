package app.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.transfer.TransferMethod;
import com.branoro.transfer.TransferProtocol;
import com.branoro.transfer.TransferStateInfo;
import com.drarezo.im.api.model.FileStateInfo;
import com.drarezo.imfile.api.model.IMFileTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.transfer.events.FileTransferStateInfo;
import app.transfer.model.UploadStateInfo;

/** A built request carries its settings and reaches the global hub's listeners with the transfer's state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferRequestTest {

    @Test
    public void builtRequestReportsProgressThroughHub() {
        List<String> heard = new ArrayList<>();
        NoOpTransferListener listener = new NoOpTransferListener() {
            @Override
            public void onProcess(TransferRequest request, TransferStateInfo info) {
                heard.add(request.getTaskId() + ":" + info.getOffset() + "/" + info.getTotalSize() + "=" + info.getProcess());
            }
        };
        TransferListenerHub.INSTANCE.addListener(listener);
        try {
            TransferRequest request = new TransferRequest.Builder().setTaskId("t1").setFilePath("/sdcard/a.txt")
                    .setTransferMethod(TransferMethod.DOWNLOAD).setTransferProtocol(TransferProtocol.IMFileV4)
                    .setDefaultThumbLevel().putMeta("k", "v").build();
            assertTrue(request.getThumbLevel().needThumb());
            assertEquals("v", request.getMetaValue("k"));
            FileStateInfo state = new FileStateInfo();
            state.setProgress(256);
            state.setTotal(1024);
            for (com.branoro.transfer.TransferListener l : request.getListeners()) {
                l.onProcess(request, new FileTransferStateInfo(state));
            }
            assertEquals(1, heard.size());
            assertEquals("t1:256/1024=0.25", heard.get(0));
        } finally {
            TransferListenerHub.INSTANCE.removeListener(listener);
        }
        assertFalse(TransferListenerHub.INSTANCE.containsListener(listener));
    }

    @Test
    public void uploadStatePrefersTheFileTask() {
        IMFileTask task = new IMFileTask("r1", "/sdcard/b.bin");
        task.setFileSize(400);
        task.setProgress(100);
        UploadStateInfo info = new UploadStateInfo(task);
        assertSame(task, info.getOrgStateInfo());
        assertEquals(100, info.getOffset());
        assertEquals(0.25f, info.getProcess(), 0.0001f);
        assertFalse(new TransferRequest.Builder().setThumbLevelSize(0).build().getThumbLevel().needThumb());
    }
}
