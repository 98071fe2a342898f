/*
 * A compound view that inflates a title, a description and an image into itself and fills the two
 * texts from the cerTitle and cerDes XML attributes. Every constructor funnels into init, and
 * getImageView exposes the image so callers can load a picture into it.
 */
package com.sellavik.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavik.app.R;

public class CertificateLayout extends FrameLayout {
    ImageView image;
    TextView tvTitle;
    TextView tvDes;
    private String mTitle;
    private String mDes;
    public ImageView getImageView(){
        return image;
    }
    public CertificateLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public CertificateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CertificateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {


        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CertificateLayout, defStyle, 0);

        // An attribute missing from the XML comes back as null, which setText shows as empty text.
        mTitle = a.getString(R.styleable.CertificateLayout_cerTitle);
        mDes = a.getString(R.styleable.CertificateLayout_cerDes);


        // Recycled before inflating, since only the two strings are needed after this point.
        a.recycle();

        View.inflate(getContext(), R.layout.widget_certificate, this);
        tvTitle = (TextView) findViewById(R.id.tv_cer_title);
        tvDes = (TextView) findViewById(R.id.tv_cer_des);
        image=(ImageView)findViewById(R.id.image);
        tvTitle.setText(mTitle);
        tvDes.setText(mDes);

    }


}
