// Stand-in for the report SDK's callback type (proprietary, not served).
package reportsdk;

import org.json.JSONObject;

public interface ReportCallback {
    void onSuccess();
    boolean onReceive(JSONObject jsonObject);
    void onResult(ReportResult result);
    void onError(String code);
}
