/*
 * Static helpers for ad code. They mask text by replacing two patterns with a channel-based value,
 * generate random ids, launch an intent for a URI, check the channel, and open a chooser that
 * reports success or failure to an ad listener. isValidChannel copies channel from ChannelConfig
 * the first time it finds that value set, and maskText depends on that check.
 */
package r.f.b.a.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.ad.core.AdManager;
import app.ad.base.AdBase;
import app.config.ChannelConfig;
import app.core.TextDecoder;

import java.util.UUID;

@SuppressLint("LongLogTag")
public final class CommonUtils {
    /**
     * maskText applies these as regular expressions, in array order.
     */
    public static String[] replacePatterns;
    /**
     * Once isValidChannel copies a value here, it stays set even if ChannelConfig changes later.
     */
    public static String channel;

    static {
        TextDecoder.decodeString("");
        replacePatterns = new String[]{TextDecoder.decodeString(""), TextDecoder.decodeString("")};
        channel = null;
    }

    @SuppressLint("LongLogTag")
    public static String maskText(String text) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = "";
        String replacement;
        // The replacement is the channel when valid. Otherwise it is a fixed string if AdManager
        // is initialized, and otherwise empty, which deletes every match.
        if (isValidChannel()) {
            replacement = channel;
        } else {
            replacement = AdManager.getInstance().initialized ? TextDecoder.decodeString("") : "";
        }
        // Each pass works on the previous result, so the second pattern also sees text inserted by
        // the first.
        for (String replacePattern : replacePatterns) {
            result = text.replaceAll(replacePattern, replacement);
            text = result;
        }
        return result;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateToken() {
        return UUID.randomUUID().toString();
    }

    public static void openUri(String uri) {
        try {
            Intent intent = new Intent();
            intent.setAction(TextDecoder.decodeString(""));
            intent.setData(Uri.parse(uri));
            intent.setPackage(TextDecoder.decodeString(""));
            // resolveActivity checks that some activity can handle the intent before starting it;
            // if none can, a short toast is shown. Any exception is swallowed.
            if (intent.resolveActivity(AdManager.getAppContext().getPackageManager()) != null) {
                intent.addFlags(268435456);
                AdManager.getAppContext().startActivity(intent);
            } else {
                Toast.makeText(AdManager.getAppContext(), TextDecoder.decodeString(""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    public static boolean isValidChannel() {
        // The value is copied only while the cached one is empty, so the first non-empty value
        // wins.
        if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty(ChannelConfig.channel)) {
            channel = ChannelConfig.channel;
        }
        // A channel is valid only when it is non-empty and differs from three fixed strings.
        return !TextUtils.isEmpty(channel)
                && !TextDecoder.decodeString("").equals(channel)
                && !TextDecoder.decodeString("").equals(channel)
                && !TextDecoder.decodeString("").equals(channel);
    }

    /**
     * The listener is cast to AdBase.AdEventsImpl, so it must be that type. Unlike openUri, an
     * exception from startActivity propagates here.
     */
    public static void shareWithChooser(String adId, String sharedText, AdBase.AdEvents adListener) {
        Intent intent = new Intent();
        intent.setAction(TextDecoder.decodeString(""));
        intent.setData(Uri.parse(sharedText));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AdManager.getAppContext().getPackageManager()) != null) {
            intent.resolveActivity(AdManager.getAppContext().getPackageManager());
            // NEW_TASK is set on both the inner intent and the chooser intent.
            Intent chooserIntent = Intent.createChooser(intent, TextDecoder.decodeString(""));
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdManager.getAppContext().startActivity(chooserIntent);

            // Success is reported once the chooser starts, not once the user picks a target.
            if (adListener != null) {
                ((AdBase.AdEventsImpl) adListener).onSuccess(adId);
            }
        } else {
            if (adListener != null) {
                String errMsg = TextDecoder.decodeString("");
                ((AdBase.AdEventsImpl) adListener).onFailure(adId, errMsg);
            }
        }
    }
}
