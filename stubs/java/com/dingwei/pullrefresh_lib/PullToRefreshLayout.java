/* Stand-in for pullrefresh_lib's PullToRefreshLayout (com.dingwei.pullrefresh_lib): pull down to refresh, up to load more. */
package com.dingwei.pullrefresh_lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Children are header, content, footer.
 * Pulling the content down from its top past the header's height calls onRefresh; pulling it up from its bottom past the
 * footer's height calls onLoadMore; refreshFinish/loadmoreFinish slide it back. Header/footer texts go to the views with
 * ids state_tv / loadstate_tv when the layout has them.
 */
public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    private OnRefreshListener listener;
    private int state = IDLE;
    private float offset; // >0: header showing, <0: footer showing
    private float downY;
    private int direction; // 1 pulling down, -1 pulling up, 0 not yet known
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int refreshResult) {
        setText("state_tv", refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        setText("loadstate_tv", refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /**
     * This slides back as soon as it is called, whereas the library leaves the result text showing
     * for a moment before it hides the header or footer.
     */
    private void finish() {
        state = IDLE;
        slideTo(0);
    }

    private View content() {
        return getChildCount() >= 3 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            direction = 0;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction(ev.getY() - downY, content) != 0;
    }

    /** Which way a drag of dy may pull the content: down only from its top, up only from its bottom. */
    private int direction(float dy, View content) {
        // This asks canScrollVertically of whatever view is the content, whereas the library needs
        // the content to implement its own Pullable interface and asks that view whether it can
        // pull down or up.
        if (dy > touchSlop && !content.canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                direction = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (direction == 0) direction = direction(dy, content);
                if (direction == 0) return true;
                state = PULLING;
                // half the finger's travel, as resistance, and never past the start the other way
                offset = direction > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                // This always uses half the finger's travel, whereas in the library the resistance
                // grows as the pull gets longer.
                if (offset > 0) setText("state_tv", offset >= getChildAt(0).getHeight() ? "释放立即刷新" : "下拉刷新");
                else setText("loadstate_tv", -offset >= getChildAt(2).getHeight() ? "释放立即加载" : "上拉加载更多");
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return false;
    }

    private void release() {
        int headH = getChildAt(0).getHeight(), footH = getChildAt(2).getHeight();
        if (offset > 0 && offset >= headH && headH > 0) {
            state = REFRESHING;
            setText("state_tv", "正在刷新...");
            slideTo(headH);
            if (listener != null) listener.onRefresh(this);
        } else if (offset < 0 && -offset >= footH && footH > 0) {
            state = LOADING;
            setText("loadstate_tv", "正在加载...");
            slideTo(-footH);
            if (listener != null) listener.onLoadMore(this);
        } else {
            state = IDLE;
            slideTo(0);
        }
    }

    private void slideTo(float target) {
        ValueAnimator anim = ValueAnimator.ofFloat(offset, target).setDuration(200);
        anim.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            requestLayout();
        });
        anim.start();
    }

    private void setText(String idName, String text) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 3) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View head = getChildAt(0), content = getChildAt(1), foot = getChildAt(2);
        int y = (int) offset;
        head.layout(0, y - head.getMeasuredHeight(), head.getMeasuredWidth(), y);
        content.layout(0, y, content.getMeasuredWidth(), y + content.getMeasuredHeight());
        foot.layout(0, y + content.getMeasuredHeight(), foot.getMeasuredWidth(),
                y + content.getMeasuredHeight() + foot.getMeasuredHeight());
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
