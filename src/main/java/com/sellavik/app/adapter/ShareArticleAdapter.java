/*
 * Lists articles for sharing. RecyclerArrayAdapter holds the data, and each ArticleHolder fills
 * one row from an Article with its title, brief, doctor name, formatted creation time and cached
 * image.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Article;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;

public class ShareArticleAdapter extends RecyclerArrayAdapter<Article> {


    public ShareArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleHolder(parent);
    }

    public static class ArticleHolder extends BaseViewHolder<Article> {
        ImageView image;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSource;
        TextView tvDate;

        public ArticleHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article_share);
            // ButterKnife.bind fills the five view fields through
            // ShareArticleAdapter$ArticleHolder_ViewBinding, which bindData relies on.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            Article item = getData();
            tvTitle.setText(item.getTitle());
            tvContent.setText(item.getBrief());
            tvSource.setText(String.format("%s", item.getDoctorName()));
            tvDate.setText(TimeUtil.formatTime3(item.getCreateTime()));
            // The stored image value goes through App.getImageUrl before it is loaded into the
            // row's ImageView.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), image);
        }
    }
}
