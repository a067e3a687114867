/* Stand-in for AMap search's Inputtips (com.amap.api.services.help): a plain server that answers each query with one Tip
 * whose name is the keyword and whose address is the query's city, or, when that is empty, the city field of the Java
 * system property kuaipai.location ("lat,lng,province,city,address"; "" when unset). Delivered on the main looper with
 * code 1000. Not the real SDK. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String city = query.getCity() == null ? "" : query.getCity();
        String[] s = System.getProperty("kuaipai.location", "").split(",", 5);
        if (city.isEmpty() && s.length == 5) city = s[3].trim();
        List<Tip> tips = new ArrayList<>();
        tips.add(new Tip(query.getKeyword(), city));
        handler.post(() -> {
            if (listener != null) listener.onGetInputtips(tips, 1000);
        });
    }
}
