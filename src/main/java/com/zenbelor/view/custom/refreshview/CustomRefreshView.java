/*
 * Stacks a pull hint, a RecyclerView with a centered status text over it, and a load-more footer
 * in a vertical layout, and drives all three from a few state flags. A pull down from the top of
 * the list, caught by this layout's touch hooks, shows the hint. Past a set distance it calls
 * onRefresh, which resets the flags and notifies the OnLoadListener. Reaching the bottom calls
 * loadMore, which notifies the same listener. The page ends each request with complete, onNoMore,
 * onError or stopLoadingMore, and updateStatus turns the flags and the item count into texts.
 */
package com.zenbelor.view.custom.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbelor.R;

/**
 * 下拉刷新 + 上拉加载更多的列表。
 * 列表顶部下拉松开后调 OnLoadListener.onRefresh，滑到底部调 onLoadMore；
 * 请求结束后页面调 complete()，没有下一页时调 onNoMore()。
 * 列表为空时在列表位置显示提示文字（setEmptyView 的文字，出错时为 setErrorView 的提示）。
 */
public class CustomRefreshView extends LinearLayout {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多数据了";
    private static final String TEXT_ERROR = "加载失败，下拉重新加载";

    private TextView tvHeader;      //下拉提示
    private RecyclerView mRecyclerView;
    private TextView tvStatus;      //空数据/出错提示
    private TextView tvFooter;      //加载更多提示

    private RecyclerView.Adapter mAdapter;
    private OnLoadListener onLoadListener;

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isNoMore = false;
    private boolean isError = false;
    /**
     * 有过一次结果（complete、setEmptyView、setErrorView、onError）后才显示空提示，
     * 首次加载前不显示
     */
    private boolean showStatus = false;
    private String emptyText = "暂无数据";

    private float downY;
    private boolean isPulling = false;
    private final int touchSlop;
    private final int triggerDistance;

