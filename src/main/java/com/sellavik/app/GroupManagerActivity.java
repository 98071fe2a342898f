/*
 * Keeps the group list in step with the server: loadGroups fills the adapter, and every successful
 * add, edit or delete calls it again instead of patching single rows. Creating a group and
 * changing members both go through a picker activity. Before the picker starts, the name or the
 * group is parked in pendingName or pendingGroup. onActivityResult uses that value with the
 * returned patients and then clears it. Renaming skips the picker and calls editGroup with the
 * group's current members. Every network call subscribes on the io scheduler and delivers its
 * result on the main thread, where the adapter and toasts are touched.
 */
package com.sellavik.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientGroup;
import com.sellavik.app.module.bean.PatientGroupWrapper;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.base.BaseAdapter;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The doctor's patient groups. "新建" asks for a name, then the members (picked in
 * GroupChoicePatientActivity) and saves the group; tapping a group offers renaming it, changing
 * its members or deleting it.
 */
@ContentView(R.layout.activity_group_manager)
public class GroupManagerActivity extends TitleActivity {

    /**
     * Request codes tell onActivityResult whether the picked patients complete a new group or
     * replace the members of pendingGroup.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT_MEMBERS = 2;
    /**
     * GroupChoicePatientActivity's type that hands the picked patients back as "result".
     */
    private static final int CHOICE_TYPE_RESULT = 6;

    ListView listView;

