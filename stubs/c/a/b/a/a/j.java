// Plain stand-in for the ad service's interstitial, with no network: c(request) loads one at once,
// i() shows it, which unloads it and runs the listener's f() as if it were closed at once.
package c.a.b.a.a;

import android.content.Context;

public class j {

    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public j(Context context) {
    }

    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void c(d request) {
        loaded = true;
    }

    public void d(b_2 listener) {
        this.listener = listener;
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        loaded = false;
        if (listener != null) {
            listener.f();
        }
    }
}
