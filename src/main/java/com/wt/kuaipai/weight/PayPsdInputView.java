/*
 * An EditText that accepts at most six digits as a number password. Instead of text, it draws six
 * stroked boxes and one dot for each digit typed. Each text change redraws the view. When the text
 * reaches six characters through an edit that inserted characters, the listener's inputFinished
 * gets the digits. Only inputFinished is called in this class; onDifference and onEqual are never
 * called here.
 */
package com.wt.kuaipai.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A 6-digit payment password field drawn as six boxes with a dot for each digit typed.
 * inputFinished is called with the digits once all six are in.
 */
public class PayPsdInputView extends EditText {
    private static final int LENGTH = 6;

    public interface onPasswordListener {
        void onDifference(String oldPsd, String newPsd);

        void onEqual(String psd);

        void inputFinished(String inputPsd);
    }

    private onPasswordListener listener;
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels.
        box.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        box.setColor(Color.GRAY);
        dot.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps the text at LENGTH, so pasted input is cut to six characters and
        // the dot loop never exceeds six cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // onDraw doesn't call super.onDraw, so the digits never appear as text; the cursor is
        // hidden too, leaving only the boxes and dots.
        setCursorVisible(false);
    }

    public void setComparePassword(onPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // lengthAfter > 0 means characters were inserted, so a listener set before the sixth digit
        // is typed is notified as it arrives. Deleting from six never fires it, because the length
        // is then below six.
        if (listener != null && text.length() == LENGTH && lengthAfter > 0) listener.inputFinished(text.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into six equal cells; for example 300 px gives 50 px cells.
        float w = (float) getWidth() / LENGTH;
        float h = getHeight();
        // Each box is inset by half the stroke, because strokes are centred on the edge; a 4 px
        // stroke gives a 2 px inset that keeps it inside the view.
        float stroke = box.getStrokeWidth() / 2;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * w + stroke, stroke, (i + 1) * w - stroke, h - stroke, box);
        }
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            // Each dot is centred in its cell with a radius of one eighth of the cell's shorter
            // side; a 50×60 cell gives 6.25 px.
            canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, dot);
        }
    }
}
