/*
 * Contract for an order confirmation screen: other code pushes in the address, commodities, coupon
 * and integral figures and the charge breakdown, then reads back the integral count, notes, pay
 * method and delivery time. Amounts are float, while the two integral setters take a boxed Float.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Commodity;
import com.sellavik.app.module.bean.UserAddress;
import com.seldario.mvp.view.BaseView;

import java.util.List;

public interface OrderConfirmationView extends BaseView {

    void setAddress(UserAddress address);

    void setCommodity(List<Commodity> commodity);

    float getIntegralCount();

    void setAvailableIntegralCount(Float availableIntegralCount);

    void setAvailableCouponCount(int count);

    void setCouponValue(float value);

    void setOrderCharge(float orderCharge);

    void setDeliveryCharge(float deliveryCharge);

    void setPreferentialCharge(float preferentialCharge);

    void setShouldPay(float shouldPay);

    String getNotes();

    int getPayMethod();

    String getDeliverTime();

    void showTimePicker();

    void setResult();

    void setIntegral(Float integralCount);
}
