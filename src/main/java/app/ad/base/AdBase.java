/*
 * Base ad object that records lifecycle events into one shared AdInfo and passes each event on to
 * a listener registered per id. The events field holds an AdEventsImpl whose shown, played, reward
 * and clicked callbacks stamp a time or value onto info, queue a logging task on TaskExecutor,
 * then call the AdListenerAdapter stored in callbacks under that id. start() casts this to
 * TrackedAd, gives it a ClickState wired to events, and reports success or failure by whether
 * adUrl is empty.
 */
package app.ad.base;

import android.text.TextUtils;

import r.f.b.a.d.event.AdInfo;
import r.f.b.a.d.event.ClickEventTask;
import r.f.b.a.d.event.EventLogger;
import r.f.b.a.d.event.FirstOpenEventTask;
import r.f.b.a.d.event.PauseEventTask;
import app.ad.click.ClickState;
import app.ad.click.TrackedAd;
import r.f.b.a.thread.TaskExecutor;
import app.core.TextDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must extend TrackedAd, because start() casts this to it.
 */
public abstract class AdBase implements Serializable {
    /**
     * An empty or null value makes start() report failure and keep started false.
     */
    public String adUrl;
    // 回调监听
    public AdListener2 listener;
    // 存放listener的hashmap对象
    public final Map<String, AdListenerAdapter> callbacks = new HashMap<>();
    //表示是否启动
    public boolean started = false;
    /**
     * Declared before info, but its methods read info only when called, after construction has set
     * it.
     */
    public AdEvents events = new AdEventsImpl(this) {
        // 展示
        @Override
        public void shown(String id, String name) {
            // Unlike played and reward, shown leaves eventTime as it was and sends a first-open
            // task.
            info.value = name;
            //发送展示打开消息
            EventLogger logger = EventLogger.getInstance();
            TaskExecutor.getInstance().execute(new FirstOpenEventTask(logger, info));

            if (callbacks != null && callbacks.get(id) != null) {
                callbacks.get(id).onAdShown(id, name);
            }
        }
        // 播放
        @Override
        public void played(String id, String name) {
            info.eventTime = System.currentTimeMillis();
            info.value = name;
            EventLogger logger = EventLogger.getInstance();
            TaskExecutor.getInstance().execute(new ClickEventTask(logger, info));

            if (callbacks != null && callbacks.get(id) != null) {
                callbacks.get(id).onAdPlayed(id, name);
            }
        }
        // 奖励
        @Override
        public void reward(String id) {
            info.eventTime = System.currentTimeMillis();
            // Reward overwrites value with a fixed text from TextDecoder rather than an ad name.
            info.value = TextDecoder.decodeString("");
            EventLogger logger = EventLogger.getInstance();
            TaskExecutor.getInstance().execute(new ClickEventTask(logger, info));

            if (callbacks != null && callbacks.get(id) != null) {
                callbacks.get(id).onAdReward(id);
            }
        }
        // 点击
        @Override
        public void clicked(String id) {
            // A click stamps clickTime, not eventTime, and is logged as a PauseEventTask.
            info.clickTime = System.currentTimeMillis();
            EventLogger logger = EventLogger.getInstance();
            TaskExecutor.getInstance().execute(new PauseEventTask(logger, info));

            if (callbacks != null && callbacks.get(id) != null) {
                callbacks.get(id).onAdClicked(id);
            }
        }
    };
    public AdInfo info = new AdInfo();

    /**
     * Returns early only after a success; a failed attempt leaves started false, so calling again
     * retries.
     */
    public void start(AdListener2 callback) {
        if (started) {
            return;
        }
        // 赋值
        listener = callback;
        // 缓存数据
        info.startTime = System.currentTimeMillis();
        AdEvents events = this.events;
        TrackedAd trackedAd = (TrackedAd) this;
        // The new ClickState replaces any earlier one, so clicks report to this ad's events.
        trackedAd.clickState = new ClickState(events);
        // 没有链接时上报失败，否则上报成功
        if (TextUtils.isEmpty(trackedAd.adUrl)) {
            String message = TextDecoder.decodeString("");
            // Kept false so a later start() can try again once adUrl is set.
            started = false;
            info.value = message;
            EventLogger.getInstance().sendEvent(info);
            if (listener != null) {
                // Failure goes through onAdLoaded with the message; with a null listener only the
                // event is sent.
                listener.onAdLoaded(message);
            }
        } else {
            // Set before the callback, so a start() made from inside onAdClosed returns early.
            started = true;
            info.value = TextDecoder.decodeString("");
            EventLogger.getInstance().sendEvent(info);
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    /** The ad's events plus the H5 page's and the external link's results (ReadyWebView, CommonUtils). */
    public abstract static class AdEventsImpl implements AdEvents {
        public final AdBase adBase;

        public AdEventsImpl(AdBase adBase) {
            this.adBase = adBase;
        }

        // 页面加载完成
        public void onLoaded(String id) {
            // Page-load results map onto the open results: a load counts as success, and a failed
            // load passes its code as the failure message.
            onSuccess(id);
        }

        // 页面加载失败
        public void onLoadFailed(String id, String code) {
            onFailure(id, code);
        }

        // 推广页已打开
        public void onSuccess(String id) {
            AdListenerAdapter callback = adBase.callbacks.get(id);
            if (callback != null) {
                callback.onAdExposed(id);
            }
        }

        // 推广页打开失败
        public void onFailure(String id, String message) {
            // Only failures are logged here; onSuccess sends no event and just notifies the
            // callback.
            adBase.info.value = message;
            EventLogger.getInstance().sendEvent(adBase.info);
            AdListenerAdapter callback = adBase.callbacks.get(id);
            if (callback != null) {
                callback.onAdError(id, message);
            }
        }
    }

    /**
     * Callbacks shared by ClickState and the anonymous events object in AdBase.
     */
    public interface AdEvents {

        /**
         * 展示返回
         * @param id 对象id
         */
        void shown(String id, String name);

        /**
         * 播放返回
         * @param id 对象id
         */
        void played(String id, String type);

        /**
         * 奖励返回
         * @param id 对象id
         */
        void reward(String id);

        /**
         * 点击返回
         * @param id 对象id
         */
        void clicked(String id);
    }
}
