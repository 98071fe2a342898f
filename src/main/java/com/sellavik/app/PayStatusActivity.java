/*
 * Shows the order number passed in the "orderId" extra and the current time as the order date.
 * onClick opens the order list.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.ItemView;
import com.seldario.mvp.annotation.ContentView;

@ContentView(R.layout.activity_pay_status)
public class PayStatusActivity extends TitleActivity {

    ItemView itemOrderNum;
    ItemView itemOrderDate;
    TextView btnOrder;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        String orderId = getIntent().getStringExtra("orderId");
        itemOrderNum.setDes(orderId);
        // The date is the device clock at display time, formatted by TimeUtil.formatTime1, not a
        // time read from the order.
        itemOrderDate.setDes(TimeUtil.formatTime1(System.currentTimeMillis()));
    }

    /**
     * Bound to btnOrder's click by PayStatusActivity_ViewBinding.
     */
    public void onClick() {
        startActivity(new Intent(getContext(),OrderActivity.class));
    }
}
