/*
 * Shows one recommendation list fetched by id and drives its editing through DrugChoiceActivity.
 * The field prescription is the single current list: it is replaced by the list the picker hands
 * back and again by the server copy from getData. The send button stays hidden until a fetch
 * succeeds, then appears only when isGet is set. confirmSend then branches three ways: saveAnswer
 * for the AI nurse, a patient pick followed by ChatSendPresenter for group mode, or
 * returnPrescription. Both request codes return through onActivityResult.
 */
package com.sellavik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.event.FinishAINurseActivity;
import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.module.bean.Hufupin;
import com.sellavik.app.module.bean.HufupinPrescription;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.ChatSendPresenter;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.StringUtils;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One skincare recommendation list (extra "prescription"): its products and counts. The menu or a
 * product opens the product picker (DrugChoiceActivity) to change the list; with "isNew" the
 * picker opens at once to build a new list, and backing out of it closes this screen too. With
 * "isGet" the list can be chosen here: for the AI nurse ("isAINurse") it is saved as the answer,
 * in group mode ("isGroup") it is sent to the patients picked
 * in GroupChoicePatientActivity, otherwise it goes back to the caller as extra "prescription".
 */
@ContentView(R.layout.activity_hufupin_prescription_detail)
public class HufupinPrescriptionDetailActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Codes for the two screens started for a result: the product picker and the patient picker
     * for a group send.
     */
    static final int REQUEST_CHOICE = 1;
    static final int REQUEST_PATIENTS = 2;

    EasyRecyclerView recyclerView;
    TextView btnSend;

    private RecyclerArrayAdapter<Hufupin> adapter;
    /**
     * Null only before the first list exists; once set, later picker results and fetches replace
     * it, and it never returns to null.
     */
    private HufupinPrescription prescription;
    /**
     * Set from the intent once. isGet controls whether the send button can appear; isAINurse and
     * isGroup choose what it does.
     */
    private boolean isGet;
    private boolean isGroup;
    private boolean isAINurse;
    private ChatSendPresenter sendPresenter;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        btnSend = (TextView) findViewById(R.id.btn_send);

        prescription = getIntent().getParcelableExtra("prescription");
        boolean isNew = getIntent().getBooleanExtra("isNew", false);
        isGet = getIntent().getBooleanExtra("isGet", false);
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isAINurse = getIntent().getBooleanExtra("isAINurse", false);
        sendPresenter = new ChatSendPresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RecyclerArrayAdapter<Hufupin>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GoodsHolder(parent);
            }
        });
        adapter.setOnItemClickListener(this);

        getTitleBar().setMenu("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(null);
            }
        });
        // The same button saves for the AI nurse and sends otherwise. It starts hidden and is
        // shown only after the products load, so prescription is set before it can be pressed.
        btnSend.setText(isAINurse ? "保存" : "发送");
        btnSend.setVisibility(View.GONE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSend();
            }
        });

        // Without an existing list, the picker opens straight away; onActivityResult finishes this
        // screen if the picker returns nothing.
        if (isNew || prescription == null) {
            choose(null);
        } else {
            getTitleBar().setTitle(prescription.getTitle());
            getData();
        }
    }

    /**
     * Opens the picker on this list (none yet: a new one), showing curDrug first when given.
     */
    private void choose(Hufupin curDrug) {
        // The current list and the tapped product are passed only when present, so a null list
        // makes the picker start a new one.
        Intent intent = new Intent(this, DrugChoiceActivity.class);
        intent.putExtra("doFinish", true);
        if (prescription != null) {
            intent.putExtra("prescription", prescription);
        }
        if (curDrug != null) {
            intent.putExtra("curDrug", curDrug);
        }
        startActivityForResult(intent, REQUEST_CHOICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A group send needs the picked patients as targets first; the message is then sent with
        // type 0 and the list's title and id.
        if (requestCode == REQUEST_PATIENTS && resultCode == RESULT_OK && data != null) {
            // The patients picked for a group send.
            sendPresenter.setTargets(data.<Patient>getParcelableArrayListExtra("result"));
            sendPresenter.sendMessage(0, prescription.getTitle(), prescription.getPresciptionId());
            return;
        }
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_CHOICE) {
            return;
        }
        // The returned list becomes current and is fetched again, so the products and title shown
        // come from the server rather than from the extra.
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("prescription") != null) {
            // The picker hands back the list it saved; its products are fetched again.
            prescription = data.getParcelableExtra("prescription");
            getTitleBar().setTitle(prescription.getTitle());
            getData();
        } else if (prescription == null) {
            // Nothing was built.
            finish();
        }
    }

    /**
     * Replaces the whole list with the server copy. Null items become an empty list, so the
     * adapter is never handed null. On failure the old rows and the button state stay as they
     * were.
     */
    private void getData() {
        showProgress();
        HttpClients.get().queryPrescription(prescription.getPresciptionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<HufupinPrescription>() {
                    @Override
                    public void onResult(Result<HufupinPrescription> result) {
                        dismissProgress();
                        if (result.isSuccess() && result.getData() != null) {
                            prescription = result.getData();
                            getTitleBar().setTitle(prescription.getTitle());
                            adapter.swipe(prescription.getItems() == null ? new ArrayList<Hufupin>() : prescription.getItems());
                            btnSend.setVisibility(isGet ? View.VISIBLE : View.GONE);
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a product reopens the picker with that product passed as curDrug.
        choose(adapter.getItem(position));
    }

    private void confirmSend() {
        // Only a group send is blocked for an empty list; the AI-nurse save and the plain return
        // go ahead even with no products.
        if (!isAINurse && isGroup && adapter.getCount() == 0) {
            toast("该目录下尚未添加任何商品", Gravity.CENTER);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(isAINurse ? "是否保存?" : "确定发送该推荐单吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isAINurse) {
                            saveAnswer();
                        } else if (isGroup) {
                            // Type 6 is the picker type GroupManagerActivity uses to have the
                            // picked patients handed back as "result".
                            GroupChoicePatientActivity.launcherForResult(getContext(), null, 6, REQUEST_PATIENTS);
                        } else {
                            returnPrescription();
                        }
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
        // The colors are applied after show(), because an AlertDialog creates its buttons only
        // when it is shown.
        DialogUtil.setDialogButtonColor(dialog);
    }

    /**
     * The AI nurse answers with this list from now on.
     */
    private void saveAnswer() {
        showProgress("正在保存...");
        // Only the list id is sent, as a string built with + ""; the other three arguments are
        // empty strings.
        HttpClients.get().addWordAnswer("", "", prescription.getPresciptionId() + "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ArrayList<AiNurseAnswerList>>() {
                    @Override
                    public void onResult(Result<ArrayList<AiNurseAnswerList>> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            // On success, the AI nurse screen is told to finish, and this list
                            // still goes back to the caller as the result.
                            EventBus.getDefault().post(new FinishAINurseActivity());
                            returnPrescription();
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns the current list, which after a fetch is the server copy, as extra "prescription"
     * and closes.
     */
    private void returnPrescription() {
        Intent intent = new Intent();
        intent.putExtra("prescription", prescription);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Binds one product row: image, title, formatted price and count.
     */
    class GoodsHolder extends BaseViewHolder<Hufupin> {
        ImageView image;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCount;

        GoodsHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_prescription_goods);
            image = (ImageView) itemView.findViewById(R.id.image);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }

        @Override
        protected void bindData() {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(getData().getImage()), image);
            tvTitle.setText(getData().getTitle());
            tvPrice.setText(StringUtils.formatPrice(getData().getPrice()));
            // The count is prefixed with a multiplication sign, e.g. a count of 2 reads "×2".
            tvCount.setText("×" + getData().getNum());
        }
    }
}
