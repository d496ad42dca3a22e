// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.GeneralResult): the lines of a text recognition.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult extends OcrResponseResult {
    private final List<WordSimple> wordList;

    public GeneralResult(String jsonRes, List<WordSimple> wordList) {
        super(jsonRes);
        this.wordList = wordList;
    }

    public List<? extends WordSimple> getWordList() {
        return wordList;
    }
}
