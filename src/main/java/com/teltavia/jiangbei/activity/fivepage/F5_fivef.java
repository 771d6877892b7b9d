/*
 * Page fragment showing only the title 活动, with nothing below it.
 */
package com.teltavia.jiangbei.activity.fivepage;

import com.teltavia.jiangbei.fragement.PageFragment;

public class F5_fivef extends PageFragment {
    public F5_fivef() {
        super("活动");
    }
}
