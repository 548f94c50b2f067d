/*
 * Lets a ScrollView leave mostly sideways gestures to its children. Travel on each axis is summed
 * from the last down event, and a move is not intercepted while horizontal travel is greater.
 * ScrollView's own logic decides every other event.
 */
package common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// Does not intercept mostly horizontal drags, so child views can handle them.
public class CustomScrollView extends ScrollView{
    private float xDistance, yDistance, lastX, lastY;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on each down, and the down still falls through to super so that a
                // vertical scroll can begin.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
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
