/*
 * Custom title bar that inflates its own layout and offers a title, a back control and an optional
 * text or icon menu. Construction reads customTitle, backDes and customIcon from XML, uses a
 * left-arrow drawable when no icon is given, and turns on navigation by default. Clicking the back
 * control either calls onBackPressed or navigates up to the parent activity. It finishes the
 * activity instead when there is no parent or doFinish is set. Menu setters switch between text
 * and icon by changing which child is visible, and the surrounding menu layout receives the click
 * listener.
 */
package com.sellavik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.base.R;

public class TitleBar extends FrameLayout {
    private TextView tvTitle;
    TextView navigation;
    TextView menu;
    View menuLayout;
    public ImageView tvIconMenu;
    private String mTitleRes;
    private String mBackDes;
    private Drawable icon;


    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById lookups below find them.
        View.inflate(getContext(), R.layout.title_bar, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        navigation = (TextView) findViewById(R.id.action_back);
        menu = (TextView) findViewById(R.id.tv_menu);
        tvIconMenu = (ImageView) findViewById(R.id.tvIconMenu);
        menuLayout = findViewById(R.id.action_menu);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
        // Title and back text are null when the attributes are unset, and setTitle then shows
        // empty text.
        mTitleRes = a.getString(R.styleable.TitleBar_customTitle);
        mBackDes = a.getString(R.styleable.TitleBar_backDes);
        icon = a.getDrawable(R.styleable.TitleBar_customIcon);

        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.ic_action_arrow_left);
        }
        // The TypedArray is recycled only after every attribute has been read, since it cannot be
        // used once recycled.
        a.recycle();

        setTitle(mTitleRes);
        // 设置图标边界,否则显示不出图标
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        // set image
        navigation.setCompoundDrawables(icon, null, null, null);

        // Without backDes only the icon shows, next to whatever text the layout defines.
        if (!TextUtils.isEmpty(mBackDes)) {
            navigation.setText(mBackDes);
        }
        // By default the back control treats the host as an activity and navigates up.
        showNavigation();
    }

    public void setBackDes(String backDes) {
        navigation.setText(backDes);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitleColor(int resId) {
        // The argument goes to setTextColor as a color value.
        tvTitle.setTextColor(resId);
    }

    public void setMenu(String title, View.OnClickListener listener){
        setMenu(title, -1, listener);
    }

    private boolean doFinish;

    public void setDoFinish(boolean doFinish) {
        this.doFinish = doFinish;
    }

    public void setMenu(String title, int textColor, View.OnClickListener listener) {
        // -1 means keep the current text color; the two-argument setMenu passes it.
        if (textColor != -1) {
            menu.setTextColor(textColor);
        }
        menu.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
        menu.setText(title);
        // The listener is set on the whole menu layout, so a tap anywhere in it triggers the
        // listener.
        menuLayout.setOnClickListener(listener);
        tvIconMenu.setVisibility(GONE);
    }

    /**
     * Counterpart of setMenu: it shows the icon, hides the text and puts the listener on the same
     * menu layout.
     */
    public void setMenuIconRes(int resId, View.OnClickListener onMenuListener) {
        menu.setVisibility(GONE);
        tvIconMenu.setVisibility(VISIBLE);
        findViewById(R.id.action_menu).setVisibility(View.VISIBLE);
        tvIconMenu.setImageResource(resId);
        findViewById(R.id.action_menu).setOnClickListener(onMenuListener);
    }

    public void setMenuShown(boolean shown) {
        // INVISIBLE keeps the menu's space in the layout, unlike GONE.
        menuLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    public void showNavigation() {
        showNavigation(true);
    }

    public void showNavigation(final boolean isActivity) {
        navigation.setVisibility(View.VISIBLE);
        // This replaces any listener set earlier through setNavigationListener.
        navigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context is cast to Activity, so the bar must be hosted directly in
                // one.
                Activity context = (Activity) getContext();
                // With false, back goes through onBackPressed, so the activity's own back
                // handling, including fragment pops, applies.
                if(!isActivity){
                    context.onBackPressed();
                    return;
                }
                Intent upIntent = NavUtils.getParentActivityIntent(context);
                // doFinish forces a plain finish even when a parent activity is declared.
                if (upIntent == null || doFinish) {
                    context.finish();
                } else {
                    // When the parent belongs to another task, a new back stack is built from the
                    // parent chain and started.
                    if (NavUtils.shouldUpRecreateTask(context, upIntent)) {
                        TaskStackBuilder.create(context).addNextIntentWithParentStack(upIntent).startActivities();
                    } else {
                        // This activity is part of the application's task, so
                        // simply
                        // navigate up to the hierarchical parent activity.
                        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        NavUtils.navigateUpTo(context, upIntent);
                    }
                }
            }
        });
    }

    public void setNavigationShown(boolean shown) {
        // Hides the control but keeps its click listener.
        navigation.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNavigationListener(OnClickListener listener) {
        // Replaces the default back behavior until showNavigation is called again.
        navigation.setOnClickListener(listener);
    }


}
