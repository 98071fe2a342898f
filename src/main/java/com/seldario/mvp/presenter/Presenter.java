/*
 * Base for presenters bound to one view, taking the Context from that view when built; every
 * lifecycle hook is empty, so subclasses override only what they need, and onActiveChanged sets
 * the active flag that subclasses such as DataPresenter read.
 */
package com.seldario.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldario.mvp.view.BaseView;

public abstract class Presenter<V extends BaseView> {

    public Context getContext() {
        return context;
    }

    final V view;
    final Context context;
    public V getView() {
        return view;
    }

    public void onActiveChanged(boolean active) {
        this.active = active;
    }

    /**
     * Starts false, so a new presenter counts as inactive until onActiveChanged(true).
     */
    boolean active;
    public boolean isActive() {
        return active;
    }

    /** Used only by {@link #NULL}, which has no view. */
    private Presenter() {
        this.view = null;
        this.context = null;
    }

    public Presenter(V view) {
        this.view = view;
        // The view must be non-null here, because getContext is called on it.
        this.context = view.getContext();
    }

    public void onUIAttach(){}
    public void onUIDetach(){}

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data){

    }
    public void onCreate(Intent intent, Bundle savedState) {
    }
    public void onRelease() {
    }

    /**
     * 取消当前的加载操作
     */
    public void cancelLoad() {
    }


    /** A special dummy presenter representing null. */
    public static final Presenter NULL = new Presenter() {
        // NULL has a null view and context, so getView and getContext return null on it.
        @Override
        public void onCreate(Intent intent, Bundle savedState) {
            // ignore
        }
        @Override
        public void onUIAttach() {
            // ignore
        }
        @Override
        public void onUIDetach() {
            // ignore
        }
        @Override
        public void onRelease() {
            // ignore
        }
        @Override
        public void cancelLoad() {
            // ignore
        }
    };

}
