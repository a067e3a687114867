/*
 * A view of five stars that the user taps or drags across. The rating starts at five, is stored as
 * a whole number from 1 to 5, and a listener hears each change. onMeasure asks for a 24 dp square
 * per star. The touch handler maps the finger's x position to a star count. onDraw builds a
 * five-pointed star path in each cell and fills the first rating stars with the on colour.
 */
package com.wt.kuaipai.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars the user taps or drags across to give a whole-star rating (1 to 5, 5 to start with). */
public class RatingBar extends View {
    private static final int STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    /**
     * Kept as a float for the listener and getter, but only the whole values 1 to 5 are ever
     * assigned.
     */
    private float rating = STARS;
    private OnRatingChangeListener listener;
    private final Paint on = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint off = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        on.setColor(Color.rgb(0xFF, 0x98, 0x00));
        off.setColor(Color.LTGRAY);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** The number of stars chosen. */
    public float getStarStep() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 24 dp square per star plus padding, adjusted to the parent's
        // limits by resolveSize. At density 2 that is 48 px per star, so 240 px plus horizontal
        // padding.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STARS;
            // Rounding up gives the star under the finger. With 48 px cells, an x of 50 past the
            // left padding gives ceil(1.04) = 2, while exactly 48 gives 1.
            int stars = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            // Touches left of the stars give 0 or less and are clamped to 1; touches past the
            // right end are clamped to 5, so at least one star always stays chosen.
            stars = Math.max(1, Math.min(STARS, stars));
            // Only a real change redraws and notifies, so dragging within one star doesn't repeat
            // the callback.
            if (stars != rating) {
                rating = stars;
                invalidate();
                if (listener != null) listener.onRatingChange(rating);
            }
            // A click is reported on release for accessibility. Returning true keeps the MOVE and
            // UP events that follow a DOWN coming to this view.
            if (action == MotionEvent.ACTION_UP) performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STARS;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star radius is 90% of half the smaller of cell width and content height, leaving a
        // gap between neighbouring stars.
        float r = Math.min(cell, h) / 2 * 0.9f;
        float cy = getPaddingTop() + h / 2;
        for (int i = 0; i < STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            star.reset();
            for (int p = 0; p < 10; p++) {
                // The ten points step 36° apart, starting at -90° so the first point is at the
                // top. Even points use the outer radius and odd points use 0.4 of it.
                double a = Math.PI / 5 * p - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (Math.cos(a) * len);
                float y = cy + (float) (Math.sin(a) * len);
                if (p == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // Cells with index below rating are filled with the on colour; a rating of 3 fills
            // stars 0, 1 and 2.
            canvas.drawPath(star, i < rating ? on : off);
        }
    }
}
