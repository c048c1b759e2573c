// Plain stand-in for the ad service's banner: a grey View of the ad size, with no network.
package c.a.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class g extends View {

    public e adSize;
    public String adUnitId;

    public g(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(d request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
