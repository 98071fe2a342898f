/*
 * Shows the signed-in account's income summary. launch gates entry behind a password dialog when
 * the income-password setting is on, and otherwise navigates straight in. Once the view is
 * created, the screen registers on the default EventBus, disables cash-out and shows progress.
 * getData then fetches the Income record for the account's doctor id off the main thread and fills
 * the views on it. The record is kept in data for the cash-out and monthly-income handlers, which
 * toast instead of navigating while it is still null. A PointExchangeEvent triggers a refetch, and
 * onDestroy unregisters from the bus.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavik.app.event.PointExchangeEvent;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Income;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.ItemView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_income)
public class IncomeActivity extends MyActivity {

    TitleBar titleBar;
    TextView tvMoney;
    TextView tv_zero;
    TextView tvIntegral;
    ItemView actionMonthIncome;
    ItemView actionCanTake;
    ItemView actionCommodityCount;
    ItemView actionBankCard;
    Button btnTakeCash;
    SwitchCompat switchPassword;

    /**
     * Last successful Income result: null until the first fetch succeeds, replaced on each later
     * success, and left as it was when a fetch fails.
     */
    private Income data;

    /**
     * With the gate on, the typed text must equal the stored account password exactly, and an
     * empty entry or a mismatch only shows a toast. AlertDialog buttons dismiss the dialog after
     * their listener runs, so a failed try closes it and launch must be called again. view is
     * handed to NavigateUtil as the source view.
     */
    public static void launch(final Context context, View view) {
        if (AccountManager.get().isIncomePasswordEnable()) {
            final EditText etPassword = new EditText(context);
            etPassword.setHint("请输入云护肤app登录密码");
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("请输入密码")
                    .setView(etPassword)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String s = etPassword.getText().toString();
                            if (TextUtils.isEmpty(s)) {
                                Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (s.equals(AccountManager.get().getAccount().getPassword())) {
                                NavigateUtil.navigateTo(context, IncomeActivity.class, view);
                            } else {
                                Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            dialog.show();
            // AlertDialog creates its buttons only when shown, so styling them comes after show().
            DialogUtil.setDialogButtonColor(dialog);
        } else {
            NavigateUtil.navigateTo(context, IncomeActivity.class, view);
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Must be balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Stays disabled until a successful result with a positive withdrawable amount enables it
        // in getData.
        btnTakeCash.setEnabled(false);
        showProgress("正在查询,请稍候");

        // The saved state is applied before the listener is attached, so restoring it neither
        // writes it back nor pops the notice dialog.
        switchPassword.setChecked(AccountManager.get().isIncomePasswordEnable());
        switchPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is saved at once. The notice dialog only informs and asks nothing,
                // and switching off shows no dialog.
                AccountManager.get().setIncomePasswordEnable(b);
                if (b) {
                    AlertDialog dialog = new AlertDialog.Builder(IncomeActivity.this).setMessage("密码与云护肤app登陆密码一致")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create();

                    dialog.show();
                    DialogUtil.setDialogButtonColor(dialog);
                }
            }
        });

        getData();
    }

    /**
     * MainThread mode delivers on the UI thread. Each event starts a new request without
     * cancelling one already running, so whichever response arrives last sets data and the views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPointExchangeEvent(PointExchangeEvent event) {
        getData();
    }

    /**
     * Subscribed on the io scheduler and observed on the main thread, so onResult may touch views.
     * Progress is dismissed on every result. On failure the server message is toasted, and earlier
     * data and views stay as they were.
     */
    private void getData() {
        HttpClients.get().getIncome(AccountManager.get()
                .getAccount().getDoctorId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Income>() {
                    @Override
                    public void onResult(Result<Income> result) {
                        dismissProgress();

                        if (result.isSuccess()) {
                            data = result.getData();
                            tvMoney.setText(String.valueOf(data.getTotalIncome()));
                            tvIntegral.setText(data.getPoints());
                            actionCanTake.setDes(StringUtils.formatPrice(data.getCanDrawCash()));
                            actionMonthIncome.setDes(StringUtils.formatPrice(data.getMonthIncome()));
                            actionCommodityCount.setDes((data.getMonthWares() + data.getMonthItems()) + "");
                            // Zero or a negative withdrawable amount keeps cash-out disabled.
                            btnTakeCash.setEnabled(data.getCanDrawCash() > 0);

                            // The first placeholder takes the points due to be cleared, and the
                            // second takes TimeUtil.getYear(), placed before the fixed .12.31
                            // suffix.
                            tv_zero.setText(String.format("其中%s积分将于%s.12.31清零",data.getZeroClearing(), TimeUtil.getYear()));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Passes the withdrawable amount as the float extra "money"; with no loaded record it only
     * toasts.
     */
    void doTakeCash() {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("money", data.getCanDrawCash());
            NavigateUtil.navigateTo(this, TakeCashActivity.class, bundle, btnTakeCash);
        } else {
            toast("暂无数据");
        }
    }

    void doBankCard() {
        NavigateUtil.navigateTo(this, AddBankCardActivity.class, actionBankCard);
    }

    void doCommodity() {
        NavigateUtil.navigateTo(this, CommodityActivity.class);
    }

    /**
     * Sends the same withdrawable amount under "money" as doTakeCash, not the monthly income.
     */
    void doMonthIncom() {
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("money", data.getCanDrawCash());
            NavigateUtil.navigateTo(this, IncomeDetailActivity.class, bundle, actionMonthIncome);
        } else {
            toast("暂无数据");
        }
    }

    void doTakeRecord() {
        NavigateUtil.navigateTo(this, TakeRecordActivity.class);
    }

    void doSaleList() {
        NavigateUtil.navigateTo(this, SaleListActivity.class);
    }

    void doCureSetting() {
        NavigateUtil.navigateTo(this, VisitSettingActivity.class);
    }

    /**
     * When opening the customer-service chat returns false, falls back to ServiceTelActivity with
     * no bundle and no source view.
     */
    void onClick() {

        if (!(CustomerServiceChat.Companion.getInstance().openCustomerServiceChat() )) {
            NavigateUtil.navigateTo(this,ServiceTelActivity.class,null,null);
        }

    }

    void onClickZero() {
        DialogUtil.dialogZeroTip(getContext());
    }

    /**
     * Unregistering here stops exchange events from reaching the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
