/*
 * Runs a three-page sign-up form inside one fragment, swapping page fragments into a container as
 * the user moves forward and back. The title bar's menu action asks the current page to validate
 * itself. Only when check returns true does step grow and the next page replace the current one on
 * the child back stack, so going back pops to the previous page. Each page writes the input it
 * accepts into the registration info shared through RegistPresenter, and the last page's submit
 * button validates the photos and then asks the presenter to register.
 */
package com.sellavik.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.Department;
import com.sellavik.app.module.bean.Hospital;
import com.sellavik.app.module.bean.Illness;
import com.sellavik.app.module.bean.Position;
import com.sellavik.app.module.bean.RegistInfo;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.presenter.RegistPresenter;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.LogUtils;
import com.sellavik.app.util.SizeUtils;
import com.sellavik.app.util.filter.FinderUtil;
import com.sellavik.app.widget.CertificateLayout;
import com.sellavik.app.widget.CropHeadDialog;
import com.sellavik.app.widget.NoScrollGridView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.AeraDialog;
import com.sellavik.widget.Area;
import com.sellavik.widget.TitleBar;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Hosts the three page fragments and drives them from the step counter. Both getStepFragment and
 * setTitleBar accept only step values 1 to 3 and throw for any other value.
 */
@ContentView(R.layout.fragment_regist_step) public class RegistStepFragment
    extends BaseFragment {

  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
  /**
   * Filled in createPresenter; the pages themselves reach the same registration data through
   * RegistPresenter.get() rather than through this field.
   */
  RegistPresenter loginPresenter;
  /**
   * Starts at 0; onViewCreated raises it to 1 before the first page is shown.
   */
  int step;
  private StepTwo stepTwo;
  private StepOne stepOne;
  private StepThree stepThree;

  public static RegistStepFragment newInstance() {
    return new RegistStepFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The page instances are created once for each host fragment and then reused by every replace,
    // so popping the back stack returns to the same StepOne or StepTwo object along with the data
    // it holds.
    stepTwo = new StepTwo();
    stepOne = new StepOne();
    stepThree = new StepThree();
  }

  @Override public Presenter createPresenter() {
    loginPresenter = RegistPresenter.get();
    // Only caches the shared registration presenter; the presenter returned is still whatever the
    // base class builds.
    return super.createPresenter();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleBar.setNavigationListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // step is decremented before the branch. With a back stack entry, the previous page is
        // popped and the title follows the new step; without one, the host activity handles back.
        step--;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
          getChildFragmentManager().popBackStack();
          setTitleBar();
        } else {
          getActivity().onBackPressed();
        }
      }
    });
    // Example: on page 1, a passing check makes step 2, and stepTwo replaces stepOne under the
    // back stack name "step2". The title then switches to page 2 with the menu still shown. On
    // page 3 the menu is hidden, so the only way forward from there is btnSubmit.
    titleBar.setMenu("下一步", new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The page is fetched before step changes, so check runs on the page currently on screen.
        StepFragment f = getStepFragment();
        if (f.check()){
          step++;
          getChildFragmentManager().beginTransaction()
              .replace(R.id.fragment_container, getStepFragment())
              .addToBackStack("step"+ step)
              .commit();
          setTitleBar();
        }
      }
    });
    // The first page is committed without addToBackStack, so back on page 1 finds no entry and
    // reaches the activity.
    step++;
    getChildFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, getStepFragment())
        .commit();

    setTitleBar();
  }

  private StepFragment getStepFragment() {
    switch (step){
      case 1:
        return stepOne;
      case 2:
        return stepTwo;
      case 3:
        return stepThree;
    }
    // Any step outside 1 to 3 fails at once with an IllegalStateException.
    throw new IllegalStateException("");
  }

  /**
   * The title shows the page name with its position out of 3, and the next-page menu is hidden on
   * step 3.
   */
  private void setTitleBar() {
    switch (step){
      case 1:
        titleBar.setTitle("基本资料1/3");
        titleBar.setMenuShown(true);
        break;
      case 2:
        titleBar.setTitle("个人介绍2/3");
        titleBar.setMenuShown(true);
        break;
      case 3:
        titleBar.setTitle("身份认证3/3");
        titleBar.setMenuShown(false);
        break;
      default:
        throw new IllegalStateException("");
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
  /**
   * Collects name, city, hospital, professional title, department, gender and up to five
   * illnesses. Each spinner starts with a NULL placeholder, which check treats as nothing
   * selected, and network results replace it when they arrive. Choosing a city loads its
   * hospitals, and loading or selecting a hospital loads that hospital's departments.
   */
  public static class StepOne extends StepFragment {

    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_city) EditText etCity;
    @BindView(R.id.sp_hospital) Spinner spHospital;
    @BindView(R.id.sp_technical) Spinner spTechnical;
    @BindView(R.id.sp_department) Spinner spDepartment;
    @BindView(R.id.rg_gender) RadioGroup rgGender;
    @BindView(R.id.illness_grid) NoScrollGridView illnessGrid;

    private BaseAdapter<Hospital> hospitalAdapter;
    private BaseAdapter<Position> positionAdapter;
    private BaseAdapter<Department> departmentAdapter;
    private BaseAdapter<Illness> illnessAdapter;
    /**
     * Holds the most recent hospital callback so that onDestroyView can cancel it.
     */
    private HttpCallback<List<Hospital>> observer;
    private Observer<? super Result<List<Illness>>> illnessCallback;
    private HttpCallback<List<Position>> positionCallback;
    private Subscription illnessSubscription;
    private Subscription departmentSubscription;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_regist_step1, container, false);
      unbinder = ButterKnife.bind(this, view);
      // Seeding each spinner with its NULL item keeps the spinner non-empty before the data loads,
      // so getItem on the selected position has an item to return for check to compare.
      hospitalAdapter = new BaseAdapter<Hospital>(getActivity(), Arrays.asList(Hospital.NULL)) {
        @Override public View getView(int position, View convertView, ViewGroup parent) {
          TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
          textView.setText(getItem(position).getName());
          return textView;
        }
      };
      positionAdapter = new BaseAdapter<Position>(getActivity(), Arrays.asList(Position.NULL)) {
        @Override public View getView(int position, View convertView, ViewGroup parent) {
          TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
          textView.setText(getItem(position).getValue());

          return textView;
        }
      };
      departmentAdapter =
          new BaseAdapter<Department>(getActivity(), Arrays.asList(Department.NULL)) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
              TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
              textView.setText(getItem(position).getName());

              return textView;
            }
          };
      // Starts with no items; the illness list is filled by illnessCallback after
      // onActivityCreated starts the request.
      illnessAdapter = new BaseAdapter<Illness>(getActivity()) {
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
          CheckBox box = (CheckBox) inflaterView(R.layout.listitem_illness, parent);
          // Each box's state is mirrored into the grid's choice state. Example: with five
          // illnesses checked, ticking another makes getCheckedItemCount 6, so the toast shows and
          // that grid entry is unchecked again, leaving five.
          box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              illnessGrid.setItemChecked(position, isChecked);
              int checkedItemCount = illnessGrid.getCheckedItemCount();
              if (checkedItemCount > 5) {
                toast("至多选择5项");
                illnessGrid.setItemChecked(position, false);
              } else if (checkedItemCount == 0) {
                toast("请至少选择一项");
              }
            }
          });
          box.setText(getItem(position).getName());
          return box;
        }

        // AbsListView returns checked ids only when the adapter reports stable ids, so this flag
        // and getItemId are what make getCheckedItemIds in check yield illness ids.
        @Override public boolean hasStableIds() {
          return true;
        }

        @Override public long getItemId(int position) {
          return getItem(position).getIllnessId();
        }
      };

      spHospital.setAdapter(hospitalAdapter);
      spTechnical.setAdapter(positionAdapter);
      illnessGrid.setAdapter(illnessAdapter);
      spDepartment.setAdapter(departmentAdapter);

      // Every hospital selection reloads the department list for that hospital's id.
      spHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          Hospital item = hospitalAdapter.getItem(position);
          queryDepartment(item.getHospitalId());
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {

        }
      });
      // Multiple-choice mode is what lets setItemChecked and getCheckedItemCount track several
      // illnesses at once.
      illnessGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
      return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Resets the hospitals to the placeholder, then fetches positions and illnesses on the IO
      // scheduler and delivers the results on the main thread. A failed result leaves the
      // adapter's current data in place.
      hospitalAdapter.setData(Arrays.asList(Hospital.NULL));
      positionCallback = new HttpCallback<List<Position>>() {
        @Override public void onResult(Result<List<Position>> listResult) {
          if (listResult.isSuccess()) {
            positionAdapter.setData(listResult.getData());
          }
        }
      };

      illnessCallback = new HttpCallback<List<Illness>>() {
        @Override public void onResult(Result<List<Illness>> listResult) {
          if (listResult.isSuccess()) {
            illnessAdapter.setData(listResult.getData());
          }
        }
      };

      // The Subscription is not kept; onDestroyView cancels this request through positionCallback
      // itself.
      HttpClients.get()
          .getPositions()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(positionCallback);

      illnessSubscription = HttpClients.get()
          .getIllness()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(illnessCallback);
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
      super.onViewStateRestored(savedInstanceState);
      // A city restored into the recreated view loads its hospitals again.
      queryHospital();
    }

    /**
     * Reads the "province city" text written by doPickCity and returns without a request when it
     * is empty. The first word loses 省 and the second loses 市 before the request is sent. A
     * non-empty success fills the spinner and loads departments for the first hospital; anything
     * else restores the placeholder.
     */
    public void queryHospital() {
      String s = etCity.getText().toString();
      if (TextUtils.isEmpty(s)) {
        return;
      }
      String[] split = s.split(" ");
      String province = split[0].replace("省", "");
      String city = split[1].replace("市", "");
      observer = new HttpCallback<List<Hospital>>() {
        @Override public void onResult(Result<List<Hospital>> listResult) {
          if (listResult.isSuccess()&&listResult.getData()!=null&&!listResult.getData()
              .isEmpty()) {
            hospitalAdapter.setData(listResult.getData());
            queryDepartment(listResult.getData().get(0).getHospitalId());
          } else {
            hospitalAdapter.setData(Arrays.asList(Hospital.NULL));
          }
        }
      };
      HttpClients.get()
          .getHospital(province, city)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(observer);
    }

    /**
     * Cancels any earlier department request first, so a late reply for a previously chosen
     * hospital cannot overwrite the list for the current one. A failure or empty rows restores the
     * placeholder.
     */
    void queryDepartment(int hospitalId) {
      if (departmentSubscription != null) {
        departmentSubscription.unsubscribe();
      }
      departmentSubscription = HttpClients.get()
          .getDepartment(hospitalId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new HttpCallback<ResultWrapper<Department>>() {
            @Override public void onResult(Result<ResultWrapper<Department>> result) {
              if (result.isSuccess() && !result.getData().getRows().isEmpty()) {
                List<Department> rows = result.getData().getRows();
                departmentAdapter.setData(rows);
              } else {
                departmentAdapter.setData(Arrays.asList(Department.NULL));
              }
            }
          });
    }

    @Override public void onDestroyView() {
      super.onDestroyView();
      // Cancels the pending hospital, position, illness and department requests before the views
      // go away.
      if (observer != null) {
        observer.unsubscribe();
      }
      if (illnessSubscription != null) {
        illnessSubscription.unsubscribe();
      }
      if (departmentSubscription != null) {
        departmentSubscription.unsubscribe();
      }
      if (positionCallback != null) {
        positionCallback.unsubscribe();
      }
    }

    /**
     * Opens the region picker; the chosen pair is written as "province city" with one space, which
     * is the format that queryHospital and check split on.
     */
    @OnClick(R.id.et_city) void doPickCity() {

      AeraDialog dialog = new AeraDialog(getActivity());
      dialog.setCallback(new AeraDialog.Callback() {
        @Override public void onCallback(Area province, Area city) {
          etCity.setText(String.format("%s %s", province.getName(), city.getName()));
          queryHospital();
        }
      });
      dialog.show();
    }

    /**
     * Fields are checked in a fixed order, and the first failure shows a toast and returns false
     * before anything is written. Only when all checks pass are the values copied into the shared
     * RegistInfo. Province and city are stored as typed, with their suffixes, unlike the request
     * in queryHospital.
     */
    @Override public boolean check() {

      String name = etName.getText().toString();
      if (TextUtils.isEmpty(name)) {
        toast("请输入姓名");
        return false;
      }

      String city = etCity.getText().toString();
      if (TextUtils.isEmpty(city)) {
        toast("请选择城市");
        return false;
      }

      String[] split = city.split(" ");
      if (split.length < 2) {
        toast("请选择城市");
        return false;
      }
      String province = split[0];
      String cityName = split[1];
      int hospitalPos = spHospital.getSelectedItemPosition();
      Hospital hospital = hospitalAdapter.getItem(hospitalPos);
      // Identity comparison against the placeholder works because the adapter was seeded with that
      // same object.
      if (hospital == Hospital.NULL) {
        toast("请选择所属医院");
        return false;
      }
      int positionPos = spTechnical.getSelectedItemPosition();
      Position position = positionAdapter.getItem(positionPos);
      if (position == Position.NULL) {
        toast("请选择所职称");
        return false;
      }

      long[] checkedItemIds = illnessGrid.getCheckedItemIds();
      if (checkedItemIds == null || checkedItemIds.length == 0) {
        toast("请选择擅长的疾病");
        return false;
      }

      int departmentPos = spDepartment.getSelectedItemPosition();
      Department department = departmentAdapter.getItem(departmentPos);
      if (department == Department.NULL) {
        toast("请选择科室");
        return false;
      }

      // Any word that FinderUtil reports in the name blocks this page.
      Set<String> sets = FinderUtil.find(name);
      if (sets != null && sets.size() > 0) {
        toast("姓名含有敏感字，请修改后再提交");
        return false;
      }

      RegistInfo regisInfo = RegistPresenter.get().getRegisInfo();

      regisInfo.setName(name);
      int gender = rgGender.getCheckedRadioButtonId();
      regisInfo.setProvince(province);
      regisInfo.setCity(cityName);
      regisInfo.setHospitalDepartmentId(department.getHospitalDepartmentId());
      // getCheckedRadioButtonId returns -1 when no button is checked, so no choice and any button
      // other than rb_1 are both stored as 2.
      regisInfo.setGender(gender == R.id.rb_1 ? 1 : 2);
      // The ids are those from getItemId, that is, illness ids rather than grid positions.
      regisInfo.setIllness(AndroidUtil.arrayToString(checkedItemIds));
      regisInfo.setHospitalId(hospital.getHospitalId());
      regisInfo.setPosition(position.getKey());
      return true;
    }
  }


  /**
   * Requires an introduction; the area-of-expertise text may be left empty. Both texts are
   * screened with FinderUtil, and both are stored only if neither contains a flagged word.
   */
  public static class StepTwo extends StepFragment {
    @BindView(R.id.et_introduce) EditText etIntroduce;
    @BindView(R.id.et_beGoodAt) EditText etBeGoodAt;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_regist_step2, container, false);
      unbinder = ButterKnife.bind(this, view);
      return view;
    }

    @Override public boolean check() {
      String introduce = etIntroduce.getText().toString();
      String beGoodAt = etBeGoodAt.getText().toString();
      if (TextUtils.isEmpty(introduce)) {
        toast("请填写个人介绍");
        return false;
      }



      Set<String> find1 = FinderUtil.find(introduce);
      if (find1 != null && find1.size() > 0) {
        toast("个人介绍含有敏感字，请修改后再提交");
        return false;
      }
      Set<String> find2 = FinderUtil.find(beGoodAt);
      if (find2 != null && find2.size() > 0) {
        toast("擅长领域含有敏感字，请修改后再提交");
        return false;
      }

      RegistInfo regisInfo = RegistPresenter.get().getRegisInfo();
      regisInfo.setDescription(introduce);
      regisInfo.setGoodat(beGoodAt);

      return true;
    }

    @Override public void onDestroyView() {
      super.onDestroyView();
    }
  }
  /**
   * Collects a personal photo and a work-card image. The chosen paths go straight into RegistInfo
   * from onActivityResult, and check reads only RegistInfo, so a chosen image still counts after
   * this page's views are rebuilt.
   */
  public static class StepThree  extends StepFragment  {
    @BindView(R.id.pick_image)CertificateLayout pickImage;
    @BindView(R.id.pick_employeeCard)CertificateLayout pickEmployeeCard;
    @BindView(R.id.btn_submit)Button btnSubmit;
    /**
     * These request codes tell onActivityResult which picker is returning.
     */
    public static final int REQUEST_CODE_CHOOSE_PIC = 1000;
    public static final int REQUEST_CODE_CHOOSE_CA = 1001;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_regist_step3, container, false);
      unbinder = ButterKnife.bind(this, view);
      return view;
    }

    @Override public boolean check() {
      RegistInfo regisInfo = RegistPresenter.get().getRegisInfo();
      if (TextUtils.isEmpty(regisInfo.getImage())){
        toast("请选择个人照片");
        return false;
      }
      if (TextUtils.isEmpty(regisInfo.getEmployeeCard())){
        toast("请选择执业工作证");
        return false;
      }
      return true;
    }
    @OnClick(R.id.pick_image) void pickImage (){
      startMatisse(REQUEST_CODE_CHOOSE_PIC);
    }
    @OnClick(R.id.pick_employeeCard) void pickEmployeeCard (){
      startMatisse(REQUEST_CODE_CHOOSE_CA);
    }

    /**
     * Asks for storage read permission before opening the picker. When it is granted, the picker
     * allows exactly one JPEG or PNG with camera capture off and returns under the given request
     * code; when it is denied, only a toast is shown.
     */
    public void startMatisse(int request) {
      RxPermissions.getInstance(getContext())
          .request(Manifest.permission.READ_EXTERNAL_STORAGE)
          .subscribe(new Action1<Boolean>() {
            @Override public void call(Boolean aBoolean) {
              if (aBoolean) {
                Matisse.from(StepThree.this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .countable(false)
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true,
                        getActivity().getPackageName() + ".provider"))
                    .maxSelectable(1)
                    .gridExpectedSize(SizeUtils.dp2px(120f))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(request);
              }else {
                AndroidUtil.toast(getContext(), "请开启存储空间权限");
              }
            }
          });
    }
    /**
     * The next-page menu is hidden on this page, so submit runs check itself and starts
     * registration only when both images are present.
     */
    @OnClick(R.id.btn_submit) void doSubmit( ){
      if (check()) {
        RegistPresenter.get().regist();
      }
    }
    @Override public void onDestroyView() {
      super.onDestroyView();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results that are not RESULT_OK, or that have an empty selection, change nothing. The
      // personal photo first passes through CropHeadDialog, and only the cropped path is stored
      // and shown.
      if (requestCode == REQUEST_CODE_CHOOSE_PIC && resultCode==Activity.RESULT_OK){
        List<String> mSelected = Matisse.obtainPathResult(data);
        LogUtils.dGobi("mSelected: " + mSelected);
        if (EmptyUtils.isNotEmpty(mSelected)) {
          new CropHeadDialog(getActivity(), mSelected.get(0), new CropHeadDialog.Callbck() {
            @Override public void onResult(String path) {
              RegistPresenter.get().getRegisInfo().setImage(path);
              ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(path),pickImage.getImageView());
            }
          }).show();
        }
      }else if (requestCode == REQUEST_CODE_CHOOSE_CA && resultCode==Activity.RESULT_OK){
        List<String> mSelected = Matisse.obtainPathResult(data);
        LogUtils.dGobi("mSelected: " + mSelected);
        // The work-card image is stored and shown as picked, with no cropping step.
        if (EmptyUtils.isNotEmpty(mSelected)) {
          RegistPresenter.get().getRegisInfo().setEmployeeCard(mSelected.get(0));
          ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(mSelected.get(0)),pickEmployeeCard.getImageView());
        }
      }
    }
  }
  /**
   * Contract for the pages: check shows a toast and returns false on bad input. Pages that collect
   * fields write them into the shared RegistInfo before returning true.
   */
  abstract static class StepFragment extends BaseFragment{
    public abstract boolean check();
  }

}
