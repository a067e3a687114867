/* Stand-in for recyclerwheelpicker's WheelPicker (com.soldevio.recyclerwheelpicker.dialog): the base wheel dialog and its result listener. */
package com.soldevio.recyclerwheelpicker.dialog;

import android.support.v4.app.DialogFragment;

public abstract class WheelPicker extends DialogFragment {

    public interface OnPickerListener {
        /** tag is the one given to show(); result holds one chosen value per column. */
        void onPickResult(String tag, String... result);
    }
}
