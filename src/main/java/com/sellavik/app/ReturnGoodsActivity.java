/*
 * Builds a refund or return request for one order item, which comes in the "data" extra, and shows
 * the order code from "orderCode". Two pairs of check boxes each work as a single choice: one pair
 * sets returnType (2 is refund only, 1 is return and refund, 0 is none chosen), and the other sets
 * reason to the chosen label. A count stepper bounded by the item's ordered quantity recomputes
 * the refund amount. The confirm button checks count, service and reason before calling
 * appOrderReturn with them and the note.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellavik.app.module.bean.OrderListBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.widget.OptionTextView;
import com.seldario.mvp.annotation.ContentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请退款
 */

@ContentView(R.layout.activity_return_goods)
public class ReturnGoodsActivity extends TitleActivity {

    ImageView image;
    TextView tvTitle;
    TextView tvPrice;
    TextView btnReduce;
    TextView tvCount;
    TextView btnAdd;
    OptionTextView tvOrderNum;
    OptionTextView tvReturnMoney;
    OptionTextView tvAskForService;
    CheckBox checkReturnMoney;
    CheckBox checkReturnGoods;
    LinearLayout llReturnMoney;
    LinearLayout llReturnGoods;
    OptionTextView tvReason;
    CheckBox checkLeaveOut;
    CheckBox checkQualityIssue;
    LinearLayout llLeaveOut;
    LinearLayout llQualityIssue;
    OptionTextView tvReturnExplain;
    EditText etNote;
    Button btnSure;

    private int returnType = 0;
    /**
     * Stays empty until a reason box is checked, and is cleared again when that box is unchecked.
     */
    private String reason = ""; //退货原因
    private OrderListBean.OrderItem item;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the fields up in the activity's view tree, so it has to run after
        // the layout is in place.
        ButterKnife.bind(this);
        // The item is used later by the stepper and by the submit call, so the intent must carry
        // it.
        item = getIntent().getParcelableExtra("data");
        initView(getIntent().getStringExtra("orderCode"),item);

    }

    private void initView(String orderCode, OrderListBean.OrderItem data) {
        ImageUtil.disPlayImageWithCache(App.getImageUrl(data.getImage()),image);
        tvTitle.setText(data.getTitle());
        tvPrice.setText(String.valueOf(data.getPrice()));
        tvOrderNum.setName("订单号");
        tvOrderNum.setValue(orderCode);
        tvReturnMoney.setName("退款金额");
        // The amount shows 0.00 until the stepper is used. After that it is the plain double
        // string of count times price.
        tvReturnMoney.setValue("0.00");
        tvAskForService.setName("申请服务");
        tvAskForService.setValue("请选择申请服务");
        tvAskForService.setValueColor(R.color.secondary_text);
        tvAskForService.showRightInIcon();
        tvReason.setName("退货原因");
        tvReason.setValue("请选择退货原因");
        tvReason.setValueColor(R.color.secondary_text);
        tvReason.showRightInIcon();
        tvReturnExplain.setName("退款说明");

        checkReturnMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The other box is cleared first, which makes its listener reset the label and
                    // set returnType to 0. The lines below then overwrite that with this box's
                    // choice; in the reverse order the reset would win.
                    checkReturnGoods.setChecked(false);
                    tvAskForService.setValue("仅退款");
                    returnType = 2;
                }else{
                    tvAskForService.setValue("请选择申请服务");
                    returnType = 0;
                }
            }
        });
        checkReturnGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkReturnMoney.setChecked(false);
                    tvAskForService.setValue("退货退款");
                    returnType = 1;
                } else{
                    tvAskForService.setValue("请选择申请服务");
                    returnType = 0;
                }
            }
        });
        checkLeaveOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // Uses the same order as the service pair, so reason ends as this box's label
                    // rather than empty.
                    checkQualityIssue.setChecked(false);
                    tvReason.setValue("商品错发/漏发");
                    reason = tvReason.getValue();
                }else{
                    tvReason.setValue("请选择退货原因");
                    reason = "";
                }
            }
        });
        checkQualityIssue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkLeaveOut.setChecked(false);
                    tvReason.setValue("商品质量问题");
                    reason = tvReason.getValue();
                }else{
                    tvReason.setValue("请选择退货原因");
                    reason = "";
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // The count only goes up while it is below the item's ordered quantity. For a
                // price of 12.5 and a count of 1 out of 3, one tap shows count 2 and amount 25.0.
                // At 3, further taps do nothing.
                int num = Integer.parseInt(tvCount.getText().toString());
                if(num< item.getNum()){
                    tvCount.setText(String.valueOf(++num));
                    tvReturnMoney.setValue((double) num*item.getPrice()+"");
                }
                break;
            case R.id.btn_reduce:
                int num2 = Integer.parseInt(tvCount.getText().toString());
                // Stops at 0, a count that submit rejects.
                if(num2>0){
                    tvCount.setText(String.valueOf(--num2));
                    tvReturnMoney.setValue((double) num2*item.getPrice()+"");
                }
                break;

            case R.id.tvAskForService:
                // Both service rows share one visibility state, keyed off llReturnMoney, so one
                // tap opens or closes the pair.
                if(llReturnMoney.getVisibility() == View.VISIBLE){
                    llReturnMoney.setVisibility(View.GONE);
                    llReturnGoods.setVisibility(View.GONE);
                }else{
                    llReturnMoney.setVisibility(View.VISIBLE);
                    llReturnGoods.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvReason:
                // The two reason rows toggle together in the same way.
                if(llLeaveOut.getVisibility() == View.VISIBLE){
                    llLeaveOut.setVisibility(View.GONE);
                    llQualityIssue.setVisibility(View.GONE);
                }else{
                    llLeaveOut.setVisibility(View.VISIBLE);
                    llQualityIssue.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnSure:
                String note = etNote.getText().toString();
                // The count is read back from the label, so it matches the amount shown.
                int reCount = Integer.parseInt(tvCount.getText().toString());
                // Checks run in the order count, service, reason. The first failure shows its
                // toast and no request is made.
                if(reCount == 0){
                    toast("请选择数量");
                    return;
                }
                if(returnType == 0){
                    toast("请选择申请服务");
                    return;
                }
                if(TextUtils.isEmpty(reason)){
                    toast("请选择退货原因");
                    return;
                }
                showProgress("");
                HttpClients.get().appOrderReturn(item.getAppOrderItemId(),returnType,reason,note,reCount).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new HttpCallback<Void>() {
                    @Override
                    public void onResult(Result<Void> result) {
                        // Only success closes the screen. The server message is shown and the
                        // progress is dismissed in both cases.
                        if(result.isSuccess()){
                            finish();
                        }
                        toast(result.getMsg());
                        dismissProgress();
                    }
                });
                break;
        }
    }
}
