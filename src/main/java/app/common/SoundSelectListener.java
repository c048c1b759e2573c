/*
 * RingtoneAdapter implements it to relabel the play button at that index.
 */
package app.common;

/** Told when the sound at index in its list starts or stops, so its row can show it. */
public interface SoundSelectListener {

    void onSoundChanged(int index);
}
