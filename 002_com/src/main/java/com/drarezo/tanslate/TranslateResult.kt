/*
 * Holds the translated text returned inside the trans endpoint's Result.
 */
package com.drarezo.tanslate

data class TranslateResult(val translated:String)
