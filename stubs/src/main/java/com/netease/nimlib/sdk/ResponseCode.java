// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no reachable registry serves.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_EUIDPASS = 302;
    short RES_ENONEXIST = 404;
    short RES_EPARAM = 414;
    short RES_EEXIST = 417;
    short RES_EUNLOGIN = 403;
    short RES_EXCEPTION = 1000;
}
