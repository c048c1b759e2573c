/*
 * Measures a raw sound's length by building a throwaway MediaPlayer and releasing it at once.
 */
package app.common;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    /** The sound's length in ms, or 0 when it cannot be read. */
    public static int durationOf(int soundResource, Context context) {
        MediaPlayer player = MediaPlayer.create(context, soundResource);
        // MediaPlayer.create gives null when it cannot prepare the resource.
        if (player == null) {
            return 0;
        }
        int duration = player.getDuration();
        player.release();
        return duration;
    }
}
