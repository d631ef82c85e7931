/*
 * Selects requests whose tag is this exact instance (an identity check with ===), not merely an
 * equal value.
 */
package com.branoro.oss.internal

class TagFilter(private val tag: Any) : OssTaskQueue.RequestFilter {
    override fun apply(request: OssUploadRequest<*>) = request.tag === tag
}
