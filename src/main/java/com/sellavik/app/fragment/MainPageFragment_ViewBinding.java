/*
 * Wires MainPageFragment's layout to its fields and click handlers. The constructor finds each
 * required view under the given root and stores it on the fragment. For each clickable view it
 * installs a debounced listener that forwards to a fragment method. Every view that gets a
 * listener is also kept in a private field of this binder. unbind nulls the fragment's view
 * fields, removes all fourteen listeners and drops the fragment reference. It can run only once; a
 * second call throws.
 */
package com.sellavik.app.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sellavik.app.R;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.app.widget.MainItemView;
import com.sellavik.widget.LinearListView;

/**
 * The bound on T lets the binder accept subclasses of MainPageFragment, because it only touches
 * fields and methods that type declares.
 */
public class MainPageFragment_ViewBinding<T extends MainPageFragment> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards; unbind uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these fields keeps the exact view a listener was set on, including three views the
   * fragment has no field for. This lets unbind clear every listener without searching the layout
   * again.
   */
  private View spinnerOnlineClickView;

  private View itemMessageClickView;

  private View itemCalendarClickView;

  private View actionMoreClickView;

  private View iconNotifyClickView;

  private View itemIncomeClickView;

  private View itemMagazineClickView;

  private View itemGroupClickView;

  private View itemCodeClickView;

  private View itemWeiketangClickView;

  private View itemShopClickView;

  private View tvAutoServicetelClickView;

  private View itemShareOneClickView;

  private View itemShareTwoClickView;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
   * type there, makes construction throw. The exception carries the description string of the
   * failing field or method. Bindings made before the failure stay in place.
   */
  public MainPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that one found view can be both cast into the fragment
    // field and kept for its listener.
    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both uses.
    view = Utils.findRequiredView(source, R.id.spinner_online, "field 'spinnerOnline' and method 'doSpinnerOnline'");
    target.spinnerOnline = Utils.castView(view, R.id.spinner_online, "field 'spinnerOnline'", TextView.class);
    spinnerOnlineClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a posted runnable. A second click on any bound view before that runnable
    // runs is dropped, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler and doItemWeikeTang receive the clicked view; the others take no
        // argument.
        target.doSpinnerOnline(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_message, "field 'itemMessage' and method 'doMessage'");
    target.itemMessage = Utils.castView(view, R.id.item_message, "field 'itemMessage'", MainItemView.class);
    itemMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_calendar, "field 'itemCalendar' and method 'doSchedule'");
    target.itemCalendar = Utils.castView(view, R.id.item_calendar, "field 'itemCalendar'", MainItemView.class);
    itemCalendarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSchedule();
      }
    });
    // viewPager, tabArticle and recyclerView, like tvMainTitle, are found and cast in one call and
    // get no listener.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.action_more, "field 'actionMore' and method 'doMore'");
    target.actionMore = Utils.castView(view, R.id.action_more, "field 'actionMore'", TextView.class);
    actionMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMore();
      }
    });
    target.tabArticle = Utils.findRequiredViewAsType(source, R.id.tab_article, "field 'tabArticle'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LinearListView.class);
    view = Utils.findRequiredView(source, R.id.icon_notify, "field 'icNotify' and method 'doNotify'");
    // icNotify is a plain View, so no cast is done and any view type with this id is accepted.
    target.icNotify = view;
    iconNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_income, "field 'itemIncome' and method 'doIncome'");
    target.itemIncome = Utils.castView(view, R.id.item_income, "field 'itemIncome'", MainItemView.class);
    itemIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_magazine, "field 'itemMagazine' and method 'doMagazine'");
    target.itemMagazine = Utils.castView(view, R.id.item_magazine, "field 'itemMagazine'", MainItemView.class);
    itemMagazineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMagazine();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_group, "field 'itemGroup' and method 'doGroup'");
    target.itemGroup = Utils.castView(view, R.id.item_group, "field 'itemGroup'", MainItemView.class);
    itemGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'doCode'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", MainItemView.class);
    itemCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCode();
      }
    });
    // Display-only views: they are bound to fields but not to click methods.
    target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.ic_new_message, "field 'tvNewMessage'", TextView.class);
    target.imageUserHead = Utils.findRequiredViewAsType(source, R.id.image_user_head, "field 'imageUserHead'", CircleImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_weiketang, "field 'itemWeiketang' and method 'doItemWeikeTang'");
    target.itemWeiketang = Utils.castView(view, R.id.item_weiketang, "field 'itemWeiketang'", MainItemView.class);
    itemWeiketangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on here as well.
        target.doItemWeikeTang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemShop, "field 'itemShop' and method 'doItemShop'");
    target.itemShop = Utils.castView(view, R.id.itemShop, "field 'itemShop'", MainItemView.class);
    itemShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doItemShop();
      }
    });
    // The last three views are bound only to methods. The fragment has no field for them, so this
    // binder's click-view fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.tv_auto_servicetel, "method 'onClick'");
    tvAutoServicetelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemShareOne, "method 'itemShareOne'");
    itemShareOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemShareOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemShareTwo, "method 'itemShareTwo'");
    itemShareTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemShareTwo();
      }
    });
  }

  /**
   * Must follow a successful construction, because it assumes every click-view field is non-null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end, so a second call stops here instead of dereferencing the
    // already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the old views be collected even if the fragment instance
    // outlives its view.
    target.tvMainTitle = null;
    target.spinnerOnline = null;
    target.itemMessage = null;
    target.itemCalendar = null;
    target.viewPager = null;
    target.actionMore = null;
    target.tabArticle = null;
    target.recyclerView = null;
    target.icNotify = null;
    target.itemIncome = null;
    target.itemMagazine = null;
    target.itemGroup = null;
    target.itemCode = null;
    target.tvNewMessage = null;
    target.imageUserHead = null;
    target.tvCount = null;
    target.itemWeiketang = null;
    target.itemShop = null;

    // Each anonymous listener captured the fragment. Clearing it means the view hierarchy no
    // longer reaches the fragment through these listeners.
    spinnerOnlineClickView.setOnClickListener(null);
    spinnerOnlineClickView = null;
    itemMessageClickView.setOnClickListener(null);
    itemMessageClickView = null;
    itemCalendarClickView.setOnClickListener(null);
    itemCalendarClickView = null;
    actionMoreClickView.setOnClickListener(null);
    actionMoreClickView = null;
    iconNotifyClickView.setOnClickListener(null);
    iconNotifyClickView = null;
    itemIncomeClickView.setOnClickListener(null);
    itemIncomeClickView = null;
    itemMagazineClickView.setOnClickListener(null);
    itemMagazineClickView = null;
    itemGroupClickView.setOnClickListener(null);
    itemGroupClickView = null;
    itemCodeClickView.setOnClickListener(null);
    itemCodeClickView = null;
    itemWeiketangClickView.setOnClickListener(null);
    itemWeiketangClickView = null;
    itemShopClickView.setOnClickListener(null);
    itemShopClickView = null;
    tvAutoServicetelClickView.setOnClickListener(null);
    tvAutoServicetelClickView = null;
    itemShareOneClickView.setOnClickListener(null);
    itemShareOneClickView = null;
    itemShareTwoClickView.setOnClickListener(null);
    itemShareTwoClickView = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