    /**
     * Holds the rows shown; loadGroups replaces its whole data set rather than editing single
     * entries.
     */
    private BaseAdapter<PatientGroup> adapter;
    /**
     * The name of the group being created while its members are picked.
     */
    private String pendingName;
    /**
     * The group whose members are being picked.
     */
    private PatientGroup pendingGroup;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(android.R.id.empty));
        // Rows reuse convertView when the list offers one, so the row layout is inflated only for
        // new rows. Each row shows the name and member count, e.g. a group of 3 named "家人" reads
        // "家人(3)".
        adapter = new BaseAdapter<PatientGroup>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast relies on listitem_group_manager having a TextView as its root view.
                TextView row = (TextView) (convertView != null ? convertView : inflaterView(R.layout.listitem_group_manager, parent));
                PatientGroup group = getItem(position);
                row.setText(String.format("%s(%d)", group.getGroupName(), group.getGroupUserNum()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroupActions(adapter.getItem(position));
            }
        });
        // A new group needs its name first; only once a non-empty name is confirmed does the
        // picker open, with null meaning no patients are handed in.
        getTitleBar().setMenu("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askName(null, new NameCallback() {
                    @Override
                    public void onName(String name) {
                        pendingName = name;
                        GroupChoicePatientActivity.launcherForResult(GroupManagerActivity.this, null, CHOICE_TYPE_RESULT, REQUEST_ADD);
                    }
                });
            }
        });
        // The list starts empty and fills when the first fetch returns.
        loadGroups();
    }

    /**
     * Swaps in the server rows only when the call succeeds and carries data; on failure the rows
     * already shown stay and the server message is toasted.
     */
    private void loadGroups() {
        HttpClients.get().getPatientGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<PatientGroupWrapper>() {
                    @Override
                    public void onResult(Result<PatientGroupWrapper> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            // The rows are copied into a new list, so the adapter does not share
                            // the response's list object.
                            adapter.setData(new ArrayList<>(result.getData().getRows()));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * The index of the tapped item picks the action: 0 renames, 1 edits members, and any other
     * index deletes.
     */
    private void showGroupActions(final PatientGroup group) {
        new AlertDialog.Builder(this)
                .setTitle(group.getGroupName())
                .setItems(new String[]{"修改名称", "修改成员", "删除分组"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            askName(group.getGroupName(), new NameCallback() {
                                @Override
                                public void onName(String name) {
                                    // The rename sends the group's existing members along, so
                                    // membership stays as it was and only the name changes.
                                    editGroup(group, name, group.getUsers());
                                }
                            });
                        } else if (which == 1) {
                            // The group is held until the picker returns, and the picker receives
                            // a copy of the current members.
                            pendingGroup = group;
                            GroupChoicePatientActivity.launcherForResult(GroupManagerActivity.this,
                                    new ArrayList<>(group.getUsers()), CHOICE_TYPE_RESULT, REQUEST_EDIT_MEMBERS);
                        } else {
                            confirmDelete(group);
                        }
                    }
                })
                .show();
    }

    /**
     * The dialog is shared by create (current null, empty field) and rename (field prefilled,
     * cursor placed after the last character). The callback runs only for a trimmed, non-empty
     * name. Blank input, e.g. "   ", shows a toast, and the callback is not run, so a new-group
     * flow stops before the picker.
     */
    private void askName(String current, final NameCallback callback) {
        final EditText etName = new EditText(this);
        etName.setHint("请输入分组名称");
        etName.setSingleLine(true);
        if (current != null) {
            etName.setText(current);
            etName.setSelection(current.length());
        }
        new AlertDialog.Builder(this)
                .setTitle("分组名称")
                .setView(etName)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            toast("请输入分组名称");
                            return;
                        }
                        callback.onName(name);
                    }
                })
                .show();
    }

    /**
     * Nothing is deleted until the user confirms; the progress indicator covers the call and is
     * dismissed whatever the result.
     */
    private void confirmDelete(final PatientGroup group) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(String.format("确定删除分组“%s”吗？", group.getGroupName()))
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        HttpClients.get().deleteGroup(group.getGroupId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpCallback<Void>() {
                                    @Override
                                    public void onResult(Result<Void> result) {
                                        dismissProgress();
                                        if (result.isSuccess()) {
                                            // A successful delete reloads the list, so the row
                                            // disappears once the fresh rows arrive.
                                            loadGroups();
                                        } else {
                                            toast(result.getMsg());
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * The server receives only patient ids; GroupSaved reloads the list after a successful save.
     */
    private void addGroup(String name, List<Patient> members) {
        showProgress();
        HttpClients.get().addGroup(name, userIds(members))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupSaved());
    }

    /**
     * Used both for renames (new name, old members) and member edits (old name, new members); both
     * send the full name and id list.
     */
    private void editGroup(PatientGroup group, String name, List<Patient> members) {
        showProgress();
        HttpClients.get().editGroup(group.getGroupId(), name, userIds(members))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupSaved());
    }

    /**
     * Maps members to their user ids in list order; an empty list yields an empty array.
     */
    private static int[] userIds(List<Patient> members) {
        int[] ids = new int[members.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = members.get(i).getUserId();
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data returns early and leaves pendingName or pendingGroup
        // set; the next flow overwrites it.
        if (resultCode != RESULT_OK || data == null) return;
        ArrayList<Patient> members = data.getParcelableArrayListExtra("result");
        if (members == null) return;
        // Each pending value is used once and then cleared, so a repeated result with the same
        // request code does nothing unless a new flow has set it again.
        if (requestCode == REQUEST_ADD && pendingName != null) {
            addGroup(pendingName, members);
            pendingName = null;
        } else if (requestCode == REQUEST_EDIT_MEMBERS && pendingGroup != null) {
            // A member edit keeps the group's current name.
            editGroup(pendingGroup, pendingGroup.getGroupName(), members);
            pendingGroup = null;
        }
    }

    /**
     * After a group is saved the list is loaded again.
     */
    class GroupSaved extends HttpCallback<Map<String, Integer>> {
        /**
         * Shared by add and edit; the map returned by the server is not read, only the success
         * flag.
         */
        @Override
        public void onResult(Result<Map<String, Integer>> result) {
            dismissProgress();
            if (result.isSuccess()) {
                loadGroups();
            } else {
                toast(result.getMsg());
            }
        }
    }

    /**
     * Receives only the trimmed, non-empty names that askName lets through.
     */
    interface NameCallback {
        void onName(String name);
    }
}
