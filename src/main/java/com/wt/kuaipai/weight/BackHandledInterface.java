/*
 * Declares a single callback through which an implementer is told which BaseFragment is selected.
 */
package com.wt.kuaipai.weight;

import com.wt.kuaipai.fragment.BaseFragment;

public interface BackHandledInterface {
    void setSelectedFragment(BaseFragment backHandledFragment);
}
