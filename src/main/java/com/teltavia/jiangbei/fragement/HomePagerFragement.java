package com.teltavia.jiangbei.fragement;

/**
 * Page fragment showing only the title 首页, with nothing below it.
 */
public class HomePagerFragement extends PageFragment {
    public HomePagerFragement() {
        super("首页");
    }
}
