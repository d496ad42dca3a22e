// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.OcrRequestParams): the image of a card/licence request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
