package app.wallpaper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.firebase.RemoteConfigHelper;
import app.core.TextDecoder;

import kotlin.Pair;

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

    static {
        stageByFrame.put(0L, Stage.FIRST);
        LinkedHashMap<Long, Stage> secondMap = stageByFrame;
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

    public final boolean isActive() {
        return !paused.get() && enabled;
    }
}
