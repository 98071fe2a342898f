/*
 * Runs the form for writing a new article or editing an existing one, then saving it as a draft or
 * saving and publishing it. The content-type spinner swaps the middle panel between three panels:
 * text with an attachment list, a link preview, or an uploaded PDF. The shared attachments list
 * feeds both the swipe adapter and the multipart builders, and getIndex records its order for the
 * server. save and doPublish first resolve the title image to a local file on a worker thread,
 * then post to mHandler so mSave or publish can validate and send on the main thread. When an
 * "article" extra is present, bindArticle fetches the full article and fills every field.
 */
package com.sellavik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavik.app.module.bean.Article;
import com.sellavik.app.module.bean.ArticleType;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogManger;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.ImageTarget;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.MediaUtils;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.PdfUtil;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.widget.CropHeadDialog;
import com.sellavik.app.widget.ItemView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.base.TakePictureInteractor;
import com.sellavik.widget.LinearListView;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This class never assigns rgType, inputTitle, inputAbstract, contentType, layoutType, articleType
 * or imageTitle, so they must already be set when onViewCreated runs. Fields of the swapped-in
 * panels are set by switchInputContent instead.
 */
@ContentView(R.layout.activity_add_article)
public class AddArticleActivity extends TitleActivity {


    /**
     * Holds one row of the text-and-attachments content. type decides which multipart arrays the
     * entry goes into, file holds a local path or a server path starting with "/resources", and
     * des is the caption the user must fill in before submitting.
     */
    public static class Attachment {
        int height;
        int width;
        AttachmentType type;
        String file;
        String des;
        String backUrl;

        public Attachment(AttachmentType type, String file, String des) {
            super();
            this.type = type;
            this.file = file;
            this.des = des;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public AttachmentType getType() {
            return type;
        }

        public void setType(AttachmentType type) {
            this.type = type;
        }

        /**
         * Falls back to file when no upload URL was stored. For example, an LV entry rebuilt from
         * an article with file "/resources/v.mp4" and no backUrl returns "/resources/v.mp4", so
         * getVideos still has a value to send.
         */
        public String getBackUrl() {
            if (TextUtils.isEmpty(backUrl)){
                return file;
            }
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        /**
         * A server path starting with "/resources" is looked up in the ImageLoader disk cache
         * under its converted URI, and the cached file's absolute path is returned when that file
         * exists. Any other path, or a cache miss, returns file unchanged, so getPhotos can build
         * a File from either kind.
         */
        public String getImageCache(){
            if (this.file.startsWith("/resources")){
                File f = ImageLoader.getInstance().getDiskCache().get(ImageUtil.convertUri(this.file));
                if (f!=null && f.exists()){
                    return f.getAbsolutePath();
                }
            }
            return this.file;
        }
    }

    /**
     * Non-null means edit mode, which sends editArticle instead of saveArticle and adds the
     * article id. bindArticle replaces it with the full detail fetched from the server.
     */
    Article editArticle;
    Button btnSave;
    boolean idEdit;

    //头部选择业界前沿，最新资讯协助管理
    RadioGroup rgType;
    RadioButton rb0;
    RadioButton rb1;
    //文章分类
    Spinner articleType;
    /**
     * Backs listImage with the attachment rows. The category spinner gets a separate adapter in
     * queryArticleType.
     */
    private AttachmentAdapter articleTypeAdapter;
    //文章标题
    EditText inputTitle;
    //标题图片
    private String titleImage = "";

    /**
     * Each picked or captured picture is appended as a PIC with an empty caption, so
     * checkAttachments blocks submission until the user types a description for it.
     */
    private TakePictureInteractor.Callback callback = new
            TakePictureInteractor.Callback() {
                @Override
                public void onPictureTake(String imagePath) {
                    attachments.add(new Attachment(AttachmentType.PIC, imagePath, ""));
                    articleTypeAdapter.setData(attachments);
                }
            };
    /**
     * A new interactor is created for each pick or capture, and the shared callback is attached to
     * it.
     */
    TakePictureInteractor takePictureInteractor;

    /**
     * Set only when the user taps an existing local-video row. A video chosen under request code 1
     * then replaces that row instead of adding a new one.
     */
    ImageView editImageView;
    /**
     * Paired with editImageView. Both are cleared after every request-1 outcome: no file path,
     * cancel, or upload result.
     */
    Attachment editItem;

    // 0: publish, 1: save; posted once the title image has been resolved to a local file
    Handler mHandler = new Handler() {
        // The handler is created while the activity is being constructed, so messages run on the
        // main thread, and publish and mSave may read and update views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    publish();
                    break;
                case 1:
                    mSave();
                    break;
            }
        }
    };

    //文章简介
    EditText inputAbstract;
    //内容类型
    Spinner contentType;
    /**
     * Holds exactly one content panel at a time. switchInputContent empties it before inflating
     * the next one.
     */
    ViewGroup layoutType;

    //发布文章
    Button btnPublish;

    TextView tvTitleImage;
    TextView btnAddTitleImage;
    /**
     * Stays hidden until a title image is chosen or loaded from the edited article. save and
     * doPublish read its size as a fallback download size.
     */
    ImageView imageTitle;

    /**
     * Exists only after the link panel (type 2) has been inflated. mSave and publish read it only
     * when the content type is 2.
     */
    EditText input_url;

    WebView urlWeb;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // A missing extra leaves this null, which selects new-article mode for the whole screen.
        editArticle = getIntent().getParcelableExtra("article");

        // Caps the title and abstract input lengths, at 30 and 100.
        AndroidUtil.limitLength(inputTitle, 30);
        AndroidUtil.limitLength(inputAbstract, 100);


