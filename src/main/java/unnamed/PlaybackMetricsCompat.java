/*
 * Static one-line wrappers around Android APIs added in API level 31: the PlaybackMetrics.Builder
 * setters, a LogSessionId comparison and StrictMode's unsafe-intent-launch detection. Each method
 * only passes its arguments to the platform call, so callers must check the SDK level before
 * calling any of them.
 */
package unnamed;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.os.StrictMode;

public abstract class PlaybackMetricsCompat {

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long duration) {
        builder.setMediaDurationMillis(duration);
    }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long duration) {
        builder.setNetworkTransferDurationMillis(duration);
    }

    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long bytes) {
        builder.setNetworkBytesRead(bytes);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int count) {
        builder.setAudioUnderrunCount(count);
    }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int frames) {
        builder.setVideoFramesPlayed(frames);
    }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int frames) {
        builder.setVideoFramesDropped(frames);
    }

    public static boolean isLogSessionNone(LogSessionId logSessionId) {
        // Compares with the platform's LOG_SESSION_ID_NONE constant; a null argument throws
        // NullPointerException.
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static void enableUnsafeIntentLaunchDetection(StrictMode.VmPolicy.Builder builder) {
        // Only configures the builder; detection starts once the built policy is passed to
        // StrictMode.setVmPolicy.
        builder.detectUnsafeIntentLaunch();
    }
}
