// Stand-in for AndroidX's FragmentManager under its short name: carries the real one.
package b.l.a;

import androidx.fragment.app.FragmentManager;

public class i {

    public final FragmentManager fragmentManager;

    public i(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
