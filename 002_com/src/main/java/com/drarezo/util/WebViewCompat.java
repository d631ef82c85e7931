package com.drarezo.util;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * Lets callers read both clients back; either getter may return null.
 */
public interface WebViewCompat {

  /**
   * Returns the {@link WebViewClient}.
   */
  @Nullable
  WebViewClient getWebViewClient();

  /**
   * Returns the {@link WebChromeClient}.
   */
  @Nullable
  WebChromeClient getWebChromeClient();
}
