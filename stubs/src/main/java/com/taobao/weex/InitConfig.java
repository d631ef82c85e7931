// Stand-in for Weex's InitConfig (com.taobao.weex, not served by any registry): the adapters
// handed to WXSDKEngine.initialize.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;

public class InitConfig {
    private final IWXHttpAdapter httpAdapter;

    private InitConfig(Builder builder) {
        httpAdapter = builder.httpAdapter;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private IWXHttpAdapter httpAdapter;

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
