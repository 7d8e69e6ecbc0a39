package r.f.b.a.d.event;

/**
 * One self-ad's event data: filled by the ad ({@code app.ad.base.AdBase}, {@code app.ad.core.AdManager})
 * and read by the event tasks of this package.
 */
public class AdInfo {
    public String adId;
    public String adType;
    public String extra;
    public String placement;
    public String scene;
    public String appId;
    public String token;
    public String value;
    public long clickTime;
    public long exposeTime;
    public long firstOpenTime;
    public long resumeTime;
    public long startTime;
    public long eventTime;
}
