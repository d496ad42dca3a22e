/*
 * Retrofit declarations for image classification, text and document recognition, and translation.
 * Each one POSTs a body and names the wrapper that Gson decodes the reply into. The wrapper
 * decides how a caller reads the payload and checks success: InvoiceResponse and DataResponse use
 * error_code 0, and TableResult exposes only the excel_file string. requestDocConvert and
 * getDocConvertResult both decode into OcrTaskResult, posting to the request path and the
 * get_request_result path of the same doc_convert service.
 */
package com.tools.app.net;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.model.BankCard;
import app.model.CategorizedWords;
import app.model.CurrencyInfo;
import app.model.FoodItem;
import app.model.LandmarkInfo;
import app.model.MedicalInvoice;
import model.MultipleInvoice;
import app.model.OcrTaskResult;
import app.model.ClassifyResult;
import app.model.TranslateResult;
import app.model.TranslationResult;
import app.model.WineInfo;
import app.model.WordResult;

/**
 * 文字识别、图像识别与翻译接口
 */
public interface OcrApi {
    /**
     * Relative paths resolve against the base URL of the Retrofit instance. The animal,
     * ingredient, plant and general classifiers all decode into the same
     * ApiResponse<List<ClassifyResult>> shape.
     */
    @NotNull
    @POST("rest/2.0/image-classify/v1/animal")
    Call<ApiResponse<List<ClassifyResult>>> classifyAnimal(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v1/currency")
    Call<ApiResponse<CurrencyInfo>> classifyCurrency(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v1/classify/ingredient")
    Call<ApiResponse<List<ClassifyResult>>> classifyIngredient(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v1/plant")
    Call<ApiResponse<List<ClassifyResult>>> classifyPlant(@Body @NotNull RequestBody requestBody);

    /**
     * Decodes into InvoiceResponse, so the recognised words come from getWordsResult and success
     * means error_code is 0.
     */
    @NotNull
    @POST("rest/2.0/ocr/v1/accurate_basic")
    Call<InvoiceResponse<List<WordResult>>> recognizeAccurateBasic(@Body @NotNull RequestBody requestBody);

    /**
     * TableResult is not generic, so a caller reads the excel_file string through getExcelFile,
     * which is empty when the reply omits it.
     */
    @NotNull
    @POST("rest/2.0/ocr/v1/table")
    Call<TableResult> recognizeTable(@Body @NotNull RequestBody requestBody);

    /**
     * Like recognizeAccurateBasic, the list of invoices is read through getWordsResult of an
     * InvoiceResponse.
     */
    @NotNull
    @POST("rest/2.0/ocr/v1/multiple_invoice")
    Call<InvoiceResponse<List<MultipleInvoice>>> recognizeMultipleInvoice(@Body @NotNull RequestBody requestBody);

    /**
     * Uses an rpc path rather than rest, but it still resolves against the base URL.
     */
    @NotNull
    @POST("rpc/2.0/mt/texttrans/v1")
    Call<ApiResponse<TranslationResult>> translateText(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/ocr/v1/bankcard")
    Call<ApiResponse<BankCard>> recognizeBankcard(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v2/dish")
    Call<ApiResponse<List<FoodItem>>> classifyDish(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/ocr/v1/remove_handwriting")
    Call<ImageResponse<String>> removeHandwriting(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/ocr/v1/doc_convert/request")
    Call<ApiResponse<OcrTaskResult>> requestDocConvert(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/ocr/v1/seal")
    Call<ApiResponse<List<CategorizedWords>>> recognizeSeal(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v1/landmark")
    Call<ApiResponse<LandmarkInfo>> classifyLandmark(@Body @NotNull RequestBody requestBody);

    /**
     * Shares the OcrTaskResult model with requestDocConvert, so one type serves both the submit
     * reply and the result reply.
     */
    @NotNull
    @POST("rest/2.0/ocr/v1/doc_convert/get_request_result")
    Call<ApiResponse<OcrTaskResult>> getDocConvertResult(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v1/redwine")
    Call<ApiResponse<WineInfo>> classifyRedwine(@Body @NotNull RequestBody requestBody);

    /**
     * This is the only method here that takes a MultipartBody, and it decodes into DataResponse,
     * whose payload is read through getData.
     */
    @NotNull
    @POST("file/2.0/mt/pictrans/v1")
    Call<DataResponse<TranslateResult>> translatePicture(@Body @NotNull MultipartBody requestBody);

    @NotNull
    @POST("rest/2.0/image-classify/v2/advanced_general")
    Call<ApiResponse<List<ClassifyResult>>> classifyGeneral(@Body @NotNull RequestBody requestBody);

    /**
     * This and recognizeMedicalDetail both decode a single MedicalInvoice under words_result, not
     * a list.
     */
    @NotNull
    @POST("rest/2.0/ocr/v1/medical_invoice")
    Call<InvoiceResponse<MedicalInvoice>> recognizeMedicalInvoice(@Body @NotNull RequestBody requestBody);

    @NotNull
    @POST("rest/2.0/ocr/v1/medical_detail")
    Call<InvoiceResponse<MedicalInvoice>> recognizeMedicalDetail(@Body @NotNull RequestBody requestBody);
}
