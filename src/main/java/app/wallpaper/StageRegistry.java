/*
 * Static shared state for the animated wallpaper: the enabled and paused flags, the current stage,
 * and how an integer maps to a stage. The static block fills stageByFrame in insertion order with
 * start thresholds: 0 for FIRST, and remote-config values for SECOND and THIRD. stageForFrame
 * walks that order. rangeByStage gives each stage a pair of ints. isActive combines the two flags,
 * and toggleDynamicWallpaper uses it to either clear the wallpaper or open the picker.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.firebase.RemoteConfigHelper;
import app.core.TextDecoder;
import app.receiver2.AppInfo;

import com.quaravik.android.wallpaper.DynamicWallpaper;
import com.quaravik.android.wallpaper.WallpaperAnimActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class StageRegistry {
    public static volatile boolean enabled;
    public static volatile int frameCount;

    @NotNull
    public static final AtomicBoolean paused = new AtomicBoolean(false);
    @NotNull
    public static Stage currentStage = Stage.FIRST;

    @NotNull
    public static final LinkedHashMap<Long, Stage> stageByFrame = new LinkedHashMap<>(10);

    @NotNull
    public static final LinkedHashMap<Stage, Pair<Integer, Integer>> rangeByStage = new LinkedHashMap<>(10);

    @NotNull
    public static final StageRegistry INSTANCE = new StageRegistry();
    @NotNull
    public static final StageRegistry instance = INSTANCE;

    static {
        stageByFrame.put(0L, Stage.FIRST);
        LinkedHashMap<Long, Stage> secondMap = stageByFrame;
        // stageForFrame stops at the first key above its input, so the thresholds only work if
        // they come out ascending in this insertion order. A remote value of 0 replaces FIRST at
        // key 0 and keeps its position.
        Long secondStart = Long.valueOf(RemoteConfigHelper.instance.getLong(TextDecoder.decodeString("")));
        Stage second = Stage.SECOND;
        secondMap.put(secondStart, second);
        LinkedHashMap<Long, Stage> thirdMap = stageByFrame;
        Long thirdStart = Long.valueOf(RemoteConfigHelper.instance.getLong(TextDecoder.decodeString("")));
        Stage third = Stage.THIRD;
        thirdMap.put(thirdStart, third);
        rangeByStage.put(Stage.FIRST, new Pair<>(0, 74));
        rangeByStage.put(second, new Pair<>(76, 150));
        rangeByStage.put(third, new Pair<>(152, 226));
    }

    /**
     * Returns the stage of the last threshold that is not above the input. With thresholds 0, 10
     * and 20, an input of 15 takes FIRST, then SECOND, then stops at 20. A negative input returns
     * FIRST.
     */
    @NotNull
    public final Stage stageForFrame(int frameNumber) {
        Stage stage = Stage.FIRST;
        for (Map.Entry<Long, Stage> entry : stageByFrame.entrySet()) {
            if (frameNumber < entry.getKey().longValue()) {
                break;
            }
            stage = entry.getValue();
        }
        return stage;
    }

    /**
     * True only while enabled is set and paused is false. The two values are read separately.
     */
    public static boolean isActive() {
        return !paused.get() && enabled;
    }

    // The ball was tapped: the animation screen plays the stage of the current level (started from the service)
    public final void launchWallpaperAnimActivity(@NotNull Context context) {
        currentStage = stageForFrame(AppInfo.getLevel());
        context.startActivity(new Intent(context, WallpaperAnimActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The live engine has a surface again: the wallpaper is running, not paused
    public final void updateSubscriptionState() {
        paused.set(false);
    }

    // The settings switch: a running live wallpaper is cleared, else the picker opens; onDone re-syncs the switch
    public static void toggleDynamicWallpaper(@NotNull Activity activity, @NotNull Function0<Unit> onDone) {
        // If clear throws IOException, enabled stays true; onDone still runs on every path.
        if (isActive()) {
            try {
                WallpaperManager.getInstance(activity).clear();
                enabled = false;
            } catch (IOException ignored) {
            }
        } else {
            // This branch leaves enabled unchanged.
            DynamicWallpaper.Companion.launchWallpaperPicker(activity, true);
        }
        onDone.invoke();
    }
}
