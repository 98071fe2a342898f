package com.sellavik.app;

import com.sellavik.widget.TitleBar;

/**
 * A screen whose layout holds a TitleBar (id title_bar) at its top.
 */
public class TitleActivity extends MyActivity {

    public TitleBar getTitleBar() {
        return (TitleBar) findViewById(R.id.title_bar);
    }
}
