/*
 * Pairs two language strings with a mutable checked flag.
 */
package com.drarezo.start.bean

data class LanguageItemBean(val entype: String, val type: String, var isChecked: Boolean = false)
