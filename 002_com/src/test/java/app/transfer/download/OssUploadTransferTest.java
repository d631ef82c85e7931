package app.transfer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.branoro.oss.model.UploadObjectInfo;
import com.branoro.transfer.Transfer;
import com.branoro.transfer.TransferMethod;
import com.branoro.transfer.TransferProtocol;
import com.branoro.transfer.TransferStateInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.filetransfer.NoOpTransferListener;
import app.filetransfer.TransferRequest;
import app.upload.key.FileKeyCalculator;
import app.upload.state.InMemoryObjectRepo;
import app.upload.task.OssConfig;
import app.upload.task.OssManager;
import stubserver.OssServer;

/**
 * An OSS upload goes through Transfer in 1 MB parts and is joined on the server; a file the server
 * already holds is done at once, and a stopped upload sends only its missing parts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OssUploadTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static OssServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OssServer.start();
        OssConfig config = new OssConfig();
        config.setApiEndpoint(server.url());
        config.setOssEndpoint(server.url());
        config.setAccessKey("app1");
        config.setSecretKey("secret");
        config.setBucket("bk");
        OssManager.INSTANCE.configure(config);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private List<String> upload(File file) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        TransferRequest request = new TransferRequest.Builder()
                .setTransferProtocol(TransferProtocol.MideaOSS)
                .setTransferMethod(TransferMethod.UPLOAD)
                .setFilePath(file.getPath())
                .setTag(file)
                .setRequest(new DownloadRequest(null, null))
                .addListener(new NoOpTransferListener() {
                    @Override
                    public void onProcess(TransferRequest request, TransferStateInfo info) {
                        heard.add("part " + info.getOffset());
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
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        assertEquals(FileKeyCalculator.calculate(file.getPath()), request.getTaskId());
        return heard;
    }

    @Test
    public void uploadsInPartsThenKnowsTheFile() throws Exception {
        OssManager.INSTANCE.setObjectRepo(new InMemoryObjectRepo());
        File file = file("big.bin", 2_500_000);
        int partsBefore = server.partsReceived();

        List<String> heard = upload(file);

        assertEquals(3, heard.stream().filter(s -> s.startsWith("part")).count());
        assertEquals("done 2500000/2500000", heard.get(heard.size() - 1));
        assertEquals(3, server.partsReceived() - partsBefore);
        String key = FileKeyCalculator.calculate(file.getPath());
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.object(key));

        assertEquals(Collections.singletonList("done 2500000/2500000"), upload(file));
        assertEquals(3, server.partsReceived() - partsBefore);
    }

    /** A stopped upload of a file of three 1 MB parts, resumed with the first parts already on the server. */
    private void resume(int partsUploaded) throws Exception {
        InMemoryObjectRepo repo = new InMemoryObjectRepo();
        OssManager.INSTANCE.setObjectRepo(repo);
        int size = 2_200_000 + partsUploaded;
        File file = file("resumed" + partsUploaded + ".bin", size);
        byte[] bytes = Files.readAllBytes(file.toPath());
        String key = FileKeyCalculator.calculate(file.getPath());
        Map<Integer, byte[]> parts = new HashMap<>();
        for (int part = 1; part <= partsUploaded; part++) {
            parts.put(part, Arrays.copyOfRange(bytes, (part - 1) * 1024 * 1024, Math.min(bytes.length, part * 1024 * 1024)));
        }
        String uploadId = server.openUpload(parts);
        repo.saveUploadObjectInfo(new UploadObjectInfo(uploadId, "app1", "bk", key, key, file.getPath(), 1024 * 1024));
        int partsBefore = server.partsReceived();

        List<String> heard = upload(file);

        assertEquals("done " + size + "/" + size, heard.get(heard.size() - 1));
        assertEquals(3 - partsUploaded, server.partsReceived() - partsBefore);
        assertArrayEquals(bytes, server.object(key));
    }

    @Test
    public void stoppedUploadSendsOnlyItsMissingParts() throws Exception {
        resume(1);
        // the short last part missing, or no part at all: nothing is sent past the file's end
        resume(2);
        resume(3);
    }
}
