/*
 * Holds one loaded value with a flag telling whether it is current; a content change clears both
 * and reloads at once only while the presenter is active.
 */
package com.seldario.mvp.presenter;

import com.seldario.mvp.view.BaseView;

public abstract class DataPresenter<D,V extends BaseView> extends Presenter<V> {

    boolean dataAvailable;
    D data;
    public D getData() {
        return data;
    }

    public DataPresenter(V view) {
        super(view);
    }

    public void setData(D data) {
        this.data = data;
        dataAvailable = true;
    }

    public void invalidData() {
        data = null;
        dataAvailable = false;
    }

    public boolean isDataAvailable(){
        return dataAvailable;
    }

    public abstract void startLoad();

    public void onContentChanged() {
        invalidData();
        // An inactive presenter stays cleared until startLoad is called some other way.
        if (isActive())
            startLoad();
    }
}
