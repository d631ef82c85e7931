package com.branoro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.branoro.model.OrganizationUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Draws the avatars that stand in for a missing photo: a user's name on a coloured square, and a
 * group's members side by side inside an outlined square.
 */
public final class FileCacheUtils {

    /** Background colours for text avatars, picked by the user's uid so a user keeps one colour. */
    private static final int[] TEXT_AVATAR_COLORS = {0xff3d8bf2, 0xff2fb47c, 0xfff2994a, 0xff9b6bdf, 0xffe8596e};

    private FileCacheUtils() {
    }

    /**
     * The last two characters of the user's name (the uid when there is no name), white on a
     * colour chosen by the uid, in a width x width bitmap.
     */
    public static Bitmap getTextBitmap(Context context, OrganizationUser user, int width) {
        String name = user.getName();
        if (TextUtils.isEmpty(name)) {
            name = user.getUid() == null ? "" : user.getUid();
        }
        String text = name.length() > 2 ? name.substring(name.length() - 2) : name;
        String key = user.getUid() == null ? name : user.getUid();
        int color = TEXT_AVATAR_COLORS[(key.hashCode() & 0x7fffffff) % TEXT_AVATAR_COLORS.length];

        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(width * 0.36f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = width / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, width / 2f, baseline, paint);
        return bitmap;
    }

    /**
     * Lays up to four member bitmaps out in a width x width square: one fills it, two sit side by
     * side, three and four share a 2 x 2 grid. Cells are padding apart, and the square gets an
     * outline outLine thick in outLineColor.
     */
    public static Bitmap getAvatar(List<Bitmap> list, int width, int padding, int outLine, int outLineColor) {
        Bitmap avatar = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int count = Math.min(4, list.size());
        int columns = count <= 1 ? 1 : 2;
        int rows = count <= 2 ? 1 : 2;
        int inner = width - 2 * outLine;
        int cell = (inner - (columns + 1) * padding) / columns;
        int top = outLine + (inner - rows * cell - (rows - 1) * padding) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            // A third member in a grid of four is centred on the lower row.
            int left = outLine + padding + column * (cell + padding);
            if (count == 3 && row == 1) {
                left = (width - cell) / 2;
            }
            int y = top + row * (cell + padding);
            Bitmap member = list.get(i);
            canvas.drawBitmap(member, new Rect(0, 0, member.getWidth(), member.getHeight()),
                    new Rect(left, y, left + cell, y + cell), paint);
        }
        if (outLine > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(outLine);
            stroke.setColor(outLineColor);
            float half = outLine / 2f;
            canvas.drawRect(new RectF(half, half, width - half, width - half), stroke);
        }
        return avatar;
    }

    /** The bitmap as PNG bytes. */
    public static InputStream bitmapToStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
