/*
 * Shows the doctor's practice locations in a list that is fetched from the server each time the
 * activity resumes. The title-bar menu opens PracticesAddActivity to add a location, and tapping a
 * row opens the same screen in edit mode with that item passed under the "Practices" key. Each
 * row's delete button asks for confirmation, calls the delete request and removes the row locally
 * on success. The subscription field holds the pending list request, which is cancelled before
 * each reload and on destroy.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sellavik.app.module.bean.Practices;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.ActivityUtils;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.EmptyUtils;
import com.sellavik.app.util.TCallback;
import com.sellavik.app.util.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracticesActivity extends TitleActivity {
	
  /**
   * Assigned from the rcv_common view by PracticesActivity_ViewBinding and set back to null when
   * that binding is unbound.
   */
  RecyclerView mRcvFriends;
  BaseQuickAdapter<Practices, BaseViewHolder> adapterCommon=null;
  /**
   * Only the list request from the latest onResume is kept, so it can be cancelled; delete
   * requests are not stored here.
   */
  private Subscription subscription;

  @Override protected int generateLayoutId() {
    return R.layout.activity_practices;
  }

  @Override public void onViewCreated(Bundle savedInstanceState) {
		getTitleBar().setBackDes("返回");
	    getTitleBar().setTitle("执业地点");
	    getTitleBar().setMenu("新增", new View.OnClickListener() {
	      @Override public void onClick(View v) {
	    	  ActivityUtils.startActivity(PracticesAddActivity.class);
	      }
	    });
	    
	    mRcvFriends.setLayoutManager(new LinearLayoutManager(this));
	    // convert fills one row: the hospital name in its own view, plus an address line built
	    // from whichever location parts are non-empty.
	    adapterCommon = new BaseQuickAdapter<Practices, BaseViewHolder>(R.layout.item_practices) {
	      @Override protected void convert(BaseViewHolder holder, Practices item) {
	    	  holder.setText(R.id.practices_hospital, item.getHospital());
	    	  // Example: province "A", city "A", hospital "H", department "D" gives "A H D",
	    	  // because a city equal to the province is skipped; an empty province gives a leading
	    	  // space, e.g. " B H D".
	    	  StringBuffer buffer = new StringBuffer();
	    	  if(EmptyUtils.isNotEmpty(item.getProvince())){
	    		  buffer.append(item.getProvince());
	    	  }
	    	  if(EmptyUtils.isNotEmpty(item.getCity()) && !item.getCity().equals(item.getProvince())){
	    		  buffer.append(" "+item.getCity());
	    	  }
	    	  if(EmptyUtils.isNotEmpty(item.getHospital())){
	    		  buffer.append(" "+item.getHospital());
	    	  }
	    	  if(EmptyUtils.isNotEmpty(item.getHosiptalDepartment())){
	    		  buffer.append(" "+item.getHosiptalDepartment());
	    	  }
	    	  holder.setText(R.id.practices_address, buffer.toString());
	    	  
	    	  
	    	  holder.setOnClickListener(R.id.practices_delete, new View.OnClickListener() {
	    	      @Override public void onClick(View v) {
	    	    	  // The delete request is sent only when the dialog's callback reports true.
	    	    	  DialogUtil.dialogSystemTip(PracticesActivity.this, "提示", "是否要删除该执业地点?", new TCallback<Boolean>() {
						@Override
						public void callback(Boolean t) {
							if(t){
								 // The request runs on the io scheduler, and its result is
								 // observed on the main thread so the adapter is changed on the UI
								 // thread.
								 HttpClients.get().deleteDoctorHospital(item.getDoctorHospitalRelateId())
								        .subscribeOn(Schedulers.io())
								        .observeOn(AndroidSchedulers.mainThread())
								        .subscribe(new HttpCallback<Practices>() {
								          @Override public void onResult(Result<Practices> result) {
								        	  ToastUtils.showShort(result.getMsg());
								        	  if(result.isSuccess()){
								        		  ToastUtils.showShort(result.getMsg());
								        		  // Inside the anonymous adapter these calls go to the
								        		  // adapter itself: the captured item is removed from
								        		  // its data and the whole list is redrawn without
								        		  // asking the server again.
								        		  getData().remove(item);
								        		  notifyDataSetChanged();
								        	  }
								          }
								        });
							}
						}
					});
	    	      }
	    	    });
	    	  // Registering the row container routes taps on it to the OnItemChildClickListener
	    	  // set below.
	    	  holder.addOnClickListener(R.id.ll_practices);
	      }
	    };
	    mRcvFriends.setAdapter(adapterCommon);
	    
	    this.adapterCommon.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
	      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
	            Bundle bundle = new Bundle();
	              // PracticesAddActivity reads this extra and switches to edit mode when it is
	              // present.
	              bundle.putSerializable("Practices", (Practices)adapter.getItem(position));
					ActivityUtils.startActivity(bundle,PracticesAddActivity.class);
	      }
	    });
	}
  
  /**
   * Because the list reloads on every resume, changes saved in PracticesAddActivity appear once
   * that screen finishes.
   */
  @Override protected void onResume() {
	    super.onResume();
	    // Cancelling the earlier request stops an older, slower response from replacing newer
	    // data.
	    if (subscription != null) {
	        subscription.unsubscribe();
	    }
	    subscription = HttpClients.get().getDoctorHospitalList()
	        .subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
	        .subscribe(new HttpCallback<ResultWrapper<Practices>>() {
	          @Override public void onResult(Result<ResultWrapper<Practices>> result) {
	        	 // On failure the list keeps its current contents.
	        	 if(result.isSuccess()){
	        		 List<Practices> list = result.getData().getRows();
	        		 adapterCommon.setNewData(list);
	        	 }
	          }
	        });
	  }
  

  @Override protected void onDestroy() {
    // Unsubscribing stops the callback from touching the adapter after the activity is destroyed.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDestroy();
  }

  /**
   * PracticesActivity_ViewBinding calls this when btn_logout is clicked; with an empty body, the
   * click has no effect.
   */
  void doHelper() {

  }
}
