/*
 * Inherits every row, play and set-as behaviour of RingtoneAdapter; only the sound list passed in
 * differs.
 */
package app.common;

import java.util.ArrayList;

/** The Notifications tab: the same rows as the Ringtones tab, for its own sounds. */
public class NotificationAdapter extends RingtoneAdapter {

    public NotificationAdapter(ArrayList<SoundItem> sounds) {
        super(sounds);
    }
}
