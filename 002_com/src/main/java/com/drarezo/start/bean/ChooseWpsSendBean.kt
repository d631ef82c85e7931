/*
 * Holds one file entry's name, size and extension for display.
 */
package com.drarezo.start.bean

class ChooseWpsSendBean(val name: String, val size: String, val ext: String)
