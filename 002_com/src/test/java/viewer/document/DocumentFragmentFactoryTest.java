package viewer.document;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarezo.viewer.PdfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PDF gets the app's own page; office files need the reader engine, which this build does not have. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DocumentFragmentFactoryTest {

    @Test
    public void pdfHasAPageAndOfficeFilesWithoutTheEngineHaveNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DocumentFragmentFactory.createFragmentForExtension(context, null, "PDF") instanceof PdfFragment);
        assertNull(DocumentFragmentFactory.createFragmentForExtension(context, null, "docx"));
        assertNull(DocumentFragmentFactory.createFragmentForExtension(context, null, "zip"));
    }
}
