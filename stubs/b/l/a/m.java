// Stand-in for AndroidX's FragmentPagerAdapter under its short name: c, e and p are getCount,
// getPageTitle and getItem.
package b.l.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class m extends FragmentPagerAdapter {

    public m(i fm, int behavior) {
        super(fm.fragmentManager, behavior);
    }

    public abstract int c();

    public CharSequence e(int position) {
        return null;
    }

    public abstract Fragment p(int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return e(position);
    }

    @Override
    public Fragment getItem(int position) {
        return p(position);
    }
}
