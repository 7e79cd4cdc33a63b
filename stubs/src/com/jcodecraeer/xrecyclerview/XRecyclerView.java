// Stand-in for com.jcodecraeer:xrecyclerview (not served by any registry here): XRecyclerView, a RecyclerView with pull-to-refresh and load-more callbacks (no header/footer animation).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that calls LoadingListener.onRefresh when the list, already at its top, is dragged
 * down and let go (while pull refresh is enabled), and onLoadMore when a scroll stops with the last
 * item showing and the list longer than the screen. Each call waits for refreshComplete() or
 * loadMoreComplete() before the next one of its kind. The adapter is used as given (no header or
 * footer rows), so positions are the adapter's own.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private int refreshProgressStyle;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private float downY = -1;
    private boolean pulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Kept only: the stand-in draws no refresh header. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                float threshold = 60 * getResources().getDisplayMetrics().density;
                if (pullRefreshEnabled && !canScrollVertically(-1) && ev.getRawY() - downY > threshold) {
                    pulled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean refresh = pulled && pullRefreshEnabled && !isRefreshing && !isLoadingData
                        && mLoadingListener != null;
                downY = -1;
                pulled = false;
                if (refresh) {
                    isRefreshing = true;
                    mLoadingListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                pulled = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0
                && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
