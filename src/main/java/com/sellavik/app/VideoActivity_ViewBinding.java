/*
 * Connects VideoActivity's view fields and its click handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the matching field of target and attaches
 * click listeners that forward to it; unbind reverses all of this. unbind may run only once, and
 * afterwards every bound field on the target is null.
 */
package com.sellavik.app;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.view.VideoPlayView;

/**
 * Accepts VideoActivity or any subclass as the target.
 */
public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View btReplayClickView;

  private View llVideoDescClickView;

  private View tvDescClickView;

  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the layout lacks that id.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoPlayView.class);
    target.tvRecentlyPlayName = Utils.findRequiredViewAsType(source, R.id.tvRecentlyPlayName, "field 'tvRecentlyPlayName'", TextView.class);
    target.tvRecentlyPlayTime = Utils.findRequiredViewAsType(source, R.id.tvRecentlyPlayTime, "field 'tvRecentlyPlayTime'", TextView.class);
    // btReplay is looked up once and used both for the field and for the listener that forwards
    // clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.btReplay, "field 'btReplay' and method 'onClick'");
    target.btReplay = Utils.castView(view, R.id.btReplay, "field 'btReplay'", Button.class);
    btReplayClickView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling target.onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llRecentlyPlay = Utils.findRequiredViewAsType(source, R.id.llRecentlyPlay, "field 'llRecentlyPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llVideoDesc, "field 'llVideoDesc' and method 'onClick'");
    target.llVideoDesc = Utils.castView(view, R.id.llVideoDesc, "field 'llVideoDesc'", LinearLayout.class);
    llVideoDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlay, "field 'rlPlay'", RelativeLayout.class);
    // tvEdit is bound as a field only and gets no click listener.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDesc, "field 'tvDesc' and method 'onClick'");
    target.tvDesc = Utils.castView(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    tvDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field, so the activity no longer holds the views after unbind.
    target.videoView = null;
    target.tvRecentlyPlayName = null;
    target.tvRecentlyPlayTime = null;
    target.btReplay = null;
    target.llRecentlyPlay = null;
    target.llVideoDesc = null;
    target.rlPlay = null;
    target.tvEdit = null;
    target.tvDesc = null;
    target.recyclerView = null;

    // Removing the listeners drops each view's reference back to target.
    btReplayClickView.setOnClickListener(null);
    btReplayClickView = null;
    llVideoDescClickView.setOnClickListener(null);
    llVideoDescClickView = null;
    tvDescClickView.setOnClickListener(null);
    tvDescClickView = null;

    this.target = null;
  }
}
