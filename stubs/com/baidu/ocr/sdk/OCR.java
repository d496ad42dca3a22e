// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.OCR): gets an access token and sends recognition requests
// over HTTP to Baidu's AI server (or to SCANNER_SERVER when that setting names a stand-in server); answers arrive
// on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token = "";

    private OCR() {}

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        call(listener, () -> {
            JSONObject json = post("/oauth/2.0/token", "grant_type=client_credentials");
            if (!json.has("access_token")) {
                throw new OCRError(json.optInt("error_code", 110), json.optString("error_description", json.toString()));
            }
            token = json.getString("access_token");
            return new AccessToken(token);
        });
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        call(listener, () -> new OcrResponseResult(recognize("vehicle_license", params).toString()));
    }

    public void recognizeWebimage(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        call(listener, () -> {
            JSONObject json = recognize("webimage", params);
            List<WordSimple> words = new ArrayList<>();
            JSONArray array = json.optJSONArray("words_result");
            for (int i = 0; array != null && i < array.length(); i++) {
                words.add(new WordSimple(array.getJSONObject(i).optString("words")));
            }
            return new GeneralResult(json.toString(), words);
        });
    }

    private JSONObject recognize(String endpoint, OcrRequestParams params) throws Exception {
        byte[] image = Files.readAllBytes(params.getImageFile().toPath());
        String body = "image=" + URLEncoder.encode(Base64.encodeToString(image, Base64.NO_WRAP), "UTF-8");
        JSONObject json = post("/rest/2.0/ocr/v1/" + endpoint + "?access_token=" + URLEncoder.encode(token, "UTF-8"), body);
        if (json.optInt("error_code", 0) != 0) {
            throw new OCRError(json.getInt("error_code"), json.optString("error_msg"));
        }
        return json;
    }

    private static JSONObject post(String path, String form) throws Exception {
        // The SCANNER_SERVER property, else the environment variable, replaces Baidu's host here;
        // the real SDK reads no such setting.
        String server = System.getProperty("SCANNER_SERVER", System.getenv("SCANNER_SERVER"));
        HttpURLConnection conn = (HttpURLConnection) new URL((server != null ? server : "https://aip.baidubce.com") + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
            in.close();
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    private <T> void call(OnResultListener<T> listener, Work<T> work) {
        new Thread(() -> {
            try {
                T result = work.run();
                main.post(() -> listener.onResult(result));
            } catch (OCRError e) {
                main.post(() -> listener.onError(e));
            } catch (Exception e) {
                OCRError error = new OCRError(283504, e.toString());
                main.post(() -> listener.onError(error));
            }
        }, "ocr-sdk").start();
    }
}
