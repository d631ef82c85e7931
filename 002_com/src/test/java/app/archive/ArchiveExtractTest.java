package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.archive.model.FileItem;

import com.gedc.waychat.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ArchiveExtractTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AtomicInteger ended = new AtomicInteger();
    private final ArchiveCallback callback = new ArchiveCallback() {
        public void onStartArchive() {
        }

        public void onEndArchive() {
            ended.incrementAndGet();
        }

        public void onProgressArchive(int done, int total) {
        }
    };

    private File zip(String password) throws Exception {
        File text = tmp.newFile("a.txt");
        Files.write(text.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "docs.zip");
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        if (password != null) {
            params.setEncryptFiles(true);
            params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            params.setPassword(password);
        }
        new ZipFile(zip).addFile(text, params);
        return zip;
    }

    private FileItem item(File archive, File out) {
        FileItem item = new FileItem(archive.getName(), archive.getParent(), false, null);
        item.setRawPath(archive.getPath());
        item.setTitle(out.getPath() + "/");
        return item;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipIsExtractedThroughTheManager() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        ArchiveManager manager = new ArchiveManager();
        manager.setActivity(activity);
        manager.extract(item(zip(null), out), null, callback);
        await(() -> ended.get() > 0);
        assertEquals(1, ended.get());
        assertEquals("hello", read(new File(out, "a.txt")));
    }

    @Test
    public void anUpperCaseZipIsExtractedThroughTheManager() throws Exception {
        File zip = new File(tmp.getRoot(), "DOCS.ZIP");
        assertTrue(zip(null).renameTo(zip));
        File out = new File(tmp.getRoot(), "out");
        ArchiveManager manager = new ArchiveManager();
        manager.setActivity(activity);
        manager.extract(item(zip, out), null, callback);
        await(() -> ended.get() > 0);
        assertEquals("hello", read(new File(out, "a.txt")));
    }

    @Test
    public void encryptedZipAsksForThePasswordAndRefusesAWrongOne() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        new JavaZipExtractor(activity).extract(item(zip("secret"), out), null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText input = dialog.findViewById(com.branoro.wrap.R.id.input_password);
        // what the user sees: the input with its hint over Cancel and Confirm
        assertEquals(activity.getString(R.string.archive_pwd_hint), input.getHint().toString());
        TextView confirm = dialog.findViewById(R.id.confirm_tv);
        assertEquals(activity.getString(R.string.confirm), confirm.getText().toString());
        assertTrue(confirm.getWidth() > 0 && input.getWidth() > confirm.getWidth());

        input.setText("wrong");
        dialog.findViewById(R.id.confirm_tv).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.archive_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(out, "a.txt").exists());
        assertEquals(0, ended.get());
        assertTrue(dialog.isShowing());

        input.setText("secret");
        dialog.findViewById(R.id.confirm_tv).performClick();
        await(() -> ended.get() > 0);
        assertEquals("hello", read(new File(out, "a.txt")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sevenZipIsExtractedAndAMissingArchiveIsReported() throws Exception {
        File archive = new File(tmp.getRoot(), "notes.7z");
        try (SevenZOutputFile sevenZ = new SevenZOutputFile(archive)) {
            SevenZArchiveEntry entry = sevenZ.createArchiveEntry(tmp.newFile("b.txt"), "dir/b.txt");
            sevenZ.putArchiveEntry(entry);
            sevenZ.write("seven".getBytes(StandardCharsets.UTF_8));
            sevenZ.closeArchiveEntry();
        }
        File out = new File(tmp.getRoot(), "out7");
        ArchiveManager manager = new ArchiveManager();
        manager.setActivity(activity);
        manager.extract(item(archive, out), null, callback);
        await(() -> ended.get() > 0);
        assertEquals("seven", read(new File(out, "dir/b.txt")));

        new SevenZipExtractor(activity).extract(item(new File(tmp.getRoot(), "gone.7z"), out), null, callback);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.file_err_not_found), ShadowToast.getTextOfLatestToast());
    }
}
