/*
 * Shows a list of items as swipeable pages in a FrameLayout, with a row of dots at the bottom
 * marking the current item. setPages installs an adapter that reports many copies of the list and
 * starts in the middle, so a position modulo the list size gives the item; the dots are rebuilt on
 * each page change. startTurning posts a runnable on a main-looper Handler that moves one page on
 * and reposts itself; it stops on detach and starts again on attach. setScrollDuration swaps the
 * pager's scroller so that only these automatic turns use the given duration.
 */
package com.wt.kuaipai.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.wt.kuaipai.info.Config;
import com.wt.kuaipai.info.Info;
import com.wt.kuaipai.utils.ImageUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A picture carousel: a ViewPager whose pages a ViewCreator builds and fills, a row of indicator
 * dots at the bottom, optional automatic turning, and a click callback with the page's item.
 * Pages wrap around: after the last comes the first.
 */
public class CustomBanner extends FrameLayout {

    /**
     * createView makes a new view for a page and updateUI fills it with the item at that index;
     * the adapter calls both for each page the pager instantiates.
     */
    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T entity);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T entity);
    }

    /** Copies of the pages each way, so the user can swipe round from the last to the first. */
    private static final int LOOPS = 1000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> data;
    private ViewCreator<Object> creator;
    private OnPageClickListener<Object> clickListener;
    private int selectedRes;
    private int unselectedRes;
    private long interval;
    private int scrollDuration;
    private boolean turning;

    /**
     * Reposts itself after each interval even with one item or none, so turning starts once
     * setPages gives more than one.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (count() > 1) {
                // setCurrentItem starts the smooth scroll before it returns, so the flag is true
                // only for this call and the scroller below uses scrollDuration for this turn
                // while swipes keep their own timing.
                turning = true;
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                turning = false;
            }
            handler.postDelayed(this, interval);
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // The dots sit 8dp above the bottom edge, centred.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> CustomBanner setPages(ViewCreator<T> creator, List<T> data) {
        this.creator = (ViewCreator<Object>) creator;
        this.data = data;
        pager.setAdapter(new Pages());
        // count()*LOOPS/2 is a multiple of count(), so the first page shown is item 0; with 4
        // items the adapter has 4000 pages and starts at 2000, leaving 2000 swipes each way.
        if (count() > 1) pager.setCurrentItem(count() * LOOPS / 2, false);
        showDots();
        return this;
    }

    /** Turns to the next page every intervalMs milliseconds. */
    public CustomBanner startTurning(long intervalMs) {
        interval = intervalMs;
        // Clearing any pending turn first keeps repeated calls from running two timers at once.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
        return this;
    }

    /** The dot pictures for the current page and for the others. */
    public CustomBanner setIndicatorRes(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
        showDots();
        return this;
    }

    /** How long, in milliseconds, an automatic turn takes to slide to the next page. */
    public CustomBanner setScrollDuration(int ms) {
        scrollDuration = ms;
        try {
            // The replacement scroller reads turning at every scroll, so setScrollDuration works
            // whether it is called before or after startTurning.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, turning ? scrollDuration : duration);
                }
            });
        } catch (ReflectiveOperationException ignored) {
            // The pager keeps its own scroll speed.
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public void setOnPageClickListener(OnPageClickListener<?> listener) {
        // Read when a page is clicked, so it may be set before or after setPages.
        clickListener = (OnPageClickListener<Object>) listener;
    }

    /** Shows pictures whose paths are relative to the server (Config.IP + path). */
    public static void setPage(CustomBanner banner, List<Info> list) {
        banner.setPages(new ViewCreator<Info>() {
            @Override
            public View createView(Context context, int position) {
                return picture(context);
            }

            @Override
            public void updateUI(Context context, View view, int position, Info entity) {
                ImageUtil.getInstance().loadImageNoTransformation(context, (ImageView) view, 0, Config.IP + entity.getPath());
            }
        }, list).startTurning(5000);
    }

    /** Shows pictures from full URLs. */
    public static void setPageString(CustomBanner banner, List<String> list) {
        banner.setPages(new ViewCreator<String>() {
            @Override
            public View createView(Context context, int position) {
                return picture(context);
            }

            @Override
            public void updateUI(Context context, View view, int position, String entity) {
                ImageUtil.getInstance().loadImageNoTransformation(context, (ImageView) view, 0, entity);
            }
        }, list).startTurning(5000);
    }

    private static ImageView picture(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // interval stays 0 until startTurning is called, so a banner that never turns starts no
        // timer on attach.
        if (interval > 0) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so a detached banner does not keep turning.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int count() {
        return data == null ? 0 : data.size();
    }

    private void showDots() {
        dots.removeAllViews();
        int n = count();
        // With one item or none the dot row stays empty.
        if (n < 2) return;
        // For example, page 2005 with 4 items marks dot 1.
        int current = pager.getCurrentItem() % n;
        for (int i = 0; i < n; i++) {
            ImageView dot = new ImageView(getContext());
            boolean on = i == current;
            int res = on ? selectedRes : unselectedRes;
            // A resource of 0 means none was set, so a drawn 8dp oval is used instead: white for
            // the current item and grey for the others.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable round = new GradientDrawable();
                round.setShape(GradientDrawable.OVAL);
                round.setColor(on ? Color.WHITE : Color.GRAY);
                round.setSize(dp(8), dp(8));
                dot.setImageDrawable(round);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
    }

    private int dp(int value) {
        // The result is truncated: 8dp at density 2.75 gives 22px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // A single item gets just one page, so it cannot be swiped round to itself.
            return count() > 1 ? count() * LOOPS : count();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // count() is above 0 here, since the adapter reports no pages for an empty list; each
            // call builds a new view through the creator.
            int index = position % count();
            Object item = data.get(index);
            View view = creator.createView(getContext(), index);
            creator.updateUI(getContext(), view, index, item);
            // index and item are captured for each page, so a click reports the item that page
            // shows.
            view.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onPageClick(index, item);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
