package com.branoro.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.annotation.NonNull;

import com.drarezo.im.api.listener.DownloadListener;
import com.drarezo.im.api.listener.UploadListener;
import com.drarezo.imfile.FileSDK;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.model.IMFileTask;
import com.drarezo.imfile.api.request.IMFileRequest;
import com.drarezo.imfile.api.request.From;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.filetransfer.NoOpTransferListener;
import app.filetransfer.TransferRequest;
import app.transfer.model.BucketTask;
import internal.lib.imfile.adapter.FileSdkAdapter;
import stubserver.FileServer;

/**
 * Sending a file goes through Transfer to the V5 file server and comes back under the key the
 * request learns; the protocol rules pick the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileServer server;
    private final Bucket bucket = new Bucket("b1", "r", "salt");

    @Before
    public void setUp() throws Exception {
        server = FileServer.start();
        FileSDK.HTTP_HOST = server.url();
        FileSDK.init(new FileSdkAdapter() {
            @Override
            public String getUsername() {
                return "u1";
            }

            @Override
            public Bucket getBucket(From from) {
                return bucket;
            }
        });
        FileSDK.getOption().downloadDir = folder.newFolder("down").getPath();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadedFileComesBackByItsKey() throws Exception {
        File file = folder.newFile("a.txt");
        Files.write(file.toPath(), "hello file".getBytes(StandardCharsets.UTF_8));
        CountDownLatch done = new CountDownLatch(1);
        List<String> heard = new ArrayList<>();
        BucketTask task = new BucketTask(bucket);
        TransferRequest request = new TransferRequest.Builder()
                .setTransferProtocol(TransferProtocol.IMFileV5)
                .setTransferMethod(TransferMethod.UPLOAD)
                .setFilePath(file.getPath())
                .setTag("msg")
                .setRequest(task)
                .addListener(new NoOpTransferListener() {
                    @Override
                    public void onStart(TransferRequest request, TransferStateInfo info) {
                        heard.add("start");
                    }

                    @Override
                    public void onSuccess(TransferRequest request, TransferStateInfo info) {
                        heard.add("done " + info.getOffset() + "/" + info.getTotalSize());
                        done.countDown();
                    }

                    @Override
                    public void onFail(TransferRequest request, Throwable e) {
                        heard.add("fail " + e);
                        done.countDown();
                    }
                })
                .build();

        Transfer.startTask(request);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("[start, done 10/10]", heard.toString());
        String key = request.getTaskId();
        assertTrue(key, key.startsWith("/chat/a/u1/"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.stored(key));

        IMFileEvent event = FileSDK.getImFileManagerV5().downloadV5(From.IM, key, "copy.txt", null).get().blockingLast();
        assertEquals(IMFileEvent.STATE.DONE, event.getState());
        assertEquals("hello file", new String(Files.readAllBytes(new File(event.getImFileTask().getFilePath()).toPath()), StandardCharsets.UTF_8));
    }

    /** A just-received message's file is asked for twice at once (IMFile5DownloadTask); both get it whole. */
    @Test
    public void aFileDownloadedTwiceAtOnceArrivesWholeForBoth() throws Exception {
        byte[] content = new byte[64 * 1024];
        new Random(1).nextBytes(content);
        File file = folder.newFile("big.bin");
        Files.write(file.toPath(), content);
        String key = FileSDK.getImFileManagerV5().uploadV5(From.IM, file.getPath(), null).get().blockingFirst().getRequest().getId();
        CountDownLatch secondDone = new CountDownLatch(1);
        // the first stops after its first part until the second has its file
        Future<IMFileEvent> first = FileSDK.getImFileManagerV5().downloadV5(From.IM, key, "both.bin", null)
                .listener(new DownloadListener() {
                    @Override
                    public void onProcess(@NonNull String taskId, @NonNull IMFileRequest request, @NonNull IMFileTask task) {
                        try {
                            secondDone.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }).get().toFuture();
        TimeUnit.MILLISECONDS.sleep(500);
        IMFileEvent second = FileSDK.getImFileManagerV5().downloadV5(From.IM, key, "both.bin", null).get().blockingLast();
        secondDone.countDown();
        assertEquals(IMFileEvent.STATE.DONE, second.getState());
        assertEquals(IMFileEvent.STATE.DONE, first.get(10, TimeUnit.SECONDS).getState());
        assertArrayEquals(content, Files.readAllBytes(new File(FileSDK.getOption().downloadDir, "both.bin").toPath()));
    }

    /** A video goes with its cover; the listener hears each of them done, the cover first. */
    @Test
    public void aVideoUploadTellsItsListenerOfTheCoverToo() throws Exception {
        File video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), "video".getBytes(StandardCharsets.UTF_8));
        File cover = folder.newFile("clip.jpg");
        Files.write(cover.toPath(), "cover".getBytes(StandardCharsets.UTF_8));
        List<String> done = new ArrayList<>();
        FileSDK.getImFileManagerV5().uploadVideoV5(From.IM, video, cover, null).listener(new UploadListener() {
            @Override
            public void onSuccess(@NonNull String key, @NonNull IMFileRequest request, @NonNull IMFileTask task) {
                done.add(request.getFilePath());
            }
        }).get().blockingLast();
        assertEquals("[" + cover.getPath() + ", " + video.getPath() + "]", done.toString());
    }

    @Test
    public void downloadOfUnknownKeyEndsInError() {
        IMFileEvent event = FileSDK.getImFileManagerV5().downloadV5(From.IM, "/chat/none", "none.txt", null).get().blockingLast();
        assertEquals(IMFileEvent.STATE.ERROR, event.getState());
        assertNotNull(event.getError());
        assertTrue(!new File(FileSDK.getOption().downloadDir, "none.txt").exists());
    }

    @Test
    public void protocolRules() {
        assertEquals(TransferProtocol.IMFileV5, Transfer.parseProtocol(null, "t4", "k5"));
        assertEquals(TransferProtocol.IMFileV4, Transfer.parseProtocol(null, "t4", null));
        assertEquals(TransferProtocol.IMFileV4, Transfer.parseProtocol("file4", "t4", "k5"));
        assertEquals(TransferProtocol.MideaOSS, Transfer.parseProtocol("oss", null, "k5"));
        assertEquals(TransferProtocol.UNKNOWN, Transfer.parseProtocol("oss", "t4", null));
        assertEquals(TransferProtocol.UNKNOWN, Transfer.parseProtocol("file5", "t4", ""));
        assertEquals(TransferProtocol.UNKNOWN, TransferProtocol.parse("OSS"));
    }
}
