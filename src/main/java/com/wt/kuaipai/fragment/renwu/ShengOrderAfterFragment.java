/*
 * Adds a required reason to the after-sale form. getSuccessView fills type_flex with one tappable
 * chip per entry of CAUSES. A tap stores that chip's text in cause and recolours every chip
 * through markChips. The overridden hooks give the base form its layout, its submit address, the
 * chosen reason, and the prompt to show while no reason is chosen. The chosen reason lives only in
 * the cause field, which the click handlers, cause() and missing() all share.
 */
package com.wt.kuaipai.fragment.renwu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.wt.kuaipai.R;
import com.wt.kuaipai.info.Config;

/**
 * 售后服务 for a fresh-goods order (reached from an order row's text_order_sheng_after): the same form
 * as OrderAfterFragment plus a reason picked from the chips in type_flex, which is required.
 */
public class ShengOrderAfterFragment extends OrderAfterFragment {
    /**
     * The chip text itself is what cause() returns, so each entry must stay distinct for markChips
     * to light exactly one chip.
     */
    private static final String[] CAUSES = {"商品破损", "商品变质", "少发漏发", "与描述不符", "其他"};

    @BindView(R.id.type_flex)
    FlexboxLayout typeFlex;
    @BindView(R.id.text_after_submit)
    TextView textAfterSubmit;

    /**
     * Null until the first tap on a chip; missing() keys on that null.
     */
    private String cause;

    @Override
    protected int layoutId() {
        return R.layout.ui_sheng_order_after;
    }

    @Override
    protected String submitUrl() {
        return Config.IP + "/App/Fresh/orderAfter";
    }

    @Override
    protected String cause() {
        return cause;
    }

    @Override
    protected String missing() {
        return cause == null ? "请选择售后原因" : null;
    }

    @Override
    protected View getSuccessView() {
        View view = super.getSuccessView();
        float dp = getResources().getDisplayMetrics().density;
        // Clearing first means a second call rebuilds the chips instead of adding a second set
        // beside them, while cause is kept across the rebuild.
        typeFlex.removeAllViews();
        for (String c : CAUSES) {
            TextView chip = new TextView(getActivity());
            chip.setText(c);
            // Sizes are dp scaled to pixels: at density 2 the padding is 24 by 12 px and each
            // margin below is 10 px. The int cast truncates, so density 1.5 gives 18 by 9 px and 7
            // px margins.
            chip.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins((int) (5 * dp), (int) (5 * dp), (int) (5 * dp), (int) (5 * dp));
            chip.setLayoutParams(lp);
            // Each lambda captures its own loop string c, so a tap stores that chip's reason and
            // not the last one in the loop.
            chip.setOnClickListener(v -> {
                cause = c;
                markChips();
            });
            typeFlex.addView(chip);
        }
        // Paints the new chips at once, so a reason chosen before a rebuild is highlighted again,
        // and with none chosen every chip starts unselected.
        markChips();
        return view;
    }

    /** The chosen reason is drawn orange, the others grey. */
    private void markChips() {
        for (int i = 0; i < typeFlex.getChildCount(); i++) {
            TextView chip = (TextView) typeFlex.getChildAt(i);
            // equals against a null cause is false, so no chip is lit before the first tap. The
            // cast holds because type_flex only ever receives TextView chips here.
            boolean on = chip.getText().toString().equals(cause);
            chip.setBackgroundColor(on ? Color.parseColor("#FF6600") : Color.parseColor("#EEEEEE"));
            chip.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
        }
    }
}
