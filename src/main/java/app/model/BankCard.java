/*
 * Holds a bank card recognition result that Gson fills from snake_case JSON keys and that callers
 * read only through getters. The string fields start empty, so a key missing from the response
 * gives an empty string rather than null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * 银行卡类
 * 用于存储银行卡相关信息
 */
public final class BankCard {
    /**
     * The card type as an integer code; it stays 0 when the key is absent, and the code here gives
     * its values no meaning.
     */
    @SerializedName("bank_card_type")
    private int bankCardType;

    @SerializedName("bank_card_number")
    @NotNull
    private String bankCardNumber = "";

    @SerializedName("valid_date")
    @NotNull
    private String validDate = "";

    @SerializedName("bank_name")
    @NotNull
    private String bankName = "";

    @SerializedName("holder_name")
    @NotNull
    private String holderName = "";

    /**
     * 获取银行卡类型
     * @return 银行卡类型
     */
    public final int getBankCardType() {
        return bankCardType;
    }

    /**
     * 获取银行卡号
     * @return 银行卡号
     */
    @NotNull
    public final String getBankCardNumber() {
        return bankCardNumber;
    }

    /**
     * 获取有效期
     * @return 有效期
     */
    @NotNull
    public final String getValidDate() {
        return validDate;
    }

    /**
     * 获取银行名称
     * @return 银行名称
     */
    @NotNull
    public final String getBankName() {
        return bankName;
    }

    /**
     * 获取持卡人姓名
     * @return 持卡人姓名
     */
    @NotNull
    public final String getHolderName() {
        return holderName;
    }
}
