package com.sellavik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Vertical LinearLayout whose content is the subclass's layout. The constructors inflate
 * getLayoutId() into this view and bind the subclass's fields (its *_ViewBinding), so subclasses
 * can use their views right after super(...); views added later go below that content.
 */
public abstract class BaseCombinationView extends LinearLayout {

    public BaseCombinationView(Context context) {
        super(context);
        init();
    }

    public BaseCombinationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this, this);
    }

    public abstract int getLayoutId();
}
