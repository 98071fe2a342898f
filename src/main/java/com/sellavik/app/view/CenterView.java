/*
 * Contract for a screen that shows account details and integral shop data.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.IntegralShop;
import com.seldario.mvp.view.BaseView;

public interface CenterView extends BaseView {

    void setDetail(Account account);

    void getIntegralShopHome(IntegralShop integralShop);
}
