/*
 * Runs the chat screen for one consultation: a message list, a text box, hold-to-talk voice
 * recording and a grid menu of extra actions, with sending and list contents handled by
 * ChatPresenter. The fragment builds the adapter and presenter together, and the presenter calls
 * back through the ChatView methods here (setMessageList, setContent, scrollToEnd, setChatState).
 * Voice input is driven by a one-second ticker that starts on press, starts the recorder on its
 * second tick and sends the file on release if at least two seconds were counted. The consult
 * passed to getInstance is read back from the arguments for the time label and the
 * end-consultation rule. Results from the picture pickers and from the remark screen (request code
 * 12) come back through onActivityResult.
 */
package com.sellavik.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.sellavik.app.HJZXActivity;
import com.sellavik.app.QuickAnswerActivity;
import com.sellavik.app.R;
import com.sellavik.app.RecommendActivity;
import com.sellavik.app.RemarkActivity;
import com.sellavik.app.adapter.ChatAdapter;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.ChatPresenter;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.RecordUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.util.ToastUtils;
import com.sellavik.app.view.ChatView;
import com.sellavik.app.widget.MessageLayout;
import com.sellavik.app.widget.NoScrollGridView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.base.TakePictureInteractor;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天Fragment
 */
@ContentView(R.layout.fragment_chat)
public class ChatFragment extends BaseFragment implements ChatView {
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_record)
    TextView btnRecord;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.layout_record)
    LinearLayout layoutRecord;
    @BindView(R.id.layout_menu)
    NoScrollGridView layoutMenu;
    @BindView(R.id.ic_record)
    TextView icRecord;
    @BindView(R.id.layout_message)
    MessageLayout layoutMessage;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_input)
    View layoutInput;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_consul_time)
    TextView tvConsulTime;

    private ChatAdapter chatAdapter;
    private ChatPresenter chatPresenter;
    private TakePictureInteractor takePictureInteractor;
    RecordUtil mRecorduUtil;
    /**
     * Seconds counted on the record timer; reset to 0 on every press and again when a release
     * comes before the second tick, which is what stops that release from sending.
     */
    int duration = 0;
    Handler mHandler = new Handler();
    /**
     * Runs once straight away on press, so the timer shows 00:01 at once, then reposts itself
     * every 1000 ms until release removes it. The recorder starts on the tick where duration
     * reaches 2, about one second after the press. Example: duration 75 gives min 1, second 15,
     * shown as 01:15.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            duration++;
            int second = duration % 60;
            int min = duration / 60;
            tvDuration.setText(String.format("%02d:%02d", min, second));
            if (duration > 1 && !mRecorduUtil.isRecording()) {
                mRecorduUtil.startRecord();
            }
            mHandler.postDelayed(mPollTask, 1000);
        }
    };

    /**
     * The consult is stored under the key "consult"; setConsultTime and the end-consultation menu
     * action read it back from the arguments under that same key.
     */
    public static ChatFragment getInstance(Consult consult) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("consult", consult);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    /**
     * The adapter created here is shared: the presenter gets it, and onViewCreated attaches the
     * same instance to the list, so this method has to run before onViewCreated.
     */
    @Override
    public Presenter createPresenter() {
        chatAdapter = new ChatAdapter(getActivity());
        chatPresenter = new ChatPresenter(this, chatAdapter);
        return chatPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setConsultTime();
        // Any keyboard-driven layout change scrolls the list so the last message stays visible.
        layoutMessage.setOnKeyboardChangeListener(new MessageLayout.KeyboardChangeListener() {
            @Override
            public void onKeyboardChange(int x, int y, int w, int h) {
                scrollToEnd();
            }
        });
        // Tapping the message area closes both the keyboard and the record panel.
        layoutMessage.setOnTipListener(new MessageLayout.OnTapListener() {
            @Override
            public void onTap() {
                AndroidUtil.toggleInputMethod(layoutMessage, false);
                layoutRecord.setVisibility(View.GONE);

            }
        });
        // Long-pressing a row opens the one-item menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached with a progress view; in group-send mode the list is shown right
        // away instead of staying in that state.
        recyclerView.setAdapterWithProgress(chatAdapter);
        /**
         * 群发时直接显示列表
         */
        if (chatPresenter.isGroupSend()) {
            recyclerView.showRecycler();
        }
        setChatState();

        mRecorduUtil = new RecordUtil();
        // The listener returns true for every event, so the button keeps receiving the whole press
        // sequence. Up, cancel and outside are all treated as a release. Example: a release after
        // one tick (duration 1) shows the too-short toast and resets to 0, so nothing is sent. A
        // release at duration 5 stops the recorder and sends its audio path with 5.
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            duration = 0;
                            mPollTask.run();
                            tvRecord.setText("松开结束");
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            if (duration < 2) {
                                toast("录音时间过短，请重新录音", Gravity.CENTER);
                                duration = 0;
                            }
                            if (mRecorduUtil.isRecording()) {
                                mRecorduUtil.stopRecord();
                            }
                            mHandler.removeCallbacks(mPollTask);
                            tvDuration.setText("00:00");
                            tvRecord.setText("按住说话");
                            if (duration > 1) {
                                chatPresenter.sendMessage(mRecorduUtil.getmAudioPath(), duration);
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    /**
     * Shows the consultation label from the argument consult. A pay-monthly value of 1 selects the
     * monthly prefix and any other value selects the single-consultation prefix, followed by
     * TimeUtil's remaining-time text. The label is hidden when there are no arguments or no
     * consult. setChatState, which runs later in onViewCreated, rewrites the same label from the
     * presenter's consult whenever that consult is non-null.
     */
    private void setConsultTime() {
        if (getArguments() != null) {
            Consult consult = getArguments().getParcelable("consult");
            if (consult != null) {
                tvConsulTime.setVisibility(View.VISIBLE);
                String timeRemaining = TimeUtil.getTimeRemaining(consult.isEnd(), consult.getEndTime());
                String s;
                if (consult.getPayMonthly() == 1) {
                    s = "该患者为包月咨询,"+timeRemaining;
                }else{
                    s = "该患者为单次咨询,"+timeRemaining;
                }
                tvConsulTime.setText(s);

                return;
            }
        }
        tvConsulTime.setVisibility(View.GONE);

    }

    //切换录音面板
    @OnClick(R.id.ic_record)
    void doRecord() {
        // Nothing happens if RECORD_AUDIO is denied. If the record panel is open, it is closed and
        // the keyboard is shown 300 ms later. Otherwise the menu is closed, the keyboard is hidden
        // and the record panel appears 200 ms later.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            return;
                        }
                        if (layoutRecord.getVisibility() == View.VISIBLE) {
                            layoutRecord.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtil.toggleInputMethod(etContent, true);
                                }
                            }, 300);
                        } else {
                            layoutMenu.setVisibility(View.GONE);
                            AndroidUtil.toggleInputMethod(icRecord, false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutRecord.setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }

                    }
                });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row's ChatItem is taken from EasyRecyclerView's context-menu info marker. Only
        // Message items have their content copied; other item types are ignored. The menu holds a
        // single entry, so any selection means copy.
        ChatAdapter.ChatItem chatItem = (ChatAdapter.ChatItem) (((EasyRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo()).mRecycleItemMarker.obj);
        if (chatItem.getObject() instanceof Message) {
            AndroidUtil.copy(((Message) chatItem.getObject()).getContent(), getActivity());
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add("复制");
    }

    @OnClick(R.id.btn_add)
    void doAdd() {
        // Toggles the action grid. Opening it closes the record panel and keyboard and shows the
        // grid after 200 ms; closing it hides the grid and shows the keyboard 300 ms later.
        boolean isVisible = layoutMenu.getVisibility() == View.VISIBLE;
        if (!isVisible) {
            layoutRecord.setVisibility(View.GONE);
            hideKeyboard(etContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutMenu.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            layoutMenu.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(btnAdd);
                }
            }, 300);
        }
    }

    @OnClick(R.id.btn_send)
    void doSend() {
        // An empty string goes through the same single-argument overload that onActivityResult
        // uses for image paths; the typed text can be read through getSendContent.
        chatPresenter.sendMessage("");
    }

    @Override
    public void setMessageList(final List<Message> messages) {
        if (layoutInput != null && chatAdapter != null) {
            chatAdapter.swipeMessage(messages);
            layoutInput.setVisibility(messages == null || messages.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        chatAdapter.swipeMessage(messages);
                        layoutInput.setVisibility(messages == null || messages.isEmpty() ? View.GONE : View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }
    }

    @Override
    public String getSendContent() {
        return etContent.getText().toString();
    }

    @Override
    public void setContent(String text) {
        // Puts the cursor after the new text; text must be non-null because its length is read.
        etContent.setText(text);
        etContent.setSelection(text.length());
    }

    @Override
    public void scrollToEnd() {
        // Does nothing when the list is empty; otherwise jumps to the last index, count - 1.
        if (recyclerView != null && chatAdapter.getCount() > 0) {
            recyclerView.scrollToPosition(chatAdapter.getCount() - 1);
        }
    }

    @Override
    public void setInput(String text) {
        // Same effect as setContent: replace the text and move the cursor to its end. A null text
        // fails here as well.
        etContent.setText(text);
        etContent.setSelection(text.length());
    }

    public static void hideKeyboard(View view) {

        // Hides the keyboard through the view's application window token, and only when the input
        // method manager reports itself active.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Asks for the keyboard on the given view, then toggles the soft input with
        // HIDE_NOT_ALWAYS as the hide flag.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void recommend() {
        // Opens RecommendActivity for a result with request code 22, in single-recipient mode
        // (isGroup false).
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGet", true);
        bundle.putBoolean("isGroup", false);
        bundle.putBoolean("isHome", false);
        NavigateUtil.navigateForResult(this, RecommendActivity.class, bundle, 22);
    }

    //选择照片
    private void pickPicture() {
        // A grant opens the picker through showPicDialog; a denial or a permission error shows the
        // same bottom toast.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                toast("请开启访问媒体的权限", Gravity.BOTTOM);
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    showPicDialog();
                }else{
                    toast("请开启访问媒体的权限", Gravity.BOTTOM);
                }
            }
        });
    }

    //显示dialog
    public void showPicDialog() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // A new interactor is kept in the field because onActivityResult reads imageFile and
        // getPath from this same instance once the camera or gallery returns.
        takePictureInteractor = new TakePictureInteractor();
        takePictureInteractor.pickPicture2(this);
    }

    @Override
    public void setPatient(Patient patient) {

    }

    @Override
    public void setChatState() {
        // Rewrites the consultation label from the presenter's consult, taking the ended state
        // from the presenter instead of from the consult itself; with no consult the label is left
        // as it is.
        Consult consult = chatPresenter.getConsult();
        if (consult != null) {
            tvConsulTime.setVisibility(View.VISIBLE);
            String timeRemaining = TimeUtil.getTimeRemaining(chatPresenter.isEnd(), consult.getEndTime());
            String s;
            if (consult.getPayMonthly() == 1) {
                s = "该患者为包月咨询,"+timeRemaining;
            }else{
                s = "该患者为单次咨询,"+timeRemaining;
            }
            tvConsulTime.setText(s);
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the add button; any text swaps it for the send button, so only
                // one of the two is ever visible.
                boolean b = TextUtils.isEmpty(s);
                btnAdd.setVisibility(b ? View.VISIBLE : View.GONE);
                btnSend.setVisibility(!b ? View.VISIBLE : View.GONE);
            }
        });
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMenu.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.GONE);
            }
        });
        btnSend.setText("发送");
        // Applies the same add/send rule to whatever text is already in the box, since the watcher
        // only reacts to later edits.
        boolean b = TextUtils.isEmpty(etContent.getText());
        btnAdd.setVisibility(b ? View.VISIBLE : View.GONE);
        btnSend.setVisibility(!b ? View.VISIBLE : View.GONE);

        // Four actions are always listed. The fifth, ending the consultation, is added only while
        // the consult is not ended and the chat is not a group send.
        List<MenuData> data = new ArrayList<>();
        data.add(new MenuData("照片", R.drawable.ic_chat_menu_image));
        data.add(new MenuData("推荐", R.drawable.ic_recommend));
        data.add(new MenuData("快速回复", R.drawable.ic_chat_menu_quick_answer));

        data.add(new MenuData("患教资料", R.drawable.ic_menu_info));

        boolean isEnd = chatPresenter.isEnd() || chatPresenter.isGroupSend();
        if (!isEnd) {
            data.add(new MenuData("结束咨询", R.drawable.ic_chat_menu_close));

        }
        // The column count follows the item count so the grid fills one row. Example: an ongoing
        // single chat has 5 items in 5 columns; an ended one has 4 in 4.
        layoutMenu.setNumColumns(isEnd ? 4 : 5);
        layoutMenu.setAdapter(new BaseAdapter<MenuData>(getContext(), data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View menu = inflaterView(R.layout.griditem_chat_menu, parent);
                ImageButton imageView = (ImageButton) menu.findViewById(R.id.imageView);
                final MenuData item = getItem(position);
                imageView.setImageResource(item.getMenuRes());
                TextView viewById = (TextView) menu.findViewById(R.id.tv_menu);
                viewById.setText(item.getMenu());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen by comparing the item's label text, so these
                        // strings must match the labels added above. The quick-reply and
                        // education-material screens both get type 1, with request codes 11 and
                        // 13.
                        if (item.getMenu().equals("照片")) {
                            pickPicture();
                        } else if (item.getMenu().equals("推荐")) {
                            recommend();
                        } else if (item.getMenu().equals("快速回复")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            NavigateUtil.navigateForResult(ChatFragment.this, QuickAnswerActivity.class, bundle, 11);
                        } else if (item.getMenu().equals("患教资料")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            NavigateUtil.navigateForResult(ChatFragment.this, HJZXActivity.class, bundle, 13);
                        } else if (item.getMenu().equals("结束咨询")) {
                            // A monthly consult (pay-monthly 1) cannot be ended: a centered long
                            // toast is shown and the method returns before the grid is hidden. Any
                            // other consult goes on to the end dialog.
                            Consult consult = getArguments().getParcelable("consult");
                            if (consult != null && consult.getPayMonthly() == 1){
                                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                                ToastUtils.showLong("不能结束包月问诊");
                                return;
                            }
                            showEndDialog();
                        }
                        // Every other action closes the grid after it starts.
                        layoutMenu.setVisibility(View.GONE);
                    }
                });
                return menu;
            }
        });

    }

    /**
     * A menu entry: its label and a drawable resource id. The label doubles as the action key in
     * the grid's click dispatch.
     */
    private static class MenuData {
        String menu;
        int menuRes;

        public MenuData(String menu, int menuRes) {
            this.menu = menu;
            this.menuRes = menuRes;
        }

        public String getMenu() {
            return menu;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public int getMenuRes() {
            return menuRes;
        }

        public void setMenuRes(int menuRes) {
            this.menuRes = menuRes;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The camera case sends the file the interactor
        // created. The gallery case resolves the returned URI to a path and skips an empty one.
        // Code 12 comes back from RemarkActivity, opened by the end dialog, and marks the
        // presenter's patient finished in the local database; a SQLException there is only
        // printed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TakePictureInteractor.TAKE_PICTURE://拍照
                    File file = takePictureInteractor.imageFile;
                    chatPresenter.sendMessage(file.getAbsolutePath());
                    break;
                case TakePictureInteractor.PICK_PICTURE://相册
                    Uri uri = data.getData();
                    String path = takePictureInteractor.getPath(getContext(), uri);
                    if (!TextUtils.isEmpty(path))
                        chatPresenter.sendMessage(path);
                    break;
                case 12:
                    Patient patient = chatPresenter.getPatient();
                    patient.setIsFinish(1);
                    DatabaseManager manager = DatabaseManager.get();
                    try {
                        manager.getPatientDao().update(patient);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void showEndDialog() {
        // Offers two ways to end the consultation: close it right away or first set follow-up and
        // remarks.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("设置随访和备注").setMessage("设置随访和备注有利于您与患者的交流.\n点击去设置吧").setNegativeButton("不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The request is subscribed on the io scheduler. Because observeOn comes before
                // doOnNext, the local database update runs on the main thread, and it runs before
                // the HttpCallback below receives the same result.
                HttpClients.get().closeConsult(chatPresenter.getWatchId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnNext(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // The local patient is marked finished only when the server reports success.
                        if (!result.isSuccess()) {
                            return;
                        }
                        Patient patient = chatPresenter.getPatient();
                        patient.setIsFinish(1);
                        DatabaseManager manager = DatabaseManager.get();
                        try {
                            manager.getPatientDao().update(patient);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribe(new HttpCallback<String>() {
                    @Override
                    public void onResult(Result<String> result) {
                        // Logs the server message for every result, successful or not; finish is
                        // called only on success.
                        Log.i("xxxxxx", "error msg = " + result.getMsg());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });

            }
        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //随访
                Bundle bundle = new Bundle();
                // The watch id goes to RemarkActivity under request code 12; that result is what
                // marks the patient finished in onActivityResult.
                bundle.putInt("watchId", chatPresenter.getWatchId());
                NavigateUtil.navigateForResult(ChatFragment.this, RemarkActivity.class, bundle, 12);

            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Button colors are set after show(), once the dialog has created its buttons.
        DialogUtil.setDialogButtonColor(dialog);
    }
}
