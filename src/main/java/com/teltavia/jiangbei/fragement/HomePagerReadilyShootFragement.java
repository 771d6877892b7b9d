package com.teltavia.jiangbei.fragement;

/**
 * Page fragment showing only the title 随手拍, with nothing below it.
 */
public class HomePagerReadilyShootFragement extends PageFragment {
    public HomePagerReadilyShootFragement() {
        super("随手拍");
    }
}
