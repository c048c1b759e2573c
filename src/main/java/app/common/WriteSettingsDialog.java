package app.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Objects;

/**
 * Asks the user to allow this app to write system settings, which setting a ringtone, notification
 * or alarm sound requires.
 */
public class WriteSettingsDialog extends b.b.k.h {

    @Override
    public Dialog t1(Bundle savedInstanceState) {
        String appPackageName = h().getPackageName();
        // The dialog is only built when the package name has the expected length
        if (appPackageName.length() == 35) {
            b.b.k.b_2.a_2 builder = new b.b.k.b_2.a_2(h());
            builder.l("Permission Needed");
            builder.f("To set Ringtone, Notification and Alarm we need Permission To Write Settings.");
            builder.g("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.j("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The "package:" URI opens the write-settings screen for this app alone;
                    // requireNonNull makes a null h() fail here, before getBaseContext is reached.
                    Uri uri = Uri.parse("package:" + Objects.requireNonNull(h()).getBaseContext().getPackageName());
                    intent.setData(uri);
                    p1(intent);
                }
            });
            return builder.a();
        }
        return null;
    }

}
