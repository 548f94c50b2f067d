/*
 * Keeps a row of adapter item views anchored by the first visible position and its left offset,
 * and scrolls by shifting children, not the view. Layout rebinds all children from that anchor
 * after a data change, or else re-measures the current ones; layout and every scroll step fill to
 * the right, fill to the left, drop children beyond the padding and pull the row back where an end
 * of the list left a gap. A mostly horizontal move past the touch slop becomes a drag, and a fast
 * release an OverScroller fling stepped each animation frame. Leaving views go to per-type scrap
 * lists.
 */
package common.custom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A horizontal list: shows the views of a ListAdapter side by side from left to right and scrolls
 * them with the finger or a fling. Only the items in view exist as children; an item that scrolls
 * out is handed back to the adapter as convertView. A tap on an item reaches the
 * OnItemClickListener. It reads no attributes of its own from XML.
 */
public class TwoWayView extends AdapterView<ListAdapter> {

    /**
     * Told when the list starts or stops moving, and after every change of the items in view.
     */
    public interface OnScrollListener {
        /**
         * reportScrollState hands on one of these states only when it differs from the last one,
         * so a listener never gets the same state twice in a row.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(TwoWayView view, int scrollState);

        /**
         * Called at the end of every layout and every scroll step. visibleItemCount is the child
         * count, which includes items that are only partly inside the padding.
         */
        void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private ListAdapter mAdapter;
    /**
     * Cached adapter count, refreshed only in setAdapter and on a data-set change; layout, taps
     * and the listener all read this value, not getCount of the adapter.
     */
    private int mItemCount;
    /** Set when the children no longer match the adapter; the next layout rebuilds them. */
    private boolean mDataChanged;
    /** Adapter position of the first child. */
    private int mFirstPosition;
    /** Left edge of the first child, relative to the left padding. */
    private int mFirstOffset;
    /**
     * An adapter position, not a child index. It is cleared only by setAdapter or setItemChecked,
     * survives scrolling and data changes, and addItem applies it to every new child.
     */
    private int mCheckedPosition = INVALID_POSITION;
    /** Views that left the screen, one list per item view type. */
    private final ArrayList<ArrayList<View>> mScrap = new ArrayList<>();

    private OnScrollListener mOnScrollListener;
    /**
     * The state last reported, compared in reportScrollState to filter repeats.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Download time of the gesture being tracked, -1 when none; onTouchEvent compares it so a down
     * already seen by onInterceptTouchEvent is not handled twice.
     */
    private long mDownTime = -1;
    /**
     * Down point, used to measure the slop distance before a drag starts.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The x already applied to the scroll; it advances only by whole pixels that were moved.
     */
    private float mLastX;
    private boolean mBeingDragged;
    private boolean mFlinging;
    /**
     * The scroller's x at the previous frame; a fling starts at 0, so each frame moves by the
     * change since then, e.g. x 0, 37, 70 gives steps of 37 and 33.
     */
    private int mLastFlingX;

    /**
     * Both a change and an invalidation take the same path: recount and rebuild at the next
     * layout. The adapter itself is kept.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onAdapterDataChanged();
        }

        @Override
        public void onInvalidated() {
            onAdapterDataChanged();
        }
    };

    /**
     * One fling frame: read the scroller's new x and move the row by the difference. It posts
     * itself again until the scroller ends or a list end pulls the row back, then stops and
     * reports idle.
     */
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mFlinging) {
                return;
            }
            boolean more = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int delta = x - mLastFlingX;
            mLastFlingX = x;
            // A frame with no movement skips trackMotionScroll and does not count as reaching an
            // end; a nonzero delta reports an end when correctEnds had to move the row back.
            boolean atEdge = delta != 0 && trackMotionScroll(delta);
            if (more && !atEdge && !mScroller.isFinished()) {
                postOnAnimation(this);
            } else {
                stopFling();
                reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    };

    public TwoWayView(Context context) {
        this(context, null);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Slop and fling velocity limits come from ViewConfiguration, already scaled for the screen
     * density.
     */
    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
    }

