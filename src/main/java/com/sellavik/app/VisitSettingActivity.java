/*
 * Lets a doctor view and edit consultation settings: the message fee, an optional monthly fee, the
 * number of free questions, an auto-offline timer and the online status, plus a list of monthly
 * hospital schedules. onCreate sets up the schedule list and loads it, and onViewCreated fills
 * both spinners and loads the stored settings into originalVisit. Edits are not saved as they
 * happen. When the user leaves through onBackPressed, the form is compared with originalVisit, the
 * online state is sent if it changed, and update is called only when some visit setting differs.
 * Tapping a month opens VisitCalendarActivity with request code 1001, and a returned isUpdate flag
 * reloads the list.
 */
package com.sellavik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavik.app.adapter.MonthHospitaAdapter;
import com.sellavik.app.fragment.MainPageFragment;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.DoctorVisit;
import com.sellavik.app.module.bean.MonthHospita;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.KeyboardUtils;
import com.sellavik.app.util.TCallback;
import com.sellavik.app.widget.FullyLinearLayoutManager;
import com.sellavik.base.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The view fields are package-private because VisitSettingActivity_ViewBinding assigns them
 * directly.
 */
public class VisitSettingActivity extends TitleActivity {

    RecyclerView mRcvCommon;
    LinearLayout llMoney;
    LinearLayout llMonthMoney;
    TextView etMoney;
    Spinner spOnlineType;
    Spinner spOnlineStatus;
    TextView etMonthMoney;
    LinearLayout llAlterMore;
    Switch switchMonth;
    LinearLayout llMonthSwitch;
    TextView tvOnlineTimeTip;
    ImageView ivOnlineTimeTip;
    View vMonthSplit;
    EditText etFreeVisitNum;
    /**
     * Stays null until the first successful schedule load, so a failed first load leaves the list
     * without an adapter.
     */
    BaseQuickAdapter<MonthHospita, BaseViewHolder> adapterCommon = null;
    /**
     * Snapshot of the server settings that the form is compared against on leaving; while it is
     * null, onBackPressed closes the screen without saving anything.
     */
    DoctorVisit originalVisit;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the calendar screen, so the keyboard
        // never stays open over the form.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_visit_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRcvCommon.setNestedScrollingEnabled(false);
        showCalendarUI();
        doGetDoctorHospitalDayList();
        // The switch only shows or hides the monthly fee row and its divider, and the entered
        // monthly fee is kept. onBackPressed counts a monthly fee edit only while the switch is
        // on.
        switchMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llMonthMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                vMonthSplit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Opens the price dialog prefilled with the current value and writes the chosen value back
     * into etMoney; nothing reaches the server until the user leaves the screen.
     */
    public void onMeneyClick() {
        DialogUtil.dialogPriceTip(this, "设置图文咨询价格", "建议价格：9~30元", etMoney.getText().toString(), new TCallback<String>() {
            @Override
            public void callback(String s) {
                etMoney.setText(s);
            }
        });
    }

    /**
     * Same flow as onMeneyClick, for the monthly fee field.
     */
    public void onMonthMoneyClick() {
        DialogUtil.dialogPriceTip(this, "设置包月咨询价格", "建议价格：30~100元", etMonthMoney.getText().toString(), new TCallback<String>() {
            @Override
            public void callback(String s) {
                etMonthMoney.setText(s);
            }
        });
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The spinner position is itself the visitTime value: position 0 is the manual-offline
        // entry and positions 1 to 8 are hour counts. onBackPressed sends the position as
        // visitTime and compares it with the stored value.
        spOnlineType.setAdapter(new BaseAdapter<String>(this, Arrays.asList("自主下线", "1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView inflaterView = (TextView) (inflaterView(R.layout.listitem_spinner, parent));
                inflaterView.setText(getItem(position));
                return inflaterView;
            }
        });

        // Labels are added in key order 2, 1, 0, so position p stands for online state 2 - p.
        List<String> stringList = new ArrayList<>();
        stringList.add(MainPageFragment.mapOnline.get(2));
        stringList.add(MainPageFragment.mapOnline.get(1));
        stringList.add(MainPageFragment.mapOnline.get(0));
        spOnlineStatus.setAdapter(new BaseAdapter<String>(this, stringList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView inflaterView = (TextView) (inflaterView(R.layout.listitem_spinner, parent));
                inflaterView.setText(getItem(position));
                return inflaterView;
            }
        });

        // The status spinner lists the online states in reverse order (2, 1, 0)
        int onLine = AccountManager.get().getAccount().getOnLine();
        // Example: onLine 0 selects position 2, the label for key 0; any value other than 0 or 1
        // selects position 0.
        int statusSelect;
        switch (onLine) {
            case 0:
                statusSelect = 2;
                break;
            case 1:

                statusSelect = 1;
                break;
            default:
                statusSelect = 0;
                break;
        }

