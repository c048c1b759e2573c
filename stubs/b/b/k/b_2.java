// Stand-in for AppCompat's AlertDialog under its short name; a_2 is its Builder, handing on to AndroidX.
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class b_2 {

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2 l(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a_2 f(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a_2 j(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public a_2 g(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public a_2 h(CharSequence text, DialogInterface.OnClickListener listener) {
            setNeutralButton(text, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }

        public AlertDialog m() {
            return show();
        }
    }
}
