// Plain stand-in for the ad service's ad request, built with new d.a_2().d().
package c.a.b.a.a;

public class d {

    public static class a_2 {

        public d d() {
            return new d();
        }
    }
}
