/*
 * Shows and edits the bank card of the logged-in doctor. When the view is created, getBankDate
 * fetches the stored card and fills the four text fields. doAdd runs on the add button click
 * through the binding. It checks that every field is filled and that the name has no sensitive
 * words, then sends the data with addBankCard. On success it returns RESULT_OK to the calling
 * activity and finishes. Both requests read the doctor id from AccountManager.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.BankCard;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.filter.FinderUtil;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends TitleActivity {
    EditText etName;
    EditText etBankBranch;
    EditText etCard;
    Button btnAdd;
    EditText etBankName;

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_add_bank_card;
    }


    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Prefilling here means doAdd can submit changes to an existing card as well as a new one.
        getBankDate();
    }

    public void getBankDate() {
        showProgress("请稍候...");
        // The request is made for the doctor id of the current account from AccountManager.
        int doctorId = AccountManager.get().getAccount().getDoctorId();
        HttpClients.get().getBankCard(doctorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<BankCard>() {
                    @Override
                    public void onResult(Result<BankCard> result) {
                        // The progress dialog opened above is dismissed on every result, before
                        // the success check.
                        dismissProgress();
                        if (result.isSuccess()) {
                            BankCard card = result.getData();
                            // A successful reply with no card leaves the fields empty, so the form
                            // is simply blank for a first card.
                            if (card != null) {
                                etName.setText(card.getName());
                                etBankBranch.setText(card.getBankBranch());
                                etBankName.setText(card.getBank());
                                etCard.setText(card.getCartNum());
                            }
                        } else
                            toast(result.getMsg());
                    }
                });
    }

    void doAdd() {
        String name = etName.getText().toString();
        String bankBranch = etBankBranch.getText().toString();
        String card = etCard.getText().toString();
        String bankName = etBankName.getText().toString();
        // The fields are checked in a fixed order: name, branch, card number, bank. Only the first
        // empty one is reported. For example, with name and card both empty, only the name prompt
        // appears.
        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(bankBranch)) {
            toast("请输入开户行");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            toast("请输入卡号");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            toast("请输入银行");
            return;
        }
        // Only the name goes through the sensitive-word check; a null or empty result from
        // FinderUtil.find lets it through.
        Set<String> find = FinderUtil.find(name);
        if (find != null && find.size() > 0) {
            toast("姓名含有敏感字，请修改后再提交");
            return;
        }
        int doctorId = AccountManager.get().getAccount().getDoctorId();
        HttpClients.get().addBankCard(doctorId,name,bankName,card,bankBranch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<String>() {
                    @Override
                    public void onResult(Result<String> result) {
                        // The server message is shown whether the request succeeded or failed.
                        toast(result.getMsg());
                        if (result.isSuccess()) {
                            // RESULT_OK lets an activity that started this one for a result tell
                            // that a card was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

}
