package sticker.emojix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drarezo.sticker.emojicon.EmojiconHandler;

/**
 * Puts face pictures into a plain TextView's text each time it changes, at the view's text size.
 */
public class EmojixTextWatcher implements TextWatcher {
    public final TextView textView;

    public EmojixTextWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = (int) textView.getTextSize();
        EmojiconHandler.addEmojis(textView.getContext(), s, size, size, 0, -1, false, true);
    }
}
