/*
 * When the view is created, builds the article list adapter and a tab listener that reloads
 * articles, sets the ad pager, subscribes to the unread count, then starts the ad and
 * article-category requests. Each resume refreshes the header from the stored account, asks
 * MessageManager to recount unread messages and reloads the notice badge. Pause stops the banner's
 * auto scroll, and destroying the view drops both held subscriptions. Network calls run on the io
 * scheduler and answer on the main thread through HttpCallback.onResult. The other methods are
 * click handlers that open screens, change the online state or share the doctor's page.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavik.app.AddPatientActivity;
import com.sellavik.app.App;
import com.sellavik.app.GroupManagerActivity;
import com.sellavik.app.HJZXActivity;
import com.sellavik.app.IncomeActivity;
import com.sellavik.app.IntegralShopActivity;
import com.sellavik.app.R;
import com.sellavik.app.ScheduleActivity;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.SystemNotificationActivity;
import com.sellavik.app.WebActivity;
import com.sellavik.app.WeiKeTangActivity;
import com.sellavik.app.event.ChangeTabEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.MessageManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Ad;
import com.sellavik.app.module.bean.ArticleType;
import com.sellavik.app.module.bean.DoctorShareInfo;
import com.sellavik.app.module.bean.HJZXArticle;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.MainItemView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.LinearListView;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Home tab of MainActivity: the doctor's header (avatar, name, online status, notices), the ad
 * banner, the shortcut tiles and the education articles of the home categories.
 */
@ContentView(R.layout.fragment_main_page)
public class MainPageFragment extends BaseFragment {

    /**
     * Online-status names by state, as Account.getOnLine holds it and updateOnLineState sends it.
     * Logging out sends 1 (offline).
     */
    public static final Map<Integer, String> mapOnline = new HashMap<>();

    static {
        mapOnline.put(0, "在线");
        mapOnline.put(1, "离线");
        mapOnline.put(2, "忙碌");
    }

    /**
     * Order of the states in the status picker, the same order VisitSettingActivity lists them.
     */
    private static final int[] ONLINE_ORDER = {2, 1, 0};

    /**
     * Ad group of the home banner (getAdList groups ads by name, as "APP启动图片" for the splash).
     */
    private static final String AD_GROUP = "APP首页广告";

    TextView tvMainTitle;
    TextView spinnerOnline;
    MainItemView itemMessage;
    MainItemView itemCalendar;
    AutoScrollViewPager viewPager;
    TextView actionMore;
    TabLayout tabArticle;
    LinearListView recyclerView;
    View icNotify;
    MainItemView itemIncome;
    MainItemView itemMagazine;
    MainItemView itemGroup;
    MainItemView itemCode;
    TextView tvNewMessage;
    CircleImageView imageUserHead;
    TextView tvCount;
    MainItemView itemWeiketang;
    MainItemView itemShop;

