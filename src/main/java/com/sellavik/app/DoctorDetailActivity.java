/*
 * Three-step editor for the signed-in doctor's profile, with each step a fragment in a
 * FragmentTabHost. The title bar's menu asks the current step's check() to validate its fields and
 * copy them into the shared static modifyAccount, then moves to the next tab; the navigation
 * button steps back or leaves. StepOne first refreshes the account from the server, then prefills
 * spinners that load in a chain: city to hospitals to departments. StepThree resolves both photos
 * to files on a worker thread, hands them to the main thread through a Handler and uploads the
 * whole draft. onDestroy discards the draft.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Department;
import com.sellavik.app.module.bean.Hospital;
import com.sellavik.app.module.bean.Illness;
import com.sellavik.app.module.bean.Image;
import com.sellavik.app.module.bean.Position;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogManger;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.widget.CertificateLayout;
import com.sellavik.app.widget.CropHeadDialog;
import com.sellavik.app.widget.NoScrollGridView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.base.TakePictureInteractor;
import com.sellavik.widget.AeraDialog;
import com.sellavik.widget.Area;
import com.sellavik.widget.TitleBar;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_doctor_detail)
public class DoctorDetailActivity extends TitleActivity{

    FragmentTabHost tabhost;
    FrameLayout realtabcontent;
    FrameLayout tabcontent;
    private TitleBar titleBar;
    /**
     * Draft of the edited profile, shared by the activity and all three steps; because it is
     * static, the nested static fragments reach it without an activity reference. It lives until
     * onDestroy clears it, so reopening the screen starts a new draft.
     */
    static Account modifyAccount;

    /**
     * Creates the draft on first use with only the doctor id copied from the stored account. Every
     * other field stays unset until a step's check() writes it. StepThree relies on this to tell a
     * newly picked photo (non-empty in the draft) from the existing one.
     */
    public static Account getModifyAccount(){
        if(modifyAccount == null){
            modifyAccount = new Account();
            modifyAccount.setDoctorId( AccountManager.get().getAccount().getDoctorId());
        }
        return modifyAccount;
    }
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Tabs are hosted in realtabcontent and tagged with each step's simple class name, the
        // same tag the Next handler passes to findFragmentByTag. The indicators are empty, so
        // steps change only through the title bar buttons.
        tabhost.setup(this,
                getSupportFragmentManager(), R.id.realtabcontent);

        tabhost.addTab(tabhost.newTabSpec(StepOne.class.getSimpleName())
                .setIndicator(""), StepOne.class, null);

        tabhost.addTab(tabhost.newTabSpec(StepTwo.class.getSimpleName())
                .setIndicator(""), StepTwo.class,
                null);

        tabhost.addTab(tabhost.newTabSpec(StepThree.class.getSimpleName())
                .setIndicator(""), StepThree.class,
                null);

        titleBar = getTitleBar();
        titleBar.setNavigationListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back moves one step left without calling check(), so what was typed on the
                // current step never reaches the draft; on the first step it calls onBackPressed.
                if (tabhost.getCurrentTab() > 0) {
                    tabhost.setCurrentTab(tabhost.getCurrentTab() - 1);
                    setTitleBar();
                } else
                    onBackPressed();

            }
        });
        titleBar.setMenu("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes every tab fragment extends StepFragment. Only a true check()
                // advances the tab; the menu is hidden on the last step, so the index stops at 2.
                StepFragment stepFragment = (StepFragment) getSupportFragmentManager().findFragmentByTag(tabhost.getCurrentTabTag());
                if (stepFragment.check()) {
                    tabhost.setCurrentTab(tabhost.getCurrentTab() + 1);
                    setTitleBar();
                }
            }
        });

        // setTitleBar follows every tab change in this class, which keeps the title and the menu's
        // visibility matched to the step.
        tabhost.setCurrentTab(0);
        setTitleBar();
    }

    @ContentView(R.layout.fragment_regist_step1)
    public static class StepOne extends StepFragment{

        private Observer<? super Result<List<Illness>>> illnessCallback;
        private BaseAdapter<Department> departmentAdapter;
        private BaseAdapter<Hospital> hospitalAdapter;
        private HttpCallback<List<Position>> positionCallback;
        /**
         * Callback of the latest hospital request; each queryHospital call replaces it, and
         * onDestroyView cancels whichever one is current.
         */
        private HttpCallback<List<Hospital>> observer;
        private BaseAdapter<Position> positionAdapter;
        EditText etName;
        RadioButton rb1;
        RadioButton rb2;
        RadioGroup rgGender;
        EditText etCity;
        Spinner spHospital;
        Spinner spDepartment;
        Spinner spTechnical;
        NoScrollGridView illnessGrid;

        private BaseAdapter<Illness> illnessAdapter;
        private Subscription illnessSubscription;
        /**
         * Kept so that choosing another hospital cancels the department request still in flight.
         */
        private Subscription departmentSubscription;
        /**
         * Set when the detail request returns. initView needs both the view and the refreshed
         * account, so onViewCreated and the request callback each call it only if the other has
         * already happened. Whichever comes second runs it.
         */
        private boolean accountLoaded;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (accountLoaded)
                initView();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            showProgress("正在更新用户资料，请稍候。。。");
            final Account account = AccountManager.get().getAccount();
            // The detail request starts in onCreate, so it runs once per fragment instance, not
            // once per view. doOnNext runs on the io thread before the switch to the main thread:
            // on success it stores the server's account, copying the password and online flag over
            // from the account held before.
            HttpClients.get().getDoctorDetail(account.getDoctorId())
                    .doOnNext(new Action1<Result<Account>>() {
                        @Override
                        public void call(Result<Account> result) {
                            if (result.isSuccess()) {
                                Account data = result.getData();
                                data.setPassword(account.getPassword());
                                data.setOnLine(account.getOnLine());
                                AccountManager.get().setAccount(data);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Account>() {
                        @Override
                        public void onResult(Result<Account> result) {
                            dismissProgress();
                            // Reading back from AccountManager instead of from result means a
                            // failed request still prefills from the previously stored account;
                            // this replaces the account captured when the fragment was built.
                            StepOne.this.account = AccountManager.get().getAccount();
                            accountLoaded = true;
                            if (getView() != null)
                                initView();
                            if (!result.isSuccess()) {
                                toast(result.getMsg());
                            }
                        }
                    });
        }

        private void initView() {
            // Each spinner starts with its type's NULL placeholder as its only item, so something
            // is always selected, and check() can spot an unmade choice by comparing the selected
            // item with NULL by identity.
            hospitalAdapter = new BaseAdapter<Hospital>(getActivity(), Arrays.asList(Hospital.NULL)){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
                    textView.setText(getItem(position).getName());
                    return textView;
                }
            };
            positionAdapter = new BaseAdapter<Position>(getActivity(), Arrays.asList(Position.NULL)){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
                    textView.setText(getItem(position).getValue());
                    return textView;
                }
            };
            departmentAdapter = new BaseAdapter<Department>(getActivity(), Arrays.asList(Department.NULL)){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) inflaterView(R.layout.listitem_spinner, parent);
                    textView.setText(getItem(position).getName());
                    return textView;
                }
            };
            // Stable ids are the illness ids, so getCheckedItemIds() in check() returns illness
            // ids rather than positions. A re-created grid asks for the ids of its restored checks
            // before the illnesses have loaded.
            illnessAdapter = new BaseAdapter<Illness>(getActivity()){
                @Override
                public long getItemId(int i) {
                    return i < getCount() ? getItem(i).getIllnessId() : AdapterView.INVALID_ROW_ID;
                }

                @Override
                public boolean hasStableIds() {
                    return true;
                }

                @Override
                public View getView(final int position, View view, ViewGroup viewGroup) {
                    // A fresh CheckBox is inflated on every call and copies its checked state from
                    // the grid, so check() reads the grid's checked set, not the CheckBox views.
                    CheckBox checkBox = (CheckBox) inflaterView(R.layout.listitem_illness, viewGroup);
                    checkBox.setChecked(illnessGrid.isItemChecked(position));
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            // The grid is updated first and rolled back if the count is over the
                            // limit: ticking a sixth illness makes the count 6, shows a toast and
                            // unchecks that position in the grid again. Unchecking the last one
                            // only warns and leaves zero checked, which check() then rejects.
                            illnessGrid.setItemChecked(position, checked);
                            int checkedItemCount = illnessGrid.getCheckedItemCount();
                            if(checkedItemCount > 5){
                                toast("至多选择5项");
                                illnessGrid.setItemChecked(position,false);
                            }else if(checkedItemCount == 0){
                                toast("请至少选择一项");
                            }
                        }
                    });
                    checkBox.setText(getItem(position).getName());
                    return checkBox;
                }
            };
            spTechnical.setAdapter(positionAdapter);
            illnessGrid.setAdapter(illnessAdapter);
            spHospital.setAdapter(hospitalAdapter);
            spDepartment.setAdapter(departmentAdapter);
            // Multiple-choice mode is what makes setItemChecked and getCheckedItemIds keep and
            // report a set of checked items.
            illnessGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            spHospital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Hospital item = hospitalAdapter.getItem(i);
                    queryDepartment(item.getHospitalId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            etName.setText(account.getName());
            // The city field holds province and city joined by one space, which is the shape
            // queryHospital and check() split on.
            etCity.setText(String.format("%s %s",account.getProvince(),account.getCity()));
            // Any gender other than "1", null included, selects rb_2.
            rgGender.check("1".equals(account.getGender())?R.id.rb_1:R.id.rb_2);
            // On success the placeholder is replaced by the server's positions, and the first one
            // whose value equals the account's positionDesc is selected. On failure the
            // placeholder stays, so check() rejects the step.
            positionCallback = new HttpCallback<List<Position>>() {
                @Override
                public void onResult(Result<List<Position>> result) {
                    if(result.isSuccess()) {
                        List<Position> data = result.getData();
                        positionAdapter.setData(data);
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.equals(data.get(i).getValue(), account.getPositionDesc())) {
                                spTechnical.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            };
            // account.getIllness() is read as comma-separated illness ids, and each loaded illness
            // is checked exactly when its id is in that list. For example, stored "3,7" with
            // loaded ids 1, 3, 7 checks positions 1 and 2 and unchecks position 0.
            illnessCallback = new HttpCallback<List<Illness>>() {
                @Override
                public void onResult(Result<List<Illness>> result) {
                    if(result.isSuccess()) {
                        List<String> stringList = Arrays.asList(account.getIllness().split(","));
                        List<Illness> data = result.getData();
                        illnessAdapter.setData(data);
                        for (int i = 0; i < data.size(); i++) {
                            boolean contains = stringList.contains(String.valueOf(data.get(i).getIllnessId()));
                            illnessGrid.setItemChecked(i,contains);
                        }
                    }
                }
            };
            // The callback itself is the subscriber, so onDestroyView cancels this request through
            // positionCallback; the illness request keeps its Subscription instead.
            HttpClients.get().getPositions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(positionCallback);
            illnessSubscription = HttpClients.get().getIllness()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(illnessCallback);
            // Uses the city text just prefilled, so hospitals load for the account's stored city,
            // and departments follow through the hospital selection.
            queryHospital();
        }

        /**
         * The dialog reports a province and a city area. The new text replaces the old, and
         * hospitals are reloaded for it; a changed hospital selection then reloads departments.
         */
        void doPickCity(){
            AeraDialog aeraDialog = new AeraDialog(getActivity());
            aeraDialog.setCallback(new AeraDialog.Callback() {
                @Override
                public void onCallback(Area data, Area child) {
                    etCity.setText(String.format("%s %s", data.getName(),child.getName()));
                    queryHospital();
                }
            });
            aeraDialog.show();
        }

        public void queryHospital() {
            String cityInfo = etCity.getText().toString();
            if(TextUtils.isEmpty(cityInfo))
                return;
            // Parts after the first two are ignored, and the province and city suffix characters
            // are stripped: "浙江省 杭州市" sends province "浙江" and city "杭州". Empty text or a single
            // part sends nothing and leaves the hospital list unchanged.
            String[] split = cityInfo.split(" ");
            if(split.length < 2)
                return;
            String province = split[0].replace("省","");
            String city = split[1].replace("市", "");
            observer = new HttpCallback<List<Hospital>>() {
                @Override
                public void onResult(Result<List<Hospital>> result) {
                    List<Hospital> hospitalList = result.getData();
                    // No hospitals, or a failed request, falls back to the placeholder alone, so
                    // check() blocks the step until the user picks a city that has hospitals.
                    if (!result.isSuccess() || hospitalList == null || hospitalList.isEmpty()) {
                        hospitalAdapter.setData(Arrays.asList(Hospital.NULL));
                    } else {
                        //紧接着查询科室
                        hospitalAdapter.setData(hospitalList);
                        // Hospitals are matched by id, and the loop does not stop at a match, so
                        // the last match wins. A changed selection fires the listener from
                        // initView, which loads that hospital's departments.
                        for (int i = 0; i < hospitalList.size(); i++) {
                            if (hospitalList.get(i).getHospitalId() == account.getHospitalId()) {
                                spHospital.setSelection(i);
                            }
                        }
                    }
                }
            };
            HttpClients.get().getHospital(province, city)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        /**
         * Cancelling the previous department request first stops a slow reply for an earlier
         * hospital from overwriting the departments of the current one.
         */
        void queryDepartment(final int hospitalId) {
            // 查询科室
            if (departmentSubscription != null)
                departmentSubscription.unsubscribe();
            departmentSubscription = HttpClients.get().getDepartment(hospitalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<ResultWrapper<Department>>() {
                        @Override
                        public void onResult(Result<ResultWrapper<Department>> result) {
                            if (!result.isSuccess() || result.getData().getRows().isEmpty()) {
                                departmentAdapter.setData(Arrays.asList(Department.NULL));
                            } else {
                                List<Department> departmentList = result.getData().getRows();
                                departmentAdapter.setData(departmentList);
                                for (int i = 0; i < departmentList.size(); i++) {
                                    // Departments are matched to the account by name, ignoring
                                    // case, and the last match is selected; an empty or failed
                                    // result leaves only the placeholder.
                                    if (departmentList.get(i).getName().equalsIgnoreCase(account.getHospitalDepartment())) {
                                        spDepartment.setSelection(i);
                                    }
                                }
                            }
                        }
                    });
        }

        /**
         * Ends the pending request subscriptions when the view goes away.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (positionCallback!=null){
                positionCallback.unsubscribe();
            }
            if (observer!=null)
                observer.unsubscribe();
            if (illnessSubscription != null)
                illnessSubscription.unsubscribe();
            if (departmentSubscription != null)
                departmentSubscription.unsubscribe();
        }

        /**
         * Validates in a fixed order (name, city, hospital, position, illnesses, department) and
         * stops at the first failure with a toast. The draft is written only after every test
         * passes, so a rejected step leaves it unchanged.
         */
        @Override
        public boolean check() {
            String etPhone = etName.getText().toString();
            if(TextUtils.isEmpty(etPhone)){
                toast("请输入姓名");
                return false;
            }
            String cityInfo = etCity.getText().toString();
            if(TextUtils.isEmpty(cityInfo)){
                toast("请选择城市");
                return false;
            }
            String[] split = cityInfo.split(" ");
            if(split.length<2){
                toast("请选择城市");
                return false;
            }
            // Unlike in queryHospital, the stored province and city keep their suffix characters.
            String province = split[0];
            String city = split[1];
            int itemPosition = spHospital.getSelectedItemPosition();
            Hospital hospital = hospitalAdapter.getItem(itemPosition);
            if(hospital==Hospital.NULL){
                toast("请选择所属医院");
                return false;
            }
            itemPosition = spTechnical.getSelectedItemPosition();
            Position position = positionAdapter.getItem(itemPosition);
            if(position==Position.NULL){
                toast("请选择所职称");
                return false;
            }
            // Because the illness adapter's ids are illness ids, these are the ids of the checked
            // illnesses; AndroidUtil.arrayToString turns them into the stored illness string
            // below.
            long[] items = illnessGrid.getCheckedItemIds();
            if(items==null||items.length==0){
                toast("请选择擅长的疾病");
                return false;
            }

            itemPosition =  spDepartment.getSelectedItemPosition();

            Department department = departmentAdapter.getItem(itemPosition);
            if(department==Department.NULL){
                toast("请选择科室");
                return false;
            }

            int checkedRadioButtonId = rgGender.getCheckedRadioButtonId();
            Account account = getModifyAccount();
            account.setName(etPhone);
            account.setProvince(province);
            account.setCity(city);
            account.setHospitalDepartmentId(department.getHospitalDepartmentId());
            // Gender is stored as "1" for rb_1 and "2" otherwise, the same coding the prefill
            // reads.
            account.setGender(checkedRadioButtonId==R.id.rb_1?"1":"2");
            account.setHospitalId(hospital.getHospitalId());
            account.setIllness(AndroidUtil.arrayToString(items));
            // The key goes to position, which the upload sends; the value goes to positionDesc,
            // the field the position callback compares against when prefilling.
            account.setPosition(position.getKey());
            account.setPositionDesc(position.getValue());
            return true;
        }

    }


    /**
     * Base for the three steps. account starts as the stored account at fragment creation; StepOne
     * replaces it with the refreshed account before prefilling. Edits go to getModifyAccount().
     */
    static abstract class StepFragment extends BaseFragment {

        Account account = AccountManager.get().getAccount();

        /**
         * StepOne and StepTwo copy their fields into getModifyAccount() before returning true. A
         * false result follows a toast and keeps the user on the current step.
         */
        public abstract boolean check();
    }

    public static class StepTwo extends StepFragment {

        EditText etIntroduce;
        EditText etBeGoodAt;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is inflated and bound here, and the returned unbinder goes into the
            // inherited field. The texts are then prefilled from the account that AccountManager
            // held when this fragment was built.
            View contentView = inflater.inflate(R.layout.fragment_regist_step2,container,false);
            unbinder = ButterKnife.bind(this, contentView);
            etIntroduce.setText(account.getDescription());
            etBeGoodAt.setText(account.getGoodat());
            return contentView;
        }

        @Override
        public boolean check() {
            String introduce = etIntroduce.getText().toString();
            String beGoodAt = etBeGoodAt.getText().toString();
            // Only the introduction is required; an empty good-at text is saved as it is.
            if(TextUtils.isEmpty(introduce)){
                toast("请填写个人介绍");
                return false;
            }
            Account account = getModifyAccount();
            account.setDescription(introduce);
            account.setGoodat(beGoodAt);
            return true;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    public static class StepThree extends StepFragment {

        CertificateLayout pickImage;
        CertificateLayout pickEmployeeCard;
        Button btnSubmit;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.fragment_regist_step3,container,false);
            unbinder = ButterKnife.bind(this, contentView);
            // Shows the account's current photos; new picks only change the draft and these
            // previews.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(account.getImage()),pickImage.getImageView());
            ImageUtil.disPlayImageWithCache(App.getImageUrl(account.getEmployeeCard()),pickEmployeeCard.getImageView());
            return contentView;
        }

        @Override
        public boolean check() {
            if(getModifyAccount() == null)
                return false;
            // A photo counts as present if the draft holds a new pick or the account already has
            // one; the employee card follows the same rule.
            if(TextUtils.isEmpty(getModifyAccount().getImage()) && TextUtils.isEmpty(account.getImage()) ){
                toast("请选择个人照片");
                return false;
            }
            if(TextUtils.isEmpty(getModifyAccount().getEmployeeCard()) && TextUtils.isEmpty(account.getEmployeeCard()) ){
                toast("请选择执业工作证");
                return false;
            }
            return true;
        }

        void pickImage() {
            DialogManger.showGetPictureDialog(getActivity(), new TakePictureInteractor.Callback() {
                @Override
                public void onPictureTake(final String data) {
                    // The personal photo goes through the crop dialog, and only the cropped result
                    // goes into the draft and the preview. The employee card below is stored as
                    // picked, without cropping.
                    CropHeadDialog dialog = new CropHeadDialog(getActivity(), data,new CropHeadDialog.Callbck() {
                        @Override
                        public void onResult(String result) {
                            KLog.v(result);
                            getModifyAccount().setImage(result);
                            ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(result), pickImage.getImageView());
                        }
                    });
                    dialog.show();
                }
            });
        }

        void pickEmployeeCard() {
            DialogManger.showGetPictureDialog(getActivity(), new TakePictureInteractor.Callback() {
                @Override
                public void onPictureTake(String data) {
                    getModifyAccount().setEmployeeCard(data);
                    ImageUtil.disPlayImageWithCache(ImageUtil.convertUri(data), pickEmployeeCard.getImageView());
                }
            });
        }

        void doSubmit() {
            // Submit runs check() itself because the Next menu is hidden on this step.
            if (!check())
                return;

            // Resizing and cache lookups touch files, so they run on a new thread, and the outcome
            // returns through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Account modifyAccount = getModifyAccount();
                    Account userInfo = AccountManager.get().getAccount();
                    File image = null;
                    File employeeCard = null;
                    if (!TextUtils.isEmpty(modifyAccount.getImage())) {
                        // A newly picked photo is resized into a cache file named from the current
                        // time plus "head", with the limit 500 * 1024 = 512000 passed to
                        // resizeBitmapToFile.
                        image = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "head");
                        ImageUtil.resizeBitmapToFile(modifyAccount.getImage(), 500 * 1024, image);
                    }else if(!TextUtils.isEmpty(userInfo.getImage())){
                        // Without a new pick, the photo already shown is reused. The image
                        // loader's disk cache entry for its URI is tried first, then
                        // ImageUtil.getImgPathFromCache sized to the preview view.
                        File file = ImageLoader.getInstance().getDiskCache().get(ImageUtil.convertUri(userInfo.getImage()));
                        if(file == null || !file.exists()){
                            file = ImageUtil.getImgPathFromCache(getActivity(),ImageUtil.convertUri(userInfo.getImage()),pickImage.getImageView().getWidth(),pickImage.getImageView().getHeight());
                        }
                        image = file;
                    }

                    if (!TextUtils.isEmpty(modifyAccount.getEmployeeCard())) {
                        employeeCard = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "employ");
                        ImageUtil.resizeBitmapToFile(modifyAccount.getEmployeeCard(), 500 * 1024, employeeCard);
                    }else if(!TextUtils.isEmpty(userInfo.getEmployeeCard())){
                        File file = ImageLoader.getInstance().getDiskCache().get(ImageUtil.convertUri(userInfo.getEmployeeCard()));
                        if(file == null || !file.exists()){
                            file = ImageUtil.getImgPathFromCache(getActivity(),ImageUtil.convertUri(userInfo.getEmployeeCard()),pickEmployeeCard.getImageView().getWidth(),pickEmployeeCard.getImageView().getHeight());
                        }
                        employeeCard = file;
                    }

                    // A failure sends a String and success sends a two-element File array.
                    // mHandler branches on the type of obj, so what stays 0 in both cases.
                    Message message = new Message();
                    Log.i("account", modifyAccount.toString());
                    if (image == null) {
                        message.what = 0;
                        message.obj = "个人照片获取失败,请确认是否开启了访问媒体权限";
                        mHandler.sendMessage(message);
                        return;
                    }
                    if (employeeCard == null) {
                        message.what = 0;
                        message.obj = "工作证照片获取失败,请确认是否开启了访问媒体权限";
                        mHandler.sendMessage(message);
                        return;
                    }
                    message.obj = new File[]{image, employeeCard};
                    mHandler.sendMessage(message);
                }
            }).start();
        }

        /**
         * Created without a Looper argument, this Handler is tied to the thread that builds the
         * fragment, so the toasts and the upload start run there rather than on the worker.
         */
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof String) {
                    toast(((String) msg.obj));
                } else if (msg.obj instanceof File[]) {
                    File[] files = (File[]) msg.obj;
                    for(File file:files){
                        if(file!= null){
                            if(file.exists()){
                                Log.e("", "");
                            }else
                                Log.e("", "");
                        }
                    }
                    // files[0] is the photo and files[1] the employee card, the order the worker
                    // thread set.
                    submit(files[0], files[1]);
                }
            }
        };

        /**
         * Uploads every draft field, which the check() of StepOne and StepTwo filled before this
         * step could be reached, together with both photo files as multipart parts.
         */
        private void submit(File image, File employeeCard) {
            Account account = getModifyAccount();
            HttpClients.get().updateAccount(HttpClients.createStringBody(account.getName()),
                    HttpClients.createStringBody(account.getGender()),
                    HttpClients.createStringBody(account.getHospitalId()),
                    HttpClients.createStringBody(account.getHospitalDepartmentId()),
                    HttpClients.createStringBody(account.getPosition()), //职位
                    HttpClients.createStringBody(account.getIllness()), //疾病
                    HttpClients.createStringBody(account.getProvince()), //省
                    HttpClients.createStringBody(account.getCity()), //市
                    HttpClients.createStringBody(account.getDescription()),//自我描述
                    HttpClients.createStringBody(account.getGoodat()), //擅长
                    HttpClients.createImagePart("image", image), //头像
                    HttpClients.createImagePart("employeeCard", employeeCard))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Image>() {
                        @Override
                        public void onResult(Result<Image> result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                toast("已提交审核");
                                // On success the activity finishes, and its onDestroy then drops
                                // the static draft.
                                StepThree.this.account = null;
                                getActivity().finish();
                            } else
                                toast(result.getMsg());
                        }
                    });
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static draft makes the next opening of the screen start from a new draft
        // instead of this session's edits.
        if(modifyAccount != null)
            modifyAccount = null;
    }

    private void setTitleBar() {
        // Titles carry the step number out of three. The Next menu is hidden on the last step,
        // where the Submit button takes over. Any other index throws, since only three tabs are
        // added.
        switch (tabhost.getCurrentTab()) {
            case 0:
                titleBar.setTitle("基本资料1/3");
                titleBar.setMenuShown(true);
                break;
            case 1:
                titleBar.setTitle("个人介绍2/3");
                titleBar.setMenuShown(true);
                break;
            case 2:
                titleBar.setTitle("身份认证3/3");
                titleBar.setMenuShown(false);
                break;
            default:
                throw new IllegalStateException("");

        }
    }


}
