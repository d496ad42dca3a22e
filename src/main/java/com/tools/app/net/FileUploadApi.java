/*
 * Retrofit declaration that posts a multipart body to the relative path "file" and decodes the
 * reply into UploadResult.
 */
package com.tools.app.net;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileUploadApi {
    @NotNull
    @POST("file")
    Call<UploadResult> uploadFile(@Body @NotNull MultipartBody requestBody);
}
