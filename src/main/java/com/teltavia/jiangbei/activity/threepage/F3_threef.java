/*
 * Page fragment showing only the title 民声, with nothing below it.
 */
package com.teltavia.jiangbei.activity.threepage;

import com.teltavia.jiangbei.fragement.PageFragment;

public class F3_threef extends PageFragment {
    public F3_threef() {
        super("民声");
    }
}
