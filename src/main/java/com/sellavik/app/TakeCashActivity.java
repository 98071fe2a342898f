/*
 * Lets the user withdraw money to a bound bank card. onViewCreated reads the withdrawable maximum
 * from the intent, pre-fills the amount and disables the submit button until getBankDate has
 * loaded a card. If no card is on record, the user is sent to AddBankCardActivity, and any
 * RESULT_OK that comes back reloads the card. doTakeCash and doChoiceBandk are reached through the
 * click listeners set in TakeCashActivity_ViewBinding.
 */
package com.sellavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.BankCard;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.widget.ItemView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TakeCashActivity extends TitleActivity {

    TextView tvName;
    TextView tvCard;
    TextView tvBranch;
    ItemView actionBank;
    EditText tvMonty;
    Button btnTakeCash;

    /**
     * Card returned by the last successful getBankDate; it is null until then, and doTakeCash does
     * not submit while it is null.
     */
    private BankCard bankDate;
    /**
     * Upper limit for a withdrawal, read once from the money extra; it is 0 when the extra is
     * absent.
     */
    private float maxMoney;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        maxMoney = getIntent().getFloatExtra("money", 0);
        // The cast drops the fraction, so a maximum of 123.75 pre-fills "123".
        tvMonty.setText(String.valueOf((int) maxMoney));
        // Puts the cursor after the pre-filled text, so typing appends to it.
        tvMonty.setSelection(tvMonty.getText().length());
        //加载前置为无效状态，获取到银行卡信息开启
        btnTakeCash.setEnabled(false);

        getBankDate();
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_take_cash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the card, without checking requestCode. This covers both the
        // no-card redirect and a card change, which both use request 11.
        if (resultCode == Activity.RESULT_OK) {
            getBankDate();
        }
    }

    /**
     * 查看医生绑定的银行卡
     */
    public void getBankDate() {
        showProgress("请稍候...");
        // The card is looked up by the doctorId of the current account, so an account must be
        // available when this runs.
        HttpClients.get().getBankCard(AccountManager.get().getAccount().getDoctorId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<BankCard>() {
                    @Override
                    public void onResult(Result<BankCard> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            bankDate = result.getData();
                            // A successful reply with no data means no card is bound. The button
                            // stays disabled and the add-card screen opens for a result.
                            if (bankDate != null) {
                                btnTakeCash.setEnabled(true);
                                tvBranch.setText(bankDate.getBankBranch());
                                tvCard.setText(bankDate.getCartNum());
                                tvName.setText(bankDate.getName());
                                actionBank.setDes(bankDate.getBank());
                            } else {
                                //无卡。跳转添加银行卡界面
                                NavigateUtil.navigateForResult(TakeCashActivity.this, AddBankCardActivity.class, 11);
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 提现
     */
    void doTakeCash() {
        String money = tvMonty.getText().toString();
        if(TextUtils.isEmpty(money)){
            toast("请输入提现金额");
            return;
        }
        int moneyI = AndroidUtil.parseInt(money);
        // The whole-number amount is compared with the float maximum: with a maximum of 99.5, an
        // amount of 100 is refused and 99 passes.
        if(moneyI>maxMoney){
            toast("输入金额不能大于可提现金额");
            return;
        }
        // A zero or negative amount, or a card that has not loaded, ends here with no message and
        // no request.
        if (moneyI > 0 && bankDate != null) {
            showProgress("正在提交申请,请稍候...");
            HttpClients.get().takeCash((float) moneyI, bankDate.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<String>() {
                        @Override
                        public void onResult(Result<String> result) {
                            dismissProgress();
                            // The server message is shown in both cases. Only success closes the
                            // screen; on failure the amount stays in place for another try.
                            toast(result.getMsg());
                            if (result.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }

    }

    /**
     * 点击更换银行卡
     */
    void doChoiceBandk() {
        // Uses the same request code 11 as the no-card redirect, so onActivityResult reloads the
        // card after either one.
        NavigateUtil.navigateForResult(this, AddBankCardActivity.class, 11);
    }
}
