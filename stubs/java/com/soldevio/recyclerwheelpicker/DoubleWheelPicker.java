/* Stand-in for recyclerwheelpicker's DoubleWheelPicker (com.soldevio.recyclerwheelpicker): a two-column wheel dialog. */
package com.soldevio.recyclerwheelpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldevio.recyclerwheelpicker.bean.Data;
import com.soldevio.recyclerwheelpicker.dialog.WheelPicker;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A two-column wheel dialog read
 * from a raw JSON resource (a list of bean.Data; each entry's items are the second column), answered with 确定.
 */
public class DoubleWheelPicker extends WheelPicker {
    private int gravity;
    private final int[] defPosition = new int[2];
    private String[] defValues = new String[0];
    private String[] units = {"", ""};
    private boolean showAllItem;
    private int resource;
    private OnPickerListener listener;
    private List<Data> data = new ArrayList<>();
    private NumberPicker first;
    private NumberPicker second;

    public static Builder instance() {
        return new Builder();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        data = readData(context);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        first = newWheel(context, wheels);
        second = newWheel(context, wheels);
        root.addView(wheels);

        int firstIndex = indexOf(data, 0);
        fill(first, data, firstIndex, 0);
        fillSecond(firstIndex, true);
        first.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond(newVal, false));

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(this::pick);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            if (gravity != 0) window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void pick(View v) {
        String a = data.isEmpty() ? "" : data.get(first.getValue()).data;
        List<Data> items = data.isEmpty() ? null : data.get(first.getValue()).items;
        String b = items == null || items.isEmpty() ? "" : items.get(second.getValue()).data;
        dismiss();
        if (listener != null) listener.onPickResult(getTag(), a, b);
    }

    private List<Data> readData(Context context) {
        if (resource == 0) return new ArrayList<>();
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(resource), StandardCharsets.UTF_8)) {
            List<Data> list = new Gson().fromJson(reader, new TypeToken<List<Data>>() {}.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (java.io.IOException e) {
            return new ArrayList<>();
        }
    }

    private NumberPicker newWheel(Context context, LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(!showAllItem);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillSecond(int firstIndex, boolean useDefault) {
        List<Data> items = data.isEmpty() ? null : data.get(firstIndex).items;
        if (items == null) items = new ArrayList<>();
        fill(second, items, useDefault ? indexOf(items, 1) : 0, 1);
    }

    /** The default value's index if it is in the list, else the default position. */
    private int indexOf(List<Data> list, int column) {
        if (column < defValues.length) {
            for (int i = 0; i < list.size(); i++) {
                if (defValues[column].equals(list.get(i).data)) return i;
            }
        }
        return Math.max(0, Math.min(defPosition[column], list.size() - 1));
    }

    private void fill(NumberPicker picker, List<Data> list, int index, int column) {
        String unit = column < units.length ? units[column] : "";
        String[] labels = new String[Math.max(1, list.size())];
        labels[0] = "";
        for (int i = 0; i < list.size(); i++) labels[i] = list.get(i).data + unit;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(index);
    }

    public static class Builder {
        private final DoubleWheelPicker picker = new DoubleWheelPicker();

        public Builder setGravity(int gravity) {
            picker.gravity = gravity;
            return this;
        }

        public Builder setDefPosition(int first, int second) {
            picker.defPosition[0] = first;
            picker.defPosition[1] = second;
            return this;
        }

        public Builder setDefValues(String... values) {
            picker.defValues = values;
            return this;
        }

        public Builder setUnits(String... units) {
            picker.units = units;
            return this;
        }

        /** true: the columns run from first to last item without wrapping round. */
        public Builder showAllItem(boolean showAllItem) {
            picker.showAllItem = showAllItem;
            return this;
        }

        /** A raw resource holding the JSON list of bean.Data. */
        public Builder setResource(int rawRes) {
            picker.resource = rawRes;
            return this;
        }

        public Builder setPickerListener(OnPickerListener listener) {
            picker.listener = listener;
            return this;
        }

        public DoubleWheelPicker build() {
            return picker;
        }
    }
}
