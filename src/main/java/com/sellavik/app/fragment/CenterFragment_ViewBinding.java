/*
 * Connects CenterFragment's layout to its fields and click methods. The constructor looks up each
 * required view in source, casts it into the matching field on target, and attaches a listener
 * that calls one fragment method; unbind reverses all of this. Views that only trigger a method,
 * such as tv_auto_servicetel, get no target field but are still kept in a private field so their
 * listener can be removed. The constructor must run on an inflated layout, and unbind works once;
 * a second call throws.
 */
package com.sellavik.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.ItemView;

/**
 * The type parameter lets one binding serve CenterFragment and its subclasses, since the field
 * writes and listeners only use members declared on CenterFragment.
 */
public class CenterFragment_ViewBinding<T extends CenterFragment> implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Every view that gets a click listener is held here so unbind can detach it; the fragment's
     * own view fields are cleared separately.
     */
    private View actionCenterCodeView;
    private View actionOrderView;
    private View actionCenterEaringView;
    private View actionCustomSettingView;
    private View actionMoreView;
    private View actionInfoView;
    private View actionMyArticleView;
    private View actionPracticesMultipointView;
    private View actionQuickAnswerView;
    private View rlDoSignView;
    private View autoServiceTelView;
    private View systemMessageView;
    private View myInviteShareView;
    private View actionMeetingView;

    /**
     * Each findRequiredView call throws if source lacks the id, putting the quoted description in
     * the message, so a layout that drops any of these ids fails at bind time rather than later
     * with a null field.
     */
    public CenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Display-only views are found and cast in one step and get no listener.
        target.imageUserHead = Utils.findRequiredViewAsType(source, R.id.image_user_head, "field 'imageUserHead'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.numGuanzhu = Utils.findRequiredViewAsType(source, R.id.num_guanzhu, "field 'numGuanzhu'", TextView.class);
        target.numZixun = Utils.findRequiredViewAsType(source, R.id.num_zixun, "field 'numZixun'", TextView.class);

        View view;
        // Clickable rows are looked up once as a plain View, cast into the fragment field,
        // remembered for unbind, then given a listener; the description names both field and
        // method so a missing id points at both.
        view = Utils.findRequiredView(source, R.id.action_center_code, "field 'actionCenterCode' and method 'doCenterOrder'");
        target.actionCenterCode = Utils.castView(view, R.id.action_center_code, "field 'actionCenterCode'", ItemView.class);
        actionCenterCodeView = view;
        // ButterKnife's debouncing listener ignores further clicks, on any of its listeners, until
        // a runnable posted to the clicked view re-enables them, so a quick double tap reaches
        // doCenterOrder once. The anonymous class captures target, which is why unbind must remove
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCenterOrder();
            }
        });

        view = Utils.findRequiredView(source, R.id.actionOrder, "field 'actionOrder' and method 'startOrderList'");
        target.actionOrder = Utils.castView(view, R.id.actionOrder, "field 'actionOrder'", ItemView.class);
        actionOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startOrderList();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_center_earing, "field 'actionCenterEaring' and method 'doAddress'");
        target.actionCenterEaring = Utils.castView(view, R.id.action_center_earing, "field 'actionCenterEaring'", ItemView.class);
        actionCenterEaringView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doAddress();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_custom_setting, "field 'actionCustomSetting' and method 'doCoupon'");
        target.actionCustomSetting = Utils.castView(view, R.id.action_custom_setting, "field 'actionCustomSetting'", ItemView.class);
        actionCustomSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCoupon();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_more, "field 'actionMore' and method 'doMore'");
        target.actionMore = Utils.castView(view, R.id.action_more, "field 'actionMore'", ItemView.class);
        actionMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doMore();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_info, "field 'actionInfo' and method 'doInfo'");
        target.actionInfo = Utils.castView(view, R.id.action_info, "field 'actionInfo'", ItemView.class);
        actionInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doInfo();
            }
        });

        // Looked up between the clickable rows; the order of lookups does not matter as long as
        // every id exists.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);

        view = Utils.findRequiredView(source, R.id.action_my_article, "field 'actionMyArticle' and method 'doMyArticle'");
        target.actionMyArticle = Utils.castView(view, R.id.action_my_article, "field 'actionMyArticle'", ItemView.class);
        actionMyArticleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doMyArticle();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_practices_multipoint, "field 'actionPracticesMultipoint' and method 'doPractices'");
        target.actionPracticesMultipoint = Utils.castView(view, R.id.action_practices_multipoint, "field 'actionPracticesMultipoint'", ItemView.class);
        actionPracticesMultipointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doPractices();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_quick_answer, "field 'actionQuickAnswer' and method 'doQuick'");
        target.actionQuickAnswer = Utils.castView(view, R.id.action_quick_answer, "field 'actionQuickAnswer'", ItemView.class);
        actionQuickAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doQuick();
            }
        });

        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.tvDoSignGet = Utils.findRequiredViewAsType(source, R.id.tvDoSignGet, "field 'tvDoSignGet'", TextView.class);

        // rlDoSign is a RelativeLayout rather than an ItemView; taps call startDoSign, whose own
        // isSigning flag also blocks repeats that outlast the debounce.
        view = Utils.findRequiredView(source, R.id.rlDoSign, "field 'rlDoSign' and method 'startDoSign'");
        target.rlDoSign = Utils.castView(view, R.id.rlDoSign, "field 'rlDoSign'", RelativeLayout.class);
        rlDoSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDoSign();
            }
        });

        // From here on the views only trigger methods: the fragment has no field for them, so the
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.tv_auto_servicetel, "method 'onClick'");
        autoServiceTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.action_system_message, "method 'doSystemMessage'");
        systemMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSystemMessage();
            }
        });

        view = Utils.findRequiredView(source, R.id.myInviteShare, "method 'myInviteShare'");
        myInviteShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myInviteShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.actionMeeting, "method 'startMeeting'");
        actionMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startMeeting();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local so the null check and the clearing below use one reference.
        T target = this.target;
        // unbind is one-shot: after the first call target is null and any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field the constructor set, so the fragment keeps no views of a destroyed
        // layout.
        target.imageUserHead = null;
        target.tvUserName = null;
        target.numGuanzhu = null;
        target.numZixun = null;
        target.actionCenterCode = null;
        target.actionOrder = null;
        target.actionCenterEaring = null;
        target.actionCustomSetting = null;
        target.actionMore = null;
        target.actionInfo = null;
        target.tvStatus = null;
        target.actionMyArticle = null;
        target.actionPracticesMultipoint = null;
        target.actionQuickAnswer = null;
        target.tvVersion = null;
        target.tvDoSignGet = null;
        target.rlDoSign = null;

        // Each listener holds target, so detaching it stops the view from keeping the fragment
        // reachable; the listener is removed before the field is dropped because the field is the
        // only reference to the view here.
        actionCenterCodeView.setOnClickListener(null);
        actionCenterCodeView = null;
        actionOrderView.setOnClickListener(null);
        actionOrderView = null;
        actionCenterEaringView.setOnClickListener(null);
        actionCenterEaringView = null;
        actionCustomSettingView.setOnClickListener(null);
        actionCustomSettingView = null;
        actionMoreView.setOnClickListener(null);
        actionMoreView = null;
        actionInfoView.setOnClickListener(null);
        actionInfoView = null;
        actionMyArticleView.setOnClickListener(null);
        actionMyArticleView = null;
        actionPracticesMultipointView.setOnClickListener(null);
        actionPracticesMultipointView = null;
        actionQuickAnswerView.setOnClickListener(null);
        actionQuickAnswerView = null;
        rlDoSignView.setOnClickListener(null);
        rlDoSignView = null;
        autoServiceTelView.setOnClickListener(null);
        autoServiceTelView = null;
        systemMessageView.setOnClickListener(null);
        systemMessageView = null;
        myInviteShareView.setOnClickListener(null);
        myInviteShareView = null;
        actionMeetingView.setOnClickListener(null);
        actionMeetingView = null;

        // Done last, marking the binding as cleared for the check at the top.
        this.target = null;
    }
}
