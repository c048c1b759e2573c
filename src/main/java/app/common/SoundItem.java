/*
 * Pairs a sound's fixed title and raw resource id with two pieces of changing UI state: the
 * playing flag, which the play and stop code flips, and the ProgressBar of whichever row last
 * showed the item.
 */
package app.common;

import android.widget.ProgressBar;

/**
 * One sound of a tab: its title, its raw resource, whether it plays, and the ProgressBar of the
 * row that shows it.
 */
public class SoundItem {

    private final String title;
    private final int soundResource;
    /**
     * Starts false; RingtoneAdapter reads it to choose between play and stop.
     */
    private boolean playing;
    private ProgressBar progressBar;

    public SoundItem(String title, int soundResource) {
        this.title = title;
        this.soundResource = soundResource;
    }

    public String getTitle() {
        return title;
    }

    public int getSoundResource() {
        return soundResource;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