    ////////////////////////////////////////////////////////////////////////
    //////                   Adapter and positions                    //////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the adapter's items from the first one. The checked item is cleared.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer reach this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        stopFling();
        // Old children are dropped without going into the scrap, and the scrap is emptied, so no
        // view of the old adapter is offered as convertView to the new one.
        removeAllViewsInLayout();
        mScrap.clear();
        mAdapter = adapter;
        mFirstPosition = 0;
        mFirstOffset = 0;
        mCheckedPosition = INVALID_POSITION;
        mItemCount = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
            mItemCount = adapter.getCount();
            // One scrap list per view type; obtainView and addScrap ignore a type outside 0 to
            // count minus 1, so views of such a type are never reused.
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                mScrap.add(new ArrayList<View>());
            }
        }
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    private void onAdapterDataChanged() {
        // The first position and its offset are kept, so the list stays where it was.
        mItemCount = mAdapter == null ? 0 : mAdapter.getCount();
        // The next layout recycles every child and binds them again from mFirstPosition; if the
        // list shrank, onLayout clamps that position to the last item.
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public int getCount() {
        return mItemCount;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    /**
     * Climbs from a descendant to the direct child of this list, e.g. a button inside child 2 with
     * mFirstPosition 5 gives 7. A parent chain that ends before this list, such as a detached view
     * with a null parent, gives INVALID_POSITION.
     */
    @Override
    public int getPositionForView(View view) {
        View child = view;
        while (child.getParent() != this) {
            if (!(child.getParent() instanceof View)) {
                return INVALID_POSITION;
            }
            child = (View) child.getParent();
        }
        return mFirstPosition + indexOfChild(child);
    }

    /**
     * Puts the item at position on the left, with its left edge offset pixels from the view's
     * left edge. The offset is what getChildAt(0).getLeft() answers, so a saved position comes
     * back exactly. The list keeps its ends in view: an offset past them is corrected at layout.
     */
    public void setSelectionFromOffset(int position, int offset) {
        stopFling();
        // A negative position becomes 0; one past the end is clamped to the last item in onLayout.
        mFirstPosition = Math.max(0, position);
        // Stored relative to the left padding, e.g. padding 16 and offset 40 give mFirstOffset 24,
        // and onLayout puts the left edge back at 16 + 24 = 40.
        mFirstOffset = offset - getPaddingLeft();
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        // An offset equal to the left padding means mFirstOffset 0: the item starts flush with the
        // content area.
        setSelectionFromOffset(position, getPaddingLeft());
    }

    /**
     * The list has no keyboard selection.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * One item at a time is checked: checking an item unchecks the one checked before. The item
     * view shows it as activated, and as checked if it is Checkable.
     */
    public void setItemChecked(int position, boolean checked) {
        // Unchecking another position than the checked one leaves the check as it is.
        if (checked) {
            mCheckedPosition = position;
        } else if (mCheckedPosition == position) {
            mCheckedPosition = INVALID_POSITION;
        }
        // Only the existing children are updated here; views added later get their state in
        // addItem.
        for (int i = 0; i < getChildCount(); i++) {
            applyCheckedState(getChildAt(i), mFirstPosition + i);
        }
    }

    private void applyCheckedState(View child, int position) {
        // Activated is set on every item view, checked only on a Checkable one.
        boolean checked = position == mCheckedPosition;
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
        child.setActivated(checked);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    private void reportScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Also called for an empty list, then with 0 for both the first position and the counts.
     */
    private void invokeOnScroll() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), mItemCount);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //////                   Measure and layout                       //////
    ////////////////////////////////////////////////////////////////////////

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Exact and AT_MOST widths both keep the full size offered; only an UNSPECIFIED width is
        // taken from an item.
        int width = widthSize;
        int height = heightSize;

        // Without a fixed size the first item decides it.
        if ((heightMode != MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED) && mItemCount > 0) {
            // Runs when the height is not exact or the width is unspecified, and only with items.
            // Stale or absent children mean item 0 is bound fresh for measuring; otherwise the
            // current first child is used, which is the first visible item, not always item 0.
            boolean probe = getChildCount() == 0 || mDataChanged;
            View child = probe ? obtainView(0) : getChildAt(0);
            // An unspecified width and a non-exact height pass -1, so the item measures freely; an
            // AT_MOST height is clamped afterwards, e.g. limit 300, padding 10 + 10, item 250
            // gives 270, item 400 gives 300.
            measureItem(child, widthMode == MeasureSpec.UNSPECIFIED ? -1 : widthSize - horizontalPadding,
                    heightMode == MeasureSpec.EXACTLY ? heightSize - verticalPadding : -1);
            if (heightMode != MeasureSpec.EXACTLY) {
                height = child.getMeasuredHeight() + verticalPadding;
                if (heightMode == MeasureSpec.AT_MOST) {
                    height = Math.min(height, heightSize);
                }
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                // With no width offered the list is one item wide plus padding.
                width = child.getMeasuredWidth() + horizontalPadding;
            }
            // The probe view goes to the scrap, so the next layout can offer it back as
            // convertView.
            if (probe) {
                addScrap(child);
            }
        } else if (mItemCount == 0) {
            // An empty list is only its padding, clamped by an AT_MOST limit.
            if (heightMode != MeasureSpec.EXACTLY) {
                height = heightMode == MeasureSpec.AT_MOST ? Math.min(verticalPadding, heightSize) : verticalPadding;
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = horizontalPadding;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Measures an item with the list's content height (a negative size means unknown). An item
     * that wraps its width takes what it needs.
     */
    private void measureItem(View child, int contentWidth, int contentHeight) {
        // Fixed sizes win. MATCH_PARENT height with a known content height is exact, WRAP_CONTENT
        // is at most that height. MATCH_PARENT width is exact only with a positive content width;
        // every other width is unspecified, so an item can be wider than the list.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (contentHeight < 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
        }
        int widthSpec;
        if (lp.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.MATCH_PARENT && contentWidth > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void measureItem(View child) {
        // The content height is clamped at 0 when the padding exceeds the view height; a content
        // width of 0 or less makes a MATCH_PARENT item measure as unspecified.
        measureItem(child, getWidth() - getPaddingLeft() - getPaddingRight(),
                Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without items the anchor is reset and the listener still hears of the empty state.
        if (mAdapter == null || mItemCount == 0) {
            recycleAllChildren();
            mFirstPosition = 0;
            mFirstOffset = 0;
            mDataChanged = false;
            invokeOnScroll();
            return;
        }
        if (mDataChanged) {
            recycleAllChildren();
            mDataChanged = false;
        }
        if (getChildCount() == 0) {
            // Clamps a position that the data has outgrown, e.g. 12 with 5 items becomes 4;
            // correctEnds then pulls the row left if the last item leaves a gap.
            mFirstPosition = Math.min(mFirstPosition, mItemCount - 1);
            // The rebuild starts from the saved anchor: the first item's left edge at the padding
            // plus mFirstOffset.
            addItem(mFirstPosition, 0, getPaddingLeft() + mFirstOffset, true);
        } else {
            // Same items: they are only measured and placed again, not bound again.
            int left = getChildAt(0).getLeft();
            // The first child keeps its scrolled left edge and the others follow back to back,
            // since a size change can change their widths.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureItem(child);
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
                left = child.getRight();
            }
        }
        // Filling right first from the anchor, then left, before dropping hidden children, lets
        // correctEnds see the full row when it checks both ends.
        fillRight();
        fillLeft();
        removeHiddenChildren();
        correctEnds();
        // The saved offset lets a later rebuild put the row back where it is now.
        mFirstOffset = getChildAt(0).getLeft() - getPaddingLeft();
        invokeOnScroll();
    }

    /**
     * Adds the item's view at child index, its left edge at x (toRight) or its right edge at x.
     */
    private View addItem(int position, int index, int x, boolean toRight) {
        View child = obtainView(position);
        // addViewInLayout with preventRequestLayout true adds the child without asking for another
        // layout.
        addViewInLayout(child, index, child.getLayoutParams(), true);
        applyCheckedState(child, position);
        measureItem(child);
        int width = child.getMeasuredWidth();
        // Growing to the left places the right edge at x, e.g. x 100 and width 30 give left 70.
        int left = toRight ? x : x - width;
        // Every item sits at the top padding; one shorter than the content area leaves the space
        // below it empty.
        child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
        return child;
    }

    /**
     * Offers the most recently scrapped view of the item's type to the adapter, then makes sure
     * the result carries ItemLayoutParams stamped with that type, so addScrap can return it to the
     * right list later.
     */
    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0 && type < mScrap.size() && !mScrap.get(type).isEmpty()) {
            ArrayList<View> views = mScrap.get(type);
            convertView = views.remove(views.size() - 1);
        }
        View child = mAdapter.getView(position, convertView, this);
        // A convertView the adapter did not use goes back to its scrap list.
        if (convertView != null && child != convertView) {
            mScrap.get(type).add(convertView);
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        ItemLayoutParams lp;
        if (params == null) {
            // A view with no params gets WRAP_CONTENT width and MATCH_PARENT height.
            lp = (ItemLayoutParams) generateDefaultLayoutParams();
        } else if (params instanceof ItemLayoutParams) {
            lp = (ItemLayoutParams) params;
        } else {
            lp = new ItemLayoutParams(params);
        }
        lp.viewType = type;
        // setLayoutParams is called only when the params object was replaced.
        if (params != lp) {
            child.setLayoutParams(lp);
        }
        return child;
    }

    /**
     * A view whose type lies outside the scrap lists, such as ITEM_VIEW_TYPE_IGNORE, is simply
     * dropped.
     */
    private void addScrap(View child) {
        int type = ((ItemLayoutParams) child.getLayoutParams()).viewType;
        if (type >= 0 && type < mScrap.size()) {
            mScrap.get(type).add(child);
        }
    }

    private void recycleChild(View child) {
        removeViewInLayout(child);
        addScrap(child);
    }

    /**
     * Every child goes to the scrap before all are removed at once, so no index shifts during the
     * loop.
     */
    private void recycleAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            addScrap(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    /**
     * Adds items after the last child until its right edge reaches the content end or the items
     * run out; it needs at least one child. E.g. end 1000, last right 900, items 150 wide: one
     * item is added, ending at 1050.
     */
    private void fillRight() {
        int end = getWidth() - getPaddingRight();
        View last = getChildAt(getChildCount() - 1);
        int right = last.getRight();
        int position = mFirstPosition + getChildCount();
        while (right < end && position < mItemCount) {
            right = addItem(position, getChildCount(), right, true).getRight();
            position++;
        }
    }

    private void fillLeft() {
        int start = getPaddingLeft();
        int left = getChildAt(0).getLeft();
        // mFirstPosition is lowered before each add, so it always names the item at child index 0.
        while (left > start && mFirstPosition > 0) {
            mFirstPosition--;
            left = addItem(mFirstPosition, 0, left, false).getLeft();
        }
    }

    /**
     * Recycles the children wholly outside the content area; one child always stays.
     */
    private void removeHiddenChildren() {
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        // Removing from the left raises mFirstPosition; removing from the right leaves it. The one
        // child kept means getChildAt(0) always exists for the anchor reads that follow.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= start) {
            recycleChild(getChildAt(0));
            mFirstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= end) {
            recycleChild(getChildAt(getChildCount() - 1));
        }
    }

    /**
     * Moves the items back when the last one ends before the right edge, or the first one starts
     * after the left edge (the left edge wins when all items are narrower than the list).
     *
     * @return the pixels moved, 0 when the ends were in place
     */
    private int correctEnds() {
        int shift = 0;
        int end = getWidth() - getPaddingRight();
        View last = getChildAt(getChildCount() - 1);
        // Applies only when the last item is among the children and ends short of the content end;
        // the row moves right by the gap, and fillLeft fills the space that opens on the left.
        if (mFirstPosition + getChildCount() == mItemCount && last.getRight() < end) {
            int delta = end - last.getRight();
            offsetChildren(delta);
            shift += delta;
            fillLeft();
        }
        int start = getPaddingLeft();
        View first = getChildAt(0);
        // Checked second, so it wins. E.g. padding 0, width 1000, items moved to 50..650: the
        // right pass shifts +350 to 400..1000, this pass −400 to 0..600, and the method returns
        // −50.
        if (mFirstPosition == 0 && first.getLeft() > start) {
            int delta = start - first.getLeft();
            offsetChildren(delta);
            shift += delta;
            fillRight();
        }
        removeHiddenChildren();
        return shift;
    }

    private void offsetChildren(int delta) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(delta);
        }
        invalidate();
    }

    /**
     * Moves the items by delta pixels (positive to the right), adding the items that come into
     * view and recycling those that leave it.
     *
     * @return true when an end of the list stopped the move
     */
    private boolean trackMotionScroll(int delta) {
        // With no children there is nothing to move, and the caller treats it as reaching an end.
        if (getChildCount() == 0) {
            return true;
        }
        // A single step moves at most the content width less one pixel, and at least 1 is allowed,
        // e.g. content 800 and a step of 1200 moves 799.
        int max = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 1);
        delta = Math.max(-max, Math.min(max, delta));
        offsetChildren(delta);
        fillRight();
        fillLeft();
        removeHiddenChildren();
        int shift = correctEnds();
        // The anchor follows the scroll, so a layout after it keeps the row where it is.
        mFirstOffset = getChildAt(0).getLeft() - getPaddingLeft();
        invokeOnScroll();
        return shift != 0;
    }

    ////////////////////////////////////////////////////////////////////////
    //////                   Touch and fling                          //////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Watches the gesture while children receive it; once this returns true the following
        // events go to onTouchEvent and the children get a cancel.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                startDragIfMoved(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A child had the whole gesture.
                endTouch();
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The same down may already have passed onInterceptTouchEvent.
                if (mVelocityTracker == null || ev.getDownTime() != mDownTime) {
                    onDown(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no tracked down, such as one whose down went elsewhere, starts
                // tracking from this move.
                if (mVelocityTracker == null) {
                    onDown(ev);
                }
                mVelocityTracker.addMovement(ev);
                startDragIfMoved(ev);
                if (mBeingDragged) {
                    // Only whole pixels are moved and mLastX advances by the same amount, so
                    // fractions add up, e.g. from 100.0 to 102.7 moves 2 and keeps 0.7 for the
                    // next move.
                    int delta = (int) (ev.getX() - mLastX);
                    if (delta != 0) {
                        mLastX += delta;
                        // Hitting an end does not end the drag; the finger keeps holding the row
                        // against that end.
                        trackMotionScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                if (mBeingDragged) {
                    // Velocity in pixels per second, clamped to the maximum fling velocity; a
                    // positive value moves the items right.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity && getChildCount() > 0) {
                        startFling(velocity);
                    } else {
                        reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    // Any up without a drag counts as a tap at the up point.
                    performTap(ev.getX(), ev.getY());
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never flings and never taps.
                if (mBeingDragged) {
                    reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                break;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownTime = ev.getDownTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        // A touch during a fling stops it and goes on as a scroll, never as a tap.
        mBeingDragged = stopFling();
        if (mBeingDragged) {
            disallowParentIntercept();
            reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    /**
     * A drag starts when the horizontal distance from the down point passes the slop and also
     * exceeds the vertical one, e.g. slop 16: dx 20, dy 10 drags, dx 20, dy 25 does not yet.
     * mLastX restarts here, so the slop distance is not scrolled.
     */
    private void startDragIfMoved(MotionEvent ev) {
        if (mBeingDragged) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mBeingDragged = true;
            mLastX = ev.getX();
            // Once dragging, parents such as vertical scroll containers stop taking the gesture
            // away.
            disallowParentIntercept();
            reportScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endTouch() {
        mBeingDragged = false;
        // Resetting the down time means the next down is never taken for this one.
        mDownTime = -1;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * The first child containing the point gets the click; points in the padding or beyond the
     * last item hit nothing, and a disabled item swallows the tap without a click.
     */
    private void performTap(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = mFirstPosition + i;
                if (position < mItemCount && mAdapter.isEnabled(position)) {
                    performItemClick(child, position, mAdapter.getItemId(position));
                }
                return;
            }
        }
    }

    private void startFling(int velocity) {
        mLastFlingX = 0;
        // The fling starts at 0 with an unbounded x range, so only the scroller's slowdown or a
        // list end reached in mFlingRunnable stops it.
        mScroller.fling(0, 0, velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        mFlinging = true;
        reportScrollState(OnScrollListener.SCROLL_STATE_FLING);
        // The first step runs on the next animation frame.
        postOnAnimation(mFlingRunnable);
    }

    /**
     * @return true when a fling was running
     */
    private boolean stopFling() {
        // May be called when no fling runs; it then only clears callbacks and returns false.
        boolean wasFlinging = mFlinging;
        mFlinging = false;
        removeCallbacks(mFlingRunnable);
        mScroller.forceFinished(true);
        return wasFlinging;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the fling keeps mFlingRunnable from posting itself after detach, and the
        // velocity tracker is released.
        super.onDetachedFromWindow();
        stopFling();
        endTouch();
        reportScrollState(OnScrollListener.SCROLL_STATE_IDLE);
    }

    ////////////////////////////////////////////////////////////////////////
    //////                   Layout params                            //////
    ////////////////////////////////////////////////////////////////////////

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ItemLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ItemLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // obtainView always gives a child ItemLayoutParams, so the casts in addScrap hold for
        // every child it made.
        return p instanceof ItemLayoutParams;
    }

    /**
     * An item's size, plus the view type it was made for, so it is recycled for that type.
     */
    private static class ItemLayoutParams extends ViewGroup.LayoutParams {
        /**
         * The default is outside the scrap range, so a view never stamped by obtainView is not
         * recycled.
         */
        int viewType = ITEM_VIEW_TYPE_IGNORE;

        ItemLayoutParams(int width, int height) {
            super(width, height);
        }

        ItemLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        ItemLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
