/*
 * Gson model for the table OCR reply, holding a log id, the table count and the excel_file string.
 * The excel_file string stays empty when the reply omits it.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TableResult extends BaseResponse {
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("table_num")
    @Nullable
    private Integer tableNum = 0;
    @SerializedName("excel_file")
    @NotNull
    private String excelFile = "";

    @NotNull
    public final String getExcelFile() {
        return this.excelFile;
    }
}
