/*
 * Vertical picker that maps the scroll offset to an item index: item i is centred when scrollY
 * equals i times itemHeight. Touch events, flings and scroll changes all feed one settle check,
 * which snaps to the nearest row and calls select. Blank padding rows let the first and last items
 * reach the middle. onMeasure fixes the height to exactly 2 * offset + 1 rows. Rebuilding the rows
 * through setItems or setOffset resets the selection to the first item.
 */
package com.zenrilia.fakefacebookchat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: a ScrollView over a column of fixed-height rows, with offset blank rows
 * above and below the items so that every item can sit in the middle row. When a scroll or a tap
 * settles, the wheel snaps to the nearest row and reports a newly centred item to the listener.
 */
public class WheelView extends ScrollView {

    /**
     * Told the index in the item list and the text of each newly centred item.
     */
    public interface OnWheelChangedListener {
        void onChanged(int selectedIndex, String item);
    }

    /**
     * Text colours for the centred row and for all other rows; highlight applies them.
     */
    public static final int SELECTED_COLOR = 0xFF222222;
    public static final int NORMAL_COLOR = 0xFFAAAAAA;

    /**
     * Holds the blank rows and the item rows in order, so child i shows item i - offset.
     */
    public LinearLayout container;
    /**
     * setItems stores a new ArrayList copy, so later changes to the caller's list do not show
     * here.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Blank rows above and below the items; the wheel shows 2 * offset + 1 rows.
     */
    public int offset = 1;
    /**
     * Height of one row in pixels (40dp).
     */
    public int itemHeight;
    /**
     * Index in items of the centred item, the last one reported.
     */
    public int selectedIndex = 0;
    public OnWheelChangedListener listener;

    /**
     * True between a finger going down and up; no snapping happens meanwhile.
     */
    public boolean touching = false;
    /**
     * True from the start of a fling until it has come to rest.
     */
    public boolean flinging = false;
    /**
     * Scroll position seen by the previous settle check while a fling runs.
     */
    private int lastCheckY = Integer.MIN_VALUE;

    /**
     * Snaps once the scroll has come to rest. During a fling it checks again every 50 ms until
     * the position stops changing.
     */
    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            // Example: a fling that passes 180 and stops at 200 is checked until two checks 50 ms
            // apart both see 200, and only then snapped.
            int y = getScrollY();
            if (flinging && y != lastCheckY) {
                lastCheckY = y;
                postDelayed(this, 50);
                return;
            }
            flinging = false;
            snap();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp converted to pixels; rows and onMeasure both use it, so every row has the same
        // height and the index arithmetic stays exact.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Changing the offset rebuilds every row and resets the selection to the first item.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        buildRows();
    }

    /**
     * Shows the given items with the first one centred. Nothing is reported for it.
     */
    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        buildRows();
    }

    public void setOnWheelViewListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows: offset blank ones, one per item, then offset blank ones again.
     */
    private void buildRows() {
        container.removeAllViews();
        // Example: with offset 1 and items a and b, the children are blank, a, b, blank; scrollY 0
        // centres a and scrollY itemHeight centres b.
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int index = i;
            TextView row = createRow(items.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // scrollTo puts the tapped item in the middle, and select reports it at once
                    // instead of waiting for the settle check.
                    scrollTo(0, index * itemHeight);
                    select(index);
                }
            });
            container.addView(row);
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        // Reset without calling the listener, so no change is reported for the first item after a
        // rebuild.
        selectedIndex = 0;
        scrollTo(0, 0);
        highlight(0);
        requestLayout();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setText(text);
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given height spec is ignored: the wheel is always exactly 2 * offset + 1 rows tall,
        // for example 120dp with offset 1.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (2 * offset + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A new touch cancels any pending snap, so the wheel does not jump under the finger.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            flinging = false;
            removeCallbacks(settleCheck);
        }
        // The flags are set before super and cleared after it, so any onScrollChanged during the
        // gesture sees touching and posts nothing.
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(settleCheck);
            // On release, one settle check is queued. If super started a fling during the release,
            // flinging is already set and the check keeps polling.
            post(settleCheck);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        flinging = true;
        // MIN_VALUE never equals a real scrollY, so the first check after a fling always waits
        // another 50 ms before it can snap.
        lastCheckY = Integer.MIN_VALUE;
    }

    /**
     * Highlights the row nearest the middle as the wheel moves. A scroll made while no finger is
     * down and no fling runs (such as a scrollTo from code) is snapped on the next loop turn.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Returns early with no items, because indexAt would still yield 0 and there is no item 0.
        if (items.isEmpty()) {
            return;
        }
        highlight(indexAt(t));
        // While a finger is down or a fling runs, the release handling and the fling polling
        // decide when to snap.
        if (!touching && !flinging) {
            // Removing first keeps at most one check queued, however many scroll steps arrive.
            removeCallbacks(settleCheck);
            post(settleCheck);
        }
    }

    /**
     * Scrolls the nearest item exactly into the middle row and reports it if it changed.
     */
    private void snap() {
        if (items.isEmpty()) {
            return;
        }
        int index = indexAt(getScrollY());
        // Scrolls only when off-centre. The scroll it does make triggers one more settle check,
        // which finds the row centred and the index unchanged.
        if (getScrollY() != index * itemHeight) {
            scrollTo(0, index * itemHeight);
        }
        select(index);
    }

    private int indexAt(int scrollY) {
        // Rounds to the nearest row and clamps to the item range: with 120-pixel rows, scrollY 170
        // gives 1.42 and so index 1, and scrollY 900 with 3 items rounds to 8 and is clamped to 2.
        int index = Math.round((float) scrollY / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private void select(int index) {
        highlight(index);
        // The listener is told only when the index changes, so snapping back to the same item
        // reports nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onChanged(index, items.get(index));
            }
        }
    }

    /**
     * Draws the item at index dark and bold and every other row light.
     */
    private void highlight(int index) {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView row = (TextView) container.getChildAt(i);
            // Child i shows item i - offset, which is how an item index finds its row.
            boolean centred = i - offset == index;
            row.setTextColor(centred ? SELECTED_COLOR : NORMAL_COLOR);
            row.setTypeface(null, centred ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
