package com.branoro.oss.repo

import com.branoro.oss.model.UploadObjectInfo

/**
 * Keeps the multipart uploads that are not finished, so an upload resumes where it stopped.
 */
interface ObjectRepo {
    fun saveUploadObjectInfo(uploadObjectInfo: UploadObjectInfo)

    fun fetchUploadObjectInfo(id: String, bucket: String, appId: String): UploadObjectInfo?

    fun removeUploadObjectInfo(id: String, bucket: String, appId: String)
}
