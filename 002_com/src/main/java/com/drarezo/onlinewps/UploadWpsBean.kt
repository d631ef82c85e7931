/*
 * Carries the single fileKey returned inside the Result from uploadWpsToOnLine.
 */
package com.drarezo.onlinewps

data class UploadWpsBean(

	val fileKey: String
)
