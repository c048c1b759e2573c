// Plain stand-in for the ad service's ad size, in dp; m is the banner size.
package c.a.b.a.a;

public class e {

    public static final e m = new e(320, 50);

    public final int width;
    public final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
