/* Stand-in for codbking's OnChangeLisener (com.codbking.widget; spelled as the code spells it): told of each change of the picked date. */
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
