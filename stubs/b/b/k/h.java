// Stand-in for AppCompat's AppCompatDialogFragment under its short name: each member hands on to AndroidX.
package b.b.k;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public class h extends AppCompatDialogFragment {

    public Dialog t1(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** Where t1 builds no dialog, none is shown: AndroidX's DialogFragment would throw on null. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = t1(savedInstanceState);
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    public Activity h() {
        return getActivity();
    }

    public void p1(Intent intent) {
        startActivity(intent);
    }
}
