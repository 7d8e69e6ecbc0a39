/*
 * Creates and starts the current ad. initAd() saves the application context and source id, and
 * unless the configured mode equals a fixed text, builds an AdBase by reflection from the class
 * registered in adClasses, fills its appId, adUrl and token from AppConfig, and starts it. With no
 * ad at all it logs one event carrying the appId and a fixed value instead. currentAd is static,
 * so an ad from an earlier call is started again even when the mode check skips creation.
 */
package app.ad.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.base.AdBase;
import app.ad.base.AdListener2;
import r.f.b.a.d.event.AdInfo;
import r.f.b.a.d.event.EventLogger;
import app.ad.click.TrackedAd;
import app.ad.core.config.AppConfig;
import r.f.b.a.util.CommonUtils;
import r.f.b.a.util.ReflectUtils;
import app.core.TextDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {
    @SuppressLint("StaticFieldLeak")
    public static AdManager instance;
    public static Context appContext;
    public static int sourceId;

    /**
     * Null until initAd() has run.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            return null;
        }
        return appContext;
    }
    public volatile boolean initialized;
    public static volatile AdBase currentAd;

    @SuppressLint("LongLogTag")
    private static final String TAG = TextDecoder.decodeString("");

    public AdManager() {
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // 生成token
        CommonUtils.generateToken();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Must hold the key initAd() looks up before it runs in the creating mode; a missing key makes
     * get return null and getName throw.
     */
    public static final Map<String, Class> adClasses = new ConcurrentHashMap<>();

    /**
     * 初始化SDK
     */
    public synchronized AdBase initAd(Context context, int sourceType, AdListener2 callback) {
        // The application context is kept, not the caller's, since this static field outlives any
        // single screen.
        appContext = context.getApplicationContext();
        sourceId = sourceType;
        AppConfig appConfig = AppConfig.getInstance();
        // 模式
        String mode = appConfig.mode;
        if (!TextDecoder.decodeString("").equals(mode)) {
            // 创建追踪对象
            currentAd = (AdBase) ReflectUtils.createInstance(adClasses.get(TextDecoder.decodeString("")).getName());
            // appId
            String advId = AppConfig.getInstance().appId;
            currentAd.info.appId = advId;
            String secret = AppConfig.getInstance().secret;
            // The masked secret serves as both url and token; if it is empty, start() reports
            // failure.
            currentAd.adUrl = CommonUtils.maskText(secret);
            currentAd.info.token = currentAd.adUrl;
        }
        // 启动广告
        if (currentAd != null) {
            ((TrackedAd) currentAd).start(callback);
        }else {
            // 创建AdInfo对象
            AdInfo info = new AdInfo();
            // appId
            String value = AppConfig.getInstance().appId;
            info.appId = value;
            info.value = TextDecoder.decodeString("");
            EventLogger.getInstance().sendEvent(info);
        }

        // Null when no ad was ever created.
        return currentAd;
    }
}