        spOnlineStatus.setSelection(statusSelect);
        showProgress("正在读取设置,请稍候...");
        // Results are delivered on the main thread, so the callback can touch the views directly.
        HttpClients.get().getDoctorVisit(AccountManager.get().getAccount().getDoctorId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<DoctorVisit>() {
            @Override
            public void onResult(Result<DoctorVisit> doctorVisitResult) {
                dismissProgress();
                if (doctorVisitResult.isSuccess()) {
                    originalVisit = doctorVisitResult.getData();
                    // A successful response with no data is replaced by defaults, so originalVisit
                    // is non-null after any successful load.
                    if (originalVisit == null) {
                        originalVisit = DoctorVisit.createDefault();
                    }
                    String money = String.valueOf(originalVisit.getFee());
                    etMoney.setText(money);
                    // Zero free questions is shown as an empty field, and onBackPressed reads an
                    // empty field as 0, so leaving it untouched does not count as a change.
                    etFreeVisitNum.setText(originalVisit.getFreeAskNum() == 0 ? "" : String.valueOf(originalVisit.getFreeAskNum()));
                    switchMonth.setChecked(originalVisit.getIsMonthly() == 1);
                    llMonthMoney.setVisibility(originalVisit.getIsMonthly() == 1 ? View.VISIBLE : View.GONE);
                    vMonthSplit.setVisibility(originalVisit.getIsMonthly() == 1 ? View.VISIBLE : View.GONE);
                    String monthlyFee = originalVisit.getMonthlyFee();
                    // An empty stored monthly fee is shown as "0.0", which matches the 0.0 that
                    // onBackPressed parses from the empty stored value, so no change is detected.
                    etMonthMoney.setText(TextUtils.isEmpty(monthlyFee) ? "0.0" : monthlyFee);
                    Boolean[] booleens = new Boolean[21];
                    if (!TextUtils.isEmpty(originalVisit.getVisitDay())) {
                        for (String s : originalVisit.getVisitDay().split(",")) {
                            booleens[AndroidUtil.parseInt(s) - 1] = true;
                        }
                    }

                    // A stored visitTime of 9 or more is outside the nine entries and leaves the
                    // spinner on its current position.
                    if (originalVisit.getVisitTime() < spOnlineType.getAdapter().getCount()) {
                        spOnlineType.setSelection(originalVisit.getVisitTime());
                    }
                } else {
                    // On failure originalVisit stays null, so going back later saves nothing.
                    DialogUtil.dialog(VisitSettingActivity.this, doctorVisitResult.getMsg());
                }
            }
        });
        // Sends the title-bar back button through onBackPressed so it runs the same save check as
        // the system back key.
        getTitleBar().setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Inverse of the mapping in onViewCreated: position 0 gives state 2, 1 gives 1, and 2
        // gives 0.
        int statusSelect;
        switch (spOnlineStatus.getSelectedItemPosition()) {
            case 0:

                statusSelect = 2;
                break;
            case 1:

                statusSelect = 1;
                break;
            default:
                statusSelect = 0;
                break;
        }
        // The state change is sent on its own, before the visit settings are checked. It is
        // therefore sent even when the screen then closes without saving, or when a negative fee
        // keeps the user on the page.
        if (statusSelect != AccountManager.get().getAccount().getOnLine()) {
            setSelectOnline(statusSelect);
        }
        if (originalVisit == null) {
            super.onBackPressed();
            return;
        }
        // Empty fields count as 0; text that is not a number would make parseDouble or parseInt
        // throw NumberFormatException.
        double fee = Double.parseDouble(TextUtils.isEmpty(etMoney.getText().toString()) ? "0" : etMoney.getText().toString());
        double monthMoney = Double.parseDouble(TextUtils.isEmpty(etMonthMoney.getText().toString()) ? "0" : etMonthMoney.getText().toString());
        int num = Integer.parseInt(!EmptyUtils.isEmpty(etFreeVisitNum.getText().toString()) ? etFreeVisitNum.getText().toString() : "0");
        int isMonthly = switchMonth.isChecked() ? 1 : 0;
        // A negative fee shows a toast and keeps the screen open, so the user can correct it.
        if (fee < 0) {
            toast("咨询费只能大于或等于0元");
            return;
        }

        int visitTime = spOnlineType.getSelectedItemPosition();

