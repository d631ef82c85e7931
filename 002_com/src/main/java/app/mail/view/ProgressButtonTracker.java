/*
 * Drives a ProgressButton from AttachmentOutputStream progress for one attachment, matched on the
 * part's disposition value. The button is held weakly, so a discarded view stops getting updates,
 * and each update is posted to the button.
 */
package app.mail.view;

import android.text.TextUtils;

import com.drarezo.mail.R;
import com.branoro.commonui.widget.ProgressButton;

import java.lang.ref.WeakReference;

public class ProgressButtonTracker implements ProgressCallback {
    public final WeakReference<ProgressButton> buttonRef;
    public final AttachmentInfo attachment;

    public ProgressButtonTracker(AttachmentInfo attachment, ProgressButton button) {
        this.attachment = attachment;
        this.buttonRef = new WeakReference<>(button);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ProgressButtonTracker) {
            return TextUtils.equals(attachment.part.getDisposition(), ((ProgressButtonTracker) o).attachment.part.getDisposition());
        }
        return false;
    }

    @Override
    public String getTag() {
        return attachment.part.getDisposition();
    }

    @Override
    public void onProgress(long newBytes) {
        final ProgressButton button = this.buttonRef.get();
        if (button != null) {
            // Percent of attachment.size: 512 of 2048 bytes gives 25. At 100 or above, the button
            // switches to its finished state and the tracker unregisters itself.
            final int percent = (int) (((float) newBytes * 100f) / (float) attachment.size);
            button.post(new Runnable() {
                @Override
                public void run() {
                    if (percent < 100) {
                        button.setProgress(percent);
                    } else {
                        button.setState(3);
                        button.setCurrentText(R.string.message_view_attachment_view_action);
                        AttachmentOutputStream.removeListener(ProgressButtonTracker.this);
                    }
                }
            });
        }
    }
}
