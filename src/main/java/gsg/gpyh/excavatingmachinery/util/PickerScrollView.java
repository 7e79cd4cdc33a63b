package gsg.gpyh.excavatingmachinery.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import gsg.gpyh.excavatingmachinery.dataresult.OtherResult2;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the items' showData in a vertical column, the selected one in the middle,
 * larger and darker, its neighbours smaller and fading. Dragging moves the column; on release (a
 * fling carries on by its speed) the item nearest the middle becomes the selection, and a tap on
 * an item above or below the middle selects that item. After such a gesture the listener gets the
 * selected item's useData and index. setSelected does not call the listener.
 */
public class PickerScrollView extends View {

    public interface onSelectListener {
        void onSelect(String pickers, int position);
    }

    /**
     * How far a fling carries on: its speed in px/s times this many seconds.
     */
    private static final float FLING_SECONDS = 0.15f;
    private static final int VISIBLE_ROWS = 5;

    private List<OtherResult2> data = new ArrayList<>();
    private int selected;
    /**
     * How far the column is scrolled, in px: item i sits in the middle when scroll is i * rowHeight.
     */
    private float scroll;
    private final float rowHeight;
    private final float maxTextSize;
    private final float minTextSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private onSelectListener selectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the list with its first item selected.
     */
    public void setData(List<OtherResult2> data) {
        this.data = data == null ? new ArrayList<OtherResult2>() : data;
        setSelected(0);
    }

    /**
     * Selects the item at position; a position outside the list is ignored.
     */
    public void setSelected(int position) {
        if (position < 0 || position >= data.size()) return;
        stopAnimation();
        selected = position;
        scroll = position * rowHeight;
        invalidate();
    }

    /**
     * Selects the first item whose useData equals the text; no such item leaves the selection as
     * it is.
     */
    public void setSelected(String useData) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUseData() != null && data.get(i).getUseData().equals(useData)) {
                setSelected(i);
                return;
            }
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, linePaint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, linePaint);
        for (int i = 0; i < data.size(); i++) {
            float y = middle + i * rowHeight - scroll;
            float distance = Math.abs(y - middle);
            if (distance > middle + rowHeight) continue;
            // 1 in the middle, falling to 0 at the view's top and bottom edges.
            float closeness = Math.max(0f, 1f - distance / Math.max(middle, 1f));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * closeness);
            paint.setAlpha((int) (80 + 175 * closeness));
            Paint.FontMetrics fm = paint.getFontMetrics();
            String text = data.get(i).getShowData() == null ? "" : data.get(i).getShowData();
            canvas.drawText(text, centreX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    scroll = clampScroll(scroll - (event.getY() - lastY));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = velocityTracker.getYVelocity() * FLING_SECONDS;
                    target = Math.round(clampScroll(scroll - fling) / rowHeight);
                } else {
                    // A tap: the item under the finger.
                    target = Math.round((scroll + event.getY() - getHeight() / 2f) / rowHeight);
                }
                recycleTracker();
                select(Math.max(0, Math.min(data.size() - 1, target)));
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                select(selected);
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Makes position the selection, tells the listener, and glides the column to it.
     */
    private void select(int position) {
        selected = position;
        if (selectListener != null) selectListener.onSelect(data.get(position).getUseData(), position);
        stopAnimation();
        animator = ValueAnimator.ofFloat(scroll, position * rowHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scroll = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float clampScroll(float value) {
        return Math.max(0f, Math.min((data.size() - 1) * rowHeight, value));
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
