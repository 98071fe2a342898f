/*
 * Runs a camera capture or gallery pick from a fragment without UI and reports the chosen image's
 * file path to a callback. takePicture and pickPicture record the request type and the activity,
 * then add this fragment. onActivityCreated then launches the matching intent from this fragment,
 * so the result returns to onActivityResult here. There the path is resolved, the callback is
 * called, and the fragment removes itself whatever the outcome. The camera output file is kept in
 * the instance state so that it survives re-creation.
 */
package com.sellavik.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class TakePictureInteractor extends Fragment {
  /**
   * Request codes for startActivityForResult; they also serve as values of type.
   */
  public static final int TAKE_PICTURE = 1;
  public static final int PICK_PICTURE = 2;
  /**
   * Set by take before the camera starts, because the camera writes the photo here; onCreate
   * restores it after re-creation.
   */
  public File imageFile;

  /**
   * Not saved in the bundle, so after re-creation it is 0 and onActivityCreated does not launch
   * the request again.
   */
  int type;

  AppCompatActivity activity;

  /**
   * Not saved either; a result delivered to a re-created fragment updates uri but reaches no
   * callback.
   */
  Callback callback;

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {
    void onPictureTake(String path);
  }

  /**
   * Names the file from the current milliseconds, e.g. <millis>.jpg, inside the app's external
   * cache directory.
   */
  private File createImageFile() {
    return new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
  }


  /**
   * Last result: the absolute file path for a camera shot, or the content URI string for a pick.
   */
  private String uri;

  public String getImageFile() {
    return uri;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read again here so that activity is set even when the system re-creates the fragment.
    activity = (AppCompatActivity) getActivity();
    if (savedInstanceState != null && savedInstanceState.getString("imageFile") != null) {
      imageFile = new File(savedInstanceState.getString("imageFile"));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (imageFile != null) {
      outState.putString("imageFile", imageFile.getAbsolutePath());
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (type == PICK_PICTURE) {
      pick(this);
    } else if (type == TAKE_PICTURE) {
      take(this);
    }

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // A cancelled or failed result reports nothing, but release still runs below.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case TAKE_PICTURE:
          uri = imageFile.getAbsolutePath();
          if(callback!=null){
            callback.onPictureTake(imageFile.getAbsolutePath());
          }
          break;
        case PICK_PICTURE:
          // uri keeps the content URI, but the callback receives the file path from getPath; an
          // empty path means the callback is not called.
          uri = data.getData().toString();
          String path = getPath(getContext(), data.getData());
          if(callback!=null && !TextUtils.isEmpty(path)){
            callback.onPictureTake(path);
          }
          break;
        default:
      }
    }

    // Removes the fragment after each result, so each interactor serves one request.
    release();

  }

  /**
   * Reads the DATA column of the first row for uri, or "" when that column or row is absent.
   */
  public String getPath(Context context, Uri uri) {
    String path = "";
    String[] projection = {MediaStore.Images.Media.DATA};
    Cursor cursor = context.getContentResolver().query(uri, projection,
        null, null, null );
    try {
      // getColumnIndex returns -1 for a missing column, which the check below turns into the empty
      // result.
      int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
      if (column_index >= 0 && cursor.moveToFirst()) {
        path = cursor.getString(column_index);
      }
    } finally {
      // Closed in finally, so the cursor is released even if reading it throws.
      cursor.close();
    }

    return path;
  }

  /**
   * 移除此 Fragment
   */
  public void release() {
    // commitAllowingStateLoss lets removal go ahead even after the activity has saved its state,
    // e.g. when the result arrives as the activity resumes.
    activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }

  /**
   * Despite the parameter, this starts the camera from this fragment, so the result lands in this
   * onActivityResult; the parameter is used only for the toast and the provider lookup.
   */
  public void take(Activity activity) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    imageFile = createImageFile();
    if (imageFile == null) {
      Toast.makeText(activity, "没有SD卡,无法进行拍照", Toast.LENGTH_SHORT).show();
      return;
    }
    // Above API 23 (M) it gives a FileProvider content URI with authority packageName +
    // ".provider", which must match a provider registered for the package; at API 23 or below it
    // gives a file URI.
    Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
        FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile) :
        Uri.fromFile(imageFile);

    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    startActivityForResult(intent, TAKE_PICTURE);
  }

  /**
   * The result goes to the given fragment's onActivityResult. The provider lookup uses
   * this.activity, which must already be set.
   */
  public void take(Fragment fragment) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    imageFile = createImageFile();
    if (imageFile == null) {
      Toast.makeText(fragment.getActivity(), "没有SD卡,无法进行拍照", Toast.LENGTH_SHORT).show();
      return;
    }
    Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
        FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile) :
        Uri.fromFile(imageFile);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    fragment.startActivityForResult(intent, TAKE_PICTURE);
  }

  /**
   * Adding the fragment leads to onActivityCreated, which then calls pick(this).
   */
  public void pickPicture(Activity activity) {
    type = PICK_PICTURE;
    this.activity = (AppCompatActivity) activity;
    ((AppCompatActivity) activity).getSupportFragmentManager()
        .beginTransaction()
        .add(this, "")
        .commitAllowingStateLoss();
  }

  public void takePicture(Activity activity) {
    type = TAKE_PICTURE;
    this.activity = (AppCompatActivity) activity;
    ((AppCompatActivity) activity).getSupportFragmentManager()
        .beginTransaction()
        .add(this, "")
        .commitAllowingStateLoss();
  }

  /**
   * Does not add this fragment; the picker starts from the given fragment, so that fragment
   * receives the result and this instance's release never runs.
   */
  public void pickPicture2(Fragment fragment) {
    type = PICK_PICTURE;
    this.activity = (AppCompatActivity) fragment.getActivity();
    pick(fragment);
  }

  /**
   * Starts from the activity, so the activity receives the result, not this fragment.
   */
  public void pick(Activity activity) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_PICK);
    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    activity.startActivityForResult(intent, PICK_PICTURE);
  }

  public void pick(Fragment fragment) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_PICK);
    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    fragment.startActivityForResult(intent, PICK_PICTURE);
  }


}