        // The adapter and the picture callback both work on this list. In edit mode,
        // switchInputContent replaces it with the list rebuilt from the article.
        attachments = new ArrayList<Attachment>();
        articleTypeAdapter = new AttachmentAdapter(attachments);

        // The category list depends on which radio button is checked, so every change refetches
        // the categories for the new choice.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                queryArticleType();
            }
        });

        // The three labels map to content types 1 to 3: image-and-text, pasted link, and PDF.
        // getItemId returns the position, and getContentType relies on that.
        contentType.setAdapter(new BaseAdapter<String>(this, Arrays.asList("图文","粘贴链接","PDF文档")) {
            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                TextView txvItem = (TextView) inflaterView(R.layout.listitem_spinner, container);
                txvItem.setText(getItem(position));
                return txvItem;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
        contentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the position to the content-type number used by the server. For
                // example, position 2 (PDF) gives type 3, the same numbering that bindArticle
                // reverses with ct-1.
                switchInputContent(position+1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // In edit mode, bindArticle checks the matching radio button after loading, and that check
        // starts the category query. A new article checks rb_0 here, so the first category list is
        // loaded straight away.
        if (editArticle != null){
            bindArticle();
        }else{
            rgType.check(R.id.rb_0);
        }

    }



    /**
     * Rebuilds the middle panel for content type 1, 2 or 3 and looks up that panel's views again.
     * Any other value leaves the panel empty.
     */
    private void switchInputContent(int type){
        layoutType.removeAllViews();
        switch (type){
            case 1:
                // Type 1 is the text body plus an attachment list, with buttons for gallery
                // pictures, camera pictures, local videos and video links.
                getLayoutInflater().inflate(R.layout.add_article_part_iamge_and_text, layoutType, true);
                inputContent = (EditText) layoutType.findViewById(R.id.input_content);
                btnAddImage = (TextView) layoutType.findViewById(R.id.btn_add_image);
                btnTakePic = (TextView) layoutType.findViewById(R.id.btn_take_pic);
                btnAddAudio = (TextView) layoutType.findViewById(R.id.btn_add_audio);
                btnAudioLink = (TextView) layoutType.findViewById(R.id.btn_audio_link);
                listImage = (LinearListView) layoutType.findViewById(R.id.list_image);
                // The same adapter is reattached every time this panel is rebuilt, so existing
                // attachments reappear.
                listImage.setAdapter(articleTypeAdapter);

                btnAddImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddImage();
                    }
                });
                btnTakePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPic();
                    }
                });
                btnAddAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddAudio();
                    }
                });
                btnAudioLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLink();
                    }
                });

                // Fills the body and rebuilds the attachments from the article's stored strings.
                // Each entry's image location is then resolved through the image cache, and file
                // is overwritten with the path the callback delivers.
                if (editArticle != null){
                    inputContent.setText(editArticle.getContent());
                    attachments = createDataListFromArticle(editArticle);
                    for (final Attachment attachment : attachments) {
                        ImageUtil.getImgPathFromCache(this,ImageUtil.convertUri(attachment.getImageCache()), new ImageTarget.FileDownLoadCallback() {
                            @Override
                            public void path(String path) {
                                attachment.setFile(path);
                            }
                        });
                    }
                    // Hands the newly built list to the adapter, because the attachments field now
                    // refers to a different list from the one given to the adapter earlier.
                    articleTypeAdapter.setData(attachments);
                }
                break;
            case 2:
                // Type 2 is a URL field with a live WebView preview of the page.
                getLayoutInflater().inflate(R.layout.add_article_part_pdf_url, layoutType, true);
                input_url = (EditText) layoutType.findViewById(R.id.input_url);
                urlWeb = (WebView) layoutType.findViewById(R.id.url_web);

                // Turns on JavaScript in the preview, and SCROLLBARS_INSIDE_INSET draws the scroll
                // bars inside the padded content area.
                urlWeb.getSettings().setJavaScriptEnabled(true);
                urlWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);

                // Every link is loaded inside this WebView. Links containing
                // "sellavik/worklocation" open PracticesActivity instead.
                urlWeb.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (EmptyUtils.isNotEmpty(url) && url.contains("sellavik/worklocation")){
                            ActivityUtils.startActivity(PracticesActivity.class);
                            return true;
                        }
                        view.loadUrl(url);
                        return true;
                    }
                });
                input_url.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit reloads the preview with the field's current text, so each
                        // partial URL typed along the way is also requested.
                        urlWeb.loadUrl(s.toString());
                    }
                });
                // Setting the text fires the watcher above, so the saved URL is loaded into the
                // preview at once.
                if (editArticle != null){
                    input_url.setText(editArticle.getContentUrl());
                }
                break;
            case 3:
                // Type 3 is a PDF picker row plus a viewer for the uploaded document.
                getLayoutInflater().inflate(R.layout.add_article_part_pdf_local, layoutType, true);
                itemPdf = (ItemView) layoutType.findViewById(R.id.item_pdf);
                pdfView = (PDFView) layoutType.findViewById(R.id.pdf_view);

                // The viewer is shown only when the edited article already has a PDF path. tempPdf
                // keeps that server path, so saving without choosing a new file resends it.
                boolean hasPdfUrl = editArticle!=null && !TextUtils.isEmpty(editArticle.getPdf());
                pdfView.setVisibility(hasPdfUrl ? View.VISIBLE : View.GONE);
                if (hasPdfUrl){
                    tempPdf = editArticle.getPdf();
                    PdfUtil.displayPdf(pdfView,App.getSoundUrl(editArticle.getPdf()));
                }
                pdfView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the viewer before any PDF is known does nothing. Otherwise it
                        // opens PDFActivity with the address built from tempPdf.
                        if (tempPdf == null) return ;
                        Bundle b = new Bundle();
                        b.putString("pdf",App.getSoundUrl(tempPdf));
                        NavigateUtil.navigateTo(AddArticleActivity.this,PDFActivity.class,b,v);
                    }
                });
                itemPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choicePdf();
                    }
                });

                break;
        }
    }

    /**
     * Accepts any MIME type under request code 2. onActivityResult then rejects paths that do not
     * end in ".pdf".
     */
    private void choicePdf(){
        Intent intent = new Intent();
        intent.setType("*/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2);
    }



    //文章的内容
    EditText inputContent;
    //图片标签
    LinearListView listImage;

    TextView btnAddImage;
    TextView btnTakePic;
    //音频相关

    TextView btnAddAudio;
    TextView btnAudioLink;
    /**
     * The list order is both the display order and the order that getIndex encodes. Removing or
     * reordering entries changes what the server receives.
     */
    List<Attachment> attachments;

    /**
     * Opens the picture picker. The chosen image arrives through callback as a new PIC entry.
     */
    void doAddImage() {
        takePictureInteractor = new TakePictureInteractor();
        takePictureInteractor.setCallback(callback);
        takePictureInteractor.pickPicture(this);
    }

    /**
     * Same flow as doAddImage, but through the camera.
     */
    void doPic() {
        takePictureInteractor = new TakePictureInteractor();
        takePictureInteractor.setCallback(callback);
        takePictureInteractor.takePicture(this);
    }

    /**
     * A non-empty entry is appended as EV with the typed address stored in file. An empty entry
     * closes the dialog and adds nothing.
     */
    void doLink() {
        final EditText editText = new EditText(this);
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("在下面填写视频地址")
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString();
                        if (TextUtils.isEmpty(url)) return;
                        attachments.add(new Attachment(AttachmentType.EV, url, ""));
                        articleTypeAdapter.setData(attachments);
                    }
                }).setView(editText).show();
        DialogUtil.setDialogButtonColor(dialog);
    }

    void doAddAudio() {
        Intent intent = new Intent();
        intent.setType("video/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Path resolution from the content URI can return empty. In that case the user is
                // told to copy the file to internal storage, and any pending row edit is dropped.
                final String file = MediaUtils.getFileAbsolutePath(this, uri);
                if (TextUtils.isEmpty(file)) {
                    toast("无法读取文件，请把文件从SD卡复制内置存储");
                    editImageView = null;
                    editItem = null;
                    return;
                }
                // The upload is subscribed on the io scheduler, so the flatMap step below also
                // runs off the main thread. Only the HttpCallback runs on the main thread, because
                // observeOn comes before it in the chain.
                showProgress("正在上传视频，请稍候。。。");
                HttpClients.get().uploadVideo(HttpClients.createFilePart("video", new File(file)))
                        .flatMap(new Func1<Result<Map<String, String>>, Observable<Result<Map<String, String>>>>() {
                            @Override
                            public Observable<Result<Map<String, String>>> call(final Result<Map<String, String>> result) {
                                return Observable.create(new Observable.OnSubscribe<Result<Map<String, String>>>() {
                                    @Override
                                    public void call(Subscriber<? super Result<Map<String, String>>> subscriber) {
                                        try {
                                            // When a row is being replaced, this step stores the
                                            // local path and the returned "url" on it and writes a
                                            // thumbnail file. Doing that here keeps the blocking
                                            // thumbnail work off the main thread.
                                            if (result.isSuccess() && editItem != null) {
                                                editItem.setFile(file);
                                                editItem.setBackUrl(result.getData().get("url"));


                                                Bitmap bitmap = MediaUtils.createVideoThumbnail(file);
                                                // The thumbnail is saved under the video's own file
                                                // name. For example, "/sdcard/DCIM/a.mp4" gives the
                                                // name "a.mp4".
                                                ImageUtil.bitmap2File(AddArticleActivity.this, bitmap, new File(file).getName());
                                            }
                                            // The result is passed on whether or not it succeeded,
                                            // so onResult handles failure messages too. Only an
                                            // exception in this step goes to onError.
                                            subscriber.onNext(result);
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
                        .subscribe(new HttpCallback<Map<String, String>>() {
                            @Override
                            public void onResult(Result<Map<String, String>> result) {
                                // This runs on the main thread. The server message is shown in
                                // every case.
                                dismissProgress();
                                toast(result.getMsg());
                                if (result.isSuccess()) {
                                    // With no row selected, a successful upload appends a new LV
                                    // entry whose backUrl is the server URL and whose file stays
                                    // the local path. Otherwise the selected row is updated again
                                    // and its ImageView gets a fresh thumbnail.
                                    if (editItem == null) {
                                        Attachment attachment = new Attachment(AttachmentType.LV, file, "");
                                        attachment.setBackUrl(result.getData().get("url"));
                                        attachments.add(attachment);
                                        articleTypeAdapter.setData(attachments);
                                    } else {
                                        editItem.setFile(file);
                                        editItem.setBackUrl(result.getData().get("url"));

                                        Bitmap bitmap = MediaUtils.createVideoThumbnail(file);
                                        editImageView.setImageBitmap(bitmap);
                                    }
                                }

                                // Clearing both fields here means the next video pick appends a
                                // new entry unless a row is tapped again.
                                editImageView = null;
                                editItem = null;
                            }
                        });

                // Logs the local path as soon as the upload is started, before any response
                // arrives.
                KLog.i(file);
            } else {
                // The chooser was cancelled, so the pending row edit is dropped.
                editImageView = null;
                editItem = null;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                final String file = MediaUtils.getFileAbsolutePath(this, uri);
                if (TextUtils.isEmpty(file)) {
                    toast("无法读取文件，请把文件从SD卡复制内置存储");
                    return;
                }
                // The check is on the file name only and is case-sensitive. For example,
                // "report.PDF" is rejected.
                if (!file.endsWith(".pdf")) {
                    toast("请选择一个pdf文件");
                    return;
                }

                showProgress("正在上传，请稍候。。。");
                // Unlike the video path, the response goes straight to the main-thread callback
                // with no extra processing step.
                HttpClients.get().uploadPdf(HttpClients.createFilePart("pdf", new File(file)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Map<String, String>>() {
                            @Override
                            public void onResult(Result<Map<String, String>> result) {
                                dismissProgress();
                                toast(result.getMsg());
                                if (result.isSuccess()) {
                                    pdfView.setVisibility(View.VISIBLE);
                                    // tempPdf now holds the server "url", which is what mSave and
                                    // publish send. The local path is only shown as the row's
                                    // description.
                                    tempPdf = result.getData().get("url");
                                    itemPdf.setDes(file);
                                    PdfUtil.displayPdf(pdfView,App.getSoundUrl(tempPdf));
                                    // Keeps the edited article in step, so rebuilding the PDF
                                    // panel shows the new document.
                                    if (editArticle!=null){
                                        editArticle.setPdf(result.getData().get("url"));
                                    }
                                }
                            }
                        });


            }

        }
        // Reached for every request code, including the early-return cases that toast and leave,
        // which return before getting here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A picture from camera or gallery goes through CropHeadDialog first. Only the cropped file
     * becomes titleImage and the preview, and tapping the preview opens a full-size view of it.
     */
    void doAddTitleImage() {
        DialogManger.showGetPictureDialog(this, new TakePictureInteractor.Callback() {
            @Override
            public void onPictureTake(String imagePath) {
                new CropHeadDialog(AddArticleActivity.this, imagePath, new CropHeadDialog.Callbck() {
                    @Override
                    public void onResult(final String file) {
                        titleImage = file;
                        imageTitle.setVisibility(View.VISIBLE);
                        ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(file), imageTitle);
                        imageTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showPhotoPreviewDialog(AddArticleActivity.this, ImageUtil.convertUri(file));
                            }
                        });
                    }
                }).show();
            }
        });
    }


    /**
     * PIC entries upload as image files, LV entries send their backUrl, and EV entries send the
     * typed address. The short values match the prefixes that getIndex writes and
     * createDataListFromArticle parses.
     */
    public enum AttachmentType {
        PIC("pic"),
        LV("lv"),
        EV("ev");

        AttachmentType(String value) {
            this.value = value;
        }

        String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Runs on a worker thread because the disk-cache lookup and download can block. The HTTP
     * helpers need a File for the title image, so a server path is first resolved to a cached
     * local file. Message 1 then moves the work back to the main thread for mSave. When titleImage
     * is null, nothing is posted.
     */
    void save() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (titleImage != null) {
                    // The disk cache is tried first. On a miss, the image is fetched through
                    // getImgPathFromCache at the preview's current width and height.
                    File file = ImageLoader.getInstance().getDiskCache().get(ImageUtil.convertUri(titleImage));
                    if (file == null || !file.exists()) {
                        file = ImageUtil.getImgPathFromCache(AddArticleActivity.this, ImageUtil.convertUri(titleImage),
                                imageTitle.getWidth(), imageTitle.getHeight());
                    }
                    // When neither lookup returns a file, titleImage is left unchanged. A freshly
                    // cropped local path is already a usable file path.
                    if (file != null) {
                        titleImage = file.getAbsolutePath();
                    }
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and stops: title,
     * abstract, sensitive words in both, title image, then the checks for the content type. Only
     * then is the request sent.
     */
    private void mSave() {
        //标题
        String title = inputTitle.getText().toString();

        //摘要
        String abst = inputAbstract.getText().toString();

        // The body is read for every content type and always sent, but it is checked only for type
        // 1.
        String content = inputContent.getText().toString();
        int type = getContentType();

        if (TextUtils.isEmpty(title)) {
            toast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(abst)) {
            toast("请输入简介");
            return;
        }

        // Any non-empty set of matched words blocks the submission. A null result counts as no
        // match.
        Set<String> words = FinderUtil.find(title);
        if (words != null && words.size() > 0) {
            toast("标题含有敏感字，请修改后再提交");
            return;
        }

        words = FinderUtil.find(abst);
        if (words != null && words.size() > 0) {
            toast("简介含有敏感字，请修改后再提交");
            return;
        }

        // By this point, save has replaced a server path with a local cached file when one was
        // found.
        if (TextUtils.isEmpty(titleImage)) {
            toast("请选择标题图片");
            return;
        }

        // Link and PDF fields stay empty strings unless their content type is chosen, so the
        // server always receives both parts.
        String inputUrl="";
        String pdf = "";
        if (type == 1) {
            if (TextUtils.isEmpty(content)) {
                toast("请输入内容");
                return;
            }
            words = FinderUtil.find(content);
            if (words != null && words.size() > 0) {
                toast("内容含有敏感字，请修改后再提交");
                return;
            }

            // For image-and-text content, every attachment also needs a description.
            if (!checkAttachments()) {
                return;
            }
        }else if (type == 2){
            inputUrl = input_url.getText().toString();
            if (TextUtils.isEmpty(inputUrl)){
                toast("请输入url");
                return;
            }
            if (!inputUrl.startsWith("http")){
                toast("请输入正确的URL");
                return;
            }
        }else{
            // For PDF content, tempPdf is sent: the server path from the last upload or from the
            // edited article.
            pdf = tempPdf;
            if (TextUtils.isEmpty(pdf)){
                toast("请选择pdf文件");
                return;
            }
        }

        showProgress();

        // Both branches send the same fields, and the edit call adds the article id. The photo and
        // video arrays are null unless the content type is 1, but getIndex is sent for every type.
        if (editArticle == null) {
            HttpClients.get()
                    .saveArticle(
                            HttpClients.createStringBody(getCheckedArticleType()),
                            HttpClients.createStringBody(articleType.getSelectedItemId()),
                            HttpClients.createStringBody(type),
                            HttpClients.createStringBody(inputUrl),
                            HttpClients.createStringBody(pdf),
                            HttpClients.createStringBody(title),
                            HttpClients.createStringBody(abst),
                            HttpClients.createImagePart("image", new File(titleImage)),
                            HttpClients.createStringBody(content),
                            getPhotoDesc(),
                            getPhotos(),
                            getVideos(),
                            getVideoDesc(),
                            getExternalVideos(),
                            getExternalVideoDesc(),
                            getIndex()
                    )

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Integer>() {
                        // On success the screen closes. On failure the form stays open and the
                        // server's message is shown.
                        @Override
                        public void onResult(Result<Integer> result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                toast(result.getMsg());
                            }

                        }
                    });
        } else {
            // Same field set as saveArticle, plus the article id, so the server updates the
            // article instead of creating a new one.
            HttpClients.get()
                    .editArticle(
                            HttpClients.createStringBody(getCheckedArticleType()),
                            HttpClients.createStringBody(articleType.getSelectedItemId()),
                            HttpClients.createStringBody(editArticle.getArticleId()),
                            HttpClients.createStringBody(type),
                            HttpClients.createStringBody(inputUrl),
                            HttpClients.createStringBody(pdf),
                            HttpClients.createStringBody(title),
                            HttpClients.createStringBody(abst),
                            HttpClients.createImagePart("image", new File(titleImage)),
                            HttpClients.createStringBody(content),
                            getPhotoDesc(),
                            getPhotos(),
                            getVideos(),
                            getVideoDesc(),
                            getExternalVideos(),
                            getExternalVideoDesc(),
                            getIndex()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Integer>() {
                        @Override
                        public void onResult(Result<Integer> result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                toast(result.getMsg());
                            }

                        }
                    });
        }

    }

    /**
     * Same title-image resolution as save, but message 0 leads to publish, which also publishes
     * the saved article.
     */
    void doPublish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (titleImage != null) {
                    File file = ImageLoader.getInstance().getDiskCache().get(ImageUtil.convertUri(titleImage));
                    if (file == null || !file.exists()) {
                        file = ImageUtil.getImgPathFromCache(AddArticleActivity.this, ImageUtil.convertUri(titleImage),
                                imageTitle.getWidth(), imageTitle.getHeight());
                    }
                    if (file != null) {
                        titleImage = file.getAbsolutePath();
                    }
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Validates exactly as mSave does, then chains two calls. The save or edit response carries an
     * Integer id, and on success flatMap feeds that id to publishArticle.
     */
    public void publish() {
        //标题
        String title = inputTitle.getText().toString();

        //摘要
        String abst = inputAbstract.getText().toString();

        String content = inputContent.getText().toString();
        int type = getContentType();

        if (TextUtils.isEmpty(title)) {
            toast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(abst)) {
            toast("请输入简介");
            return;
        }

        Set<String> words = FinderUtil.find(title);
        if (words != null && words.size() > 0) {
            toast("标题含有敏感字，请修改后再提交");
            return;
        }

        words = FinderUtil.find(abst);
        if (words != null && words.size() > 0) {
            toast("简介含有敏感字，请修改后再提交");
            return;
        }

        if (TextUtils.isEmpty(titleImage)) {
            toast("请选择标题图片");
            return;
        }

        String inputUrl="";
        String pdf = "";
        if (type == 1) {
            if (TextUtils.isEmpty(content)) {
                toast("请输入内容");
                return;
            }
            words = FinderUtil.find(content);
            if (words != null && words.size() > 0) {
                toast("内容含有敏感字，请修改后再提交");
                return;
            }

            if (!checkAttachments()) {
                return;
            }
        }else if (type == 2){
            inputUrl = input_url.getText().toString();
            if (TextUtils.isEmpty(inputUrl)){
                toast("请输入url");
                return;
            }
            if (!inputUrl.startsWith("http")){
                toast("请输入正确的URL");
                return;
            }
        }else{
            pdf = tempPdf;
            if (TextUtils.isEmpty(pdf)){
                toast("请选择pdf文件");
                return;
            }
        }

        showProgress();
        if (editArticle == null) {
            HttpClients.get()
                    .saveArticle(
                            HttpClients.createStringBody(getCheckedArticleType()),
                            HttpClients.createStringBody(articleType.getSelectedItemId()),
                            HttpClients.createStringBody(type),
                            HttpClients.createStringBody(inputUrl),
                            HttpClients.createStringBody(pdf),
                            HttpClients.createStringBody(title),
                            HttpClients.createStringBody(abst),
                            HttpClients.createImagePart("image", new File(titleImage)),
                            HttpClients.createStringBody(content),
                            getPhotoDesc(),
                            getPhotos(),
                            getVideos(),
                            getVideoDesc(),
                            getExternalVideos(),
                            getExternalVideoDesc(),
                            getIndex()
                    )
                    .flatMap(new Func1<Result<Integer>, Observable<Result<Void>>>() {
                        @Override
                        public Observable<Result<Void>> call(final Result<Integer> result) {
                            // When the save fails, the same result object is cast through the raw
                            // type to Result<Void>, so its message reaches onResult. onResult
                            // reads only isSuccess and getMsg, so the Integer payload is never
                            // read as Void.
                            if (result.isSuccess()) {
                                return HttpClients.get().publishArticle(result.getData());
                            }
                            return Observable.just((Result<Void>) (Result) result);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                toast(result.getMsg());
                            }

                        }
                    });
        } else {
            HttpClients.get()
                    .editArticle(
                            HttpClients.createStringBody(getCheckedArticleType()),
                            HttpClients.createStringBody(articleType.getSelectedItemId()),
                            HttpClients.createStringBody(editArticle.getArticleId()),
                            HttpClients.createStringBody(type),
                            HttpClients.createStringBody(inputUrl),
                            HttpClients.createStringBody(pdf),
                            HttpClients.createStringBody(title),
                            HttpClients.createStringBody(abst),
                            HttpClients.createImagePart("image", new File(titleImage)),
                            HttpClients.createStringBody(content),
                            getPhotoDesc(),
                            getPhotos(),
                            getVideos(),
                            getVideoDesc(),
                            getExternalVideos(),
                            getExternalVideoDesc(),
                            getIndex()
                    ).flatMap(new Func1<Result<Integer>, Observable<Result<Void>>>() {
                        @Override
                        public Observable<Result<Void>> call(final Result<Integer> result) {
                            if (result.isSuccess()) {
                                // In edit mode, publishArticle gets the id returned by
                                // editArticle, not editArticle.getArticleId().
                                return HttpClients.get().publishArticle(result.getData());
                            }
                            return Observable.just((Result<Void>) (Result) result);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                toast(result.getMsg());
                            }

                        }
                    });
        }
    }


    /**
     * Collects PIC entries in list order. For example, [PIC a, LV v, PIC b] gives photos [a, b].
     * Each file comes from getImageCache, so server pictures use their cached local copies.
     */
    private MultipartBody.Part[] getPhotos() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.PIC) {
                parts.add(HttpClients.createImagePart("photos", new File(attachment.getImageCache())));
            }
        }

        return parts.toArray(new MultipartBody.Part[parts.size()]);
    }

    /**
     * Built in the same order as getPhotos, so description i belongs to photo i.
     */
    private RequestBody[] getPhotoDesc() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<RequestBody> parts = new ArrayList<RequestBody>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.PIC) {
                parts.add(HttpClients.createStringBody(attachment.getDes()));
            }
        }

        return parts.toArray(new RequestBody[parts.size()]);
    }

    /**
     * Sends each LV entry's backUrl: the server URL from the upload, or the file path when no
     * upload URL was stored.
     */
    private RequestBody[] getVideos() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<RequestBody> parts = new ArrayList<RequestBody>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.LV) {
                parts.add(HttpClients.createStringBody(attachment.getBackUrl()));
            }
        }
        return parts.toArray(new RequestBody[parts.size()]);
    }

    /**
     * Parallel to getVideos: caption i belongs to local video i.
     */
    private RequestBody[] getVideoDesc() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<RequestBody> parts = new ArrayList<RequestBody>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.LV) {
                parts.add(HttpClients.createStringBody(attachment.getDes()));
            }
        }
        return parts.toArray(new RequestBody[parts.size()]);
    }

    /**
     * Sends the address typed for each EV entry, which is kept in file.
     */
    private RequestBody[] getExternalVideos() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<RequestBody> parts = new ArrayList<RequestBody>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.EV) {
                parts.add(HttpClients.createStringBody(attachment.getFile()));
            }
        }
        return parts.toArray(new RequestBody[parts.size()]);
    }

    /**
     * Parallel to getExternalVideos.
     */
    private RequestBody[] getExternalVideoDesc() {
        int type = getContentType();
        if (type != 1) {
            return null;
        }

        List<RequestBody> parts = new ArrayList<RequestBody>();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getType() == AttachmentType.EV) {
                parts.add(HttpClients.createStringBody(attachment.getDes()));
            }
        }
        return parts.toArray(new RequestBody[parts.size()]);
    }

    /**
     * Encodes the order of the mixed list as kind_counter tokens joined by ";". Each kind has its
     * own counter. For example, [PIC, LV, PIC, EV] gives "pic_0;lv_0;pic_1;ev_0", and an empty
     * list gives "". Any type other than PIC or LV is written as ev.
     */
    private RequestBody getIndex() {
        StringBuilder builder = new StringBuilder();
        int picIndex = 0;
        int lvIndex = 0;
        int evIndex = 0;

        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (i != 0) {
                builder.append(";");
            }
            if (attachment.getType() == AttachmentType.PIC) {
                builder.append("pic").append("_").append(picIndex);
                picIndex++;
            } else if (attachment.getType() == AttachmentType.LV) {
                builder.append("lv").append("_").append(lvIndex);
                lvIndex++;
            } else {
                builder.append("ev").append("_").append(evIndex);
                evIndex++;
            }
        }

        return HttpClients.createStringBody(builder.toString());
    }

    int getCheckedArticleType() {
        // rb_0 maps to 1, and any other state maps to 2, including no button checked.
        return rgType.getCheckedRadioButtonId() == R.id.rb_0 ? 1 : 2;

    }

    private int getContentType(){
        // This relies on the content spinner's item id being its position, so the result is 1, 2
        // or 3.
        return (int)contentType.getSelectedItemId() + 1;
    }

    /**
     * A null or empty list passes. Otherwise the first entry with an empty description shows a
     * toast and fails the check.
     */
    boolean checkAttachments() {
        if (attachments == null) {
            return true;
        }

        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (TextUtils.isEmpty(attachment.getDes())) {
                toast("描述不能为空");
                return false;
            }
        }
        return true;
    }



    /**
     * Each row shows a caption field, a thumbnail and a delete icon. Swiping is turned off on
     * every row, so rows are deleted by tapping the icon.
     */
    public class AttachmentAdapter extends BaseSwipeAdapter {

        List<Attachment> dataList = null;

        public AttachmentAdapter(List<Attachment> data) {
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public View generateView(final int position, ViewGroup parent) {
            // The row is inflated without attaching it to the parent, and BaseSwipeAdapter then
            // passes it to fillValues.
            return getLayoutInflater().inflate(R.layout.listitem_artcle_attachment_add, parent, false);
        }

        /**
         * Binds one row each time the row is displayed. Click listeners and the text watcher are
         * attached again on every call.
         */
        @Override
        public void fillValues(final int position, View convertView) {
            final EditText edt = (EditText) convertView.findViewById(R.id.input_attachment_des);
            final Attachment item = getItem(position);
            // The text is set before this call adds its watcher, so loading the saved caption does
            // not write it back.
            edt.setText(item.getDes());

            final ImageView image = (ImageView) convertView.findViewById(R.id.image_attachment);
            View layer = convertView.findViewById(R.id.layer);

            // Picture rows hide the video overlay. Tapping the picture offers a new one, which
            // replaces file in place and keeps the caption.
            if (item.getType() == AttachmentType.PIC) {
                layer.setVisibility(View.GONE);
                ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(item.getImageCache()), image, true);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManger.showGetPictureDialog(AddArticleActivity.this, new TakePictureInteractor.Callback() {
                            @Override
                            public void onPictureTake(String imagePath) {
                                item.setFile(imagePath);
                                ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(imagePath), image, true);
                            }
                        });
                    }
                });
            } else {
                // Video rows show the overlay. A server path "/resources..." is converted with
                // MediaUtils.convertUri, while a local path is reduced to its file name; for
                // example, "/sdcard/DCIM/a.mp4" becomes "a.mp4".
                layer.setVisibility(View.VISIBLE);
                String uri = item.getFile().startsWith("/resources")?
                        MediaUtils.convertUri(item.getFile()):
                        new File(item.getFile()).getName();
                // The value returned is treated as a path relative to getFilesDir. The thumbnail
                // and the tap handler are set up only when that file exists.
                String path = MediaUtils.downloadLocalVideos(AddArticleActivity.this, uri);
                File lv = new File(getFilesDir() + "/" + path);
                if (lv.exists()) {
                    String file = lv.getAbsolutePath();
                    ImageUtil.disPlayImageWithCache(file, image);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For an external-video row, tapping asks for an address and shows a
                            // thumbnail built from the entered address.
                            if (item.getType()== AttachmentType.EV){
                                final EditText edt = new EditText(AddArticleActivity.this);
                                AlertDialog dialog = new AlertDialog.Builder(AddArticleActivity.this).setMessage("在下面填写视频地址")
                                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String url = edt.getText().toString();
                                                if (TextUtils.isEmpty(url)) return;

                                                Bitmap bitmap = MediaUtils.createVideoThumbnail(url);
                                                image.setImageBitmap(bitmap);
                                            }
                                        }).setView(edt).show();
                                DialogUtil.setDialogButtonColor(dialog);
                            }else{
                                Intent intent = new Intent();
                                intent.setType("video/*");
                                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, 1);
                                editImageView = image;
                                editItem = item;
                            }
                        }
                    });
                }
            }

            // Every keystroke copies the caption into the item, which checkAttachments and the
            // description arrays read at submit time.
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setDes(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Deletion closes any open swipe items, then removes the entry from dataList. That is
            // the same list object as attachments after setData(attachments), so the removed entry
            // is no longer sent.
            convertView.findViewById(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    articleTypeAdapter.closeAllItems();
                    dataList.remove(position);
                    notifyDataSetChanged();
                }
            });

            SwipeLayout swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
            swipe.setSwipeEnabled(false);
        }

        @Override
        public int getCount() {
            // Until setData is called, dataList is null and the list shows no rows.
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Attachment getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids are not used to tell rows apart.
            return 0;
        }

        /**
         * Keeps a reference to the list passed in, not a copy. Entries added to attachments later
         * appear once notifyDataSetChanged runs.
         */
        public void setData(List<Attachment> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Fetches the full article. On the io thread, before the UI step, the article's local videos
     * are downloaded. The main-thread callback then checks the category radio button, which starts
     * queryArticleType, selects and builds the content panel, and fills the title, abstract and
     * title image.
     */
    private void bindArticle(){
        HttpClients.get()
                .getArticleDetail(editArticle.getArticleId())
                .flatMap(new Func1<Result<Article>, Observable<Result<Article>>>() {
                    @Override
                    public Observable<Result<Article>> call(final Result<Article> articleResult) {
                        return Observable.create(new Observable.OnSubscribe<Result<Article>>() {
                            @Override
                            public void call(Subscriber<? super Result<Article>> subscriber) {
                                try {
                                    if (articleResult.isSuccess()){
                                        // The article's local-video string is turned into an
                                        // address and downloaded while still off the main thread.
                                        String vs = App.getSoundUrl(articleResult.getData().getLocalVideos());
                                        MediaUtils.downloadLocalVideos(AddArticleActivity.this, vs);
                                    }
                                    // The result is passed on whether or not it succeeded, so
                                    // onResult can show the failure message.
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
                .subscribe(new HttpCallback<Article>() {
                    @Override
                    public void onResult(Result<Article> articleResult) {
                        if (articleResult.isSuccess()){
                            // Assigned before the radio change, so the category query that the
                            // change starts compares against this detail's category id.
                            editArticle = articleResult.getData();

                            RadioButton button ;
                            // Type 1 checks rb_0 and any other type checks rb_1, the reverse of
                            // getCheckedArticleType.
                            if (editArticle.getType() == 1){
                                button = (RadioButton)rgType.findViewById(R.id.rb_0);
                            }else{
                                button = (RadioButton)rgType.findViewById(R.id.rb_1);
                            }
                            button.setChecked(true);

                            int ct = editArticle.getContentType();
                            // The spinner position is the content type minus 1. The panel is also
                            // built directly with the same type number.
                            contentType.setSelection(ct-1);
                            switchInputContent(editArticle.getContentType());

                            editArticle = articleResult.getData();
                            inputTitle.setText(editArticle.getTitle());
                            inputAbstract.setText(editArticle.getBrief());
                            imageTitle.setVisibility(View.VISIBLE);
                            // titleImage holds the server path here. save and doPublish later swap
                            // it for a cached local file before it is uploaded.
                            titleImage = editArticle.getImage();
                            ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(editArticle.getImage()), imageTitle);
                            imageTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.showPhotoPreviewDialog(AddArticleActivity.this, ImageUtil.convertUri(editArticle.getImage()));
                                }
                            });

                        }else{
                            toast(articleResult.getMsg());
                        }
                    }
                });
    }

    /**
     * Handles two stored formats. With no content index, only photos are rebuilt: "a;b" with
     * descriptions "x" gives [PIC a "x", PIC b ""]. With an index, each token's kind picks the
     * next unused entry of that kind, so the counters and not the numbers in the tokens decide the
     * lookup. For example, index "pic_0;lv_0;pic_1" with photos "p1;p2" and local videos "v1"
     * gives [PIC p1, LV v1, PIC p2].
     */
    List<Attachment> createDataListFromArticle(Article article){
        List<Attachment> list = new ArrayList<>();
        String pics = article.getPhotos();
        if (TextUtils.isEmpty(article.getContentIndex())){
            if (!TextUtils.isEmpty(pics)){
                String[] piecs = pics.split(";");
                String descs = article.getPhotosDesc();

                // Descriptions are separated by ";;" but files by ";". A missing description
                // becomes "" instead of an index error.
                String[] descsArr =  descs.split(";;");
                for (int i=0; i<piecs.length; i++) {
                    list.add(new Attachment(AttachmentType.PIC,piecs[i],i<descsArr.length ? descsArr[i] : ""));
                }
            }
            return list;
        }

        String[] indexs =  article.getContentIndex().split(";");
        int picIndex = 0;
        int lvIndex = 0;
        int evIndex = 0;
        for (String index : indexs) {
            String[] kv = index.split("_");
            Attachment attachment = null;
            String key = kv[0];
            Integer.valueOf(kv[1]);

            if (key.equals("pic")){
                String[] tmp = pics.split(";");
                String[] descsArr =  article.getPhotosDesc().split(";;");
                String file = "";
                // A token with no matching file leaves file as "", and the same holds for
                // descriptions below.
                if (picIndex<tmp.length)
                    file = tmp[picIndex];
                String des = "";
                if (picIndex<descsArr.length)
                    des = descsArr[picIndex];
                attachment = new Attachment(AttachmentType.PIC, file, des);
                picIndex++;
            }else if (key.equals("lv")){
                String file = "";
                if (lvIndex<article.getLocalVideos().split(";").length)
                    file = article.getLocalVideos().split(";")[lvIndex];
                String des = "";
                if (lvIndex<article.getLocalVideosDesc().split(";;").length)
                    des = article.getLocalVideosDesc().split(";;")[lvIndex];
                attachment = new Attachment(AttachmentType.LV, file, des);
                lvIndex++;
            }else if (key.equals("ev")){
                String file = "";
                if (evIndex<article.getExternalVideos().split(";").length)
                    file = article.getExternalVideos().split(";")[evIndex];
                String des = "";
                if (evIndex<article.getExternalVideosDesc().split(";;").length)
                    des = article.getExternalVideosDesc().split(";;")[evIndex];
                attachment = new Attachment(AttachmentType.EV, file, des);
                evIndex++;
            }

            list.add(attachment);
        }

        return list;
    }

    private void queryArticleType(){
        // Each category maps to a spinner row whose item id is the category id. That way
        // articleType.getSelectedItemId sends the category id, not the row position.
        HttpCallback callback = new HttpCallback<List<ArticleType>>() {

            @Override
            public void onResult(Result<List<ArticleType>> result) {
                if (result.isSuccess()) {

                    articleType.setAdapter(new BaseAdapter<ArticleType>(AddArticleActivity.this, result.getData()) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup container) {
                            TextView txvItem = (TextView) inflaterView(R.layout.listitem_spinner, container);
                            txvItem.setText(getItem(position).getTitle());
                            return txvItem;
                        }

                        @Override
                        public long getItemId(int position) {
                            return getItem(position).getArticleCateId();
                        }
                    });

                    // In edit mode, the first row whose category id matches the article's is
                    // selected. With no match, the spinner keeps its default first row.
                    if (editArticle!=null){
                        for (int i=0;i<result.getData().size();i++){
                            if (editArticle.getArticleCateId() == result.getData().get(i).getArticleCateId()){
                                articleType.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    // On failure the previous spinner adapter is kept, and only the server message
                    // is shown.
                    toast(result.getMsg());
                }
            }
        };


        Observable<Result<List<ArticleType>>> observable;
        // Group 1 (rb_0) and group 2 load their categories from different endpoints.
        if (getCheckedArticleType()==1)
            observable = HttpClients.get().getArticleType1();
        else
            observable = HttpClients.get().getArticleType2();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(callback);
    }

    /**
     * itemPdf and pdfView exist only after the PDF panel (type 3) has been inflated.
     */
    ItemView itemPdf;
    PDFView pdfView;
    /**
     * Server path of the current PDF, stored without the address prefix. It is null until an
     * upload succeeds or an edited article with a PDF is shown, and mSave and publish send it only
     * for type 3.
     */
    String tempPdf;
}
