/*
 * Connects AddArticleActivity to its layout. The constructor looks up spinners, text fields, radio
 * buttons, groups and images by id and assigns them to the activity's fields. It also attaches
 * click listeners to three buttons: btn_save runs save, btn_publish runs doPublish, and
 * btn_add_title_image runs doAddTitleImage. The three clickable views are also kept in private
 * fields of this binding, so unbind can detach their listeners. unbind nulls every field it set,
 * detaches the listeners, and finally clears target, which makes any later unbind throw.
 */
package com.sellavik.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddArticleActivity_ViewBinding<T extends AddArticleActivity> implements Unbinder {
  protected T target;

  /**
   * Three fields hold the save, publish and add-title-image views, one per click handler, each
   * needed later by unbind.
   */
  private View view2131296420;

  private View view2131296415;

  private View view2131296395;

  public AddArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.articleType = Utils.findRequiredViewAsType(source, R.id.article_type, "field 'articleType'", Spinner.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.content_type, "field 'contentType'", Spinner.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", EditText.class);
    // btn_save is fetched once and then used as the btnSave field, as the saved view, and as the
    // owner of the save listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // The same pattern is used for the publish button; it routes clicks to doPublish.
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'doPublish'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPublish();
      }
    });
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.image_title, "field 'imageTitle'", ImageView.class);
    // The add-title-image view is cast to TextView, not Button, and its clicks route to
    // doAddTitleImage.
    view = Utils.findRequiredView(source, R.id.btn_add_title_image, "field 'btnAddTitleImage' and method 'doAddTitleImage'");
    target.btnAddTitleImage = Utils.castView(view, R.id.btn_add_title_image, "field 'btnAddTitleImage'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAddTitleImage();
      }
    });
    // The remaining views are bound as fields only and have no click handlers.
    target.tvTitleImage = Utils.findRequiredViewAsType(source, R.id.tv_title_image, "field 'tvTitleImage'", TextView.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", ViewGroup.class);
    target.inputAbstract = Utils.findRequiredViewAsType(source, R.id.input_abstract, "field 'inputAbstract'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when bindings were already cleared, because target is nulled at the end of the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleType = null;
    target.contentType = null;
    target.inputTitle = null;
    target.btnSave = null;
    target.btnPublish = null;
    target.imageTitle = null;
    target.btnAddTitleImage = null;
    target.tvTitleImage = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rgType = null;
    target.layoutType = null;
    target.inputAbstract = null;

    // Each kept view loses its listener before its reference is dropped, so none still calls into
    // the activity.
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;

    this.target = null;
  }
}
