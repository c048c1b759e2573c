// Stand-in for AppCompat's AppCompatActivity under its short name: each member hands on to AndroidX.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b.l.a.i;

public class c_2 extends AppCompatActivity {

    public void F(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a y() {
        return new a(getSupportActionBar());
    }

    public i p() {
        return new i(getSupportFragmentManager());
    }
}
