/*
 * Builds a settings-style row from XML attributes: an optional icon, a name, a description and an
 * enter indicator. init reads every attribute once, inflates item_view into this FrameLayout and
 * applies the values. After that only the setters change the inflated views, so the private fields
 * hold the values from inflation, not the current state.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sellavik.app.R;

/**
 * 带左右隐藏控制的条目
 */

public class ItemView extends FrameLayout {

    TextView itemViewIcon;
    TextView itemViewName;
    TextView itemViewDes;
    TextView itemViewEnter;

    private String titleName;
    private String titleDes;
    private Drawable iconDrawable;
    private int nameColor;
    private int valueColor;
    private int nameSize;
    private int desSize;
    private boolean isEnter;

    public ItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ItemView, defStyle, 0);

        // A missing name or description attribute comes back null and leaves the text view empty.
        titleName = typedArray.getString(R.styleable.ItemView_itemName);
        titleDes = typedArray.getString(R.styleable.ItemView_itemDes);

        // The icon is read only when the attribute is present. Otherwise iconDrawable stays null
        // and the icon view is hidden below.
        if (typedArray.hasValue(R.styleable.ItemView_itemIcon)) {
            iconDrawable = typedArray.getDrawable(R.styleable.ItemView_itemIcon);
            iconDrawable.setCallback(this);
        }

        // When the attribute is absent, the colour defaults come from resources. These are
        // resolved colour values, while setValueColor takes a resource id.
        valueColor = typedArray.getColor(
                R.styleable.ItemView_itemValueColor,
                ContextCompat.getColor(getContext(),R.color.secondary_text));

        nameColor = typedArray.getColor(
                R.styleable.ItemView_itemNameColor,
                ContextCompat.getColor(getContext(),R.color.primary_text));

        // Sizes are read as plain integers and applied as sp, with defaults of 16 for the name and
        // 14 for the description.
        nameSize = typedArray.getInt(R.styleable.ItemView_itemNameSize, 16);

        desSize = typedArray.getInt(R.styleable.ItemView_itemDesSize, 14);

        // The enter indicator is shown unless itemEnter is set to false.
        isEnter =typedArray.getBoolean(R.styleable.ItemView_itemEnter, true);
        // The array is recycled before inflation because every value needed has already been
        // copied into fields.
        typedArray.recycle();

        // Inflating with this view as root attaches the row layout directly, so findViewById below
        // can find its children.
        View.inflate(getContext(), R.layout.item_view, this);

        itemViewIcon = (TextView) findViewById(R.id.itemView_icon);

        itemViewName = (TextView) findViewById(R.id.itemView_name);

        itemViewDes = (TextView) findViewById(R.id.itemView_des);

        itemViewEnter = (TextView) findViewById(R.id.itemView_enter);

        if (iconDrawable != null) {
            itemViewIcon.setVisibility(VISIBLE);
            itemViewIcon.setBackgroundDrawable(iconDrawable);
        } else {
            itemViewIcon.setVisibility(GONE);
        }

        itemViewName.setText(titleName);
        itemViewDes.setText(titleDes);
        itemViewEnter.setVisibility(isEnter? VISIBLE:GONE);

        itemViewName.setTextColor(nameColor);
        itemViewDes.setTextColor(valueColor);

        itemViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP,nameSize);

        itemViewDes.setTextSize(TypedValue.COMPLEX_UNIT_SP,desSize);

    }

    public void setTitle(String title) {
        itemViewName.setText(title);
    }

    public void setDes(String des) {
        itemViewDes.setText(des);
    }

    public String getName() {
        // Returns the current text, which includes any setTitle call, not the titleName field.
        return itemViewName.getText().toString();
    }

    /**
     * 显示enter
     */
    public void showEnter(){
        itemViewEnter.setVisibility(VISIBLE);
    }

    /**
     * 隐藏enter
     */
    public void hideEnter(){
        itemViewEnter.setVisibility(GONE);
    }

    public void setValueColor(int color){
        // Takes a colour resource id, not a colour value, because it is resolved through
        // ContextCompat.
        itemViewDes.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
