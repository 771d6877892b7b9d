package com.teltavia.jiangbei.fragement;

/**
 * Page fragment showing only the title 便民, with nothing below it.
 */
public class ConvenienceFragment extends PageFragment {
    public ConvenienceFragment() {
        super("便民");
    }
}
