/* Stand-in for codbking's DatePickDialog (com.codbking.widget): a dialog with date and time columns. */
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog with NumberPicker columns for the
 * DateType's fields (year, month, day, hour, minute), the picked date shown in the message format, and 确定 which
 * hands the Date to the OnSureLisener (the dialog stays open; callers dismiss it).
 */
public class DatePickDialog extends Dialog {
    private int yearLimit = 10;
    private String title = "选择时间";
    private DateType type = DateType.TYPE_YMDHM;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener changeLisener;
    private OnSureLisener sureLisener;
    private final Calendar picked = Calendar.getInstance();
    private TextView messageView;
    private NumberPicker dayPicker;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener lisener) {
        this.changeLisener = lisener;
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        this.sureLisener = lisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button sure = new Button(context);
        sure.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout wheels = new LinearLayout(context);
        int year = picked.get(Calendar.YEAR);
        boolean date = type != DateType.TYPE_HM;
        boolean time = type != DateType.TYPE_YMD;
        if (date) {
            addColumn(wheels, Calendar.YEAR, year - yearLimit, year + yearLimit, "年");
            addColumn(wheels, Calendar.MONTH, 0, 11, "月");
            dayPicker = addColumn(wheels, Calendar.DAY_OF_MONTH, 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), "日");
        }
        if (time) {
            addColumn(wheels, Calendar.HOUR_OF_DAY, 0, 23, "时");
            addColumn(wheels, Calendar.MINUTE, 0, 59, "分");
        }
        root.addView(wheels);
        showMessage();

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (sureLisener != null) sureLisener.onSure(picked.getTime());
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker addColumn(LinearLayout wheels, int field, int min, int max, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        int shift = field == Calendar.MONTH ? 1 : 0;
        picker.setFormatter(v -> String.format(Locale.CHINA, "%02d%s", v + shift, unit));
        picker.setValue(picked.get(field));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(field, newVal);
                int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
                dayPicker.setMaxValue(maxDay);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
            } else {
                picked.set(field, newVal);
            }
            showMessage();
            if (changeLisener != null) changeLisener.onChanged(picked.getTime());
        });
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void showMessage() {
        messageView.setText(new SimpleDateFormat(messageFormat, Locale.CHINA).format(picked.getTime()));
    }
}
