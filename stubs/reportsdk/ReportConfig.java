// Stand-in for the report SDK's configuration (proprietary, not served): holds what the app sets.
package reportsdk;

public final class ReportConfig {
    private String token;
    private ReportCallback callback;
    private DeviceIdProvider deviceIdProvider;

    public String getToken() { return token; }
    public ReportCallback getCallback() { return callback; }
    public DeviceIdProvider getDeviceIdProvider() { return deviceIdProvider; }

    public static final class Builder {
        private final ReportConfig config = new ReportConfig();

        public Builder setToken(String token) { config.token = token; return this; }
        public Builder setAutoReport(boolean autoReport) { return this; }
        public Builder setTokenCached(boolean cached) { return this; }
        public Builder setCallback(ReportCallback callback) { config.callback = callback; return this; }
        public Builder setDeviceIdProvider(DeviceIdProvider provider) { config.deviceIdProvider = provider; return this; }
        public Builder setDebug(boolean debug) { return this; }
        public ReportConfig build() { return config; }
    }
}
