// Stand-in for the mobile-ads SDK's banner view (not the real SDK): a plain box of the requested
// size, shown once its load fills.
package g3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class h_2 extends View {
    private final String adUnitId;

    public h_2(Context context, String adUnitId, String size) {
        super(context);
        this.adUnitId = adUnitId;
        float density = context.getResources().getDisplayMetrics().density;
        int height = "LARGE_BANNER".equals(size) ? 100 : 50;
        setLayoutParams(new FrameLayout.LayoutParams((int) (320 * density), (int) (height * density)));
        setBackgroundColor(Color.LTGRAY);
        // Hidden until a load fills, unlike the mobile-ads SDK's banner view, which stays visible
        // whatever its load does.
        setVisibility(GONE);
    }

    public void a(f_2 request) {
        m_2 error = request.loadError(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> setVisibility(error == null ? VISIBLE : GONE));
    }
}
