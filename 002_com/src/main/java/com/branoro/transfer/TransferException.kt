/*
 * An unchecked error that carries a numeric code and shows it in its message.
 */
package com.branoro.transfer

class TransferException(val errorCode: Int) :
    IllegalStateException("File download error :${errorCode}")