    /**
     * 刷新、加载更多监听
     */
    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60dp in pixels, truncated to int. At a density of 2 it is a 120-pixel drag.
        triggerDistance = dp(60);
        initView(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView createTipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.color808080));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setVisibility(GONE);
        return tv;
    }

    private void initView(Context context) {
        tvHeader = createTipView(context);
        // The hint starts hidden, so its 50dp height takes no space until a pull or refresh shows
        // it.
        addView(tvHeader, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));

        FrameLayout flContent = new FrameLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        flContent.addView(mRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tvStatus = createTipView(context);
        tvStatus.setPadding(0, dp(40), 0, dp(40));
        // 出错时点提示重新加载
        tvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retries only in the error state. The plain empty text ignores taps.
                if (isError) {
                    onRefresh();
                }
            }
        });
        flContent.addView(tvStatus, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Zero height with weight 1 lets the list area take whatever space the header and footer
        // leave.
        addView(flContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        tvFooter = createTipView(context);
        addView(tvFooter, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to scrolling toward the end, and canScrollVertically(1) turns
                // false once the last item is reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Catches a list that comes to rest at the bottom. Requiring that it can still
                // scroll up means a list shorter than the view, which is at top and bottom at
                // once, does not load more on idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1)
                        && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Only changed, inserted and removed are forwarded. Other notices, such as item range changes,
     * leave the status texts as they are.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    private void onDataChanged() {
        // Once items arrive the error is cleared, so a later empty list shows emptyText rather
        // than the old error.
        if (getItemCount() > 0) {
            isError = false;
        }
        updateStatus();
    }

    private int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    //根据状态显示空提示和底部提示
    private void updateStatus() {
        int count = getItemCount();
        // Nothing shows before the first result, even for an empty adapter. After that, an empty
        // list shows the error text if isError is set, and emptyText otherwise.
        if (showStatus && count == 0) {
            tvStatus.setText(isError ? TEXT_ERROR : emptyText);
            tvStatus.setVisibility(VISIBLE);
        } else {
            tvStatus.setVisibility(GONE);
        }
        if (isLoadingMore) {
            tvFooter.setText(TEXT_LOADING);
            tvFooter.setVisibility(VISIBLE);
        } else if (isNoMore && count > 0) {
            tvFooter.setText(TEXT_NO_MORE);
            tvFooter.setVisibility(VISIBLE);
        } else {
            tvFooter.setVisibility(GONE);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            try {
                // Unregistering an observer that is not registered throws IllegalStateException.
                // It is caught so swapping adapters still goes on.
                mAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        mAdapter = adapter;
        // initView sets a manager, so this only matters if one was cleared through
        // getRecyclerView.
        if (mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Updates the texts at once for the new count. A null adapter counts as zero items.
        updateStatus();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * true：显示刷新中并立即调 onRefresh；false：收起刷新提示
     */
    public void setRefreshing(boolean refreshing) {
        // true goes through onRefresh, so the flags are reset and OnLoadListener.onRefresh is
        // called just as after a pull.
        if (refreshing) {
            onRefresh();
        } else {
            isRefreshing = false;
            tvHeader.setVisibility(GONE);
        }
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    /**
     * 刷新：重置“没有更多”和出错状态，显示刷新中并调 onRefresh
     */
    public void onRefresh() {
        isRefreshing = true;
        isNoMore = false;
        // Clearing isLoadingMore lets a refresh replace a pending load-more. Clearing isNoMore
        // lets loading resume after the new first page.
        isLoadingMore = false;
        isError = false;
        tvHeader.setText(TEXT_REFRESHING);
        tvHeader.setVisibility(VISIBLE);
        updateStatus();
        if (onLoadListener != null) {
            onLoadListener.onRefresh();
        }
    }

    private void loadMore() {
        // At most one load runs at a time, and none runs during a refresh or after onNoMore.
        // isNoMore is cleared only by onRefresh. isLoadingMore is cleared by complete,
        // stopLoadingMore, onNoMore, onError and onRefresh.
        if (!loadMoreEnable || isLoadingMore || isNoMore || isRefreshing || onLoadListener == null) {
            return;
        }
        // An empty list has no page to follow, so loading more waits until a refresh has delivered
        // items.
        if (getItemCount() == 0) {
            return;
        }
        isLoadingMore = true;
        updateStatus();
        onLoadListener.onLoadMore();
    }

    /**
     * 本次刷新或加载结束
     */
    public void complete() {
        isRefreshing = false;
        isLoadingMore = false;
        tvHeader.setVisibility(GONE);
        // Marks that a result has arrived, so an empty adapter now shows emptyText.
        showStatus = true;
        updateStatus();
    }

    /**
     * 结束加载更多，不改变“没有更多”状态
     */
    public void stopLoadingMore() {
        isLoadingMore = false;
        updateStatus();
    }

    /**
     * 没有更多数据，不再触发加载更多，直到下次刷新
     */
    public void onNoMore() {
        isNoMore = true;
        isLoadingMore = false;
        updateStatus();
    }

    /**
     * 加载出错：结束刷新和加载，列表为空时显示出错提示
     */
    public void onError() {
        isRefreshing = false;
        isLoadingMore = false;
        tvHeader.setVisibility(GONE);
        // The error text appears only while the list is empty. With items present the list stays
        // as it is.
        setErrorView();
    }

    /**
     * 列表为空时显示的文字
     */
    public void setEmptyView(String text) {
        emptyText = text;
        isError = false;
        showStatus = true;
        updateStatus();
    }

    /**
     * 列表为空时显示出错提示（点击或下拉重新加载）
     */
    public void setErrorView() {
        isError = true;
        showStatus = true;
        updateStatus();
    }

    public boolean isEmptyViewShowing() {
        return tvStatus.getVisibility() == VISIBLE;
    }

    private boolean canPull() {
        // Pulls are ignored while refreshing and when no listener is set, so touches go to the
        // default handling.
        return refreshEnable && !isRefreshing && onLoadListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward move past the touch slop, while the list is at its top, takes the
                // gesture from the list. Upward moves and moves within the slop stay with the
                // list.
                if (ev.getY() - downY > touchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    isPulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        // dy is measured from the down position recorded in either hook, so it is the total drag
        // of this gesture.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //空列表时子控件不接收事件，这里接住以便下拉
                downY = ev.getY();
                isPulling = false;
                // Returning true keeps the move and up events coming to this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isPulling && dy > touchSlop && !mRecyclerView.canScrollVertically(-1)) {
                    isPulling = true;
                }
                if (isPulling) {
                    // With a 120-pixel trigger, a 90-pixel drag shows the pull text and 130 shows
                    // the release text. Dragging back above the start hides the hint.
                    tvHeader.setText(dy >= triggerDistance ? TEXT_RELEASE : TEXT_PULL);
                    tvHeader.setVisibility(dy > 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isPulling) {
                    isPulling = false;
                    // Releasing beyond the trigger starts the refresh. A shorter release only
                    // hides the hint and calls no listener.
                    if (dy >= triggerDistance) {
                        onRefresh();
                    } else {
                        tvHeader.setVisibility(GONE);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isPulling = false;
                // A cancelled gesture never refreshes.
                tvHeader.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
