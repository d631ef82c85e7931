package com.drarezo.tanslate

/**
 * @FileName com.drarezo.tanslate.TranslateParams
 */

data class TranslateParams(var body: String, var targetLanguage: String)
