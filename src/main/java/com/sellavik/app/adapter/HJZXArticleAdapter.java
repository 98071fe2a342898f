/*
 * Lists HJZXArticle items in a RecyclerView through the EasyRecyclerView array adapter, each row
 * an ArticleHolder built with the adapter's canCheck flag and mParam1 value. A row shows the
 * article's title, brief, doctor name, creation time and image. Tapping a row opens WebActivity
 * with the article, canCheck and mParam1. When canCheck is set, a radio button appears; once the
 * user confirms, it returns the article to the calling activity as a result and finishes that
 * activity.
 */
package com.sellavik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.WebActivity;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;

public class HJZXArticleAdapter extends RecyclerArrayAdapter<HJZXArticle> {
    /**
     * Decides whether rows offer the select-and-send radio button; it is also forwarded to
     * WebActivity.
     */
    private boolean canCheck;
    /**
     * Only handed through to each holder and on to WebActivity.launch.
     */
    private int mParam1;

    public HJZXArticleAdapter(Context context, boolean canCheck, int mParam1) {
        super(context);
        this.canCheck = canCheck;
        this.mParam1 = mParam1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent, canCheck, mParam1);
    }

    public static class ArticleHolder extends BaseViewHolder<HJZXArticle> {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.check)
        RadioButton check;
        @BindView(R.id.content)
        RelativeLayout content;
        private boolean canCheck;
        private int mParam1;

        public ArticleHolder(ViewGroup parent, boolean canCheck, int mParam1) {
            super(parent, R.layout.listitem_article_hjzx);
            ButterKnife.bind(this, itemView);
            this.canCheck = canCheck;
            this.mParam1 = mParam1;
        }

        @Override
        protected void bindData() {
            final HJZXArticle data = getData();
            tvTitle.setText(data.getTitle());
            tvContent.setText(data.getBrief());
            tvSource.setText(String.format("%s", data.getDoctorName()));
            tvDate.setText(data.getCreateTime());
            ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getImage()), image);
            check.setVisibility(canCheck ? View.VISIBLE : View.GONE);
            // Rows are recycled, so the check is reset on each bind; cancelling the dialog clears
            // it again.
            check.setChecked(false);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending needs confirmation; setCancelable(false) keeps back presses from
                    // closing the dialog, so only its buttons dismiss it.
                    AlertDialog dialog = new AlertDialog.Builder(itemView.getContext())
                            .setMessage("确定发送该文章吗？")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The row must sit in an Activity context for this cast.
                                    // getData() is read at click time, and that article goes back
                                    // under the hjzxarticle extra with RESULT_OK before the
                                    // activity finishes.
                                    Activity context = (Activity) itemView.getContext();
                                    Intent intent = new Intent();
                                    intent.putExtra("hjzxarticle", getData());
                                    context.setResult(Activity.RESULT_OK, intent);
                                    context.finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    check.setChecked(false);
                                }
                            })
                            .create();
                    dialog.show();
                    DialogUtil.setDialogButtonColor(dialog);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped view along with the article captured when this row was
                    // bound.
                    WebActivity.launch(itemView.getContext(), v, data,canCheck,mParam1);
                }
            });
        }
    }
}
