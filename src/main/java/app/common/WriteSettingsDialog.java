package app.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.Objects;

/**
 * Asks the user to allow this app to write system settings, which setting a ringtone, notification
 * or alarm sound requires.
 */
public class WriteSettingsDialog extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String appPackageName = getActivity().getPackageName();
        // The dialog is only built when the package name has the expected length
        if (appPackageName.length() == 35) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Permission Needed");
            builder.setMessage("To set Ringtone, Notification and Alarm we need Permission To Write Settings.");
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The "package:" URI opens the write-settings screen for this app alone;
                    // requireNonNull makes a null getActivity() fail here, before getBaseContext is reached.
                    Uri uri = Uri.parse("package:" + Objects.requireNonNull(getActivity()).getBaseContext().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            return builder.create();
        }
        // AndroidX's DialogFragment would throw on a null dialog: show none instead.
        setShowsDialog(false);
        return null;
    }

}
