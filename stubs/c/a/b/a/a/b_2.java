// Plain stand-in for the ad service's ad listener; f() runs when an interstitial closes.
package c.a.b.a.a;

public abstract class b_2 {

    public void f() {
    }
}
