/*
 * Shows an article as one RecyclerView list: an optional header, then content items (pictures and
 * videos, one web page or one PDF), then comment rows with paging. onViewCreated reads the article
 * and flags from the Intent, fetches the full article, and on the main thread rebuilds the list
 * through createDataListFromArticle. Adapter picks a view holder from each item's class and Media
 * type. Comment paging shares lastCommentId: onLoadMore advances it, and reloadComment restarts it
 * after doSend posts a comment. Sharing goes through the Umeng share API, which needs the activity
 * result and the release in onDestroy.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavik.app.module.bean.Article;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.MediaUtils;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.PdfUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.CustomWebView;
import com.sellavik.app.widget.ResizableImageView;
import com.seldario.mvp.annotation.ContentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_article_detail)
public class ArticleDetailActivity extends TitleActivity implements RecyclerArrayAdapter.OnLoadMoreListener {


    /**
     * onViewCreated uses recyclerView and layoutSend directly, so they must already be bound when
     * it runs.
     */
    EasyRecyclerView recyclerView;
    LinearLayout layoutSend;
    EditText inputComment;
    TextView btnSend;

    private Article article;
    private Adapter adapter;
    /**
     * Id of the last comment in the list, sent as the cursor to getCommentsPage so the next page
     * starts after it; reloadComment asks with 0 to start from the beginning.
     */
    int lastCommentId;
    /**
     * Non-null only while the adapter holds a header, which is only for contentType 1; tracked so
     * the header is added once and removed when the fetched type is no longer 1.
     */
    private HeaderView mHeaderView;
    /**
     * Copied from the fetched article: 1 builds picture and video items under a header, 2 one web
     * item, 3 one PDF item, and any other value no content items.
     */
    int contentType;

    /**
     * Defaults to true. When false, the input bar is hidden and no load-more footer is set, yet
     * comments that come with the article are still listed.
     */
    boolean showComments;

    /**
     * Reports the share outcome with a toast, appending the error message on failure; onStart does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {

            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("取消分享");

        }

        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // A missing extra counts as 0, and only position 0 gets the share menu icon.
        int mPosition = getIntent().getIntExtra("position", 0);

        LogUtils.dGobi("mPosition----->" + mPosition);

        if (mPosition == 0) {
            getTitleBar().setMenuIconRes(R.drawable.right_share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShare();
                }
            });
        }
        // The Intent must carry an article because its id is read right away; the fetched copy
        // replaces it once the detail request succeeds.
        article = getIntent().getParcelableExtra("article");
        showComments = getIntent().getBooleanExtra("showComments", true);
        layoutSend.setVisibility(showComments ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new Adapter(this);
        recyclerView.setAdapter(adapter);
        // The flatMap step calls MediaUtils.downloadLocalVideos for the article's local videos
        // before it passes on the same result. An exception there goes to onError, and the list is
        // then never filled.
        HttpClients.get().getArticleDetail(article.getArticleId())
                .flatMap(new Func1<com.sellavik.app.net.Result<Article>, Observable<com.sellavik.app.net.Result<Article>>>() {
                    @Override
                    public Observable<com.sellavik.app.net.Result<Article>> call(final com.sellavik.app.net.Result<Article> articleResult) {
                        return Observable.create(new Observable.OnSubscribe<com.sellavik.app.net.Result<Article>>() {
                            @Override
                            public void call(Subscriber<? super com.sellavik.app.net.Result<Article>> subscriber) {
                                try {
                                    // The download is tried only on success; a failed result is
                                    // passed through unchanged so onNext can show the error view.
                                    if (articleResult.isSuccess()) {
                                        String url = App.getSoundUrl(articleResult.getData().getLocalVideos());
                                        MediaUtils.downloadLocalVideos(ArticleDetailActivity.this, url);
                                    }
                                    subscriber.onNext(articleResult);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }

                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<com.sellavik.app.net.Result<Article>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("", "");
                    }

                    @Override
                    public void onNext(com.sellavik.app.net.Result<Article> articleResult) {
                        // The response can arrive after the screen has closed, and the adapter is
                        // then left alone.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (articleResult.isSuccess()) {
                            article = articleResult.getData();
                            List<Article.Comment> comments = article.getComments();

                            contentType = article.getContentType();
                            // The header is added only once even if this runs again, and it is
                            // removed when the type changes away from 1.
                            if (contentType == 1) {
                                if (mHeaderView == null) {
                                    mHeaderView = new HeaderView();
                                    adapter.addHeader(mHeaderView);
                                }
                            } else {
                                if (mHeaderView != null) {
                                    adapter.removeHeader(mHeaderView);
                                    mHeaderView = null;
                                }
                            }
                            try {
                                // swipe replaces all items. If building the list throws, swipe is
                                // never called and the adapter keeps its previous items.
                                adapter.swipe(createDataListFromArticle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // With no comments only the no-more footer is set. Otherwise the last
                            // comment's id becomes the cursor, for example comments with ids 9, 6,
                            // 4 give lastCommentId 4, and load-more is enabled with this activity
                            // as its listener.
                            if (comments == null || comments.isEmpty()) {
                                if (showComments) {
                                    adapter.setNoMore(R.layout.load_no_more);
                                }
                            } else {
                                lastCommentId = comments.get(comments.size() - 1).getCommentId();
                                if (showComments) {
                                    adapter.setMore(R.layout.load_more, ArticleDetailActivity.this);
                                    adapter.setNoMore(R.layout.load_no_more);
                                    adapter.resumeMore();
                                }
                            }
                            if (contentType == 3) {
                                recyclerView.setFocusableInTouchMode(false);
                                recyclerView.requestFocus();
                            }
                            recyclerView.showRecycler();
                        } else {
                            // An unsuccessful result replaces the whole list with the error view.
                            recyclerView.showError();
                        }
                    }
                });


    }

    /**
     * Shares the article's share URL as a web card, with the launcher icon as thumbnail and the
     * brief and title as text. Only the two WeChat targets are offered, and shareListener receives
     * the outcome. The fields come from article as last set, so before the fetch returns the
     * Intent copy is used.
     */
    private void openShare() {
        UMImage image = new UMImage(getContext(), R.drawable.ic_launcher);//资源文件
        UMWeb web = new UMWeb(article.getShareUrl());
        web.setThumb(image);  //缩略图
        web.setDescription(article.getBrief());//描述
        web.setTitle(article.getTitle());//标题
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that a share opened by openShare can complete and
        // reach shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API state held for this activity.
        UMShareAPI.get(this).release();

    }

    /**
     * Flattens the current article into the adapter's items: content Media first, then all
     * comments. If both are empty, the list holds the single Integer -1 so the empty view shows.
     * This depends on contentType already being set from the same article.
     */
    List<Object> createDataListFromArticle() {
        List<Object> result = new ArrayList<>();
        if (contentType == 1) {
            String photosStr = article.getPhotos();
            // With no content index, every photo becomes a picture item in order and is paired by
            // position with a description. For example, photos "a;b;c" and descriptions "x;;y"
            // give (a,x), (b,y), (c,"").
            if (TextUtils.isEmpty(article.getContentIndex())) {
                if (!TextUtils.isEmpty(photosStr)) {
                    String[] photos = photosStr.split(";");
                    String[] descs = article.getPhotosDesc().split(";;");
                    for (int i = 0; i < photos.length; i++) {
                        String desc = i < descs.length ? descs[i] : "";
                        Media media = new Media(1, photos[i], desc);
                        result.add(media);
                    }
                }
            } else {
                // With a content index, items follow its order. The text before the first
                // underscore picks the kind, and separate counters walk the photo, local-video and
                // external-video lists. For example, "pic_1;lv_1;pic_2" gives photo 0, local video
                // 0, photo 1; the numbers after the underscores are not read. Entries of any other
                // kind add nothing.
                String[] indexes = article.getContentIndex().split(";");
                int imgIndex = 0, lvIndex = 0, evIndex = 0;
                for (String item : indexes) {
                    String[] idx = item.split("_");
                    String type = idx != null && idx.length > 0 ? idx[0] : "";
                    Media media = null;
                    if (type.equals("pic")) {
                        String[] photos = photosStr.split(";");
                        // When a counter runs past its list, the url or description becomes ""
                        // instead of throwing.
                        String photo = imgIndex < photos.length ? photos[imgIndex] : "";

                        String[] descs = article.getPhotosDesc().split(";;");
                        String desc = imgIndex < descs.length ? descs[imgIndex] : "";

                        media = new Media(1, photo, desc);
                        imgIndex++;
                    } else if (type.equals("lv")) {
                        String localVideo = lvIndex < article.getLocalVideos().split(";").length ? article.getLocalVideos().split(";")[lvIndex] : "";
                        String localVideoDesc = lvIndex < article.getLocalVideosDesc().split(";;").length ? article.getLocalVideosDesc().split(";;")[lvIndex] : "";
                        // Local and external videos both become Media type 2, so both use the
                        // video layout of ContentHolder.
                        media = new Media(2, localVideo, localVideoDesc);
                        lvIndex++;
                    } else if (type.equals("ev")) {
                        String externalVideo = evIndex < article.getExternalVideos().split(";").length ? article.getExternalVideos().split(";")[evIndex] : "";
                        String externalVideoDesc = evIndex < article.getExternalVideosDesc().split(";;").length ? article.getExternalVideosDesc().split(";;")[evIndex] : "";
                        media = new Media(2, externalVideo, externalVideoDesc);
                        evIndex++;
                    }
                    if (media != null) {
                        result.add(media);
                    }
                }
            }

        } else if (contentType == 2) {
            // Type 3 carries the content URL as is and is shown by WebContentHolder; the
            // description is always empty.
            Media media = new Media(3, article.getContentUrl(), "");
            result.add(media);
        } else if (contentType == 3) {
            // Type 4 carries the raw PDF value, which PdfContentHolder turns into a full URL.
            Media webMedia = new Media(4, article.getPdf(), "");
            result.add(webMedia);
        }

        List<Article.Comment> comments = article.getComments();
        if (comments != null && !comments.isEmpty()) {
            result.addAll(comments);
        }
        if (result.isEmpty()) {
            // The Integer -1 maps to view type -1 and therefore to EmptyHolder.
            result.add(-1);
        }
        return result;
    }

    /**
     * Requests the page after lastCommentId and appends it. An empty page stops load-more.
     * Otherwise the cursor moves to the last comment of the new page, so repeated calls walk
     * forward. A failed request only shows the server message.
     */
    @Override
    public void onLoadMore() {
        HttpClients.get().getCommentsPage(article.getArticleId(), lastCommentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<Article.Comment>>() {
                    @Override
                    public void onResult(com.sellavik.app.net.Result<ResultWrapper<Article.Comment>> result) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            List<Article.Comment> comments = result.getData().getRows();
                            if (comments.isEmpty()) {
                                adapter.stopMore();
                            } else {
                                lastCommentId = comments.get(comments.size() - 1).getCommentId();
                                adapter.addAll(comments);
                                recyclerView.showRecycler();
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches comments again from cursor 0 after a post, stores them on the article and rebuilds
     * the whole list, content items included, then restarts paging from the new last comment. An
     * empty response only stops load-more and leaves the list unchanged.
     */
    void reloadComment() {
        HttpClients.get().getCommentsPage(article.getArticleId(), 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<Article.Comment>>() {
                    @Override
                    public void onResult(com.sellavik.app.net.Result<ResultWrapper<Article.Comment>> result) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            List<Article.Comment> comments = result.getData().getRows();
                            if (comments.isEmpty()) {
                                adapter.stopMore();
                            } else {
                                lastCommentId = comments.get(comments.size() - 1).getCommentId();
                                recyclerView.showRecycler();
                                article.setComments(comments);
                                if (contentType == 3) {
                                    recyclerView.setFocusableInTouchMode(false);
                                    recyclerView.requestFocus();
                                }
                                adapter.swipe(createDataListFromArticle());
                                if (showComments) {
                                    adapter.setMore(R.layout.load_more, ArticleDetailActivity.this);
                                    adapter.setNoMore(R.layout.load_no_more);
                                    adapter.resumeMore();
                                }

                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the typed comment, and empty text is rejected with a toast before any request. When a
     * result arrives while the activity is alive, the progress dialog is dismissed. On success the
     * input is cleared and reloadComment refreshes the list.
     */
    void doSend() {
        String content = inputComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("评论内容不能为空", 48);
            return;
        }
        showProgress("正在提交评论，请稍候。。。");
        HttpClients.get().addComment(article.getArticleId(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(com.sellavik.app.net.Result<Void> result) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        dismissProgress();
                        if (result.isSuccess()) {
                            inputComment.setText("");
                            reloadComment();
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Header item with title, body, date and author; its fields are filled by ButterKnife.bind in
     * onCreateView, which must run before onBindView.
     */
    public class HeaderView implements RecyclerArrayAdapter.ItemView {
        RelativeLayout rlHeaderLayout;
        TextView tvTitle;
        TextView tvDate;
        TextView tvAuthor;
        TextView tvContent;

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.header_article_detail, parent, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onBindView(View headerView) {
            // For any type other than 1, the header layout is hidden and none of its text is set.
            if (contentType != 1) {
                rlHeaderLayout.setVisibility(View.GONE);
                return;
            }
            rlHeaderLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(article.getTitle());
            tvContent.setText(article.getContent());
            long date = article.getCreateTime();
            // A create time of 0 hides the date view.
            if (date == 0) {
                tvDate.setVisibility(View.GONE);
            }
            tvDate.setText(TimeUtil.formatTime2(date));
            tvAuthor.setText(String.format("发表人:%s", article.getDoctorName()));
        }
    }

    /**
     * Row for Media type 1 (picture) and type 2 (video). It is also used for view type 0 and any
     * other type that OnCreateViewHolder does not match.
     */
    public class ContentHolder extends BaseViewHolder<Media> {
        ResizableImageView imageAttachment;
        TextView tvDes;
        ImageView layer;
        RelativeLayout rLayout;
        int imageWidth;

        public ContentHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article_content);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            final Media media = getData();
            // Pictures hide the overlay, load the full image URL with caching, and open a preview
            // dialog of the same URL on tap.
            if (media.getType() == 1) {
                layer.setVisibility(View.GONE);
                layer.getHeight();
                ImageUtil.disPlayImageWithCache(App.getImageUrl(media.getUrl()), imageAttachment, true);
                imageAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageWidth = view.getWidth();
                        DialogUtil.showPhotoPreviewDialog(ArticleDetailActivity.this, App.getImageUrl(media.getUrl()));
                    }
                });

            } else if (media.getType() == 2) {
                // Videos show the overlay and fix the row container at 160 dp, converted to pixels
                // by dip2px.
                layer.setVisibility(View.VISIBLE);
                int height = AndroidUtil.dip2px(itemView.getContext(), 160);
                ViewGroup.LayoutParams params = rLayout.getLayoutParams();
                params.height = height;
                rLayout.setLayoutParams(params);
                final String url = App.getSoundUrl(media.getUrl());
                // downloadLocalVideos returns a name that is resolved under getFilesDir(). The
                // thumbnail and tap handler are set only once that file exists on disk.
                String uri = MediaUtils.downloadLocalVideos(ArticleDetailActivity.this, url);
                File videoFile = new File(getFilesDir() + "/" + uri);
                if (videoFile.exists()) {
                    ImageUtil.disPlayImageWithCache(videoFile.getAbsolutePath(), imageAttachment);
                    imageAttachment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap passes the remote URL, not the local file, to whichever app
                            // handles video/mp4.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setDataAndType(uri, "video/mp4");
                            startActivity(intent);
                        }
                    });
                }
            }
            // The description text is set for every Media type this holder shows.
            tvDes.setText(media.getDes());
        }
    }

    /**
     * Shows the PDF inline. mParent is kept so that the PDF view can be sized to the list's height
     * at bind time.
     */
    public class PdfContentHolder extends BaseViewHolder<Media> {
        PDFView pdfView;
        ViewGroup mParent;

        public PdfContentHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article_content_pdf);
            mParent = parent;
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            PdfUtil.displayPdf(pdfView, App.getSoundUrl(getData().getUrl()));
            // A tap opens PDFActivity, passing the same full URL under the "pdf" key.
            pdfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pdf", App.getSoundUrl(getData().getUrl()));
                    NavigateUtil.navigateTo(itemView.getContext(), PDFActivity.class, bundle, view);
                }
            });
            // The view fills the parent's width and takes the parent's current height, with 20 dp
            // side margins. If the parent has not been laid out yet, getHeight returns 0.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mParent.getHeight());
            layoutParams.leftMargin = AndroidUtil.dip2px(ArticleDetailActivity.this.getContext(), 20);
            layoutParams.rightMargin = AndroidUtil.dip2px(ArticleDetailActivity.this.getContext(), 20);
            pdfView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Loads the web content item into a CustomWebView and reconfigures the settings and client on
     * every bind.
     */
    public class WebContentHolder extends BaseViewHolder<Media> {

        CustomWebView webView;

        public WebContentHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article_content_web);
            ButterKnife.bind(this, itemView);

        }

        @Override
        protected void bindData() {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // 将图片调整到适合webview的大小
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            //支持开启缓存
            settings.setDatabaseEnabled(true);

            settings.setLightTouchEnabled(true);
            //开启缓存机制
            settings.setAppCacheEnabled(true);// 开启 Application Caches 功能
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            // Every navigation stays inside this WebView except URLs containing the work-location
            // path, which open PracticesActivity instead.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    if (EmptyUtils.isNotEmpty(url) && url.contains("sellavik/worklocation")) {
                        ActivityUtils.startActivity(PracticesActivity.class);
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                    // Page loading drives the list's own states: progress while loading, the list
                    // when finished, and the error view on a load error, which hides every row.
                    super.onPageStarted(view, s, bitmap);
                    if (recyclerView != null) {
                        recyclerView.showProgress();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String s) {
                    super.onPageFinished(view, s);
                    // images are held back on older devices until the page has loaded
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LogUtils.dGobi("onReceivedError" + error.toString());
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }

                }
            });
            // URLs containing "/cpc/" get the full screen height with 20 dp margins on three
            // sides; other URLs keep the size from the layout.
            if (getData().getUrl().contains("/cpc/")) {
                int height = AndroidUtil.getScreenHeight(ArticleDetailActivity.this.getContext());
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
                layoutParams.bottomMargin = AndroidUtil.dip2px(ArticleDetailActivity.this.getContext(), 20);
                layoutParams.leftMargin = AndroidUtil.dip2px(ArticleDetailActivity.this.getContext(), 20);
                layoutParams.rightMargin = AndroidUtil.dip2px(ArticleDetailActivity.this.getContext(), 20);
                webView.setLayoutParams(layoutParams);
            }

            // The URL is loaded only after the client is installed, so the callbacks above apply
            // to this load.
            webView.loadUrl(getData().getUrl());
        }

    }


    /**
     * Holds a WebView and a URL and calls loadUrl from doInBackground.
     */
    class LoadWebViewAsync extends AsyncTask<Void, Void, Void> {

        private WebView webView;
        private String url;

        public LoadWebViewAsync(WebView webView, String url) {
            super();
            this.webView = webView;
            this.url = url;

        }


        @Override
        protected Void doInBackground(Void... params) {
            webView.loadUrl(url);
            return null;
        }
    }

    /**
     * Row for an Article.Comment that shows the commenter's image from its full URL, the name, the
     * hospital and the comment text.
     */
    public class CommentHolder extends BaseViewHolder<Article.Comment> {
        ImageView imageHeader;
        TextView tvName;
        TextView tvHospital;
        TextView tvComment;

        public CommentHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_article_comment);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {

            ImageUtil.disPlayImageWithCache(App.getImageUrl(getData().getDoctorImage()), imageHeader);
            tvName.setText(getData().getDoctorName());
            tvHospital.setText(getData().getHospitalName());
            tvComment.setText(getData().getContent());
        }
    }

    /**
     * Shows the empty layout for the Integer -1 placeholder; the holder has nothing to bind.
     */
    public class EmptyHolder extends BaseViewHolder<Integer> {

        public EmptyHolder(ViewGroup parent) {
            super(parent, R.layout.empty_null);
        }

        @Override
        protected void bindData() {

        }
    }

    /**
     * Holds a mixed list of Media, Article.Comment and the Integer placeholder, and relies on
     * getViewType and OnCreateViewHolder agreeing on the type numbers.
     */
    public class Adapter extends RecyclerArrayAdapter<Object> {

        public Adapter(Context context) {
            super(context);
        }

        /**
         * Comments map to 11, the placeholder to -1, and Media to its own type 1 to 4; any other
         * object maps to 0. Each item's view type has to match a branch in OnCreateViewHolder.
         */
        @Override
        public int getViewType(int position) {
            Object obj = getItem(position);
            if (obj instanceof Article.Comment) return 11;
            if (obj instanceof Integer) return -1;
            if (obj instanceof Media) return ((Media) obj).getType();
            return 0;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 3 and 4 get the web and PDF holders. Types 0, 1 and 2, and any unmatched type,
            // fall back to ContentHolder.
            if (viewType == 11) return new CommentHolder(parent);
            if (viewType == -1) return new EmptyHolder(parent);
            if (viewType == 3) return new WebContentHolder(parent);
            if (viewType == 4) return new PdfContentHolder(parent);
            else return new ContentHolder(parent);
        }

    }

    /**
     * One content item: type 1 picture, 2 video, 3 web page, 4 PDF. url holds the raw article
     * value, which the holders turn into a full URL through App helpers, except for type 3, which
     * is loaded as is.
     */
    public static class Media {
        int type;
        String url;
        String des;

        public Media(int type, String url, String des) {
            this.type = type;
            this.url = url;
            this.des = des;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
