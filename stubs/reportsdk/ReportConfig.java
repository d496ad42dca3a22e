// Stand-in for the report SDK's configuration (proprietary, not served): holds the callback the SDK calls.
package reportsdk;

public final class ReportConfig {
    private ReportCallback callback;

    public ReportCallback getCallback() { return callback; }

    public static final class Builder {
        private final ReportConfig config = new ReportConfig();

        public Builder setToken(String token) { return this; }
        public Builder setAutoReport(boolean autoReport) { return this; }
        public Builder setTokenCached(boolean cached) { return this; }
        public Builder setCallback(ReportCallback callback) { config.callback = callback; return this; }
        public Builder setDeviceIdProvider(DeviceIdProvider provider) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public ReportConfig build() { return config; }
    }
}
