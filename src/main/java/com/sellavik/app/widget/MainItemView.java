/*
 * Shows a tile with an icon and a title taken from XML attributes, plus a count badge that starts
 * hidden and is driven by setCount. The attributes are read and recycled before
 * widget_main_item_view is inflated into this FrameLayout, and only the title and icon values are
 * applied to views.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.R;

public class MainItemView extends FrameLayout {

    TextView tvTitle;
    TextView tvNews;
    ImageView imageView;

    private String mTitle;
    private String mDes;

    public MainItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public MainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MainItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.MainItemView, defStyle, 0);

        mTitle = typedArray.getString(R.styleable.MainItemView_mainTitle);
        mDes = typedArray.getString(R.styleable.MainItemView_mainDes);

        // A missing mainIcon attribute gives null, which leaves the image view with no drawable.
        Drawable icon = typedArray.getDrawable(R.styleable.MainItemView_mainIcon);

        typedArray.recycle();
        View.inflate(getContext(), R.layout.widget_main_item_view, this);

        tvTitle = (TextView) findViewById(R.id.tv_cer_title);
        tvNews = (TextView) findViewById(R.id.news_count);

        tvNews.setVisibility(GONE);

        imageView = (ImageView) findViewById(R.id.icon);

        tvTitle.setText(mTitle);

        imageView.setImageDrawable(icon);

    }

    public void setCount(int count){

        // The badge shows only for positive counts. A count of 3 shows "3", while 0 or a negative
        // number hides it; the text is updated in both cases.
        tvNews.setVisibility(count> 0? VISIBLE: GONE);

        tvNews.setText(String.valueOf(count));
    }


}
