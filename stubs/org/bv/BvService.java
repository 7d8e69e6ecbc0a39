// Stand-in for the antivirus engine SDK's service `org.bv.BvService` (outside code that no registry
// serves; the manifest runs it in the process ":bv" as `app.scan.ScanServiceManager` expects). A small local
// engine: it really scans the installed apps (package manager) and the APK files under a given path, and
// checks each against the signature list shipped in assets/bv/signatures.txt (package names and SHA-256
// digests). Progress and results go back through `app.scan.remote.ScanCallbackBase`, one call per item;
// the call whose processedCount equals totalCount ends the task. The cloud stage answers that no cloud is
// reachable and hands back the local verdicts. Any credentials are accepted.
package org.bv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import app.scan.remote.IScanService;
import app.scan.remote.ScanCallbackBase;

import com.ap.use.model.ScanInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BvService extends Service {
    /** The signature list shipped with the engine. */
    public static final String SIGNATURES = "bv/signatures.txt";
    /** Message of the cloud stage. */
    public static final String CLOUD_UNREACHABLE = "cloud unreachable";
    /** Files above this size are not hashed (installed apps are still checked by package name). */
    static final long MAX_HASHED_SIZE = 64L * 1024 * 1024;

    private Engine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        engine = new Engine(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return engine;
    }

    @Override
    public void onDestroy() {
        engine.executor.shutdownNow();
        super.onDestroy();
    }

    static final class Signature {
        final String name;
        final String description;

        Signature(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    static final class Engine extends IScanService.ScanServiceStub {
        final Context context;
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final AtomicLong nextTaskId = new AtomicLong(1);
        final Set<Long> cancelled = ConcurrentHashMap.newKeySet();
        final Map<String, Signature> byPackage = new HashMap<>();
        final Map<String, Signature> byDigest = new HashMap<>();
        private boolean loaded;

        Engine(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public void initialize(String key, String token, String secret, String extra) {
            // the local engine needs no credentials
        }

        @Override
        public long scanAll(ScanCallbackBase callback) {
            return run(callback, new Callable<List<Object>>() {
                @Override
                public List<Object> call() {
                    return new ArrayList<Object>(context.getPackageManager().getInstalledPackages(0));
                }
            });
        }

        @Override
        public long scanByPath(final String path, ScanCallbackBase callback) {
            return run(callback, new Callable<List<Object>>() {
                @Override
                public List<Object> call() {
                    try {
                        PackageInfo info = context.getPackageManager().getPackageInfo(path, 0);
                        return Collections.<Object>singletonList(info);
                    } catch (PackageManager.NameNotFoundException | RuntimeException notAPackage) {
                        return apkFiles(path);
                    }
                }
            });
        }

        @Override
        public long scanPendingPath(final String path, ScanCallbackBase callback) {
            return run(callback, new Callable<List<Object>>() {
                @Override
                public List<Object> call() {
                    return apkFiles(path);
                }
            });
        }

        @Override
        public long startScan(final List<ScanInfo> items, final int scanMode, final ScanCallbackBase callback) {
            final long taskId = nextTaskId.getAndIncrement();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onCloudResult(taskId, CLOUD_UNREACHABLE, scanMode);
                        List<ScanInfo> list = items != null ? items : new ArrayList<ScanInfo>();
                        callback.onAppsScanned(100, taskId, list.size(), list.size(), list);
                    } catch (RemoteException | RuntimeException gone) {
                        // the app side is gone
                    }
                }
            });
            return taskId;
        }

        @Override
        public boolean cancelScan(long taskId) {
            return cancelled.add(taskId);
        }

        private long run(final ScanCallbackBase callback, final Callable<List<Object>> listing) {
            final long taskId = nextTaskId.getAndIncrement();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Object> targets = listing.call();
                        int total = targets.size();
                        if (total == 0) {
                            callback.onAppsScanned(100, taskId, 0, 0, new ArrayList<ScanInfo>());
                        }
                        for (int i = 0; i < total && !cancelled.contains(taskId); i++) {
                            Object target = targets.get(i);
                            ScanInfo info = target instanceof PackageInfo
                                    ? scanApp((PackageInfo) target) : scanFile((File) target);
                            List<ScanInfo> items = new ArrayList<>(1);
                            items.add(info);
                            callback.onAppsScanned((i + 1) * 100 / total, taskId, i + 1, total, items);
                        }
                    } catch (Exception gone) {
                        // the app side is gone, or the listing failed
                    } finally {
                        cancelled.remove(taskId);
                    }
                }
            });
            return taskId;
        }

        ScanInfo scanApp(PackageInfo packageInfo) {
            PackageManager pm = context.getPackageManager();
            ScanInfo info = new ScanInfo();
            info.isInstalled = true;
            info.packageName = packageInfo.packageName;
            info.versionName = packageInfo.versionName;
            info.versionCode = versionCode(packageInfo);
            ApplicationInfo app = packageInfo.applicationInfo;
            if (app != null) {
                info.appLabel = String.valueOf(pm.getApplicationLabel(app));
                info.filePath = app.sourceDir;
            }
            if (info.appLabel == null) {
                info.appLabel = packageInfo.packageName;
            }
            File apk = info.filePath != null ? new File(info.filePath) : null;
            info.fileSize = apk != null && apk.isFile() ? (int) Math.min(apk.length(), Integer.MAX_VALUE) : 0;
            Signature signature = signatures(byPackage).get(packageInfo.packageName);
            if (signature == null && apk != null) {
                signature = byDigest.get(sha256(apk));
            }
            return judge(info, signature);
        }

        ScanInfo scanFile(File file) {
            PackageManager pm = context.getPackageManager();
            ScanInfo info = new ScanInfo();
            info.isInstalled = false;
            info.filePath = file.getAbsolutePath();
            info.fileSize = (int) Math.min(file.length(), Integer.MAX_VALUE);
            PackageInfo archive = null;
            try {
                archive = pm.getPackageArchiveInfo(info.filePath, 0);
            } catch (RuntimeException notAnApk) {
                // not a readable APK: checked by its digest only
            }
            if (archive != null) {
                info.packageName = archive.packageName;
                info.versionName = archive.versionName;
                info.versionCode = versionCode(archive);
                ApplicationInfo app = archive.applicationInfo;
                if (app != null) {
                    app.sourceDir = info.filePath;
                    app.publicSourceDir = info.filePath;
                    info.appLabel = String.valueOf(pm.getApplicationLabel(app));
                }
            }
            if (info.appLabel == null) {
                info.appLabel = file.getName();
            }
            Signature signature = signatures(byDigest).get(sha256(file));
            if (signature == null && info.packageName != null) {
                signature = byPackage.get(info.packageName);
            }
            return judge(info, signature);
        }

        private static ScanInfo judge(ScanInfo info, Signature signature) {
            if (signature != null) {
                info.safetyLevel = 2;
                info.riskInfo = new ScanInfo.RiskInfo(signature.name, signature.description);
            }
            return info;
        }

        @SuppressWarnings("deprecation")
        private static long versionCode(PackageInfo info) {
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        }

        /** Loads the shipped list once and hands back the map asked for. */
        private synchronized Map<String, Signature> signatures(Map<String, Signature> which) {
            if (!loaded) {
                loaded = true;
                try (InputStream in = context.getAssets().open(SIGNATURES);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] parts = line.split("\\|", 4);
                        if (parts.length < 4) {
                            continue;
                        }
                        Signature signature = new Signature(parts[2], parts[3]);
                        if ("pkg".equals(parts[0])) {
                            byPackage.put(parts[1], signature);
                        } else if ("sha256".equals(parts[0])) {
                            byDigest.put(parts[1].toLowerCase(Locale.US), signature);
                        }
                    }
                } catch (IOException missing) {
                    // no list: nothing matches
                }
            }
            return which;
        }

        static List<Object> apkFiles(String path) {
            List<Object> found = new ArrayList<>();
            if (path == null) {
                return found;
            }
            File root = new File(path);
            if (root.isFile()) {
                found.add(root);
                return found;
            }
            collect(root, found, 0);
            return found;
        }

        private static void collect(File dir, List<Object> found, int depth) {
            File[] children = dir.listFiles();
            if (children == null || depth > 16) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, found, depth + 1);
                } else if (child.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                    found.add(child);
                }
            }
        }

        static String sha256(File file) {
            if (!file.isFile() || file.length() > MAX_HASHED_SIZE) {
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                return hex.toString();
            } catch (Exception unreadable) {
                return null;
            }
        }
    }
}
