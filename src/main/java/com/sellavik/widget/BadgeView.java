package com.sellavik.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge drawn over a target view. The constructor puts the target into a FrameLayout
 * that takes the target's place (and layout params) in its parent, and adds the badge on top of
 * it, hidden until show() is called.
 * <p>
 * The position is a horizontal part plus a vertical part: POSITION_LEFT (1), POSITION_RIGHT (2)
 * or POSITION_CENTER_HORIZONTAL (3), plus POSITION_TOP (4), POSITION_CENTER_VERTICAL (8) or
 * POSITION_BOTTOM (12). For example 10 = right edge, vertically centred. The badge margins are
 * measured from the edges it is placed against.
 */
public class BadgeView extends TextView {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_CENTER_HORIZONTAL = 3;
    public static final int POSITION_TOP = 4;
    public static final int POSITION_CENTER_VERTICAL = 8;
    public static final int POSITION_BOTTOM = 12;

    private int badgePosition = POSITION_RIGHT + POSITION_TOP;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
        attachTo(target);
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, params);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyLayout();
    }

    /**
     * @param position a horizontal part plus a vertical part, see the class comment
     */
    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    /**
     * @param horizontal margin from the left or right edge, in pixels
     * @param vertical   margin from the top or bottom edge, in pixels
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyLayout();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        int horizontal;
        switch (badgePosition & 3) {
            case POSITION_LEFT:
                horizontal = Gravity.LEFT;
                break;
            case POSITION_CENTER_HORIZONTAL:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                horizontal = Gravity.RIGHT;
                break;
        }
        int vertical;
        switch (badgePosition & 12) {
            case POSITION_CENTER_VERTICAL:
                vertical = Gravity.CENTER_VERTICAL;
                break;
            case POSITION_BOTTOM:
                vertical = Gravity.BOTTOM;
                break;
            default:
                vertical = Gravity.TOP;
                break;
        }
        lp.gravity = horizontal | vertical;
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
