/*
 * Lays out a single centred line of text made of an optional plain segment followed by an optional
 * tappable segment, all configured from XML attributes. init reads the attributes, builds the
 * styled text and adds an AutofitTextView as the only child. Tapping the tappable segment opens
 * ServiceTelActivity through TextClick. The text is fixed at construction; nothing here changes it
 * afterwards.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellavik.app.R;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.util.NavigateUtil;

public class ServiceTelView extends RelativeLayout {
    private AutofitTextView contentView;

    public ServiceTelView(Context context) {
        this(context, null);
    }

    public ServiceTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once whatever way the view is
     * created.
     */
    public ServiceTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // The styled attributes are read with defStyleAttr, and every value is copied into locals
        // before recycle, because the TypedArray must not be used after it is recycled.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ServiceTelView, defStyleAttr, 0);
        contentView = new AutofitTextView(getContext());
        String nomalString = a.getString(R.styleable.ServiceTelView_telNormalText);
        String clickString = a.getString(R.styleable.ServiceTelView_telClickText);
        int nomalColor = a.getColor(R.styleable.ServiceTelView_telNormalColor, -1);
        int clickColor = a.getColor(R.styleable.ServiceTelView_telClickColor, -1);
        // The colour defaults of -1 are the same int as opaque white, so hasValue is the only way
        // to tell whether a colour was actually given; a span is added only when it was.
        boolean hasNomalColor = a.hasValue(R.styleable.ServiceTelView_telNormalColor);
        boolean hasClickColor = a.hasValue(R.styleable.ServiceTelView_telClickColor);
        // A missing or zero max size gives a value of at most 0, which the later check skips,
        // leaving the AutofitTextView's own maximum in place.
        int maxSize = a.getDimensionPixelOffset(R.styleable.ServiceTelView_telMaxTextSize, -1);
        int marginLeft = a.getDimensionPixelOffset(R.styleable.ServiceTelView_telMarginLeft, 0);
        int marginRight = a.getDimensionPixelOffset(R.styleable.ServiceTelView_telMarginRight, 0);
        int marginTop = a.getDimensionPixelOffset(R.styleable.ServiceTelView_telMarginTop, 0);
        int marginBottom = a.getDimensionPixelOffset(R.styleable.ServiceTelView_telMarginBottom, 0);
        a.recycle();
        // A null or empty string counts as length 0, so that segment is left out entirely. For
        // example, with a normal text of "Call: " (6 characters) and a click text of "hotline"
        // (7), each span is set on its own piece as 0 to 6 and 0 to 7. After appending, the
        // clickable span covers characters 6 to 13 of the full text.
        int noneClickLenth = TextUtils.isEmpty(nomalString) ? 0 : nomalString.length();
        int clickLenth = TextUtils.isEmpty(clickString) ? 0 : clickString.length();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (noneClickLenth > 0) {
            SpannableString s = new SpannableString(nomalString);
            if (hasNomalColor) {
                s.setSpan(new ForegroundColorSpan(nomalColor), 0, noneClickLenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stringBuilder.append(s);
        }
        if (clickLenth > 0) {
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so it
            // is set only when a tappable segment exists.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString s = new SpannableString(clickString);
            // The click span is applied before the colour span, so a given colour is drawn on top
            // of the default link colour.
            s.setSpan(new TextClick(), 0, clickLenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (hasClickColor)
                s.setSpan(new ForegroundColorSpan(clickColor), 0, clickLenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(s);
        }
        if (maxSize > 0) {
            contentView.setMaxTextSize(maxSize);
        }
        contentView.setText(stringBuilder);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        // A fully transparent highlight removes the default background shown on the tapped span.
        contentView.setHighlightColor(Color.parseColor("#00ffffff")); //去掉点击后的默认背景
        // Limited to one line, so a long text is shrunk by the AutofitTextView instead of
        // wrapping.
        contentView.setMaxLines(1);
        addView(contentView, params);
    }


    /**
     * Inner (non-static) so it can use the enclosing view's context to navigate.
     */
    class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Opens ServiceTelActivity with no extra data, using the context the view was created
            // with.
            NavigateUtil.navigateTo(getContext(), ServiceTelActivity.class, null, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the underline that ClickableSpan draws by default, leaving the colour as the
            // only visual cue.
            ds.setUnderlineText(false); //去掉下划线
        }
    }
}
