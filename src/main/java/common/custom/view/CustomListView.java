/*
 * Lets a ListView hand mostly sideways gestures to its children. Since the last down event it sums
 * horizontal and vertical travel. While horizontal travel is greater it declines to intercept;
 * otherwise ListView's own logic decides.
 */
package common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

// Does not intercept mostly horizontal drags, so child views can handle them.
public class CustomListView extends ListView{
    private float xDistance, yDistance, lastX, lastY;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth movement counts in full. Example: a
                // move of (5, 2) gives 5 > 2, so it is not intercepted; a further (1, 6) makes 6 <
                // 8, so super decides.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);   
    }
}
