/* Stand-in for codbking's OnSureLisener (com.codbking.widget; spelled as the code spells it): the date confirmed with 确定. */
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
