/*
 * Builds FileUploadApi for the preview host once, on the first getPreviewApi call.
 */
package com.tools.app.net

private val previewApiLazy = lazy {
    getRetrofit("https://preview.files.example/").create(FileUploadApi::class.java)
}

fun getPreviewApi(): FileUploadApi {
    return previewApiLazy.value
}
