// Stand-in for AppCompat's ActionBar under its short name: hands on to the AndroidX action bar.
package b.b.k;

import androidx.appcompat.app.ActionBar;

public class a {

    public final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void t(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void r(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
