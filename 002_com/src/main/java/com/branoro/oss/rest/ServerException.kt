/*
 * Exception carrying a failed reply's code, mapped message and server message.
 */
package com.branoro.oss.rest

internal class ServerException(baseResult: BaseResult<*>) : Exception("server error [${baseResult.code}(${OssErrorCode.getMsg(baseResult.code)}) ${baseResult.msg}]")
