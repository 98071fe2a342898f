/*
 * Shows the list of recommended medicine prescriptions, reloading it from the server on each
 * resume or pull-to-refresh. Each entry can be picked, opened, renamed or deleted. Four intent
 * flags read in onViewCreated (isGet, isGroup, isAINurse, isHome) decide what picking a row does
 * in ItemHolder.doChoice: save it as an AI nurse answer, post it over EventBus as a HomeYaoPin,
 * send it to chosen patients in a group, or return it to the calling activity. The fragment stays
 * registered with EventBus from onCreate to onDestroy. That way a patient-selection event can send
 * the prescription stored in yaopinPrescription. Only the latest list request is kept in
 * subscription.
 */
package com.sellavik.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.SwipeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.GroupChoicePatientActivity;
import com.sellavik.app.R;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.YaopinPrescriptionDetailActivity;
import com.sellavik.app.event.FinishAINurseActivity;
import com.sellavik.app.event.GroupYaoPinMessageEvent;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.module.bean.HomeYaoPin;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.presenter.ChatSendPresenter;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.widget.AutofitTextView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐处方列表
 */
@ContentView(R.layout.fragment_recommend_hufupin)
public class YaopinListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Must be non-null by onViewCreated, which configures it without a check.
     */
    EasyRecyclerView recyclerView;
    /**
     * Flags copied from the host activity's intent in onViewCreated. They are forwarded unchanged
     * to the detail screen and steer doChoice; isGet also decides whether row check boxes are
     * shown.
     */
    boolean isGet;
    boolean isGroup;
    boolean isAINurse;
    private Adapter adapter;
    /**
     * Pending list request. getDate cancels it before starting another, and onDestroyView cancels
     * it so no callback touches the view afterwards.
     */
    private Subscription subscription;
    private boolean isHome;

    /**
     * Sends the picked prescription as a chat message. It starts with an empty target list and
     * receives the selected patients from the group event.
     */
    private ChatSendPresenter sendPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans the whole fragment life, from onCreate to onDestroy, which is longer
        // than the view's life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing extras default to true for isGet, isGroup and isHome, and to false for
        // isAINurse. With all defaults, doChoice takes the isHome branch.
        isGet = getActivity().getIntent().getBooleanExtra("isGet", true);
        isGroup = getActivity().getIntent().getBooleanExtra("isGroup", true);
        isAINurse = getActivity().getIntent().getBooleanExtra("isAINurse", false);
        isHome = getActivity().getIntent().getBooleanExtra("isHome", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        // Pull-to-refresh calls onRefresh, which reloads through getDate.
        recyclerView.setRefreshListener(YaopinListFragment.this);
        adapter = new Adapter(getActivity());
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated with attachToRoot false; the adapter places the footer view itself.
                return getActivity().getLayoutInflater().inflate(R.layout.footer_add_presrciption, parent, false);
            }

            @Override
            public void onBindView(View footerView) {
                Button button = (Button) footerView.findViewById(R.id.btn_add);
                button.setText("查看药品列表");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen in new-entry mode through addItem, with request
                        // code 88.
                        addItem("");
                    }
                });
                TextView tvRedServiceTel = (TextView) footerView.findViewById(R.id.tv_red_close);
                tvRedServiceTel.setVisibility(View.VISIBLE);

                AutofitTextView tvAutoServiceTel = (AutofitTextView) footerView.findViewById(R.id.tv_auto_servicetel);
                tvAutoServiceTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Tries the in-app customer-service chat first. Only when that call
                        // returns false does it open ServiceTelActivity.
                        if (!CustomerServiceChat.Companion.getInstance().openCustomerServiceChat()) {
                            NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class,null,null);
                        }

                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        sendPresenter = new ChatSendPresenter(this);
        // Empty targets until a GroupYaoPinMessageEvent supplies the selected patients.
        sendPresenter.setTargets(new ArrayList<Patient>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the detail
        // screen, for example after adding or editing an entry there.
        getDate();
    }

    private void getDate() {
        // Cancels any previous request so an older response cannot overwrite a newer one, for
        // example when a pull-to-refresh follows a resume quickly.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The request runs on the io scheduler and onResult is delivered on the main thread, which
        // the list updates need.
        subscription = HttpClients.get().getYaopinList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<YaopinPrescription>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<YaopinPrescription>> data) {
                        dismissProgress();
                        // Every load, successful or not, posts a HomeYaoPin with null. doChoice
                        // posts the same event when a chosen entry has no items.
                        EventBus.getDefault().post(new HomeYaoPin(null));
                        if (data.isSuccess()) {
                            recyclerView.showRecycler();
                            adapter.swipe(data.getData().getRows());
                        } else {
                            // On failure only the message is shown and the adapter keeps the rows
                            // it already had.
                            toast(data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        getDate();
    }

    /**
     * Asks for a title in a dialog and passes it to addItem; the negative button only closes the
     * dialog.
     */
    @Deprecated
    private void showAddDialog() {
        final EditText editText = new EditText(getActivity());
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("新增推荐单")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String title = editText.getText().toString();
                        addItem(title);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        DialogUtil.setDialogButtonColor(dialog);
    }

    /**
     * Starts the detail screen for a new prescription with request code 88, forwarding isNew plus
     * the four mode flags.
     */
    private void addItem(String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", true);
        bundle.putBoolean("isGet", isGet);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putBoolean("isHome", isHome);
        bundle.putBoolean("isAINurse", isAINurse);
        NavigateUtil.navigateForResult(getActivity(), YaopinPrescriptionDetailActivity.class, bundle, 88);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending list load so its callback cannot reach recyclerView or adapter after
        // the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate. A fragment left registered would stay reachable
        // from the bus and keep receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处方卡片消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupYaoPinMessageEvent(GroupYaoPinMessageEvent event) {
        // Runs on the main thread. The selected patients become the send targets, then the
        // prescription stored by the group branch of doChoice is sent with its title and id.
        List<Patient> selectedList = event.getSelectedList();
        sendPresenter.setTargets(selectedList);
        sendPresenter.sendMessage(1, yaopinPrescription.getTitle(), yaopinPrescription.getWarePrescriptionId());
    }

    /**
     * Tells the swipe adapter that each row's swipe layout has id swipe; every row is built as an
     * ItemHolder.
     */
    public class Adapter extends SwipeAdapter<YaopinPrescription> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }
    }

    /**
     * Set in the group branch of doChoice and read later by onGroupYaoPinMessageEvent. One field
     * serves all rows, so it holds the last prescription fetched there.
     */
    YaopinPrescription yaopinPrescription;

    /**
     * Row view for one prescription. Its three view fields are filled by ButterKnife.bind, and
     * clicks reach the four methods below.
     */
    public class ItemHolder extends BaseViewHolder<YaopinPrescription> {
        TextView tvTitle;
        SwipeLayout swipe;
        CheckBox choice;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_prescription);
            ButterKnife.bind(this, itemView);
            // Check boxes are shown only when isGet is true; otherwise they take no space.
            if (isGet) {
                choice.setVisibility(View.VISIBLE);
            } else {
                choice.setVisibility(View.GONE);
            }
        }

        @Override
        protected void bindData() {
            tvTitle.setText(getData().getTitle());
            // The check box mirrors the model's check flag, so the flag rather than the widget
            // holds the selection across rebinds.
            choice.setChecked(getData().isCheck());
        }

        /**
         * Single-choice pick. It clears the flag on every row, marks this one, then acts by mode:
         * isAINurse first, then isHome, otherwise a confirm dialog. Every failure or cancel path
         * unchecks this row and calls notifyDataSetChanged so all rows redraw from their flags.
         */
        void doChoice() {
            // Clearing all flags first keeps at most one row checked. For example, with row A
            // checked and row B tapped, A's flag is cleared and B's set, and the next redraw shows
            // only B.
            for (YaopinPrescription yaopinPrescription : adapter.getmObjects()) {
                yaopinPrescription.setCheck(false);
            }
            getData().setCheck(true);
            if (isAINurse) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否保存?")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress("正在保存...");
                                // Saves the prescription id, turned into a string by
                                // concatenation, as the answer; the other three arguments are
                                // empty.
                                HttpClients.get().addWordAnswer("", "", "", getData().getWarePrescriptionId() + "")
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                        .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                                            @Override
                                            public void onResult(Result<ArrayList<AiNurseAnswerList>> response) {
                                                dismissProgress();
                                                if (response.isSuccess()) {
                                                    // On success it posts FinishAINurseActivity and
                                                    // finishes the host activity.
                                                    EventBus.getDefault().post(new FinishAINurseActivity());
                                                    finish();
                                                } else {
                                                    choice.setChecked(false);
                                                    getData().setCheck(false);
                                                    toast(response.getMsg());
                                                }
                                                // Runs on both outcomes so the list redraws; after a
                                                // failure this shows the unchecked row.
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                choice.setChecked(false);
                                getData().setCheck(false);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Button colours are applied after show, once the dialog's buttons have been
                // created.
                dialog.show();
                DialogUtil.setDialogButtonColor(dialog);
            } else if (isHome) {
                // Home mode fetches the full prescription without asking. Only a prescription with
                // at least one item is posted as a HomeYaoPin; an empty one posts null, unchecks
                // the row and shows a centred toast.
                HttpClients.get().queryYaopinPrescription(getData().getWarePrescriptionId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpCallback<YaopinPrescription>() {
                            @Override
                            public void onResult(Result<YaopinPrescription> result) {
                                if (result.isSuccess()) {
                                    if (result.getData().getItems().size() > 0) {
                                        YaopinPrescription yaopinPrescription = result.getData();
                                        EventBus.getDefault().post(new HomeYaoPin(yaopinPrescription));
                                    } else {
                                        choice.setChecked(false);
                                        getData().setCheck(false);
                                        EventBus.getDefault().post(new HomeYaoPin(null));
                                        toast("该目录下尚未添加任何商品，请选择别的方案", Gravity.CENTER);
                                    }
                                } else {
                                    // A failed request unchecks the row but posts no event.
                                    choice.setChecked(false);
                                    getData().setCheck(false);
                                    toast(result.getMsg());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
            } else {
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("确定发送该推荐单吗?")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation, fetches the full prescription before acting
                                // on it.
                                HttpClients.get().queryYaopinPrescription(getData().getWarePrescriptionId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new HttpCallback<YaopinPrescription>() {
                                            @Override
                                            public void onResult(Result<YaopinPrescription> result) {
                                                if (result.isSuccess()) {
                                                    // Group mode needs at least one item. It stores the
                                                    // result for onGroupYaoPinMessageEvent and opens
                                                    // GroupChoicePatientActivity.
                                                    if (isGroup) {
                                                        if (result.getData().getItems().size() > 0) {
                                                            yaopinPrescription = result.getData();
                                                            GroupChoicePatientActivity.launcherForResult(getContext(), null, 3, 12);
                                                        } else {
                                                            choice.setChecked(false);
                                                            getData().setCheck(false);
                                                            toast("该目录下尚未添加任何商品", Gravity.CENTER);
                                                        }
                                                    } else {
                                                        // Single mode returns the fetched prescription to
                                                        // the caller as the "prescription" extra with
                                                        // RESULT_OK and closes.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("prescription", result.getData());
                                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                                        finish();
                                                    }
                                                } else {
                                                    choice.setChecked(false);
                                                    getData().setCheck(false);
                                                    toast(result.getMsg());
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                choice.setChecked(false);
                                getData().setCheck(false);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                DialogUtil.setDialogButtonColor(dialog);
            }
        }

        /**
         * Opens the detail screen for this entry with request code 85. It passes the entry itself
         * and the same four mode flags as addItem, but not isNew.
         */
        void doClick() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("prescription", getData());
            bundle.putBoolean("isGet", isGet);
            bundle.putBoolean("isGroup", isGroup);
            bundle.putBoolean("isHome", isHome);
            bundle.putBoolean("isAINurse", isAINurse);
            NavigateUtil.navigateForResult(getActivity(), YaopinPrescriptionDetailActivity.class, bundle, 85);
        }

        void doDelete() {
            // Captured before the request, so the entry removed on success is the one tapped even
            // if this holder is rebound to another row meanwhile.
            final YaopinPrescription deleted = getData();
            HttpClients.get().deleteYaopinPrescription(deleted.getWarePrescriptionId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> data) {
                            if (data.isSuccess()) {
                                // The entry is removed locally only after the server confirms,
                                // with open swipe rows closed first. On failure the list is
                                // unchanged.
                                adapter.closeAllItems();
                                adapter.remove(deleted);
                            } else {
                                toast(data.getMsg());
                            }
                        }
                    });
        }

        void doEdit() {
            // Closes the swiped-open row before the rename dialog appears.
            adapter.closeAllItems();
            final EditText inputTitle = new EditText(getActivity());
            inputTitle.setHint("请输入新的推荐单名称");
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("修改推荐单名称")
                    .setView(inputTitle)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            final String title = inputTitle.getText().toString();
                            // An empty title shows a hint and reopens the same dialog, so the user
                            // either enters a title or cancels.
                            if (TextUtils.isEmpty(title)) {
                                toast("请输入标题内容");
                                doEdit();
                                return;
                            }
                            HttpClients.get().updateYaopinPrescription(getData().getWarePrescriptionId(), title)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(new HttpCallback<Integer>() {
                                        @Override
                                        public void onResult(Result<Integer> data) {
                                            if (data.isSuccess()) {
                                                // On success only the local title changes and only
                                                // this item is redrawn. On failure the old title
                                                // stays.
                                                getData().setTitle(title);
                                                adapter.notifyItemChanged(getData());
                                            } else {
                                                toast(data.getMsg());
                                            }
                                        }
                                    });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            DialogUtil.setDialogButtonColor(dialog);
        }
    }
}
