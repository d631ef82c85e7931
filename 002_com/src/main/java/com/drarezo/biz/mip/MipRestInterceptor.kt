package com.drarezo.biz.mip

import com.drarezo.muc.api.interceptor.MucRestInterceptor

/**
 * Signs the calendar-sync (MIP) server's calls as the user center signs its own: the signed-in
 * user's access token and the app key.
 */
class MipRestInterceptor : MucRestInterceptor()
