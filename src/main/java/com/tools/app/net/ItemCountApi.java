/*
 * Retrofit declaration whose full URL replaces the Retrofit base URL; the reply decodes into a
 * RetResponse holding a list of LabelCount.
 */
package com.tools.app.net;

import java.util.List;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.model.LabelCount;

public interface ItemCountApi {
    @NotNull
    @POST("https://server.example/scanner/api/item/count")
    Call<RetResponse<List<LabelCount>>> countItems(@Body @NotNull RequestBody requestBody);
}
