/*
 * A full-width bottom popup inflated from pop_custom. show wires its camera, photo and cancel
 * buttons to a listener and displays it at the bottom of the activity's window. Tapping a button
 * only calls the listener; the popup itself is not dismissed here, so the listener decides.
 */
package com.wt.kuaipai.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wt.kuaipai.R;

/** A bottom sheet offering camera, photo album and cancel. */
public class CustomPop extends PopupWindow {
    /** Request codes the host uses when it asks for the permissions each choice needs. */
    public final int CAMERA_PERMISSION_CODE = 101;
    /**
     * Public instance constants for the host's permission requests; nothing in this class reads
     * them.
     */
    public final int PHOTO_PERMISSION_CODE = 102;

    public interface OnCheckListener {
        void onCamera();

        void onPhoto();

        void onClose();
    }

    private final Activity activity;

    public CustomPop(Activity activity) {
        // The layout is inflated with no parent, so its size comes from the width and height
        // passed here. The final true makes the popup focusable.
        super(activity.getLayoutInflater().inflate(R.layout.pop_custom, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A non-null background is set so that touches outside can dismiss the popup along with
        // setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(OnCheckListener listener) {
        View view = getContentView();
        // Listeners are reattached on every show, so the listener from the latest call replaces
        // earlier ones.
        view.findViewById(R.id.pop_camera).setOnClickListener(v -> listener.onCamera());
        view.findViewById(R.id.pop_photo).setOnClickListener(v -> listener.onPhoto());
        view.findViewById(R.id.pop_cancel).setOnClickListener(v -> listener.onClose());
        // The decor view is only the anchor giving the window token, so the activity's window must
        // already be attached.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
