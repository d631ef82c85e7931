/*
 * Keeps the user's chat font size as one of three enum values in a static field, saved and
 * restored through ConfigBean under the key user_font_size. init reads the saved name and fills
 * each size's fontSizeCache from its dimension resource, converted to sp. Until init runs, every
 * cache holds 0, so getChatFontSize returns 0.
 */
package com.branoro.utils;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.gedc.waychat.R;
import com.branoro.bean.ConfigBean;

public class FontSizeHelper {
	public static FontSize curFontSize = FontSize.NORMAL;

	public static float getChatFontSize() {
		return curFontSize.fontSizeCache;
	}

	public static FontSize getCurFontSize() {
		return curFontSize;
	}

	public static void init(Context context) {
		// Enum valueOf throws IllegalArgumentException if the saved name matches no constant;
		// NORMAL is used when nothing has been saved yet.
		curFontSize = FontSize.valueOf(ConfigBean.getInstance()
				.get("user_font_size", FontSize.NORMAL.name()));
		for (FontSize fontSize : FontSize.values()) {
			fontSize.fontSizeCache = px2sp(context, context.getResources().getDimension(fontSize.fontSizeRes));
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest whole sp: 44 px
		// at scaledDensity 3 gives 14.67 + 0.5 = 15.17, cast to 15.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static void setCurFontSize(FontSize fontSize) {
		// Only the choice is persisted; the fontSizeCache values are left as the last init set
		// them.
		FontSizeHelper.curFontSize = fontSize;
		ConfigBean.getInstance().config("user_font_size", fontSize.name());
	}

	public enum FontSize {
		NORMAL(R.dimen.mc_chat_fontsize_normal, R.string.mc_chat_fontsize_normal),
		BIG(R.dimen.mc_chat_fontsize_big, R.string.mc_chat_fontsize_big),
		HUGE(R.dimen.mc_chat_fontsize_huge, R.string.mc_chat_fontsize_huge);
		public int fontSizeRes;
		public float fontSizeCache;
		public int fontSizeTagRes;

		FontSize(@DimenRes int fontSizeRes, @StringRes int fontSizeTagRes) {
			this.fontSizeRes = fontSizeRes;
			this.fontSizeTagRes = fontSizeTagRes;
		}
	}
}
