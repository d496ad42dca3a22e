/*
 * Holds a medical invoice recognition result parsed by Gson. Each named field is an InvoiceField
 * that pairs a source label with a recognized word, and costCategories and costDetail are tables
 * of such fields. getSummaryLines flattens the object into display strings. It first adds the
 * twenty scalar fields in a fixed order, each labelled from fieldLabels at the same index and
 * skipped when absent or empty. It then adds every cell of costCategories followed by every cell
 * of costDetail in row order. All fields are private and are filled only by deserialization.
 */
package app.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class MedicalInvoice {
    /**
     * A list of rows, where each row is a list of fields.
     */
    @SerializedName("CostDetail")
    private var costDetail: List<List<InvoiceField>>? = null

    @SerializedName("HospitalName")
    private var hospitalName: InvoiceField? = null

    @SerializedName("CostCategories")
    private var costCategories: List<List<InvoiceField>>? = null

    @SerializedName("InvoiceNum")
    private var invoiceNum: InvoiceField? = null

    @SerializedName("ChargingUnit")
    private var chargingUnit: InvoiceField? = null

    @SerializedName("PersonalPayment")
    private var personalPayment: InvoiceField? = null

    /**
     * The SerializedName string must match the incoming JSON key exactly as written, or this field
     * stays null.
     */
    @SerializedName("AmountInFiguers")
    private var amountInFiguers: InvoiceField? = null

    @SerializedName("InsuranceType")
    private var insuranceType: InvoiceField? = null

    @SerializedName("Date")
    private var date: InvoiceField? = null

    @SerializedName("HospitalDay")
    private var hospitalDay: InvoiceField? = null

    @SerializedName("InsurancePayment")
    private var insurancePayment: InvoiceField? = null

    @SerializedName("Name")
    private var name: InvoiceField? = null

    @SerializedName("TotalAmount")
    private var totalAmount: InvoiceField? = null

    @SerializedName("HospitalType")
    private var hospitalType: InvoiceField? = null

    @SerializedName("RecordNum")
    private var recordNum: InvoiceField? = null

    @SerializedName("BusinessNum")
    private var businessNum: InvoiceField? = null

    @SerializedName("SocialSecurityNum")
    private var socialSecurityNum: InvoiceField? = null

    @SerializedName("AmountInWords")
    private var amountInWords: InvoiceField? = null

    @SerializedName("HospitalNum")
    private var hospitalNum: InvoiceField? = null

    @SerializedName("Payee")
    private var payee: InvoiceField? = null

    @SerializedName("PatientID")
    private var patientID: InvoiceField? = null

    @SerializedName("Sex")
    private var sex: InvoiceField? = null

    /**
     * wordName is the label that came with the data, and word is the recognized value. Both stay
     * empty when their keys are missing.
     */
    class InvoiceField {
        @SerializedName("word_name")
        private var wordName: String = ""

        @SerializedName("word")
        var word: String = ""
            private set

        override fun toString(): String {
            // Example: wordName X and word 12 produce X:12.
            return "$wordName:$word"
        }
    }

    fun getSummaryLines(): ArrayList<String> {
        val lines = ArrayList<String>()
        // The index i picks both the field in the when below and its label in fieldLabels, so both
        // orders must match. Example: i = 1 selects totalAmount and fieldLabels[1]. Adding a field
        // means extending the when, fieldLabels and the bound of 20 together.
        for (i in 0 until 20) {
            val field = when (i) {
                0 -> patientID
                1 -> totalAmount
                2 -> businessNum
                3 -> invoiceNum
                4 -> hospitalNum
                5 -> hospitalName
                6 -> recordNum
                7 -> hospitalDay
                8 -> name
                9 -> sex
                10 -> hospitalType
                11 -> socialSecurityNum
                12 -> insuranceType
                13 -> chargingUnit
                14 -> payee
                15 -> date
                16 -> amountInWords
                17 -> amountInFiguers
                18 -> insurancePayment
                19 -> personalPayment
                else -> null
            }
            // A null field or an empty word adds no line, so missing entries leave no gaps.
            if (field != null && !TextUtils.isEmpty(field.word)) {
                lines.add(fieldLabels[i] + ": " + field.word)
            }
        }

        // Cost cells use their own wordName through toString instead of fieldLabels. A null or
        // empty table adds nothing.
        costCategories?.let { categories ->
            if (categories.isNotEmpty()) {
                categories.forEach { category ->
                    category.forEach {
                        lines.add(it.toString())
                    }
                }
            }
        }

        costDetail?.let { categories ->
            if (categories.isNotEmpty()) {
                categories.forEach { category ->
                    category.forEach {
                        lines.add(it.toString())
                    }
                }
            }
        }
        return lines
    }

    /**
     * Although declared after getSummaryLines, this list is initialized during construction, so it
     * is ready whenever the method runs. Its twenty entries follow the index order of the when.
     */
    private val fieldLabels = listOf(
            "病人ID",
            "总金额",
            "业务流水号",
            "发票号码",
            "住院号",
            "医院名称",
            "病例号",
            "住院天数",
            "姓名",
            "性别",
            "医疗机构类型",
            "社保卡号",
            "医保类型",
            "收款单位",
            "收款人",
            "开票日期",
            "大写合计金额",
            "小写合计金额",
            "医保统筹支付",
            "个人账户支付"
    )
}
