/*
 * Sticker that draws a block of wrapped text. The constructor makes a 22sp anti-aliased paint.
 * updateLayout rebuilds a StaticLayout from a TextContent and sizes the sticker to its widest line
 * by its height. drawContent shifts the canvas to the frame's top-left, so the text follows the
 * frame.
 */
package app.sticker.text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.drarezo.pictureprocess.core.sticker.IMGStickerX;

import app.sticker.model.TextContent;

public class TextSticker extends IMGStickerX {
    public TextContent textContent;
    public TextPaint paint;
    public StaticLayout layout;

    public TextSticker(TextContent textContent) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, Resources.getSystem().getDisplayMetrics()));
        // Must run after the paint is created, because updateLayout sets the paint's colour and
        // measures text with it.
        updateLayout(textContent);
    }


    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        layout.draw(canvas);
        canvas.restore();
    }

    public void updateLayout(TextContent textContent) {
        this.textContent = textContent;
        paint.setColor(textContent.getColor());
        // Wrap the text at 80% of the screen width
        layout = new StaticLayout(this.textContent.getText(), paint, Math.round(Resources.getSystem().getDisplayMetrics().widthPixels * 0.8F), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // The widest real line is used rather than the wrap width, so a short one-line text gets a
        // narrow box instead of one 80% of the screen wide.
        float maxTxtWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            maxTxtWidth = Math.max(maxTxtWidth, layout.getLineWidth(i));
        }
        setContentSize(maxTxtWidth, layout.getHeight());
    }
}
