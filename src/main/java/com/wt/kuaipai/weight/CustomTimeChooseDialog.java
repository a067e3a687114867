/*
 * Shows a bottom, full-width dialog where the user picks a start and an end date-time with one
 * DatePicker and one TimePicker, switched between the two by radio buttons rb1 and rb2. chooseCode
 * records which is being edited; picker callbacks write into that selection's own date and time
 * fields, then recompute its epoch millis and a "yyyy-MM-dd HH:mm" string through one shared
 * Calendar. Switching buttons re-seeds the pickers from the newly chosen selection. Confirm checks
 * that both times exist, that end follows start and that the gap exceeds an optional hour minimum,
 * then passes both times to the listener and dismisses.
 */
package com.wt.kuaipai.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wt.kuaipai.R;
import com.wt.kuaipai.utils.ToastUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CustomTimeChooseDialog extends Dialog {
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    @BindView(R.id.dataPicker)
    DatePicker dataPicker;
    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btQueRen)
    Button btQueRen;
    @BindView(R.id.timeChooseRadioGroup)
    RadioGroup timeChooseRadioGroup;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    private OnChooseTimeListener listener;
    /**
     * Start selection; month is 0-based like Calendar.MONTH, and a year of 0 means the selection
     * has not been seeded yet.
     */
    private int startChooseYear=0,startChooseMouth=0,startChooseDay=0,startChoodeHour=0,startChooseMinute=0;
    /**
     * 1 while rb1 (start) is being edited, 2 while rb2 (end) is; it begins at 1, so the first
     * seeding fills the start fields.
     */
    private int chooseCode = 1;
    /**
     * End selection, with the same layout and year-0 sentinel as the start fields.
     */
    private int endChooseYear=0,endChooseMouth=0,endChooseDay=0,endChoodeHour=0,endChooseMinute=0;
    /**
     * Minimum span set through sethooseTime, either a number or a number followed by the two
     * characters 小时; null means no minimum.
     */
    private String indexTime;
    /**
     * One Calendar shared by seeding and both selections; set() with five fields leaves seconds
     * and milliseconds from creation untouched, so both times carry the same leftover seconds and
     * their difference is whole minutes.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Epoch millis of each selection; 0 means not computed, which confirm treats as unset.
     */
    private long startLongTime,endLongTime;
    private String startTime,endTime;

    public CustomTimeChooseDialog(Context context) {
        super(context);
        initView(context);
    }

    public CustomTimeChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected CustomTimeChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 通过反射，设置选中分割线颜色
     */
    private void setNumberPickerDivider(Context context, NumberPicker numberPicker) {
        // Replaces the picker's private mSelectionDivider drawable by reflection with a solid
        // R.color.line drawable; the body runs once per child, each pass doing the same work. If
        // the field is missing or inaccessible, a warning is logged and the default divider stays.
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.line));
                dividerField.set(numberPicker, colorDrawable);
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTxtClr", e);
            }
        }
        setPickerMargin(numberPicker);
    }

    private void initView(Context context) {
        // ButterKnife.bind must follow setContentView, since it looks up the @BindView ids in the
        // inflated layout.
        setContentView(R.layout.choose_time_layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        // 24-hour mode keeps the hour picker at 0 to 23, the same range as Calendar.HOUR_OF_DAY
        // that the listeners store.
        timePicker.setIs24HourView(true);
        Resources systemResources = Resources.getSystem();
        // Looks up framework ids of the NumberPickers inside the platform date and time pickers,
        // so their dividers and margins can be restyled.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        int yearId = systemResources.getIdentifier("year", "id", "android");
        int mouthId = systemResources.getIdentifier("month", "id", "android");
        int dayId = systemResources.getIdentifier("day", "id", "android");

        NumberPicker numberPicker2;
        numberPicker2 = dataPicker.findViewById(yearId);
        setNumberPickerDivider(context, numberPicker2);
        numberPicker2 = dataPicker.findViewById(mouthId);
        setNumberPickerDivider(context, numberPicker2);
        numberPicker2 = dataPicker.findViewById(dayId);
        setNumberPickerDivider(context, numberPicker2);
        numberPicker2 = timePicker.findViewById(hourNumberPickerId);
        setNumberPickerDivider(context, numberPicker2);
        numberPicker2 = timePicker.findViewById(minuteNumberPickerId);
        setNumberPickerDivider(context, numberPicker2);
        // Seeds the start selection, since chooseCode is still 1, and sets the pickers before the
        // radio listener exists.
        initData();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        timeChooseRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    chooseCode = 1;
                    break;
                case R.id.rb2:
                    chooseCode = 2;
                    break;
                default:
                    break;
            }
            // Re-seeds from the newly chosen selection so the pickers show its stored values
            // instead of the other one's.
            initData();
        });
    }

    //通过代码设置margin
    private void setPickerMargin(NumberPicker picker) {
        // Casts to LinearLayout.LayoutParams, so the picker's parent must be a LinearLayout or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) picker.getLayoutParams();
        p.setMargins(0, 0, 0, 0);

        // Relative start and end margins are also zeroed on platform versions newer than
        // JELLY_BEAN_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginStart(0);
            p.setMarginEnd(0);
        }

    }

    public void showDialog() {
        show();
    }

    private void initData() {
        initFirstData();

        // Registered again on each initData call, replacing the previous listener; it reads
        // chooseCode when it fires, so edits go to whichever selection is current then.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            if (chooseCode == 1){
                startChoodeHour = hourOfDay;
                startChooseMinute = minute;
                calendar.set(startChooseYear, startChooseMouth, startChooseDay, startChoodeHour, startChooseMinute);
                startLongTime = calendar.getTime().getTime();
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
            }else if (chooseCode == 2){
                endChoodeHour = hourOfDay;
                endChooseMinute = minute;
                calendar.set(endChooseYear, endChooseMouth, endChooseDay, endChoodeHour, endChooseMinute);
                endLongTime = calendar.getTime().getTime();
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
            }
        });

        int indexYear,indexMouth,indexDay,indexHour,indexMinute;
        if (chooseCode == 1){
            indexYear = startChooseYear;
            indexMouth = startChooseMouth;
            indexDay = startChooseDay;
            indexHour = startChoodeHour;
            indexMinute = startChooseMinute;
        }else {
            indexYear = endChooseYear;
            indexMouth = endChooseMouth;
            indexDay = endChooseDay;
            indexHour = endChoodeHour;
            indexMinute = endChooseMinute;
        }
        // Moves both pickers to the stored values of the current selection; DatePicker.init below
        // also installs the date listener.
        timePicker.setCurrentHour(indexHour);
        timePicker.setCurrentMinute(indexMinute);
        // Month values are 0-based in both DatePicker and Calendar, so they pass through
        // unchanged; the formatter prints January, stored as 0, as "01".
        dataPicker.init(indexYear, indexMouth, indexDay, (view, year, monthOfYear, dayOfMonth) -> {
            if (chooseCode == 1){
                startChooseYear = year;
                startChooseMouth = monthOfYear;
                startChooseDay = dayOfMonth;
                calendar.set(startChooseYear, startChooseMouth, startChooseDay, startChoodeHour, startChooseMinute);
                startLongTime = calendar.getTime().getTime();
                startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
            }else if (chooseCode == 2){
                endChooseYear = year;
                endChooseMouth = monthOfYear;
                endChooseDay = dayOfMonth;
                calendar.set(endChooseYear, endChooseMouth, endChooseDay, endChoodeHour, endChooseMinute);
                endLongTime = calendar.getTime().getTime();
                endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
            }
        });
    }

    private void initFirstData(){
        // Keeps past days from being picked by placing the earliest date one second before now; it
        // is reapplied on every seeding.
        dataPicker.setMinDate(System.currentTimeMillis() - 1000);
        if (chooseCode == 1) {
            // Year 0 marks an unseeded start, which takes the calendar's fields, at that point the
            // dialog's creation time.
            if (startChooseYear == 0) {
                startChooseYear = calendar.get(Calendar.YEAR);
                startChooseMouth = calendar.get(Calendar.MONTH);
                startChooseDay = calendar.get(Calendar.DAY_OF_MONTH);
                startChoodeHour = calendar.get(Calendar.HOUR_OF_DAY);
                startChooseMinute = calendar.get(Calendar.MINUTE);
            }
            calendar.set(startChooseYear, startChooseMouth, startChooseDay, startChoodeHour, startChooseMinute);
            startLongTime = calendar.getTime().getTime();
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
        }else if (chooseCode ==2){
            // On first seeding, the end copies the shared calendar, which then holds the last
            // computed start time, so the end begins equal to the start and confirm rejects it
            // until changed.
            if (endChooseYear == 0) {
                endChooseYear = calendar.get(Calendar.YEAR);
                endChooseMouth = calendar.get(Calendar.MONTH);
                endChooseDay = calendar.get(Calendar.DAY_OF_MONTH);
                endChoodeHour = calendar.get(Calendar.HOUR_OF_DAY);
                endChooseMinute = calendar.get(Calendar.MINUTE);
            }
            calendar.set(endChooseYear, endChooseMouth, endChooseDay, endChoodeHour, endChooseMinute);
            endLongTime = calendar.getTime().getTime();
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
        }
    }

    @OnClick({R.id.btCancel, R.id.btQueRen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btCancel:
                dismiss();
                break;
            case R.id.btQueRen:
                // Turns the optional minimum into hours: "3小时" loses its last two characters and
                // becomes "3", a plain "3" is kept, and null becomes "0", meaning no minimum; the
                // result must parse as a float.
                String resultTime = "";
                if (indexTime != null) {
                    if (indexTime.contains("小时")) {
                        resultTime = indexTime.substring(0, indexTime.length() - 2);
                    }else {
                        resultTime = indexTime;
                    }
                }else {
                    resultTime = "0";
                }
                // Once initView has seeded the start, startLongTime is nonzero, so this prompt
                // only shows if that seeding never ran; endLongTime stays 0 until rb2 has been
                // chosen once.
                if (startLongTime == 0){
                    ToastUtil.show("请选择开始时间");
                }else if (endLongTime == 0){
                    ToastUtil.show("请选择结束时间");
                }else if (endLongTime <= startLongTime){
                    ToastUtil.show("结束时间必须大于开始时间");
                }else {
                    // Gap in whole minutes: 14:00 to 17:30 is 12,600,000 ms, and 12,600,000 / 1000
                    // / 60 = 210.
                    int intTime = (Long.valueOf((endLongTime - startLongTime)/1000/60)).intValue();
                    Log.i("result","时间----"+intTime+"----"+Float.parseFloat(resultTime)*60);
                    if (!resultTime.equals("0")) {
                        // The gap must be strictly greater than the minimum: with "3小时" the limit
                        // is 180 minutes, so 210 passes and exactly 180 is refused.
                        if ((intTime > (Float.parseFloat(resultTime) * 60))) {
                            // The dialog closes here only when a listener is set.
                            if (listener != null) {
                                listener.onTime(startLongTime,startTime,endTime, endLongTime);
                                dismiss();
                            }
                        } else {
                            ToastUtil.show("结束时间与开始时间之间应为" + indexTime);
                        }
                    }else {
                        if (listener != null) {
                            listener.onTime(startLongTime,startTime,endTime, endLongTime);
                            dismiss();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public OnChooseTimeListener getListener() {
        return listener;
    }

    public void setListener(OnChooseTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the minimum span read on confirm, e.g. "2" or "2小时", both requiring more than 120
     * minutes.
     */
    public void sethooseTime(String time) {
        indexTime = time;
    }

    /**
     * Receives the start millis, start text, end text and end millis, in that order.
     */
    public interface OnChooseTimeListener {
        void onTime(long startLong,String startTime,String endTime,long endLong);
    }
}
