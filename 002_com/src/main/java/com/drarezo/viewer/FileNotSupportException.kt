/*
 * Exception reported when the reader cannot open the given extension.
 */
package com.drarezo.viewer

class FileNotSupportException(ext: String) : Exception("Ext:$ext is not support")
