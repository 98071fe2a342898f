/*
 * Contract for a screen showing one commodity and its favourite state.
 */
package com.sellavik.app.view;

import com.sellavik.app.module.bean.Commodity;
import com.seldario.mvp.view.BaseView;

public interface CommodityInfoView extends BaseView {

    void setData(Commodity data);

    void setFavourite(boolean favourite);
}
