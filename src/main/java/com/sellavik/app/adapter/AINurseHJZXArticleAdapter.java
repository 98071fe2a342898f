/*
 * Shows articles in a recycler list and lets the user save one to the nurse-answer feature. The
 * adapter passes its canCheck and mParam1 values to every holder it creates. bindData fills a row
 * from its HJZXArticle and shows the radio button only when canCheck is true. A row tap opens the
 * article URL. A radio-button tap asks for confirmation and then runs saveToAINurse. That call
 * sends the article id to the server; on success it posts FinishAINurseActivity and closes the
 * hosting activity, which must be an AINurseHJZXActivity.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.AINurseHJZXActivity;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.WebActivity;
import com.sellavik.app.event.FinishAINurseActivity;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AINurseHJZXArticleAdapter extends RecyclerArrayAdapter<HJZXArticle> {
    /**
     * When false, rows hide the radio button with GONE, so no save can be started from this list.
     */
    private boolean canCheck;
    private int mParam1;

    public AINurseHJZXArticleAdapter(Context context, boolean canCheck, int mParam1) {
        super(context);
        this.canCheck = canCheck;
        this.mParam1 = mParam1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new ArticleHolder(parent, canCheck, mParam1);
    }

    public static class ArticleHolder extends BaseViewHolder<HJZXArticle> {
        ImageView image;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSource;
        TextView tvDate;
        RadioButton check;
        RelativeLayout content;

        private int mParam1;

        private boolean canCheck;

        public ArticleHolder(ViewGroup parent, boolean canCheck, int mParam1) {
            super(parent, R.layout.listitem_article_hjzx);
            // The fields must be bound here, before any bindData call dereferences them.
            ButterKnife.bind(this, itemView);
            this.canCheck = canCheck;
            this.mParam1 = mParam1;
        }

        @Override
        protected void bindData() {
            final HJZXArticle article = getData();
            tvTitle.setText(article.getTitle());
            tvContent.setText(article.getBrief());
            // Formatting with "%s" turns a null doctor name into the text "null" instead of
            // passing null to setText.
            tvSource.setText(String.format("%s", article.getDoctorName()));
            tvDate.setText(article.getCreateTime());


            ImageUtil.disPlayImageWithCache(App.getImageUrl(article.getImage()), image);

            check.setVisibility(canCheck ? View.VISIBLE : View.GONE);
            // Clearing the check on each bind keeps a recycled row from showing the state left by
            // a previous article.
            check.setChecked(false);


            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog cannot be cancelled, so the user must pick a button, and both
                    // buttons uncheck the radio button; it never stays checked once the dialog
                    // closes.
                    AlertDialog dialog = new AlertDialog.Builder(itemView.getContext())
                            .setMessage("确定保存该文章吗？")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    check.setChecked(false);
                                    saveToAINurse();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    check.setChecked(false);
                                }
                            }).create();
                    dialog.show();
                    // AlertDialog creates its buttons during show(), so styling them has to come
                    // after that call.
                    DialogUtil.setDialogButtonColor(dialog);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the article captured at bind time and passes the tapped view along with
                    // its URL.
                    WebActivity.launch(itemView.getContext(), v, article.getUrl());
                }
            });
        }

        /**
         * Casts the item context to AINurseHJZXActivity; a holder hosted by any other context
         * throws ClassCastException here. The release article id is sent as text in the second
         * argument, and the other three arguments are empty strings.
         */
        private void saveToAINurse() {
            final AINurseHJZXActivity aiNurseHJZXActivity = ((AINurseHJZXActivity) itemView.getContext());
            aiNurseHJZXActivity.showProgress("正在保存...");
            HttpClients.get().addWordAnswer("", getData().getReleaseArticleId() + "", "", "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                        @Override
                        public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                            aiNurseHJZXActivity.dismissProgress();
                            // Progress is dismissed first in both outcomes. On success the event
                            // is posted and then the activity finishes; on failure the server
                            // message is shown and the activity stays open.
                            if (result.isSuccess()) {
                                EventBus.getDefault().post(new FinishAINurseActivity());
                                aiNurseHJZXActivity.finish();
                            } else {
                                aiNurseHJZXActivity.toast(result.getMsg());
                            }
                        }
                    });
        }
    }
}