    /**
     * Starts empty, so AdAdapter reports zero pages until loadAds assigns a list. AdAdapter reads
     * this field live.
     */
    private List<Ad> adList = new ArrayList<>();
    /**
     * Created in onViewCreated; each loadArticles answer replaces its whole data set.
     */
    private BaseAdapter<HJZXArticle> articleAdapter;
    /**
     * Held so onDestroyView can stop count updates from reaching views that are gone.
     */
    private Subscription unreadSubscription;
    /**
     * Holds only the latest article request; loadArticles unsubscribes the previous one before
     * starting the next.
     */
    private Subscription articleSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each getView call inflates a fresh row and fills it from the article at that position.
        articleAdapter = new BaseAdapter<HJZXArticle>(getContext()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = inflaterView(R.layout.listitem_main_article, parent);
                HJZXArticle article = getItem(position);
                ((TextView) row.findViewById(R.id.tv_title)).setText(article.getTitle());
                ((TextView) row.findViewById(R.id.tv_content)).setText(article.getBrief());
                ((TextView) row.findViewById(R.id.tv_source)).setText(article.getDoctorName());
                ((TextView) row.findViewById(R.id.tv_date)).setText(article.getCreateTime());
                // The image path goes through App.getImageUrl before loading, as the ad and avatar
                // images do.
                ImageUtil.disPlayImageWithCache(App.getImageUrl(article.getImage()), (ImageView) row.findViewById(R.id.image));
                return row;
            }
        };
        recyclerView.setAdapter(articleAdapter);
        recyclerView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Opens the tapped article in WebActivity and passes the tapped row view along.
                WebActivity.launch(getContext(), view, articleAdapter.getItem(position), false, 0);
            }
        });
        tabArticle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the category id that loadArticleTypes stored as the tab's tag.
                loadArticles((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so its list is not fetched again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // An adapter is set before any ads arrive; with adList empty its getCount is 0.
        viewPager.setAdapter(new AdAdapter());
        // Both badges stay hidden until a count above zero arrives.
        tvNewMessage.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        // Unread patient messages in the local store; counted again on every resume.
        unreadSubscription = MessageManager.getInstance().getUnreadObservable().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                // For example, 0 hides the badge, 7 shows "7", and 150 shows "99+".
                tvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        });
        // The two requests are independent, and their answers may arrive in either order.
        loadAds();
        loadArticleTypes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored account on each resume, so the header shows whatever AccountManager
        // holds now.
        showAccount(AccountManager.get().getAccount());
        MessageManager.getInstance().notifyUnread();
        loadNoticeCount();
        // Auto scroll starts only with two or more pages; with one or none the banner stays still.
        if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            viewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner from advancing while the screen is paused; onResume and loadAds restart
        // it.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        // The null checks cover subscriptions that were never made, for example when no tab was
        // ever selected.
        if (unreadSubscription != null) unreadSubscription.unsubscribe();
        if (articleSubscription != null) articleSubscription.unsubscribe();
        super.onDestroyView();
    }

    private void showAccount(Account account) {
        tvMainTitle.setText(account.getName());
        // A code missing from mapOnline shows an empty label instead of the text "null".
        String status = mapOnline.get(account.getOnLine());
        spinnerOnline.setText(status == null ? "" : status);
        // With no image path, whatever avatar is already shown stays.
        if (!TextUtils.isEmpty(account.getImage())) {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(account.getImage()), imageUserHead);
        }
    }

    private void loadAds() {
        HttpClients.get().getAdList(AD_GROUP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ResultWrapper<Ad>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<Ad>> result) {
                        // A failed or empty answer leaves the current banner as it is, without a
                        // toast.
                        if (!result.isSuccess() || result.getData() == null || result.getData().getRows() == null) {
                            return;
                        }
                        adList = result.getData().getRows();
                        // A new adapter makes the pager rebuild its pages for the new list.
                        viewPager.setAdapter(new AdAdapter());
                        // Pages change every 3000 ms.
                        viewPager.setInterval(3000);
                        // isResumed keeps an answer that arrives while paused from starting the
                        // scroll; onResume starts it later.
                        if (adList.size() > 1 && isResumed()) {
                            viewPager.startAutoScroll();
                        }
                    }
                });
    }

    /**
     * The home categories of the education articles become the tabs; adding the first tab selects
     * it, which loads its articles.
     */
    private void loadArticleTypes() {
        HttpClients.get().getHJZXType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<List<ArticleType>>() {
                    @Override
                    public void onResult(Result<List<ArticleType>> result) {
                        // Failure here is reported with a toast, unlike loadAds and
                        // loadNoticeCount, which stay silent.
                        if (!result.isSuccess()) {
                            toast(result.getMsg());
                            return;
                        }
                        // When tabs already exist, none are added, so this answer cannot add the
                        // categories a second time.
                        if (result.getData() == null || tabArticle.getTabCount() != 0) return;
                        for (ArticleType type : result.getData()) {
                            tabArticle.addTab(tabArticle.newTab().setText(type.getTitle()).setTag(type.getArticleCateId()));
                        }
                    }
                });
    }

    private void loadArticles(int articleCateId) {
        // A slower answer for an earlier tab must not replace the rows of the tab now selected.
        if (articleSubscription != null) articleSubscription.unsubscribe();
        // Only page 1 of the category is requested for the home list.
        articleSubscription = HttpClients.get().getHJZXArticles(1, articleCateId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ResultWrapper<HJZXArticle>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<HJZXArticle>> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            List<HJZXArticle> rows = result.getData().getRows();
                            // A null row list is shown as empty, so the previous category's rows
                            // do not linger.
                            articleAdapter.setData(rows == null ? Collections.<HJZXArticle>emptyList() : rows);
                        } else {
                            // On failure the list is emptied as well, then the server message is
                            // shown.
                            articleAdapter.setData(Collections.<HJZXArticle>emptyList());
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Unread notices and feedback replies light the badge beside the notification icon.
     */
    private void loadNoticeCount() {
        HttpClients.get().getUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Map<String, Integer>>() {
                    @Override
                    public void onResult(Result<Map<String, Integer>> result) {
                        // Also returns when the badge field is null, so a late answer touches no
                        // missing view.
                        if (!result.isSuccess() || result.getData() == null || tvNewMessage == null) {
                            return;
                        }
                        // Missing keys count as zero. For example, systemCount 3 with no
                        // feedbackCount gives 3, and 60 plus 45 gives 105, shown as "99+".
                        int total = 0;
                        Integer system = result.getData().get("systemCount");
                        Integer feedback = result.getData().get("feedbackCount");
                        if (system != null) total += system;
                        if (feedback != null) total += feedback;
                        tvNewMessage.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                        tvNewMessage.setText(total > 99 ? "99+" : String.valueOf(total));
                    }
                });
    }

    /**
     * Picks the online status; the account keeps the new state once the server accepts it.
     */
    void doSpinnerOnline(View view) {
        // Built anew on each tap and anchored to the tapped view.
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        for (int state : ONLINE_ORDER) {
            // The item id is the state code itself, so the click handler reads the state back from
            // getItemId.
            popupMenu.getMenu().add(Menu.NONE, state, Menu.NONE, mapOnline.get(state));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int state = item.getItemId();
                // Picking the state already held sends no request.
                if (state != AccountManager.get().getAccount().getOnLine()) {
                    updateOnline(state);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void updateOnline(final int state) {
        // The progress shown here is dismissed before the result is checked, for success and
        // failure alike.
        showProgress();
        HttpClients.get().updateOnLineState(AccountManager.get().getAccount().getDoctorId(), state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // The account changes only after the server accepts, then goes back
                            // through setAccount so AccountManager holds the new state that
                            // showAccount reads on resume.
                            Account account = AccountManager.get().getAccount();
                            account.setOnLine(state);
                            AccountManager.get().setAccount(account);
                            // The label view may be gone by the time the answer arrives; the
                            // stored account is updated either way.
                            if (spinnerOnline != null) spinnerOnline.setText(mapOnline.get(state));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Patient messages live in the consult tab (index 1) of MainActivity.
     */
    void doMessage() {
        EventBus.getDefault().post(new ChangeTabEvent(1, 0));
    }

    void doSchedule() {
        // Each tile handler passes its own tile view to the navigation call along with the target
        // screen.
        NavigateUtil.navigateTo(getActivity(), ScheduleActivity.class, itemCalendar);
    }

    void doIncome() {
        IncomeActivity.launch(getActivity(), itemIncome);
    }

    /**
     * The magazine is a web page whose address the server keeps (getMagazineWeb).
     */
    void doMagazine() {
        HttpClients.get().getMagazineWeb()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Map<String, String>>() {
                    @Override
                    public void onResult(Result<Map<String, String>> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            toast(result.getMsg());
                            return;
                        }
                        // Prefers the "url" key. Without it, the first non-empty value in the
                        // map's iteration order is taken, whatever its key.
                        String url = result.getData().get("url");
                        if (TextUtils.isEmpty(url)) {
                            for (String value : result.getData().values()) {
                                if (!TextUtils.isEmpty(value)) {
                                    url = value;
                                    break;
                                }
                            }
                        }
                        // With no usable address, a toast says no magazine is available and
                        // nothing opens.
                        if (TextUtils.isEmpty(url)) {
                            toast("暂无杂志");
                            return;
                        }
                        // Passes the address through App.getUrl and opens it, with the magazine
                        // tile as the view argument.
                        WebActivity.launch(getContext(), itemMagazine, App.getUrl(url));
                    }
                });
    }

    void doGroup() {
        NavigateUtil.navigateTo(getActivity(), GroupManagerActivity.class, itemGroup);
    }

    /**
     * The doctor's QR code is the first tab of AddPatientActivity.
     */
    void doCode() {
        NavigateUtil.navigateTo(getActivity(), AddPatientActivity.class, itemCode);
    }

    /**
     * Uses the clicked view it is given rather than a tile field.
     */
    void doItemWeikeTang(View view) {
        NavigateUtil.navigateTo(getActivity(), WeiKeTangActivity.class, view);
    }

    void doItemShop() {
        NavigateUtil.navigateTo(getActivity(), IntegralShopActivity.class, itemShop);
    }

    /**
     * All education articles, in the library screen (type 0: browse, not pick).
     */
    void doMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        NavigateUtil.navigateTo(getActivity(), HJZXActivity.class, bundle, actionMore);
    }

    void doNotify() {
        NavigateUtil.navigateTo(getActivity(), SystemNotificationActivity.class, icNotify);
    }

    /**
     * Customer service: WeChat Work chat, or the service-phone screen when it cannot open.
     */
    void onClick() {
        if (!CustomerServiceChat.Companion.getInstance().openCustomerServiceChat()) {
            NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class, null, null);
        }
    }

    /**
     * Shares the doctor's card page to a WeChat chat.
     */
    void itemShareOne() {
        shareDoctor(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Shares the doctor's card page to WeChat Moments.
     */
    void itemShareTwo() {
        shareDoctor(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Fetches the share title, remark and image from the server on every share, then opens the
     * share panel for the given platform.
     */
    private void shareDoctor(final SHARE_MEDIA platform) {
        HttpClients.get().getDoctorShareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<DoctorShareInfo>() {
                    @Override
                    public void onResult(Result<DoctorShareInfo> result) {
                        if (!result.isSuccess() || result.getData() == null) {
                            toast(result.getMsg());
                            return;
                        }
                        // The fragment may have been detached while the request ran; with no
                        // activity the share panel cannot open, so it stops here.
                        if (getActivity() == null) return;
                        DoctorShareInfo info = result.getData();
                        // Without a server image, the app icon becomes the thumbnail.
                        UMImage image = TextUtils.isEmpty(info.getImage())
                                ? new UMImage(getContext(), R.drawable.ic_launcher)
                                : new UMImage(getContext(), App.getImageUrl(info.getImage()));
                        // The shared link is the doctor's QR-code page for the current doctor id;
                        // the title and description come from the server answer.
                        UMWeb web = new UMWeb(App.getUrl("/doctor/doctor!doctorQrCode.action?doctorId=" + AccountManager.get().getAccount().getDoctorId()));
                        web.setThumb(image);
                        web.setDescription(info.getRemark());
                        web.setTitle(info.getTitle());
                        // setDisplayList with a single platform limits the share panel to that one
                        // target.
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setDisplayList(platform)
                                .setCallback(shareListener)
                                .open();
                    }
                });
    }

    /**
     * One listener serves both share targets; each outcome only shows a toast.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error's message is appended to the failure toast.
            toast("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("取消分享");
        }
    };

    /**
     * One image page per ad; tapping one opens its link, if it has one.
     */
    class AdAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // No pages when the list is null or empty.
            return adList == null ? 0 : adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its ImageView itself, which instantiateItem returns as the page's key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad is captured as final, so each page's listener opens the link of its own ad.
            final Ad ad = adList.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(ad.getUrl())) {
                        WebActivity.launch(getContext(), v, ad.getUrl());
                    }
                }
            });
            ImageUtil.disPlayImageWithCache(App.getImageUrl(ad.getImage()), imageView);
            // The page fills the pager in both directions.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale when the data changes, so pages are rebuilt
            // rather than kept.
            return POSITION_NONE;
        }
    }
}
