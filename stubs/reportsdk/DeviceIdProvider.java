// Stand-in for the report SDK's device id provider type (proprietary, not served).
package reportsdk;

public interface DeviceIdProvider {
    String getDeviceId();
    String getAndroidId();
    String getImei();
    String getMac();
}
