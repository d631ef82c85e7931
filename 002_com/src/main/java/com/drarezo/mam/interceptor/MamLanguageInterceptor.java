package com.drarezo.mam.interceptor;

import com.drarezo.base.BaseApplication;
import com.drarezo.http.interceptor.McLanguageInterceptor;

/**
 * The language headers of the app-management server's calls: the app's locale, read per request.
 */
public class MamLanguageInterceptor extends McLanguageInterceptor {
    public MamLanguageInterceptor() {
        super(BaseApplication.getInstance());
    }
}
