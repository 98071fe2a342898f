/*
 * Drives the article screens in Robolectric against the host's backend, checking both what each
 * screen shows and the exact request lines the host's server records. Each test logs in, moves
 * between screens by clicks, web-view links and picker answers, and waits on screens, texts,
 * toasts or requests. The helpers build the article-list reply, find a RecyclerView inside a page,
 * scroll until a text shows, hand links to the screen's WebViewClient, create files, and answer
 * the picker a screen opened last. State is shared through the inherited host and folder and the
 * static Host.Gallery.path, so galleryHolds has to run before the gallery pick it serves.
 */
package com.sellavik.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.sellavik.app.jsbridge.JsBridgeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Articles: the education library, my articles, writing and reading an article, and the web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends ScreenTest {
    /**
     * Every test here begins from this login with "article", directly or through myArticles or
     * newArticle; newArticle calls it only while host is still null.
     */
    MainActivity logIn() throws Exception {
        return logIn("article");
    }

    /**
     * The 500 ms pause lets the click switch fragments before main.currentTab is read, so the
     * returned view belongs to the tab just chosen rather than the previous one.
     */
    View tab(MainActivity main, int radioId) throws Exception {
        main.findViewById(radioId).performClick();
        host.pass(500);
        return main.tabs[main.currentTab].getView();
    }

    /** The last request that starts with start. */
    String lastRequest(String start) {
        // Each match overwrites last, so the newest matching line wins: in
        // addArticleSavesEachContentKind the second and third create requests are found, not the
        // first. With no match the assertion fails and prints every recorded request.
        String last = null;
        for (String line : host.server.requests()) if (line.startsWith(start)) last = line;
        assertNotNull(start + " in " + host.server.requests(), last);
        return last;
    }

    /**
     * Eleven articles, the first one "春季护肤要点": more than ten on a first page ask for no
     * second page until the list is scrolled to its end.
     */
    void articles() throws Exception {
        // Builds eleven rows with ids 51 to 61: row 0 is "春季护肤要点" with url "/article/51.html" and
        // no leading comma, and row 10 is "文章10" with id 61. Eleven rows is one more than the ten
        // that fill a first page.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"releaseArticleId\":").append(51 + i).append(",\"title\":\"")
                    .append(i == 0 ? "春季护肤要点" : "文章" + i).append("\",\"brief\":\"换季注意保湿\",\"doctorName\":\"王医生\",\"url\":\"/article/")
                    .append(51 + i).append(".html\"}");
        }
        // The reply's name is the request path plus ".json", the same form used for every reply
        // this class writes.
        write("article/article!listArticles.action.json", "{\"success\":true,\"msg\":\"\",\"data\":{\"rows\":[" + rows + "]}}");
    }

    /**
     * Depth-first search in child order that returns the view itself when it is a RecyclerView,
     * the first one found below it otherwise, and null when there is none.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the list row by row until text shows. */
    boolean scrollTo(RecyclerView list, String text) throws Exception {
        // The bound is read on every pass, so rows added while scrolling are visited too. Each
        // step lets 50 ms pass so the newly shown row is bound before the text is searched; after
        // the last position the method gives up and returns false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.pass(50);
            if (text(list, text) != null) return true;
        }
        return false;
    }

    /** What a link in the page does: the web view hands it to the screen's client. */
    static boolean followLink(WebView webView, String url) {
        // A true result means the screen took over the link; false means the web view loads it
        // itself. The tests assert both outcomes.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The content is all zero bytes; only the name, and so its extension, and the length differ
     * between callers, such as "guide.txt" with 10 bytes or "guide.pdf" with 32.
     */
    File file(String name, int bytes) throws Exception {
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A photo in the gallery, as the picker answers it. */
    void galleryHolds(String name) throws Exception {
        // A real 40 by 30 PNG is written so the photo can be decoded, and its path is stored in
        // the static Host.Gallery.path. pickCover registers Host.Gallery as the "media" provider.
        File photo = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host.Gallery.path = photo.getPath();
    }

    /** Answers the picker the screen opened last with data. */
    void answerPicker(Activity activity, String action, Intent data) throws Exception {
        // The first pause lets the screen record its start-for-result. Taking the next request
        // consumes it, so a later call sees the next picker. The second pause lets the screen
        // handle the RESULT_OK answer before the caller checks it.
        host.pass(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("a picker opens", request);
        assertEquals(action, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        host.pass(300);
    }

    /**
     * The same content URI answers every gallery pick; which photo it names depends on the last
     * galleryHolds call.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    // ------------------------------------------------------------------ education library, web

    @Test
    public void educationLibraryListsArticlesByTypeSearchesAndCollects() throws Exception {
        // The library is reached through the consult tab of the main screen, then the consult type
        // inside that tab's fragment, then the consult-center item.
        MainActivity main = logIn();
        articles();
        ((RadioGroup) main.findViewById(R.id.rg_tab)).check(R.id.rb_consult);
        host.pass(300);
        View patients = main.tabs[1].getView();
        ((RadioGroup) patients.findViewById(R.id.tab_type)).check(R.id.rb_consult);
        host.pass(500);
        click(patients.findViewById(R.id.itemConsultCenter));
        HJZXActivity library = waitForScreen(HJZXActivity.class);
        View screen = root(library);
        waitForText(screen, "春季护肤要点");
        // With eleven rows on the first page, no "page=2" request is made before the list is
        // scrolled.
        assertFalse(requested("page=2"));
        // While browsing, each row's pick button stays hidden.
        assertEquals("browsing: no pick button", View.GONE, row(screen, "春季护肤要点").findViewById(R.id.check).getVisibility());
        TabLayout tabs = (TabLayout) library.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("我的收藏", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        waitForText(screen, "防晒知识");
        // The favourites come in one request: the end of their list asks for no more.
        host.pass(1000);
        // Counting the favourites requests after a full second proves the end of that list does
        // not ask for more: exactly one request is allowed.
        int favourites = 0;
        for (String r : host.server.requests()) if (r.startsWith("GET /articlecollect/article-collect!list.action")) favourites++;
        assertEquals(host.server.requests().toString(), 1, favourites);
        tabs.getTabAt(0).select();
        host.pass(300);

        EditText search = (EditText) library.findViewById(R.id.et_search);
        // The padded keyword " 防晒 " must reach both the article list and the favourites list
        // trimmed to "防晒".
        search.setText(" 防晒 ");
        click(library.findViewById(R.id.btn_search));
        waitForRequest("GET /article/article!listArticles.action?page=1&articleCateId=1&keyword=防晒");
        waitForRequest("GET /articlecollect/article-collect!list.action?keyword=防晒");
        search.setText("保湿");
        // The keyboard's search action must send the same list request as the search button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRequest("GET /article/article!listArticles.action?page=1&articleCateId=1&keyword=保湿");

        // An article opens in the web page, which shows and changes its collect state.
        click(row(screen, "春季护肤要点"));
        // The page loaded is the server url joined with the row's url, "/article/51.html", from
        // articles().
        WebActivity web = waitForScreen(WebActivity.class);
        WebView page = (WebView) web.findViewById(R.id.web_view);
        assertEquals(host.server.url() + "/article/51.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(text(root(web), "春季护肤要点"));
        // The collect state is asked for with the article's id, 51. The menu then shows "收藏",
        // saving posts the id, and after the toast the menu reads "取消收藏".
        waitForRequest("GET /articlecollect/article-collect!collected.action?releaseArticleId=51");
        waitForText(root(web), "收藏");
        menu(root(web), "收藏");
        waitForRequest("POST /articlecollect/article-collect!save.action {releaseArticleId=51}");
        waitForToast("收藏成功");
        assertNotNull(text(root(web), "取消收藏"));
    }

    @Test
    public void webPageHandsTheAppSchemeToTheIntercepter() throws Exception {
        // The help page is reached from the center tab through the more-settings screen.
        MainActivity main = logIn();
        View center = tab(main, R.id.rb_center);
        click(center.findViewById(R.id.action_more));
        SettingMoreActivity settings = waitForScreen(SettingMoreActivity.class);
        click(settings.findViewById(R.id.action_helper));
        WebActivity web = waitForScreen(WebActivity.class);
        WebView page = (WebView) web.findViewById(R.id.web_view);
        assertEquals(host.server.url() + "/help/help!helpCenter.action", shadowOf(page).getLastLoadedUrl());
        assertNull("a plain page has no menu", text(root(web), "收藏"));

        // An ordinary http link returns true and is loaded by the same web view, so it becomes the
        // last loaded url.
        assertTrue(followLink(page, "http://127.0.0.1:9/help/next.html"));
        assertEquals("http://127.0.0.1:9/help/next.html", shadowOf(page).getLastLoadedUrl());
        // The app scheme's query values are percent-encoded UTF-8; the toast and title checks
        // expect the decoded text.
        followLink(page, "baoqilai://toast?message=%E5%B7%B2%E4%BF%9D%E5%AD%98");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        followLink(page, "baoqilai://settitle?title=%E5%B8%AE%E5%8A%A9%E4%B8%AD%E5%BF%83");
        assertNotNull(text(root(web), "帮助中心"));
        // The "local" link with page=store switches the main screen's tab group to rb_consult.
        followLink(page, "baoqilai://local?page=store&cateId=3");
        host.pass(300);
        assertEquals(R.id.rb_consult, main.rgTab.getCheckedRadioButtonId());
        // The "scan" link has no handler and instead shows a dialog asking to upgrade.
        followLink(page, "baoqilai://scan");
        host.pass(300);
        assertNotNull(Host.latestDialog());
        assertTrue(Host.visibleText(Host.latestDialog().getWindow().getDecorView()).contains("请升级最新版本才能使用当前功能"));
    }

    @Test
    public void influencePageCarriesTheSessionAndHandsOnItsLinks() throws Exception {
        MainActivity main = logIn();
        // The session id is stored before the page opens, and the assertion at the cookie check
        // requires it to be sent as "JSESSIONID=s1" for the page's url.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("JSESSIONID", "s1").commit();
        View center = tab(main, R.id.rb_center);
        click(center.findViewById(R.id.myInviteShare));
        JsBridgeWebActivity influence = waitForScreen(JsBridgeWebActivity.class);
        String url = host.server.url() + "/doctor/doctor!myInfluence.action";
        WebView page = (WebView) influence.findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertNotNull(text(root(influence), "我的影响力"));
        assertTrue(CookieManager.getInstance().getCookie(url), CookieManager.getInstance().getCookie(url).contains("JSESSIONID=s1"));

        // The share link is handled by the screen, and its toast starting "分享失败" shows the share
        // was attempted and failed in the test environment.
        assertTrue(followLink(page, host.server.url() + "/sellavik/share?page=http%3A%2F%2F127.0.0.1%3A9%2Finvite&desc=%E9%82%80%E8%AF%B7"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        // The worklocation path on the same server opens PracticesActivity, which is closed again
        // so the influence page stays on top.
        assertTrue(followLink(page, host.server.url() + "/sellavik/worklocation"));
        waitForScreen(PracticesActivity.class).finish();
        host.pass(100);

        // A link to another site returns false, so the page itself loads it and the screen stays
        // open.
        assertFalse("another site loads in the page", followLink(page, "http://example.org/other"));
        assertFalse(influence.isFinishing());
        // A link of the same site opens as a new page.
        String next = host.server.url() + "/doctor/doctor!inviteList.action";
        // A further link on the same server opens a new screen, and the current one finishes.
        followLink(page, next);
        JsBridgeWebActivity second = waitForScreen(JsBridgeWebActivity.class);
        assertTrue(influence.isFinishing());
        assertEquals(next, shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ my articles, reading

    /** The page of MyArticleActivity at position (0 published, 1 under review, 2 drafts). */
    static View page(MyArticleActivity mine, int position) {
        // The tag is the one FragmentPagerAdapter gives its fragments, "android:switcher:" plus
        // the pager id and the position, so the page is found only after the pager has attached
        // it.
        return mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /**
     * The wait on the first page's title makes sure the list has loaded before the caller uses any
     * page.
     */
    MyArticleActivity myArticles(MainActivity main) throws Exception {
        View center = tab(main, R.id.rb_center);
        click(center.findViewById(R.id.action_my_article));
        MyArticleActivity mine = waitForScreen(MyArticleActivity.class);
        waitForText(page(mine, 0), "痤疮护理指南");
        return mine;
    }

    @Test
    public void myArticlesListByStatusAndDraftsAreEditedOrDeleted() throws Exception {
        MyArticleActivity mine = myArticles(logIn());
        TabLayout tabs = (TabLayout) mine.findViewById(R.id.tabs);
        assertEquals("已发布", tabs.getTabAt(0).getText().toString());
        assertEquals("草稿", tabs.getTabAt(2).getText().toString());
        // Each of the three status lists, 3, 2 and 1, is requested once the screen opens.
        waitForRequest("GET /doctorarticle/doctor-article!getDoctorArticleList.action?status=3");
        waitForRequest("GET /doctorarticle/doctor-article!getDoctorArticleList.action?status=2");
        waitForRequest("GET /doctorarticle/doctor-article!getDoctorArticleList.action?status=1");
        View drafts = page(mine, 2);
        waitForText(drafts, "痤疮护理指南");

        // Published and reviewed articles open for reading; a review has no comments.
        click(row(page(mine, 0), "痤疮护理指南").findViewById(R.id.content));
        ArticleDetailActivity published = waitForScreen(ArticleDetailActivity.class);
        // The "position" extra carries the tab index, 0 for published; the comment bar layout_send
        // shows for published articles and stays hidden for one under review.
        assertEquals(0, published.getIntent().getIntExtra("position", -1));
        assertEquals(View.VISIBLE, published.findViewById(R.id.layout_send).getVisibility());
        published.finish();
        click(row(page(mine, 1), "痤疮护理指南").findViewById(R.id.content));
        ArticleDetailActivity reviewed = waitForScreen(ArticleDetailActivity.class);
        assertEquals(1, reviewed.getIntent().getIntExtra("position", -1));
        assertEquals(View.GONE, reviewed.findViewById(R.id.layout_send).getVisibility());
        reviewed.finish();

        // A draft opens in the editor, filled from the server, and saves as an edit.
        click(row(drafts, "痤疮护理指南").findViewById(R.id.content));
        AddArticleActivity edit = waitForScreen(AddArticleActivity.class);
        EditText title = (EditText) edit.findViewById(R.id.input_title);
        // The editor fills from the server after it opens, so the test waits for a non-empty title
        // before reading any field.
        host.waitFor(5000, () -> title.getText().length() > 0);
        assertEquals("痤疮护理指南", title.getText().toString());
        assertEquals("日常清洁要点", ((EditText) edit.findViewById(R.id.input_abstract)).getText().toString());
        waitForText(root(edit), "清洁后");
        assertEquals(3, ((Spinner) edit.findViewById(R.id.article_type)).getSelectedItemId());
        // Saving the draft must send an update, not a create, for articleId 81. contentIndex
        // "pic_0;ev_0;pic_1" places the two photos and the one external video in their order, each
        // picture with its own caption.
        title.setText("痤疮护理指南（修订）");
        click(edit.findViewById(R.id.btn_save));
        host.waitFor(8000, edit::isFinishing);
        String update = lastRequest("POST /doctorarticle/doctor-article!update.action");
        assertTrue(update, update.contains("{type=1, articleCateId=3, articleId=81, contentType=1, contentUrl=, pdf=, title=痤疮护理指南（修订）, brief=日常清洁要点, image=<file "));
        assertTrue(update, update.contains("content=痤疮需要规律护理, photosDesc=清洁前, photosDesc=清洁后, photos=<file "));
        assertTrue(update, update.contains("externalVideos=http://127.0.0.1:9/v1.mp4, externalVideosDesc=演示视频, contentIndex=pic_0;ev_0;pic_1}"));
        assertTrue(edit.isFinishing());

        // Drafts can be deleted; other articles cannot be swiped.
        click(row(drafts, "痤疮护理指南").findViewById(R.id.action_delete));
        // Deleting a draft sends a GET with articleId=81, and the row leaves the drafts page; the
        // same title on the published page stays.
        waitForRequest("GET /doctorarticlecate/doctor-article-cate!deleteArticles.action?articleId=81");
        host.waitFor(2000, () -> text(drafts, "痤疮护理指南") == null);
        assertNull(text(drafts, "痤疮护理指南"));
        assertNotNull(text(page(mine, 0), "痤疮护理指南"));
    }

    @Test
    public void articleDetailShowsItsContentPagesCommentsAndShares() throws Exception {
        // The first published article's detail asks for articleId 81 and shows its text and author
        // line.
        MyArticleActivity mine = myArticles(logIn());
        click(row(page(mine, 0), "痤疮护理指南").findViewById(R.id.content));
        ArticleDetailActivity detail = waitForScreen(ArticleDetailActivity.class);
        View screen = root(detail);
        waitForRequest("GET /doctorarticlecomment/doctor-article-comment!comments.action?articleId=81");
        waitForText(screen, "痤疮需要规律护理");
        assertNotNull(text(screen, "发表人:王医生"));
        RecyclerView list = recycler(detail.findViewById(R.id.recyclerView));
        // Every piece is reached by scrolling, because rows off screen are not bound and their
        // text cannot be found; photo captions, the video caption, a comment and the collect state
        // are all checked.
        for (String shown : new String[]{"清洁前", "演示视频", "清洁后", "很实用", "已收藏"}) {
            assertTrue(shown, scrollTo(list, shown));
        }
        // The next page of comments, after the last one shown, is asked for at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Reaching the end asks for comments after the last id shown, 92.
        waitForRequest("GET /doctorarticlecomment/doctor-article-comment!articleComments.action?articleId=81&lastId=92");

        // An empty comment is refused with a toast before any request.
        click(detail.findViewById(R.id.btn_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText comment = (EditText) detail.findViewById(R.id.input_comment);
        comment.setText("写得很清楚");
        click(detail.findViewById(R.id.btn_send));
        // After a save the comments are reloaded from lastId=0, and the input is cleared.
        waitForRequest("GET /doctorarticlecomment/doctor-article-comment!saveComment.action?articleId=81&content=写得很清楚");
        waitForRequest("GET /doctorarticlecomment/doctor-article-comment!articleComments.action?articleId=81&lastId=0");
        assertEquals("", comment.getText().toString());

        // The share menu's toast starting "分享失败" shows sharing was attempted and failed here.
        click(detail.findViewById(R.id.action_menu));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        detail.finish();

        // A pasted-link article shows its page; the page's work-location link opens the sites.
        write("doctorarticlecomment/doctor-article-comment!comments.action.json", "{\"success\":true,\"msg\":\"\",\"data\":"
                + "{\"articleId\":81,\"type\":1,\"contentType\":2,\"title\":\"痤疮护理指南\",\"contentUrl\":\"http://127.0.0.1:9/guide.html\"}}");
        // The detail reply now has contentType 2 and a contentUrl, so the screen shows a web view
        // with that page instead of text.
        click(row(page(mine, 0), "痤疮护理指南").findViewById(R.id.content));
        ArticleDetailActivity web = waitForScreen(ArticleDetailActivity.class);
        // The web view only exists once the reply has been handled, hence the wait before finding
        // it.
        host.waitFor(3000, () -> web.findViewById(R.id.webView) != null);
        WebView page = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:9/guide.html", shadowOf(page).getLastLoadedUrl());
        // The worklocation link is caught even on a host other than the backend's.
        assertTrue(followLink(page, "http://127.0.0.1:9/sellavik/worklocation"));
        waitForScreen(PracticesActivity.class).finish();
        web.finish();

        // A PDF article shows the PDF, which opens full screen.
        write("doctorarticlecomment/doctor-article-comment!comments.action.json", "{\"success\":true,\"msg\":\"\",\"data\":"
                + "{\"articleId\":81,\"type\":1,\"contentType\":3,\"title\":\"痤疮护理指南\",\"pdf\":\"/resources/pdf/guide.pdf\"}}");
        // With contentType 3 the screen downloads the pdf from its relative path and shows a pdf
        // view.
        click(row(page(mine, 0), "痤疮护理指南").findViewById(R.id.content));
        ArticleDetailActivity pdf = waitForScreen(ArticleDetailActivity.class);
        host.waitFor(3000, () -> pdf.findViewById(R.id.pdf_view) != null);
        waitForRequest("GET /resources/pdf/guide.pdf");
        click(pdf.findViewById(R.id.pdf_view));
        PDFActivity full = waitForScreen(PDFActivity.class);
        // The full-screen viewer gets the absolute address: the server url plus
        // "/resources/pdf/guide.pdf".
        assertEquals(host.server.url() + "/resources/pdf/guide.pdf", full.getIntent().getStringExtra("pdf"));
    }

    // ------------------------------------------------------------------ writing an article

    /** Opens the editor for a new article as the AI nurse's article list does. */
    AddArticleActivity newArticle() throws Exception {
        // Logging in only while host is null lets one test open the editor several times on one
        // session; articles() supplies the list the AI nurse screen waits for.
        if (host == null) {
            logIn();
            articles();
        }
        // The list screen is started directly with an empty intent, and its "新建" menu opens the
        // editor.
        AINurseHJZXActivity list = host.start(AINurseHJZXActivity.class, new Intent());
        waitForText(root(list), "春季护肤要点");
        menu(root(list), "新建");
        AddArticleActivity add = waitForScreen(AddArticleActivity.class);
        list.finish();
        // The editor asks for the category map when it opens, and the pause lets its spinner fill.
        waitForRequest("GET /articlecate/article-cate!getArticleCateHJZXMap.action");
        host.pass(300);
        return add;
    }

    /** The cover: a gallery photo through the picture sheet, cropped. */
    void pickCover(AddArticleActivity add) throws Exception {
        // The order is needed: the photo and provider exist before the pick, the storage
        // permission is granted before the picture sheet opens, the sheet's pick button starts an
        // ACTION_PICK, and the crop dialog is confirmed last.
        galleryHolds("cover.png");
        Robolectric.setupContentProvider(Host.Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.btn_add_title_image));
        Host.latestDialog().findViewById(R.id.btn_pick).performClick();
        answerPicker(add, Intent.ACTION_PICK, new Intent().setData(PICKED));
        assertNotNull("the crop dialog shows", Host.latestDialog().findViewById(R.id.btn_confirm));
        click(Host.latestDialog().findViewById(R.id.btn_confirm));
        // A visible cover image shows the cropped picture was taken.
        assertEquals(View.VISIBLE, add.findViewById(R.id.image_title).getVisibility());
    }

    /**
     * Sets a field's text directly, without typing or focus.
     */
    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses save (or publish) and waits for the toast it answers with. */
    void saveRefused(AddArticleActivity add, String toast) throws Exception {
        // Resetting first keeps an earlier identical toast from passing the wait. Since requested
        // searches the whole history, the check also proves no earlier press created an article.
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_save));
        waitForToast(toast);
        assertFalse(requested("doctor-article!create"));
    }

    /**
     * Position 0 is text, 1 a link and 2 a pdf; in the saved request these become contentType 1, 2
     * and 3, so contentType(add, 1) yields "contentType=2".
     */
    void contentType(AddArticleActivity add, int position) throws Exception {
        ((Spinner) add.findViewById(R.id.content_type)).setSelection(position);
        host.pass(300);
    }

    @Test
    public void addArticleRefusesEmptyOrOverlongFields() throws Exception {
        // A new article starts in category id 3.
        AddArticleActivity add = newArticle();
        Spinner category = (Spinner) add.findViewById(R.id.article_type);
        assertEquals(3, category.getSelectedItemId());
        ((RadioGroup) add.findViewById(R.id.rg_type)).check(R.id.rb_1);
        // Choosing rb_1 fetches a different category map, after which the spinner moves to id 8.
        waitForRequest("GET /articlecate/article-cate!getArticleCateMap.action");
        host.waitFor(5000, () -> category.getSelectedItemId() == 8);
        assertEquals(8, category.getSelectedItemId());

        EditText title = (EditText) add.findViewById(R.id.input_title);
        EditText brief = (EditText) add.findViewById(R.id.input_abstract);
        // The fields cap their length: 35 title characters keep 30, and 120 brief characters keep
        // 100.
        title.setText(new String(new char[35]).replace('\0', '标'));
        assertEquals(30, title.getText().length());
        brief.setText(new String(new char[120]).replace('\0', '简'));
        assertEquals(100, brief.getText().length());

        // Each refusal is fixed before the next press, so every check is reached in turn: title,
        // brief, a sensitive title, then the cover.
        title.setText("");
        saveRefused(add, "请输入标题");
        title.setText("痤疮护理");
        brief.setText("");
        saveRefused(add, "请输入简介");
        brief.setText("日常护理要点");
        title.setText("色情广告");
        saveRefused(add, "标题含有敏感字，请修改后再提交");
        title.setText("痤疮护理");
        saveRefused(add, "请选择标题图片");

        // With a cover, empty content is refused; an external video with no caption is refused
        // next.
        pickCover(add);
        saveRefused(add, "请输入内容");
        type(add, R.id.input_content, "清洁、保湿、防晒");
        click(add.findViewById(R.id.btn_audio_link));
        editText(Host.latestDialog().getWindow().getDecorView()).setText("http://127.0.0.1:9/v.mp4");
        click(((AlertDialog) Host.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        saveRefused(add, "描述不能为空");

        contentType(add, 1);
        saveRefused(add, "请输入url");
        type(add, R.id.input_url, "www.example.org");
        saveRefused(add, "请输入正确的URL");

        // As a pdf, no file is refused, and a picked .txt file is turned away with a toast before
        // any upload.
        contentType(add, 2);
        saveRefused(add, "请选择pdf文件");
        click(add.findViewById(R.id.item_pdf));
        answerPicker(add, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(file("guide.txt", 10))));
        assertEquals("请选择一个pdf文件", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("pdf!upload"));
    }

    @Test
    public void addArticleSavesEachContentKind() throws Exception {
        // Text with a picture, an external and an uploaded video, each with its caption.
        AddArticleActivity add = newArticle();
        // The cover is picked before galleryHolds("wash.png"), so the next PICKED answer names the
        // new photo.
        type(add, R.id.input_title, "痤疮护理");
        type(add, R.id.input_abstract, "日常护理要点");
        pickCover(add);
        type(add, R.id.input_content, "清洁、保湿、防晒");
        galleryHolds("wash.png");
        click(add.findViewById(R.id.btn_add_image));
        answerPicker(add, Intent.ACTION_PICK, new Intent().setData(PICKED));
        click(add.findViewById(R.id.btn_audio_link));
        editText(Host.latestDialog().getWindow().getDecorView()).setText("http://127.0.0.1:9/v.mp4");
        click(((AlertDialog) Host.latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The uploaded video is posted as a file, and the save sends the server path
        // "/resources/video/wash.mp4".
        click(add.findViewById(R.id.btn_add_audio));
        answerPicker(add, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(file("wash.mp4", 64))));
        waitForRequest("POST /video/video!upload.action {video=<file wash.mp4>}");
        waitForToast("上传成功");
        ViewGroup captions = (ViewGroup) add.findViewById(R.id.list_image);
        // Three caption rows appear in order photo, external video, uploaded video, so "洗脸演示"
        // belongs to the external video and "上传的视频" to the upload, matching contentIndex
        // "pic_0;ev_0;lv_0".
        host.waitFor(2000, () -> captions.getChildCount() == 3);
        String[] texts = {"洗脸前", "洗脸演示", "上传的视频"};
        for (int i = 0; i < 3; i++) {
            ((EditText) captions.getChildAt(i).findViewById(R.id.input_attachment_des)).setText(texts[i]);
        }
        click(add.findViewById(R.id.btn_save));
        host.waitFor(8000, add::isFinishing);
        String saved = lastRequest("POST /doctorarticle/doctor-article!create.action");
        assertTrue(saved, saved.contains("{type=1, articleCateId=3, contentType=1, contentUrl=, pdf=, title=痤疮护理, brief=日常护理要点, image=<file "));
        assertTrue(saved, saved.contains("content=清洁、保湿、防晒, photosDesc=洗脸前, photos=<file wash.png>, localVideos=/resources/video/wash.mp4, localVideosDesc=上传的视频, "
                + "externalVideos=http://127.0.0.1:9/v.mp4, externalVideosDesc=洗脸演示, contentIndex=pic_0;ev_0;lv_0}"));
        assertTrue(add.isFinishing());

        // A pasted link, saved and published.
        add = newArticle();
        // A link article fills no content list, so its create ends with an empty contentIndex.
        type(add, R.id.input_title, "护肤链接");
        type(add, R.id.input_abstract, "外部文章");
        pickCover(add);
        contentType(add, 1);
        type(add, R.id.input_url, "http://127.0.0.1:9/skin.html");
        // Typing the url previews it in the editor's own web view.
        assertEquals("the link is previewed", "http://127.0.0.1:9/skin.html",
                shadowOf((WebView) add.findViewById(R.id.url_web)).getLastLoadedUrl());
        // Publishing first creates the article and then publishes it by id, 85 here.
        click(add.findViewById(R.id.btn_publish));
        waitForRequest("GET /doctorarticle/doctor-article!pubDoctorArticle.action?articleId=85");
        saved = lastRequest("POST /doctorarticle/doctor-article!create.action");
        assertTrue(saved, saved.contains("contentType=2, contentUrl=http://127.0.0.1:9/skin.html, pdf=, title=护肤链接, brief=外部文章, image=<file "));
        assertTrue(saved, saved.endsWith("contentIndex=}"));
        host.waitFor(2000, add::isFinishing);
        assertTrue(add.isFinishing());

        // A PDF, uploaded first.
        add = newArticle();
        // The pdf is uploaded as soon as it is picked; the create then carries its server path
        // instead of the file.
        type(add, R.id.input_title, "护理手册");
        type(add, R.id.input_abstract, "PDF版");
        pickCover(add);
        contentType(add, 2);
        click(add.findViewById(R.id.item_pdf));
        answerPicker(add, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(file("guide.pdf", 32))));
        waitForRequest("POST /pdf/pdf!upload.action {pdf=<file guide.pdf>}");
        waitForToast("上传成功");
        assertEquals(View.VISIBLE, add.findViewById(R.id.pdf_view).getVisibility());
        click(add.findViewById(R.id.btn_save));
        host.waitFor(8000, add::isFinishing);
        saved = lastRequest("POST /doctorarticle/doctor-article!create.action");
        assertTrue(saved, saved.contains("contentType=3, contentUrl=, pdf=/resources/pdf/guide.pdf, title=护理手册, brief=PDF版, image=<file "));
        assertTrue(add.isFinishing());
    }
}
