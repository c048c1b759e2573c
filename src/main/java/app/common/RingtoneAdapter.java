/*
 * Builds one row per SoundItem inside a fragment. Play and stop taps go to MainActivity's static
 * playSound and stopSound, with this fragment as the listener, and onSoundChanged repaints the
 * label at the index it is given. The Set button opens a three-way dialog. The chosen type goes to
 * setSound, which checks leave to write settings, copies the raw resource into files/sounds and
 * registers its FileProvider URI as the default. playButtons is rebuilt in step with sounds on
 * every onCreateView, so one index names the same item in both lists.
 */
package app.common;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.aldatia.arianagranderingtones.MainActivity;
import com.aldatia.arianagranderingtones.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Ringtones tab: a row for each sound with its title, a Play/Stop button, a Set button and a
 * ProgressBar that the row registers on its SoundItem.
 */
public class RingtoneAdapter extends Fragment implements SoundSelectListener {

    /**
     * getUriForFile resolves the file through the FileProvider registered under this authority,
     * whose configured paths must cover files/sounds or it throws IllegalArgumentException.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "fileprovider.authority.arianagranderingtones";

    /**
     * Passed with an index to MainActivity's playSound and stopSound, and read by the tests.
     */
    public ArrayList<SoundItem> sounds;
    /**
     * One button per row in list order, so button i belongs to sounds.get(i).
     */
    private final List<Button> playButtons = new ArrayList<>();

    public RingtoneAdapter(ArrayList<SoundItem> sounds) {
        this.sounds = sounds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound_list, container, false);
        LinearLayout list = view.findViewById(R.id.sound_list);
        // onCreateView runs again whenever the view is rebuilt; without clearing, the old view's
        // buttons would hold the low indexes and the new ones would never be relabelled.
        playButtons.clear();
        for (int index = 0; index < sounds.size(); index++) {
            // A final copy per pass, so each click lambda captures its own index.
            final int position = index;
            final SoundItem item = sounds.get(index);
            View row = inflater.inflate(R.layout.sound_row, list, false);
            ((TextView) row.findViewById(R.id.sound_title)).setText(item.getTitle());
            // Each rebuild replaces the bar stored on the item, so the item always points at the
            // row now shown.
            item.setProgressBar(row.findViewById(R.id.sound_progress));
            Button playButton = row.findViewById(R.id.play_button);
            playButton.setOnClickListener(v -> {
                // The item's playing flag, not the button label, decides between stop and play.
                if (item.isPlaying()) {
                    MainActivity.stopSound(position, sounds, this);
                } else {
                    MainActivity.playSound(item.getSoundResource(), getActivity(), position, sounds, this);
                }
            });
            row.findViewById(R.id.set_button).setOnClickListener(v -> chooseSoundType(item));
            playButtons.add(playButton);
            list.addView(row);
            // Sets the first label from the item's current state, so a sound still playing before
            // a rebuild shows Stop.
            onSoundChanged(index);
        }
        return view;
    }

    @Override
    public void onSoundChanged(int index) {
        // Skips indexes whose button does not exist yet, e.g. an event for index 5 when only three
        // buttons are built, or when no view exists at all.
        if (index < playButtons.size()) {
            playButtons.get(index).setText(sounds.get(index).isPlaying() ? "Stop" : "Play");
        }
    }

    /**
     * The dialog is titled with the sound; each of its three buttons calls setSound with its
     * RingtoneManager type and the word shown in the confirmation toast.
     */
    public void chooseSoundType(SoundItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(item.getTitle());
        builder.setPositiveButton("Ringtone", (dialog, which) -> setSound(item, RingtoneManager.TYPE_RINGTONE, "Ringtone"));
        builder.setNegativeButton("Notification", (dialog, which) -> setSound(item, RingtoneManager.TYPE_NOTIFICATION, "Notification"));
        builder.setNeutralButton("Alarm", (dialog, which) -> setSound(item, RingtoneManager.TYPE_ALARM, "Alarm"));
        builder.show();
    }

    /**
     * Saves the sound to a file and makes it the default sound of the type; without leave to
     * write system settings it asks for it instead.
     */
    public void setSound(SoundItem item, int type, String typeName) {
        Context context = requireContext();
        // Checked before anything is written, so a refusal leaves no file and no files/sounds
        // folder behind.
        if (!Settings.System.canWrite(context)) {
            new WriteSettingsDialog().show(requireFragmentManager(), "write_settings");
            return;
        }
        // Named after the resource entry name, e.g. a raw resource named tone becomes
        // files/sounds/tone.mp3; setting the same sound again overwrites that one file.
        File file = new File(new File(context.getFilesDir(), "sounds"),
                context.getResources().getResourceEntryName(item.getSoundResource()) + ".mp3");
        try {
            copySound(context, item.getSoundResource(), file);
        } catch (IOException e) {
            Toast.makeText(context, "Could not save " + item.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        // This writes a system setting, which is why the canWrite check has to come first.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        Toast.makeText(context, item.getTitle() + " set as " + typeName, Toast.LENGTH_SHORT).show();
    }

    private static void copySound(Context context, int soundResource, File file) throws IOException {
        // Creates files/sounds on first use, since FileOutputStream cannot create missing folders.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(soundResource);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8192-byte chunks and writes only the bytes each read returned; read gives
            // -1 at the end, which ends the loop, and both streams are closed even when a read or
            // write throws.
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
