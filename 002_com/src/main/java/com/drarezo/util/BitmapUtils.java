/*
 * Static helpers that decode bitmaps from files or resources, using ImageDecoder on Android 9.0
 * and later and BitmapFactory below. They also encode a bitmap to a PNG data URI or to a JPEG temp
 * file. decodeFile can downscale with a two-pass decode: it first reads only the bounds, then
 * decodes with a sample size from computeImageInSampleSize.
 */
package com.drarezo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Bitmap相关类
 *
 */
public class BitmapUtils {

	public BitmapUtils() {
		// Throws even if reached through reflection, so the class stays static-only.
		throw new AssertionError("No instances.");
	}

	/**
	 * 计算图片的缩放值
	 *
	 * @param reqSize 最大尺寸
	 */
	public static int computeImageInSampleSize(int width, int height, int reqSize) {
		// The larger rounded ratio wins: 4000x3000 with reqSize 1000 gives max(3, 4) = 4, and
		// images within reqSize keep 1. Rounding can leave a side above reqSize; for example 1400
		// / 1000 rounds to 1.
		int inSampleSize = 1;
		if (height > reqSize || width > reqSize) {
			float heightRatio = (float) height / (float) reqSize;
			float widthRatio = (float) width / (float) reqSize;
			inSampleSize = Math.max(Math.round(heightRatio), Math.round(widthRatio));
		}
		return inSampleSize;
	}

	public static Bitmap decodeFile(@NonNull File image) {
		return decodeFile(image, -1);
	}

	/**
	 * Bitmap加载本地图片
	 *
	 */
	public static Bitmap decodeFile(@NonNull File image, int reqSize) {
		// A reqSize of -1 means no limit, so the image is decoded at full size.
		if (reqSize == -1) {
			return BitmapFactory.decodeFile(image.getPath());
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		//设置为true,只解析图片尺寸，不为Bitmap分配内存
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap but fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(image.getPath(), options);

		//如果inSampleSize=2，则长宽各缩小为原始的1/2，像素数缩小为1/4
		options.inSampleSize = computeImageInSampleSize(options.outWidth, options.outHeight, reqSize);
		//设置inJustDecodeBounds为false,表示分配内存,解析Bitmap对象
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		// A null config lets the decoder choose the pixel format.
		options.inPreferredConfig = null;
		return BitmapFactory.decodeFile(image.getPath(), options);
	}

	@NonNull
	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG ignores the quality value. NO_WRAP keeps the Base64 text on a single line for the
		// data URI.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imgBytes = Base64.encode(baos.toByteArray(), Base64.NO_WRAP);
		return "data:image/png;base64,"
				+ new String(imgBytes, StandardCharsets.US_ASCII);
	}

	@NonNull
	public static File toFile(@NonNull Context context, @NonNull Bitmap bitmap) throws IOException {
		// Each call creates a new uniquely named file in the cache directory, which the caller
		// must delete.
		File file = File.createTempFile("tmp", ".jpg", context.getCacheDir());
		try (FileOutputStream fos = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		}

		return file;
	}

	/**
	 * Decode bitmap from stream, Support for < 9.0
	 */
	public static Bitmap decodeStream(@NonNull File image) throws IOException {
		// On Android 9.0 and later ImageDecoder is used; older versions fall back to a full-size
		// BitmapFactory decode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return decodeStreamP(image);
		} else {
			return decodeFile(image);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.P)
	public static Bitmap decodeStreamP(@NonNull File image) throws IOException {
		ImageDecoder.Source source = ImageDecoder.createSource(image);
		return ImageDecoder.decodeBitmap(source);
	}

	/**
	 * Decodes a bitmap from a resource
	 */
	public static Bitmap decodeResource(@NonNull Context context, @DrawableRes int resId) throws IOException {
		// Same version split as decodeStream, applied to drawable resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			return decodeResourceP(context, resId);
		} else {
			return decodeResourcePreP(context, resId);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.P)
	public static Bitmap decodeResourceP(@NonNull Context context, int resId) throws IOException {
		ImageDecoder.Source source = ImageDecoder.createSource(context.getResources(), resId);
		return ImageDecoder.decodeBitmap(source);
	}

	/**
	 * Decodes a bitmap from a resource, Support for < 9.0
	 */
	public static Bitmap decodeResourcePreP(@NonNull Context context, int resId) {
		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res, resId);
	}
}