        // Example: with the switch off, changing the monthly fee from 30 to 50 and nothing else
        // closes the screen without saving, because monthChanged only counts while the switch is
        // on. Turning the switch on or off is caught by isMonthlyChanged.
        boolean feeChanged = (originalVisit.getFee() != fee);
        boolean timeChanged = (originalVisit.getVisitTime() != visitTime);
        boolean monthChanged = (Double.parseDouble(TextUtils.isEmpty(originalVisit.getMonthlyFee()) ? ("0.0") : (originalVisit.getMonthlyFee())) != (monthMoney));
        boolean numChanged = (num != originalVisit.getFreeAskNum());
        boolean isMonthlyChanged = (originalVisit.getIsMonthly() != isMonthly);
        if (!feeChanged && !timeChanged && !(switchMonth.isChecked() && monthChanged) && !numChanged && !isMonthlyChanged) {
            super.onBackPressed();
            return;
        }
        // visitDay is passed back unchanged from the snapshot because this screen does not edit
        // it. update finishes the activity itself, so super.onBackPressed is not called here.
        update(fee, visitTime, originalVisit.getVisitDay(), monthMoney, num, isMonthly);
    }

    /**
     * The fee is sent as text, so 9.0 goes out as "9.0". The activity finishes whether or not the
     * request succeeds, and a failure is reported only by a toast.
     */
    public void update(double fee, int visitTime, String visitDay, double monthMoney, int num, int isMonthly) {
        showProgress("正在设置,请稍候...");
        HttpClients.get().updateDoctorVisitNew(AccountManager.get().getAccount().getDoctorId(), String.valueOf(fee), visitTime, visitDay, monthMoney, num, isMonthly).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback() {
            @Override
            public void onResult(Result result) {
                dismissProgress();
                finish();
                if (!result.isSuccess()) {
                    toast(result.getMsg());
                }
            }
        });
    }


    /**
     * Bound to the llAlterMore row.
     */
    public void onClick() {
        startActivity(new Intent(getContext(), AlterPriceActivity.class));
    }

    /**
     * Bound to both the online-time tip text and its icon.
     */
    public void onLineTimeTip() {
        DialogUtil.dialogOnlineTimeTip(getContext(), "定时下线休息", getResources().getString(R.string.online_time_tip));
    }

    public void onLineStatusTip() {
        DialogUtil.dialogOnlineStatusTip(getContext(), "账号状态设置", getResources().getString(R.string.online_status_tip), null, null);
    }

    /**
     * Bound to both the free-visit tip icon and its text.
     */
    public void onFreeVisitTip() {
        DialogUtil.dialogOnlineTimeTip(getContext(), "免费咨询设置", getResources().getString(R.string.free_visit_tip));
    }


    private void showCalendarUI() {
        mRcvCommon.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Every successful load builds a new adapter and click listener, which replaces the old ones
     * when the list reloads after the calendar screen. A failed load empties an existing adapter,
     * or leaves the list blank if none exists yet.
     */
    private void doGetDoctorHospitalDayList() {
        showProgress("获取数据,请稍候...");
        HttpClients.get()
                .getDoctorHospitalDayList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<ResultWrapper<MonthHospita>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<MonthHospita>> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            List<MonthHospita> data = result.getData().getRows();
                            adapterCommon = new MonthHospitaAdapter(R.layout.calendar_month_week, data);
                            mRcvCommon.setAdapter(adapterCommon);
                            // Opens the calendar for the tapped month with request code 1001,
                            // which onActivityResult checks before reloading.
                            adapterCommon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    MonthHospita monthHospita = (MonthHospita) adapter.getItem(position);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("MonthHospita", monthHospita);
                                    startActivityForResult(new Intent(getContext(), VisitCalendarActivity.class).putExtra("MonthHospita", monthHospita), 1001);
                                    view.getId();
                                }
                            });
                            adapterCommon.notifyDataSetChanged();
                        } else if (adapterCommon != null) {
                            adapterCommon.setNewData(new ArrayList<MonthHospita>());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Also dismisses the progress dialog here, so it closes when the stream
                        // completes as well as in onResult.
                        super.onCompleted();
                        dismissProgress();
                    }
                });
    }

    /**
     * doOnNext runs before onResult and, on success, stores the new state in the cached account.
     * The next comparison in onBackPressed then uses the state the server accepted.
     */
    private void setSelectOnline(final int state) {
        HttpClients.get().updateOnLineState(AccountManager.get().getAccount().getDoctorId(), state).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Result<Void>>() {
            @Override
            public void call(Result<Void> result) {
                if (result.isSuccess()) {
                    Account account = AccountManager.get().getAccount();
                    account.setOnLine(state);
                    AccountManager.get().setAccount(account);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
            @Override
            public void onResult(Result<Void> result) {
                dismissProgress();
                if (!result.isSuccess()) {
                    toast(result.getMsg());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as the user backing out of the calendar, causes no reload.
        if (data == null) {
            return;
        }
        // Reloads only when the calendar returned RESULT_OK and also set isUpdate to true.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data.getBooleanExtra("isUpdate", false))
            doGetDoctorHospitalDayList();
    }
}
