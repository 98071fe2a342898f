/*
 * Lets the user pick patients from their server-loaded groups in an expandable list and hands the
 * picks back to the caller. The chosen patients live in selectedList, which group checkboxes,
 * patient rows, the select-all button and the search box all edit or read. Every
 * notifyDataSetChanged on the adapter reaches the registered observer, which refreshes the avatar
 * strip from selectedList and rechecks the select-all button. The type extra decides the button
 * label and whether doNext returns an activity result or posts one of several EventBus events.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellavik.app.event.GroupHufupinMessageEvent;
import com.sellavik.app.event.GroupMessageEvent;
import com.sellavik.app.event.GroupYaoPinMessageEvent;
import com.sellavik.app.event.HomeGroupHufupinMessageEvent;
import com.sellavik.app.event.HomeGroupYaoPinMessageEvent;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientGroup;
import com.sellavik.app.module.bean.PatientGroupWrapper;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.app.widget.CircleImageView;
import com.sellavik.base.BaseAdapter;
import com.sellavik.widget.LinearListView;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

import butterknife.BindView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * GroupChoicePatientActivity 病人分组选择
 */

@ContentView(R.layout.activity_group_choice_patient)
public class GroupChoicePatientActivity extends TitleActivity {

    /**
     * The type values choose both the button label set in onViewCreated and the output path taken
     * by doNext.
     */
    private static final int TYPE_HOME = 1;
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_GROUP_HUFUPIN = 2;
    private static final int TYPE_GROUP_YAOPIN = 3;
    private static final int TYPE_HOME_GROUP_HUFUPIN = 4;
    private static final int TYPE_HOME_GROUP_YAOPIN = 5;
    private static final int TYPE_RESULT = 6;

    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.headerList)
    LinearListView headerList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.check_all)
    RadioButton checkAll;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.activity_group_choice_patient)
    LinearLayout activityGroupChoicePatient;

    /**
     * Shows either the full group rows or filtered copies of them, depending on the search text.
     */
    private Adapter adapter;
    private BaseAdapter<Patient> headerAdapter;
    /**
     * Stays null until the group request succeeds, so the selection checks and the search treat
     * null as nothing loaded.
     */
    PatientGroupWrapper groupWrapper;
    /**
     * The one shared selection list, seeded from the "selected" extra; every checkbox handler adds
     * to it or removes from it.
     */
    List<Patient> selectedList;

    private int type;

    @OnClick(R.id.btn_next)
    void doNext() {
        // An empty selection is refused with a toast, and the screen stays open.
        if (selectedList == null || selectedList.isEmpty()) {
            toast("请选择分组成员");
            return;
        }
        // Home and result types return the list to the caller as the "result" extra; the other
        // known types post their own event, and any other value, TYPE_GROUP included, posts
        // GroupMessageEvent.
        if (type == TYPE_HOME || type == TYPE_RESULT) {
            Intent i = new Intent();
            i.putParcelableArrayListExtra("result", (ArrayList<? extends Parcelable>) selectedList);
            setResult(RESULT_OK, i);
            finish();
        } else if (type == TYPE_GROUP_HUFUPIN) {
            EventBus.getDefault().post(new GroupHufupinMessageEvent(selectedList));
            finish();
        } else if (type == TYPE_GROUP_YAOPIN) {
            EventBus.getDefault().post(new GroupYaoPinMessageEvent(selectedList));
            finish();
        } else if (type == TYPE_HOME_GROUP_HUFUPIN) {
            EventBus.getDefault().post(new HomeGroupHufupinMessageEvent(selectedList));
            finish();
        } else if (type == TYPE_HOME_GROUP_YAOPIN) {
            EventBus.getDefault().post(new HomeGroupYaoPinMessageEvent(selectedList));
            finish();
        } else {
            KLog.v("GroupMessageEvent");
            EventBus.getDefault().post(new GroupMessageEvent(selectedList));
            finish();
        }
    }

    @OnClick(R.id.check_all)
    void doAll() {
        // Toggles between clearing the whole selection and adding every loaded patient.
        if (selectedList == null) return;
        if (isAllSelected()) {
            selectedList.clear();
            checkAll.setChecked(false);
        } else {
            if (groupWrapper != null) {
                for (PatientGroup group : groupWrapper.getRows()) {
                    for (Patient info : group.getUsers()) {
                        // The contains check keeps patients already picked from being added twice.
                        if (!selectedList.contains(info)) {
                            selectedList.add(info);
                        }
                    }
                }
                checkAll.setChecked(true);
            }
        }

        // The observer recomputes the select-all state from the data after this call, so the
        // button ends up matching the real selection even if groups were not loaded yet.
        adapter.notifyDataSetChanged();
    }

    /**
     * The keys "selected" and "type" written here are the ones onViewCreated reads back.
     */
    public static void launcherForResult(Context context, ArrayList<Patient> selected, int type, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected", selected);
        bundle.putInt("type", type);
        NavigateUtil.navigateForResult(context, GroupChoicePatientActivity.class, bundle, requestCode);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // A missing type falls back to TYPE_GROUP, which shows the label for the next step.
        type = getIntent().getExtras().getInt("type", TYPE_GROUP);
        selectedList = getIntent().getParcelableArrayListExtra("selected");
        if (selectedList == null) selectedList = new ArrayList<>();

        adapter = new Adapter();
        //当数据发生改变时要重新判断 全选.未全选.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Each data change mirrors selectedList into the avatar strip and resets the
                // select-all check from isAllSelected.
                if (selectedList == null) return;
                headerAdapter.setData(selectedList);
                //数据改变了,重新判断
                if (isAllSelected()) {
                    checkAll.setChecked(true);
                } else {
                    checkAll.setChecked(false);
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        headerAdapter = new BaseAdapter<Patient>(GroupChoicePatientActivity.this) {

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                View convertView = GroupChoicePatientActivity.this.getLayoutInflater().inflate(R.layout.listitem_head, parent, false);
                CircleImageView headerImageView = (CircleImageView) convertView.findViewById(R.id.image_head);
                ImageUtil.disPlayImageWithCache(App.getImageUrl(getItem(position).getUserImage()), headerImageView);
                return convertView;
            }
        };
        headerList.setAdapter(headerAdapter);

        // The request runs on the io scheduler and delivers its result on the main thread, so
        // adapter and fields are touched only from the UI thread.
        HttpClients.get().getPatientGroup().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new HttpCallback<PatientGroupWrapper>() {
                    @Override
                    public void onResult(Result<PatientGroupWrapper> result) {
                        if (result.isSuccess()) {
                            groupWrapper = result.getData();
                            // Rows may be null here; groupWrapper is still kept, and the null
                            // guards elsewhere treat it as empty.
                            if (groupWrapper.getRows() != null) {
                                adapter.setDataList(groupWrapper.getRows());
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (groupWrapper == null || groupWrapper.getRows() == null) {
                    return;
                }
                // Clearing the text shows the full rows again.
                if (TextUtils.isEmpty(s)) {
                    adapter.setDataList(groupWrapper.getRows());
                    return;
                }
                String key = s.toString();
                List<PatientGroup> temp = new ArrayList<>();
                for (PatientGroup group : groupWrapper.getRows()) {
                    PatientGroup copy = null;
                    for (Patient info : group.getUsers()) {
                        // Each group that has matches is replaced by a copy holding only the
                        // matching patients; a group of 5 with 2 name matches becomes a copy of 2
                        // whose count is set to 2, so its header reads "name(2)". Groups with no
                        // match are left out.
                        if (StringUtils.search(info.getUserName(), key)) {
                            if (copy == null)
                                copy = PatientGroup.createCopy(group);
                            copy.addUser(info);
                        }
                    }
                    if (copy != null) {
                        copy.setGroupUserNum(copy.getUsers().size());
                        temp.add(copy);
                    }

                }
                adapter.setDataList(temp);
                // The first remaining group is opened so results show without a tap.
                if (!temp.isEmpty()) {
                    listView.expandGroup(0);
                }

            }
        });
        if (type == TYPE_GROUP) {
            btnNext.setText("下一步");
        } else if (type == TYPE_RESULT) {
            btnNext.setText("确认");
        } else {
            btnNext.setText("发送");
        }

    }

    /**
     * Works on the full loaded rows, not the filtered list, so a search does not change the
     * select-all state.
     */
    private boolean isAllSelected() {
        if (groupWrapper == null || groupWrapper.getRows() == null) return false;
        for (PatientGroup group : groupWrapper.getRows()) {
            // Empty groups are skipped because isGroupSelected always reports them unselected and
            // would otherwise block select-all; with only empty groups the result is true.
            if (group.getGroupUserNum() == 0) continue;
            boolean groupSelected = isGroupSelected(group);
            if (!groupSelected) return false;
        }
        return true;
    }

    boolean isGroupSelected(PatientGroup group) {
        // Goes by the stored groupUserNum, not by the size of the users list.
        if (group.getGroupUserNum() == 0) return false;
        boolean selected = true;
        for (Patient user : group.getUsers()) {
            if (!selectedList.contains(user)) {
                selected = false;
                break;
            }
        }
        return selected;
    }

    boolean isPatientSelected(Patient patient) {
        return selectedList.contains(patient);
    }

    /**
     * Every view is inflated fresh and reads its checked state from selectedList at bind time, so
     * each click changes the list and calls notifyDataSetChanged to rebind all rows.
     */
    class Adapter extends BaseExpandableListAdapter {

        List<PatientGroup> dataList;

        public void setDataList(List<PatientGroup> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            if (dataList == null) return 0;
            return dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with a null users list shows no children.
            List<Patient> users = dataList.get(groupPosition).getUsers();
            if (users == null) return 0;
            return users.size();
        }

        @Override
        public PatientGroup getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public Patient getChild(int groupPosition, int childPosition) {

            return dataList.get(groupPosition).getUsers().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0 and hasStableIds is false, so the list does not track rows by id.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.groupitem_patient_choice, parent, false);
            TextView groupNameText = (TextView) convertView.findViewById(R.id.tv_group_name);
            final CheckedTextView checkGroup = (CheckedTextView) convertView.findViewById(R.id.check_group);
            final PatientGroup group = dataList.get(groupPosition);
            groupNameText.setText(String.format("%s(%d)", group.getGroupName(), group.getGroupUserNum()));

            // The state is captured when the view is bound; the click handler relies on a rebind
            // after every change to keep it current.
            final boolean groupSelected = isGroupSelected(group);
            checkGroup.setChecked(groupSelected);
            checkGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(checkGroup, groupSelected, group);
                }
            });
            return convertView;
        }

        /**
         * Deselecting removes every member of the group, and selecting adds only the members not
         * already picked, so a patient shared with another group's selection is not duplicated.
         */
        private void check(CheckedTextView checkedTextView, boolean groupSelected, PatientGroup group) {
            checkedTextView.setChecked(!groupSelected);
            if (groupSelected) {
                for (Patient patient : group.getUsers()) {
                    selectedList.remove(patient);
                }
            } else {
                for (Patient patient : group.getUsers()) {
                    if (!selectedList.contains(patient))
                        selectedList.add(patient);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.listitem_patient_in_group_choice, parent, false);
            ImageView headImage = (ImageView) convertView.findViewById(R.id.image_head);
            TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
            TextView typeText = (TextView) convertView.findViewById(R.id.tv_type);
            final RadioButton checkPatient = (RadioButton) convertView.findViewById(R.id.check_patient);
            final Patient user = dataList.get(groupPosition).getUsers().get(childPosition);
            ImageUtil.disPlayImageWithCache(App.getImageUrl(user.getUserImage()), headImage);
            nameText.setText(user.getUserName());
            // isBind equal to 1 picks the first label; any other value picks the second.
            typeText.setText(user.getIsBind() == 1 ? "已绑定" : "未绑定");

            final boolean patientSelected = isPatientSelected(user);
            checkPatient.setChecked(patientSelected);
            // Both the radio button and the whole row use this listener. It toggles from the state
            // captured at bind time, and the notify call refreshes that state.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPatient.setChecked(!patientSelected);
                    if (patientSelected) {
                        selectedList.remove(user);
                    } else {
                        selectedList.add(user);
                    }
                    notifyDataSetChanged();
                }
            };
            checkPatient.setOnClickListener(l);
            convertView.setOnClickListener(l);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


}
