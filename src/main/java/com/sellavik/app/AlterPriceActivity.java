/*
 * Lets the user choose a fee template from a server list, or the default option, and apply it to
 * patients. It can apply to a single patient given by the "userId" extra, or to patients picked in
 * GroupChoicePatientActivity. getData clears the selection and loads the templates. The default
 * checkbox and the row check callbacks exclude each other, and together they set doctorFeeId and
 * whether tvClose is enabled. tvClose sends the template id with the patient ids through
 * selectFeeTemplate. Changes post PriceAlterEvent; an incoming PriceEditEvent reloads the list.
 * Registration in onViewCreated is paired with unregistering in onDestroy.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.adapter.AlterPriceAdapter;
import com.sellavik.app.event.OnItemCheckListener;
import com.sellavik.app.event.PriceAlterEvent;
import com.sellavik.app.event.PriceEditEvent;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.SelectFeeTemplateBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.widget.BottomMenuDialog;
import com.sellavik.app.widget.ItemView;
import com.sellavik.app.widget.TipDialog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_alter_price)
public class AlterPriceActivity extends TitleActivity implements OnItemCheckListener, View.OnLongClickListener {
    EasyRecyclerView recyclerView;
    ItemView itemMonthlyPayment;
    ItemView itemPicture;
    CheckBox checkDefault;
    LinearLayout llDefault;
    LinearLayout llDivider;
    TextView tvClose;
    private AlterPriceAdapter adapter;
    /**
     * Patient user ids sent with selectFeeTemplate; filled just before each send.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * The selected template id. It is empty when the default checkbox is chosen, and getData
     * resets it to empty.
     */
    private String doctorFeeId = "";
    private ArrayList<Patient> patientList;
    /**
     * When true, the activity finishes after a template is applied successfully.
     */
    private boolean isCurrent;
    /**
     * When non-empty, tvClose applies the template to this one patient, skipping the picker and
     * the count toast.
     */
    private String userId;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");
        isCurrent = getIntent().getBooleanExtra("isCurrent", false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.divider)
                .build());
        adapter = new AlterPriceAdapter(getContext(), this, this);
        // Although the field is called header, it is added as a footer. It holds the button that
        // opens EditPriceActivity to create a new template.
        adapter.addFooter(header);
        recyclerView.setAdapter(adapter);

        checkDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every template row whichever way the box was toggled, so the default
                // option and a template are never selected at the same time.
                for (int i = 0; i < adapter.getmObjects().size(); i++) {

                    AlterPriceBean.PriceBean item = adapter.getItem(i);
                    item.setCheck(false);
                }
                adapter.notifyDataSetChanged();
                // Checking the default box makes tvClose apply the default (empty id). Unchecking
                // it leaves nothing selected, so tvClose is disabled.
                if (checkDefault.isChecked()) {
                    doctorFeeId = "";
                    tvClose.setBackgroundResource(R.color.primary);
                    tvClose.setEnabled(true);

                } else {
                    tvClose.setBackgroundResource(R.color.secondary_text);
                    tvClose.setEnabled(false);

                }
            }
        });
        tvClose.setEnabled(false);
        // The order matters: onAction treats index 0 as edit and 1 as delete, and index 2 only
        // dismisses the menu.
        pickActions.add("编辑");
        pickActions.add("删除");
        pickActions.add("取消");
        getData();
    }

    /**
     * Any reload, whether after a delete or on PriceEditEvent, drops the current selection, so the
     * user must choose again before tvClose works.
     */
    private void getData() {
        ids.clear();
        doctorFeeId = "";
        tvClose.setBackgroundResource(R.color.secondary_text);
        tvClose.setEnabled(false);
        HttpClients.get().getFeeList()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AlterPriceBean>() {

                    @Override
                    public void onResult(Result<AlterPriceBean> result) {
                        if (result.isSuccess()) {
                            // Null data, an empty list or a failed request hides the list and
                            // shows llDefault and llDivider instead; in those cases the adapter's
                            // old rows stay in it but are not visible.
                            if (result.getData() != null && result.getData().getRows().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                llDefault.setVisibility(View.GONE);
                                llDivider.setVisibility(View.GONE);
                                adapter.swipe(result.getData().getRows());
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                llDefault.setVisibility(View.VISIBLE);
                                llDivider.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            llDefault.setVisibility(View.VISIBLE);
                            llDivider.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    private RecyclerArrayAdapter.ItemView header = new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(ViewGroup parent) {
            return getLayoutInflater().inflate(R.layout.alter_price_footer, parent, false);
        }

        @Override
        public void onBindView(View headerView) {
            headerView.findViewById(R.id.tvNewPrice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), EditPriceActivity.class));
                }
            });
        }
    };


    /**
     * Handles the tvNewPrice and tvClose views by id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNewPrice://开启新方案
                startActivity(new Intent(getContext(), EditPriceActivity.class));
                break;
            case R.id.tvClose:
                // With a userId the template is applied to that patient at once. Otherwise the
                // patient picker opens with request code 55, and onActivityResult takes over.
                if (!TextUtils.isEmpty(userId)) {
                    ids.clear();
                    ids.add(userId);
                    selectFeeTemplate();
                } else {
                    GroupChoicePatientActivity.launcherForResult(this, null, 6, 55);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 55 counts; a missing or empty "result" list sends
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 55) {
            if (data != null) {
                patientList = data.getParcelableArrayListExtra("result");
                if (patientList != null && patientList.size() > 0) {
                    ids.clear();
                    for (Patient bean : patientList) {
                        // Ids are sent as strings; for example, patients with user ids 12 and 34
                        // give ["12", "34"].
                        ids.add(String.valueOf(bean.getUserId()));
                    }
                    selectFeeTemplate();

                }
            }
        }
    }

    /**
     * Sends doctorFeeId and ids and dismisses the progress indicator on both success and failure.
     * The count toast appears only in picker mode; for example, three picked patients show
     * "3位患者价格已修改". On success it also notifies other screens through PriceAlterEvent and finishes
     * when isCurrent is set.
     */
    private void selectFeeTemplate() {
        showProgress("");
        HttpClients.get().selectFeeTemplate(doctorFeeId, ids)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<SelectFeeTemplateBean>() {

                    @Override
                    public void onResult(Result<SelectFeeTemplateBean> result) {
                        if (result.isSuccess()) {
                            if (TextUtils.isEmpty(userId)) {
                                toast(ids.size() + "位患者价格已修改");
                            }
                            EventBus.getDefault().post(new PriceAlterEvent());
                            if (isCurrent) {
                                finish();
                            }
                        } else {
                            toast(result.getMsg());
                        }
                        dismissProgress();
                    }
                });
    }

    /**
     * Single selection: checking a row unchecks the default box and every other row and records
     * that row's template id. Unchecking a row only disables tvClose; doctorFeeId keeps its last
     * value.
     */
    @Override
    public void onItemCheckListener(int position, boolean isCheck) {
        if (checkDefault.isChecked()) {
            // Toggled only when checked, so this step always ends with the default box unchecked.
            checkDefault.toggle();
        }
        if (isCheck) {
            tvClose.setBackgroundResource(R.color.primary);
            doctorFeeId = adapter.getItem(position).getDoctorFeeId();
            tvClose.setEnabled(true);
            // Redraws the list so the rows just unchecked show their new state.
            for (int i = 0; i < adapter.getmObjects().size(); i++) {
                if (i != position) {
                    AlterPriceBean.PriceBean item = adapter.getItem(i);
                    item.setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            tvClose.setBackgroundResource(R.color.secondary_text);
            tvClose.setEnabled(false);
        }
    }

    @Override
    public void onItemDeleteListener(int position, String doctorFeeId) {
        showProgress("");
        HttpClients.get().delFeeTemplate(doctorFeeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Void>() {

                    @Override
                    public void onResult(Result<Void> result) {
                        if (result.isSuccess()) {
                            EventBus.getDefault().post(new PriceAlterEvent());
                            adapter.closeAllItems();
                            getData();
                        }
                        toast(result.getMsg());
                        dismissProgress();
                    }
                });
    }

    @Override
    public boolean onLongClick(final View v) {
        // The menu dialog is created on the first long press and reused after that; it acts on
        // the row long-pressed last.
        longPressed = v;
        if (pickPhotoDialog == null)
            pickPhotoDialog = new BottomMenuDialog(this, pickActions, new BottomMenuDialog.MenuDialogOnButtonClickListener() {

                @Override
                public void onButtonClick(String text, int position) {
                    onAction(position, longPressed);
                }
            });
        if (!pickPhotoDialog.isShowing()) {
            pickPhotoDialog.show();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private BottomMenuDialog pickPhotoDialog;
    private View longPressed;
    private ArrayList<String> pickActions = new ArrayList<>();

    private void onAction(int requestCode, View v) {
        // The row's template is read from the view's tag, so the adapter must set a PriceBean tag
        // on every view it registers for long clicks.
        final AlterPriceBean.PriceBean data = (AlterPriceBean.PriceBean) v.getTag();
        switch (requestCode) {
            case 0:
                startActivity(new Intent(getContext(), EditPriceActivity.class).putExtra("data", data));
                break;
            case 1://删除

                // Deleting from the menu asks for confirmation first; only the right button sends
                // the delete request, and the left button does nothing in this code.
                final TipDialog dialog = new TipDialog(getContext());
                dialog.setLeftText("否");
                dialog.setRightText("是");
                dialog.setTitle("提示");
                dialog.setMsg("是否删除" + data.getTitle() + "价格模板？\n一旦删除，执行对应方案的患者，价格是自动变回默认价格。");
                dialog.setButtonClick(new TipDialog.OnDialogButtonClick() {
                    @Override
                    public void onRightButtonClick() {
                        showProgress("");
                        HttpClients.get().delFeeTemplate(data.getDoctorFeeId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new HttpCallback<Void>() {

                                    @Override
                                    public void onResult(Result<Void> result) {
                                        if (result.isSuccess()) {
                                            EventBus.getDefault().post(new PriceAlterEvent());
                                            // Unlike onItemDeleteListener, this path reloads
                                            // without calling closeAllItems.
                                            getData();
                                        }
                                        toast(result.getMsg());
                                        dismissProgress();
                                    }
                                });
                    }

                    @Override
                    public void onLeftButtonClick() {

                    }
                });
                dialog.show();
                break;
        }
        // Runs after every menu choice, including index 2, which has no case and so only closes
        // the menu.
        pickPhotoDialog.dismiss();
    }

    /**
     * Delivered on the main thread because getData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPriceEditEvent(PriceEditEvent event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in onViewCreated, so EventBus stops delivering PriceEditEvent
        // to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
