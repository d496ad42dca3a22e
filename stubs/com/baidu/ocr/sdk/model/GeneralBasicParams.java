// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.GeneralBasicParams): the image of a text request.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
}
