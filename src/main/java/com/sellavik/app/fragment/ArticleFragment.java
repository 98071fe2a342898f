/*
 * Lists the user's articles of one type, mParam1, in a swipeable list and reloads them on every
 * resume. The inner ArticleAdapter builds ArticleHolder rows; each holder binds an Article, opens
 * either the editor or the detail screen on click, and sends delete requests from its swipe
 * action. mParam1 decides the behavior throughout: type 1 allows swiping, consumes long presses
 * and opens the editor, while other types open the detail view.
 */
package com.sellavik.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.SwipeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.AddArticleActivity;
import com.sellavik.app.App;
import com.sellavik.app.ArticleDetailActivity;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Article;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.TimeUtil;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.fragment_article)
public class ArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    EasyRecyclerView recyclerView;
    private ArticleAdapter adapter;
    /**
     * Article type from the arguments; it is read by the request and by every holder.
     */
    private int mParam1;
    /**
     * The current load, which is cancelled before a new load starts and when the view is
     * destroyed.
     */
    private Subscription subscribe;

    private static final String ARG_TYPE = "param1";

    public static ArticleFragment newInstance(int type) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public ArticleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        adapter = new ArticleAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels a load still pending from an earlier resume, so an older response cannot
        // overwrite a newer one.
        if (subscribe != null) subscribe.unsubscribe();
        subscribe = HttpClients.get().getMyArticles(mParam1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<List<Article>>() {
                    @Override
                    public void onResult(Result<List<Article>> result) {
                        if (result.isSuccess()) {
                            // Replaces all rows with the returned list; a failure shows the list's
                            // error view instead.
                            adapter.swipe(result.getData());
                        } else {
                            recyclerView.showError();
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // Unsubscribing before the view goes away keeps the callback from touching the adapter or
        // recyclerView afterwards.
        if (subscribe != null) subscribe.unsubscribe();
        super.onDestroyView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Adapter whose rows can be swiped open to reveal actions; whether a row can swipe is set per
     * row in bindData.
     */
    public class ArticleAdapter extends SwipeAdapter<Article> {

        public ArticleAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(parent);
        }

        @Override
        public int getSwipeLayoutResourceId(int viewType) {
            // Id of the SwipeLayout inside listitem_article that the adapter manages.
            return R.id.swipe;
        }

    }


    public class ArticleHolder extends BaseViewHolder<Article> {
        ImageView image;
        TextView tvTitle;
        TextView tvContent;
        TextView tvSource;
        TextView tvDate;
        SwipeLayout swipeLayout;
        /**
         * Field initializers run after the super constructor has inflated listitem_article into
         * itemView, so the views already exist when they are bound here.
         */
        private Unbinder unbinder = ButterKnife.bind(this, itemView);

        public ArticleHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article);
        }


        @Override
        protected void bindData() {
            // Only type 1 rows can be swiped open to reach the delete action.
            swipeLayout.setSwipeEnabled(mParam1 == 1);
            Article article = getData();
            tvTitle.setText(article.getTitle());
            tvContent.setText(article.getBrief());
            tvSource.setText(String.format("来源: %s", article.getDoctorName()));
            tvDate.setText(TimeUtil.formatTime3(article.getCreateTime()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(article.getImage()), image);
            // For type 1, returning true marks long presses on the row as handled.
            if (mParam1 == 1)
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
        }

        /**
         * Passes the Article as a Parcelable. Type 1 opens AddArticleActivity along with the row
         * view; other types open ArticleDetailActivity with position 3 - mParam1. For example,
         * type 2 gives position 1 and also hides comments, and type 0 gives position 3.
         */
        void go() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("article", getData());
            if (mParam1 == 1) {
                NavigateUtil.navigateTo(getActivity(), AddArticleActivity.class, bundle, itemView);
            } else {
                if (mParam1 == 2) bundle.putBoolean("showComments", false);
                bundle.putInt("position", 3 - mParam1);
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        }

        /**
         * Deletes by article id: on success it closes any open swipe rows and then removes the
         * item, and on failure it shows the server message. The article is captured as final, so
         * the callback removes the row's article as it was when tapped, even if the holder is
         * rebound in the meantime.
         */
        void doDelete() {
            final Article article = getData();
            HttpClients.get().deleteArticle(article.getArticleId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            if (result.isSuccess()) {
                                adapter.closeAllItems();
                                adapter.remove(article);
                            } else {
                                toast(result.getMsg());
                            }
                        }
                    });
        }
    }
}
