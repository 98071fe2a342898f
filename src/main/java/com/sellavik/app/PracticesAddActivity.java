/*
 * Form for adding or editing a practice location. In add mode, tapping the city field opens an
 * area dialog; the chosen area loads the hospitals, the first hospital's departments load next,
 * and picking another hospital reloads the departments. In edit mode, a Practices extra locks the
 * city and hospital, and only the departments of the stored hospital are loaded, with the stored
 * department preselected. Each spinner starts with a single NULL placeholder that validation
 * rejects. Saving validates the form, sends an add or update request and finishes on success, and
 * the stored callbacks are unsubscribed on destroy.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Department;
import com.sellavik.app.module.bean.Hospital;
import com.sellavik.app.module.bean.Position;
import com.sellavik.app.module.bean.Practices;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.ToastUtils;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.AeraDialog;
import com.sellavik.widget.Area;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracticesAddActivity extends TitleActivity {

  /**
   * Holds the text "province city" separated by one space; queryHospital and addDoctorHospital
   * both split on that space.
   */
  EditText etCity;
  Spinner spHospital;
  Spinner spDepartment;
  Spinner spTechnical;
  /**
   * Shown in place of the hidden hospital spinner in edit mode.
   */
  TextView tvHospital;

  @Override protected int generateLayoutId() {
    return R.layout.activity_practices_add;
  }

  @Override public void onViewCreated(Bundle savedInstanceState) {
	  if(EmptyUtils.isNotEmpty(getIntent())){
		  // A non-null result puts the screen in edit mode for the rest of its life.
		  mPractices = (Practices) getIntent().getSerializableExtra("Practices");
		  if(EmptyUtils.isNotEmpty(mPractices)){
			  // In edit mode the city and hospital cannot be changed, and the position spinner is
			  // disabled too, so only the department can be edited.
			  etCity.setText(mPractices.getProvince()+" "+mPractices.getCity());
			  etCity.setEnabled(false);
			  spHospital.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
			  spHospital.setEnabled(false);
			  spHospital.setVisibility(View.GONE);
			  tvHospital.setVisibility(View.VISIBLE);
			  tvHospital.setText(mPractices.getHospital());
			  spTechnical.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
			  spTechnical.setEnabled(false);
			  // The callback for this request preselects the department whose id matches the
			  // stored one.
			  queryDepartment(mPractices.getHosiptalId());
		  }
	  }
	     getTitleBar().setBackDes("返回");
		 if(EmptyUtils.isEmpty(mPractices)){
			 getTitleBar().setTitle("新增执业地点");
		 }else{
			 getTitleBar().setTitle("编辑执业地点");
		 }
		 
		 getTitleBar().setMenu("保存", new View.OnClickListener() {
		      @Override public void onClick(View v) {
		       addDoctorHospital();
		      }
		    });
		  
		  // The adapters are created here, after the edit-mode department request above has been
		  // issued; that request's callback uses departmentAdapter and is delivered later on the
		  // main thread.
		  initView();
  }
  
  private void initView(){

    // Each adapter starts with a single NULL item so its spinner always has something to show;
    // addDoctorHospital compares the selected item to these placeholders by identity.
    hospitalAdapter = new BaseAdapter<Hospital>(mActivity, Arrays.asList(Hospital.NULL)) {
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) inflaterView(R.layout.listitem_spinner, parent);
        tv.setText(getItem(position).getName());
        return tv;
      }
    };

    positionAdapter = new BaseAdapter<Position>(mActivity, Arrays.asList(Position.NULL)) {
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) inflaterView(R.layout.listitem_spinner, parent);
        tv.setText(getItem(position).getValue());
        return tv;
      }
    };

    departmentAdapter = new BaseAdapter<Department>(mActivity, Arrays.asList(Department.NULL)) {
      @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) inflaterView(R.layout.listitem_spinner, parent);
        tv.setText(getItem(position).getName());
        return tv;
      }
    };

    spTechnical.setAdapter(positionAdapter);
    spHospital.setAdapter(hospitalAdapter);
    spDepartment.setAdapter(departmentAdapter);

    spHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Departments are reset to the placeholder first, so the previous hospital's departments
        // do not stay listed while the new ones load.
        departmentAdapter.setData(Arrays.asList(Department.NULL));
        Hospital hospital = hospitalAdapter.getItem(position);
        queryDepartment(hospital.getHospitalId());
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // On success this fills the position spinner and selects the first entry whose value equals
    // the account's position description.
    positionCallback = new HttpCallback<List<Position>>() {
      @Override public void onResult(Result<List<Position>> result) {
        if (result.isSuccess()) {
          List<Position> list = result.getData();
          positionAdapter.setData(list);
          // set choice
          for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getValue(), account.getPositionDesc())) {
              spTechnical.setSelection(i);
              break;
            }
          }
        }
      }
    };
  }

  void doPickCity() {
    AeraDialog dialog = new AeraDialog(mActivity);
    // A new area clears the hospital and department lists and cancels any pending department
    // request, so an older response cannot refill the list, before the hospitals for that area are
    // queried.
    dialog.setCallback(new AeraDialog.Callback() {
      @Override public void onCallback(Area province, Area city) {
        hospitalAdapter.setData(Arrays.asList(Hospital.NULL));
        departmentAdapter.setData(Arrays.asList(Department.NULL));
        if (departmentCallback != null) departmentCallback.unsubscribe();
        // Writes the area in the one-space format that queryHospital splits on.
        etCity.setText(String.format("%s %s", province.getName(), city.getName()));
        queryHospital();
      }
    });
    dialog.show();
  }

  public void queryHospital() {

    String areaInput = etCity.getText().toString();
    // With no area chosen yet, no request is sent.
    if (TextUtils.isEmpty(areaInput)) return;
    String[] area = areaInput.split(" ");
    // Removes the 省 and 市 characters, so e.g. "A省 B市" is sent as province "A" and city "B".
    String agentProvince = area[0].replace("省", "");
    String agentCity = area[1].replace("市", "");

    observer = new HttpCallback<List<Hospital>>() {
      @Override public void onResult(Result<List<Hospital>> result) {
        List<Hospital> list = result.getData();
        // With a non-empty result, the list is shown and the first hospital's departments are
        // loaded; on failure or an empty list only the placeholder remains.
        if (result.isSuccess() && list != null && !list.isEmpty()) {
          hospitalAdapter.setData(list);
          queryDepartment(list.get(0).getHospitalId());
        } else {
          hospitalAdapter.setData(Arrays.asList(Hospital.NULL));
        }
      }
    };
    HttpClients.get().getHospital(agentProvince, agentCity).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  void queryDepartment(int hospitalId) {
    // Cancelling the previous request keeps the spinner showing only the departments of the most
    // recently requested hospital.
    if (departmentCallback != null) departmentCallback.unsubscribe();
    HttpClients.get().getDepartment(hospitalId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(departmentCallback = new HttpCallback<ResultWrapper<Department>>() {
      @Override public void onResult(Result<ResultWrapper<Department>> result) {
        if (result.isSuccess() && !result.getData().getRows().isEmpty()) {
		  List<Department> list = result.getData().getRows();
          departmentAdapter.setData(list);
          for(int i=0;i<list.size();i++){
        	  // The ids are compared only in edit mode, and the loop does not break, so if several
        	  // ids match, the last one is selected.
        	  if(EmptyUtils.isNotEmpty(mPractices) && list.get(i).getHospitalDepartmentId() == mPractices.getHosiptalDepartmentId()){
        		  spDepartment.setSelection(i);
        	  }
          }
        } else {
          departmentAdapter.setData(Arrays.asList(Department.NULL));
        }
      }
    });
  }

  // -----inner----
  private BaseAdapter<Hospital> hospitalAdapter;
  private BaseAdapter<Position> positionAdapter;
  private BaseAdapter<Department> departmentAdapter;
  private HttpCallback<List<Position>> positionCallback;
  private HttpCallback<List<Hospital>> observer;
  private HttpCallback<ResultWrapper<Department>> departmentCallback;
	
  /**
   * Read once when the activity object is created; used to preselect the position.
   */
  Account account = AccountManager.get().getAccount();
  /**
   * Non-null means edit mode; set from the intent extra in onViewCreated.
   */
  Practices mPractices;

  @Override protected void onDestroy() {
    super.onDestroy();
    // Each stored callback is unsubscribed so no response updates views after the activity is
    // destroyed.
    if (positionCallback != null) positionCallback.unsubscribe();
    if (observer != null) observer.unsubscribe();
    if (departmentCallback != null) departmentCallback.unsubscribe();
  }

  //--------点击保存------------
  public boolean addDoctorHospital() {
	// Checks run in this order: city text present, at least two space-separated parts, a hospital
	// (add mode only), then a department; each failure shows a toast and returns false without
	// sending a request.
	String city = etCity.getText().toString();
	if(TextUtils.isEmpty(city)){
		toast("请选择城市");
		return false;
	}
	
	String[] area = city.split(" ");
	if(area.length<2){
		toast("请选择城市");
		return false;
	}

	String province =  area[0];
	String cityName = area[1];
	Hospital hospital=null;
	// In edit mode the hospital spinner is hidden and is not read; the update sends only the
	// relation id and the department id.
	if(EmptyUtils.isEmpty(mPractices)){
		int hIndex = spHospital.getSelectedItemPosition();
		hospital = hospitalAdapter.getItem(hIndex);
		if(hospital == Hospital.NULL){
			toast("请选择所属医院");
			return false;
		}
	}
	
	int dIIndex = spDepartment.getSelectedItemPosition();
	Department department = departmentAdapter.getItem(dIIndex);
	if(department == Department.NULL){
		toast("请选择科室");
		return false;
	}

	if(EmptyUtils.isEmpty(mPractices)){
		// On success the screen finishes; on failure it stays open and the server's message is
		// shown.
		HttpClients.get().addDoctorHospital(hospital.getHospitalId(), department.getHospitalDepartmentId()).subscribeOn(Schedulers.io()) //
				 .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Practices>() {
					@Override
					public void onResult(Result<Practices> result) {
						ToastUtils.showShort(result.getMsg());
	        		    if(result.isSuccess()){
	        		    	ToastUtils.showShort(result.getMsg());
	        		    	mActivity.finish();
	        		    }
					}
				 });

	}else{
		
		HttpClients.get().updateDoctorHospital(mPractices.getDoctorHospitalRelateId(),department.getHospitalDepartmentId()).subscribeOn(Schedulers.io()) //
		.observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Practices>() {
			@Override
			public void onResult(Result<Practices> result) {
				ToastUtils.showShort(result.getMsg());
			    if(result.isSuccess()){
			    	ToastUtils.showShort(result.getMsg());
			    	mActivity.finish();
			    }
			}
		 });
		
	}
	

	// True only means a request was sent; its outcome is handled in the callbacks above.
	return true;
  }
	  

}
