/*
 * Shows the user's recommendation lists (HufupinPrescription) loaded from the server, with
 * swipe-revealed edit and delete actions and a checkbox that picks one list. Every onResume and
 * every pull-to-refresh reloads the rows through getDate. Flags read from the host activity's
 * intent decide what picking does. With isAINurse it saves the choice and closes. With isHome it
 * fetches the full list and posts it in a HomeHufupin event. Otherwise it asks for confirmation
 * and either returns the list as the activity result or opens patient selection and sends the
 * stored list when a GroupHufupinMessageEvent arrives.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.SwipeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.GroupChoicePatientActivity;
import com.sellavik.app.HufupinPrescriptionDetailActivity;
import com.sellavik.app.R;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.event.FinishAINurseActivity;
import com.sellavik.app.event.GroupHufupinMessageEvent;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.module.bean.HomeHufupin;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Patient;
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

@ContentView(R.layout.fragment_recommend_hufupin)
public class HufupinListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recyclerView;

    private Adapter adapter;
    /**
     * Holds the list request that is in flight so a newer load or onDestroyView can cancel it;
     * only getDate assigns it.
     */
    private Subscription subscription;

    /**
     * Launch flags copied from the host activity's intent in onViewCreated. When an extra is
     * missing, isGet, isGroup and isHome default to true and isAINurse defaults to false. isGet
     * decides whether rows show a checkbox, and isGet, isGroup and isAINurse are forwarded to the
     * detail screen.
     */
    boolean isGet;
    boolean isGroup;
    boolean isAINurse;

    /**
     * Read only in doChoice, and only after isAINurse is found false, so a launch with both flags
     * set takes the AI nurse path.
     */
    private boolean isHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and again in onViewCreated covers the case where onDestroyView
        // unregisters but the fragment instance survives and later gets a new view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check prevents a second registration on the first view, because onCreate has already
        // registered this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These flags are reread each time a view is created, so they follow the current intent of
        // the host activity.
        isGet = getActivity().getIntent().getBooleanExtra("isGet", true);
        isGroup = getActivity().getIntent().getBooleanExtra("isGroup", true);
        isAINurse = getActivity().getIntent().getBooleanExtra("isAINurse", false);
        isHome = getActivity().getIntent().getBooleanExtra("isHome", true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.divider).build());
        recyclerView.setRefreshListener(this);
        // A new adapter is built for each view, so no rows are shown until the load started in
        // onResume returns.
        adapter = new Adapter(getActivity());
        // The footer comes after all rows. Its add button opens an empty detail screen through
        // addItem, and its service link is hooked up in onBindView.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return getActivity().getLayoutInflater().inflate(R.layout.footer_add_presrciption, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                Button btnAdd = (Button) headerView.findViewById(R.id.btn_add);
                btnAdd.setText("新增推荐单");
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addItem("");
                    }
                });
                ((TextView) headerView.findViewById(R.id.tv_red_close)).setVisibility(View.GONE);
                ((AutofitTextView) headerView.findViewById(R.id.tv_auto_servicetel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service phone screen opens only when openCustomerServiceChat returns
                        // false.
                        if (!CustomerServiceChat.Companion.getInstance().openCustomerServiceChat())
                            NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class, null, null);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);

        // The presenter starts with an empty target list; onGroupHufupinMessageEvent supplies the
        // selected patients just before it sends.
        sendPresenter = new ChatSendPresenter(this);
        sendPresenter.setTargets(new ArrayList<Patient>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, so coming back from the detail screen or the patient
        // picker fetches the rows again.
        showProgress("正在加载,请稍候...");
        getDate();
    }

    /**
     * Cancels any earlier request before starting a new one, so only the latest response fills the
     * adapter. The call runs on the io scheduler and delivers its callback on the main thread,
     * where the views are touched.
     */
    private void getDate() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpClients.get().getHufupinList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<ResultWrapper<HufupinPrescription>>() {
            @Override
            public void onResult(Result<ResultWrapper<HufupinPrescription>> result) {
                dismissProgress();
                // An empty HomeHufupin is posted on every response, before the success check, so
                // it goes out even when the load fails.
                EventBus.getDefault().post(new HomeHufupin(null));
                if (result.isSuccess()) {
                    recyclerView.showRecycler();
                    adapter.swipe(result.getData().getRows());
                } else {
                    toast(result.getMsg());
                }
            }
        });
    }

    @Deprecated
    private void showAddDialog() {
        final EditText editText = new EditText(getActivity());
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("新增推荐单").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String input = editText.getText().toString();
                addItem(input);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        DialogUtil.setDialogButtonColor(dialog);
    }


    /**
     * Opens the detail screen in new-list mode with request code 88 and passes along the three
     * flags the detail screen reads.
     */
    private void addItem(String title) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", true);
        bundle.putBoolean("isGet", isGet);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putBoolean("isAINurse", isAINurse);
        NavigateUtil.navigateForResult(getActivity(), HufupinPrescriptionDetailActivity.class, bundle, 88);
    }

    @Override
    public void onRefresh() {
        getDate();
    }


    /**
     * Row adapter that creates ItemHolder rows. getSwipeLayoutResourceId tells the swipe base
     * class which child of each row is the SwipeLayout, so the base class can open and close rows.
     */
    public class Adapter extends SwipeAdapter<HufupinPrescription> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }


    /**
     * A single row. Its click handlers read the row's item through getData() at click time, so
     * they act on whatever item the holder was bound to last.
     */
    public class ItemHolder extends BaseViewHolder<HufupinPrescription> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.swipe)
        SwipeLayout swipe;
        @BindView(R.id.choice)
        CheckBox choice;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_prescription);
            ButterKnife.bind(this, itemView);
            // Visibility is fixed when the holder is created, from isGet as it was at that moment.
            choice.setVisibility(isGet ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bindData() {
            tvTitle.setText(getData().getTitle());
            // The checkbox mirrors the item's check flag; doChoice edits that flag directly and
            // then redraws through the adapter.
            choice.setChecked(getData().isCheck());
        }

        /**
         * Opens the detail screen for this row's existing list, with the same request code 88 that
         * addItem uses, passing the item as a Parcelable.
         */
        @OnClick(R.id.content)
        void doClick() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("prescription", getData());
            bundle.putBoolean("isGet", isGet);
            bundle.putBoolean("isGroup", isGroup);
            bundle.putBoolean("isAINurse", isAINurse);
            NavigateUtil.navigateForResult(getActivity(), HufupinPrescriptionDetailActivity.class, bundle, 88);
        }

        @OnClick(R.id.action_edit)
        void doEdit() {
            // Closes any row that is swiped open before the rename dialog appears.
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
                            // An empty title shows a message and reopens the dialog by calling
                            // doEdit again, without calling the server.
                            if (TextUtils.isEmpty(title)) {
                                toast("请输入标题内容");
                                doEdit();
                            } else {
                                HttpClients.get().updateHufupinPrescription(getData().getPresciptionId(), title).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
                                    @Override
                                    public void onResult(Result<Void> result) {
                                        if (result.isSuccess()) {
                                            // The local title changes only after the server
                                            // accepts the rename, and then only this row is
                                            // redrawn.
                                            getData().setTitle(title);
                                            adapter.notifyItemChanged(getData());
                                        } else {
                                            toast(result.getMsg());
                                        }
                                    }
                                });
                            }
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

        @OnClick(R.id.action_delete)
        void doDelete() {
            // The item is captured now so the callback removes this exact item, even if the holder
            // has been rebound to another row before the response arrives.
            final HufupinPrescription deleted = getData();
            HttpClients.get().deletePrescription(deleted.getPresciptionId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
                @Override
                public void onResult(Result<Void> result) {
                    if (result.isSuccess()) {
                        adapter.closeAllItems();
                        adapter.remove(deleted);
                    } else {
                        toast(result.getMsg());
                    }
                }
            });
        }

        /**
         * Makes the tapped item the only checked one by clearing every item's flag and then
         * setting this one. It then follows the AI nurse, home or send path. Every failure or
         * cancel path clears this item's flag again and redraws, so at most one item stays
         * checked.
         */
        @OnClick(R.id.choice)
        void doChoice() {
            for (HufupinPrescription prescription : adapter.getmObjects()) {
                prescription.setCheck(false);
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
                                // Saves the chosen list id, converted to text. On success it posts
                                // FinishAINurseActivity and closes this screen.
                                HttpClients.get().addWordAnswer("", "", getData().getPresciptionId() + "", "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                                    @Override
                                    public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                                        dismissProgress();
                                        if (result.isSuccess()) {
                                            EventBus.getDefault().post(new FinishAINurseActivity());
                                            HufupinListFragment.this.finish();
                                        } else {
                                            // On failure the checkbox and the item's flag are both
                                            // reset, so the redraw below shows the row unchecked.
                                            choice.setChecked(false);
                                            getData().setCheck(false);
                                            toast(result.getMsg());
                                        }
                                        // The redraw runs on both outcomes, because doChoice has
                                        // already changed the check flags of every item.
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling undoes the check on this item only. The other items
                                // were already cleared at the start of doChoice, so none stays
                                // checked.
                                choice.setChecked(false);
                                getData().setCheck(false);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                DialogUtil.setDialogButtonColor(dialog);
            } else if (isHome) { // 首页
                // Fetches the full list so its items can be counted. A list with no items is
                // rejected with a centred message, an empty HomeHufupin and an unchecked row. A
                // list with items is posted as a HomeHufupin event.
                HttpClients.get().queryPrescription(getData().getPresciptionId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<HufupinPrescription>() {
                    @Override
                    public void onResult(Result<HufupinPrescription> result) {
                        if (result.isSuccess()) {
                            if (result.getData().getItems().size() > 0) {
                                HufupinPrescription prescription = result.getData();
                                EventBus.getDefault().post(new HomeHufupin(prescription));
                            } else {
                                EventBus.getDefault().post(new HomeHufupin(null));
                                choice.setChecked(false);
                                getData().setCheck(false);
                                toast("该目录下尚未添加任何商品，请选择别的方案", Gravity.CENTER);
                            }
                        } else {
                            choice.setChecked(false);
                            getData().setCheck(false);
                            toast(result.getMsg());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("确定发送该推荐单吗?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network request starts only after the user confirms sending;
                        // cancelling makes no server call.
                        HttpClients.get().queryPrescription(getData().getPresciptionId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<HufupinPrescription>() {
                            @Override
                            public void onResult(Result<HufupinPrescription> result) {
                                if (result.isSuccess()) {
                                    // Outside group mode the fetched list is returned as RESULT_OK
                                    // data under "prescription" and the screen finishes, without
                                    // counting its items.
                                    if (!isGroup) {
                                        {
                                            Intent intent = new Intent();
                                            intent.putExtra("prescription", result.getData());
                                            getActivity().setResult(Activity.RESULT_OK, intent);
                                            HufupinListFragment.this.finish();
                                        }
                                    } else {
                                        if (result.getData().getItems().size() > 0) {
                                            // Stored for onGroupHufupinMessageEvent, which sends
                                            // this list once patients have been picked on the
                                            // group selection screen opened next.
                                            hufupinPrescription = result.getData();
                                            GroupChoicePatientActivity.launcherForResult(getContext(), null, 2, 12);
                                        } else {
                                            choice.setChecked(false);
                                            getData().setCheck(false);
                                            toast("该目录下尚未添加任何商品", Gravity.CENTER);
                                        }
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
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the send dialog leaves no item checked, because the other
                        // items were cleared when doChoice began.
                        choice.setChecked(false);
                        getData().setCheck(false);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                DialogUtil.setDialogButtonColor(dialog);
            }
        }
    }

    /**
     * Unregisters from EventBus and cancels the list request so neither callback reaches this
     * fragment after its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Created in onViewCreated; onGroupHufupinMessageEvent replaces its targets before each send.
     */
    private ChatSendPresenter sendPresenter;

    /**
     * Runs on the main thread when a GroupHufupinMessageEvent is delivered. It hands the selected
     * patients to the presenter as targets and then sends the title and id of hufupinPrescription,
     * which the group branch of doChoice set.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupHufupinMessageEvent(GroupHufupinMessageEvent event) {
        List<Patient> list = event.getSelectedList();
        sendPresenter.setTargets(list);
        sendPresenter.sendMessage(0, hufupinPrescription.getTitle(),
                hufupinPrescription.getPresciptionId());
    }

    /**
     * Assigned only in the group branch of doChoice, after a query that returned a list with
     * items, and read by onGroupHufupinMessageEvent.
     */
    private HufupinPrescription hufupinPrescription;
}
