/*
 * Edits a fee template with a name and two prices. With a "data" extra, onViewCreated copies the
 * template's id, title and both fees into fields and shows them; without one the id stays "" and
 * both fees stay 0. Tapping either price row opens PriceEditDialog prefilled with that fee, and
 * isPicture records which row was tapped. onRightButtonClick parses the entered text into the
 * matching fee. Tapping tvClose validates the name, sends id, name and both fees to
 * updateFeeTemplate, and on success posts a PriceEditEvent and finishes.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.event.PriceEditEvent;
import com.sellavik.app.module.bean.AlterPriceBean;
import com.sellavik.app.module.bean.UpdateFeeTemplateBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.widget.ItemView;
import com.sellavik.app.widget.PriceEditDialog;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_edit_price)
public class EditPriceActivity extends TitleActivity implements PriceEditDialog.OnDialogButtonClick {

    EditText etName;
    ItemView itemPicture;
    ItemView itemMonthlyPayment;
    TextView tvClose;
    private PriceEditDialog editDialog;
    /**
     * Set by each price-row tap and read in onRightButtonClick to decide which fee the dialog
     * value replaces.
     */
    private boolean isPicture;
    /**
     * Stays empty when no template is passed in and is sent to updateFeeTemplate as is.
     */
    private String doctorFeeId = "";
    private String title;
    private double fee = 0;
    private double monthlyFee = 0;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        AlterPriceBean.PriceBean bean = getIntent().getParcelableExtra("data");
        if (bean != null) {
            getTitleBar().setTitle("编辑价格");
            initView(bean);
        }

        editDialog = new PriceEditDialog(getContext());
        editDialog.setButtonClick(this);
    }

    private void initView(AlterPriceBean.PriceBean bean) {
        doctorFeeId = bean.getDoctorFeeId();
        title = bean.getTitle();
        fee = bean.getFee();
        monthlyFee = bean.getMonthlyFee();

        etName.setText(title);
        // The label uses the double's string form, so a fee of 50 shows as "50.0元/次".
        itemPicture.setDes(fee + "元/次");
        itemMonthlyPayment.setDes(monthlyFee + "元/次");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.itemPicture:
                isPicture = true;
                // The dialog is prefilled with the same string form, e.g. "50.0", which
                // Double.parseDouble reads back unchanged.
                editDialog.setMsg(String.valueOf(fee));
                editDialog.setTitle(itemPicture.getName() + "，将价格修改为");
                editDialog.show();
                break;
            case R.id.itemMonthlyPayment:
                isPicture = false;
                editDialog.setMsg(String.valueOf(monthlyFee));
                editDialog.setTitle(itemMonthlyPayment.getName() + "，将价格修改为");
                editDialog.show();
                break;
            case R.id.tvClose:
                // TextUtils.isEmpty only rejects length zero, so a name of spaces passes this
                // check.
                title = etName.getText() == null ? "" : etName.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    toast("请输入价格设置名称");
                    return;
                }
                // Any match from FinderUtil.find stops the submit before the request or the
                // progress indicator starts.
                Set<String> set = FinderUtil.find(title);
                if (set != null && set.size() > 0) {
                    toast("名称含有敏感字，请修改后再提交");
                    return;
                }
                showProgress("");
                HttpClients.get()
                        .updateFeeTemplate(doctorFeeId, title, fee, monthlyFee)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<UpdateFeeTemplateBean>() {
                            @Override
                            public void onResult(Result<UpdateFeeTemplateBean> result) {
                                // The message is shown; the event is posted and the screen closed
                                // only when result.isSuccess.
                                toast(result.getMsg());
                                dismissProgress();
                                if (result.isSuccess()) {
                                    EventBus.getDefault().post(new PriceEditEvent());
                                    finish();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onRightButtonClick() {
        try {
            if (isPicture) {
                // Text that does not parse, such as "" or "abc", throws NumberFormatException and
                // is caught below; the old fee and its label stay as they were.
                fee = Double.parseDouble(editDialog.getMsg());
                itemPicture.setDes(fee + "元/次");
            } else {
                monthlyFee = Double.parseDouble(editDialog.getMsg());
                itemMonthlyPayment.setDes(monthlyFee + "元/次");
            }
        } catch (NumberFormatException e) {
            toast("请输入正确的价格");
        }
    }
}
