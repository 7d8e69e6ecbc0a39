package lib.adsdk.report.model;

/** One ad event for the report: unit id, placement, action and platform. */
public final class AdEvent {
    private String unitId = "";
    private String placement = "";
    private String action = "";
    private String platform = "";

    public String getUnitId() { return unitId; }
    public void setUnitId(String value) { unitId = value; }
    public String getPlacement() { return placement; }
    public void setPlacement(String value) { placement = value; }
    public String getAction() { return action; }
    public void setAction(String value) { action = value; }
    public String getPlatform() { return platform; }
    public void setPlatform(String value) { platform = value; }
}
