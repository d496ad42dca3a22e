// Stand-in for the report SDK's result type (proprietary, not served).
package reportsdk;

public final class ReportResult {}
