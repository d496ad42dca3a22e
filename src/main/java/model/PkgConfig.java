package model;

/** The package (SKU) config from the pay server: configJson holds e.g. {"free":{"year":true,...}}. */
public class PkgConfig {
    private String configJson;
    private PackageDetail packageDetail;
    private boolean purchased;

    public String getConfigJson() { return configJson; }

    public PackageDetail getPackageDetail() { return packageDetail; }

    public boolean isPurchased() { return purchased; }

    @Override
    public String toString() {
        return "PkgConfig{configJson=" + configJson + ", packageDetail=" + packageDetail + ", purchased=" + purchased + "}";
    }
}
