/*
 * Builds a labelled row from the option_text layout on BaseCombinationView: a name, a value that
 * can carry a right-hand icon, and a divider. Constructors that take a name or value set both
 * texts and show the ic_enter arrow; the AttributeSet constructor sets neither. The colour setters
 * take resource ids.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavik.app.R;

public class OptionTextView extends BaseCombinationView {


    TextView tvName;
    TextView tvValue;
    TextView divider;


    public OptionTextView(Context context) {
        // Passes null for the name and value, so this constructor also shows the arrow.
        this(context, null, null);
    }

    public OptionTextView(Context context, AttributeSet attrs) {
        super(context,attrs);

    }

    public OptionTextView(Context context, String name) {
        this(context, name, null);
    }

    public OptionTextView(Context context, String name, String value) {
        super(context);

        tvName.setText(name);
        tvValue.setText(value);
        showRightInIcon();

    }

    public void setValue(String str) {
        tvValue.setText(str);
    }

    public void setValueColor(int color){
        tvValue.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setNameColor(int color){
        tvName.setTextColor(ContextCompat.getColor(getContext(), color));
    }


    public void setName(String str) {
        tvName.setText(str);
    }


    /**
     * Places the drawable at the right end of the value text with 8 pixels of padding. An id of 0
     * removes it, which is how hideRightInIcon works.
     */
    public void setRightInIcon(int iconId) {
        tvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        tvValue.setCompoundDrawablePadding(8);
    }

    public void showRightInIcon(){
        setRightInIcon(R.drawable.ic_enter);
    }

    public void hideRightInIcon(){
        setRightInIcon(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.option_text;

    }

    public String getName() {
        return tvName.getText().toString();
    }

    public void setTvNameGravity(int gravity){
        tvName.setGravity(gravity);
    }

    public void showDivider(){
        divider.setVisibility(VISIBLE);
    }

    public void hideDivider(){
        divider.setVisibility(GONE);
    }

    public String getValue() {

        // Returns an empty string instead of null when the value view has no text.
        return tvValue.getText() == null

               ? "" : tvValue.getText().toString();
    }

}
