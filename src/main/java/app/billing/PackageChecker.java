/*
 * Answers two gating questions for billing: whether the current purchase state is PURCHASED, and
 * whether a target package is installed. An installed package then passes if the user has
 * purchased or if a remote-config boolean is on. Both checks go through the eagerly created
 * singleton.
 */
package app.billing;

import android.text.TextUtils;

import app.analytics.firebase.AppUtils;
import app.analytics.firebase.RemoteConfigHelper;
import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* 类说明：结合目标应用是否已安装、购买状态和远程配置开关做判断。*/
public final class PackageChecker {
    @NotNull
    public static final PackageChecker instance;

    static {
        TextDecoder.decodeString("");
        // Created during class initialization, so the singleton exists before any caller can reach
        // it.
        instance = new PackageChecker();
    }

    /* 当前购买状态是否为 PURCHASED。*/
    public final boolean isTrustedChannel() {
        return BillingManager.instance.getPurchaseState() == PurchaseState.PURCHASED;
    }

    /* 目标应用未安装（或查询失败）时返回 false；已安装时，已购买或远程配置开关打开则返回 true。*/
    public final boolean isAppInstalled() {
        String appPackageName = TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        boolean installed;
        // Any failure of the package lookup, including the NameNotFoundException the package
        // manager throws for an absent package, counts as not installed.
        try {
            if (!TextUtils.isEmpty(appPackageName)) {
                installed = AppUtils.getApplication().getPackageManager().getPackageInfo(appPackageName, 0) != null;
            } else {
                installed = false;
            }
        } catch (Throwable th) {
            installed = false;
        }
        if (!installed) {
            return false;
        }
        // Purchase state is checked before the remote flag, so a purchased user never depends on
        // remote config.
        if (isTrustedChannel()) {
            return true;
        }
        // The default of false means an absent or unfetched remote key leaves the check failing.
        return RemoteConfigHelper.INSTANCE.getBoolean(TextDecoder.decodeString(""), false);
    }
}
