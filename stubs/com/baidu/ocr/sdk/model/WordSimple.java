// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.WordSimple): one recognized line.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
