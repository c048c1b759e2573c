// Stand-in for AndroidX's NavUtils under its short name.
package b.i.d;

import android.app.Activity;

import androidx.core.app.NavUtils;

public class f {

    public static void e(Activity activity) {
        NavUtils.navigateUpFromSameTask(activity);
    }
}
