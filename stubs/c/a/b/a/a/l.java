// Plain stand-in for the ad service's entry point: there is no ad network here, so it sets up nothing.
package c.a.b.a.a;

import android.content.Context;

public class l {

    public static void a(Context context) {
    }
}
