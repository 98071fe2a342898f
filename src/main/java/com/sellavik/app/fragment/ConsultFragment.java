/*
 * Shows a list of Consult entries below a header of navigation items, with a search box that
 * filters the list. A ConsultPresenter provides the list through setConsultList. The header items
 * open other screens, and the bound-patient item shows a count fetched on each resume. An EventBus
 * subscription turns a patient selection into a single chat or a group send. onViewCreated builds
 * the header before onResume uses it, and the EventBus registration taken in onResume is released
 * in onDestroyView.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.sellavik.app.AINurseAnswerListActivity;
import com.sellavik.app.App;
import com.sellavik.app.ChatActivity;
import com.sellavik.app.GroupChoicePatientActivity;
import com.sellavik.app.GroupManagerActivity;
import com.sellavik.app.HJZXActivity;
import com.sellavik.app.HasBindPatientActivity;
import com.sellavik.app.PatientAllActivity;
import com.sellavik.app.PatientLetterActivity;
import com.sellavik.app.R;
import com.sellavik.app.RecommendActivity;
import com.sellavik.app.SendGroupActivity;
import com.sellavik.app.ServiceTelActivity;
import com.sellavik.app.adapter.ConsultNewAdapter;
import com.sellavik.app.event.GroupMessageEvent;
import com.sellavik.app.jsbridge.JsBridgeUtils;
import com.sellavik.app.module.bean.BindNewCount;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.presenter.ConsultPresenter;
import com.sellavik.app.util.NavigateUtil;
import com.sellavik.app.util.PatientBindUtils;
import com.sellavik.app.view.ConsultView;
import com.sellavik.app.widget.MainItemView;
import com.sellavik.app.wxapi.mm.CustomerServiceChat;
import com.sellavik.widget.TitleBar;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;
import com.seldario.mvp.presenter.Presenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ContentView(R.layout.fragment_consult)
public class ConsultFragment extends BaseFragment implements TextWatcher ,ConsultView ,AdapterView.OnItemClickListener{

    EditText etSearch;
    TitleBar titleBar;
    StickyListHeadersListView listView;

    /**
     * Screen mode read from the "type" argument; a value of 1 hides the title bar and any other
     * value shows it.
     */
    int type;
    private View headerView;

    /**
     * Search listener that setConsultList adds to etSearch; null means none is attached to the
     * current view yet.
     */
    private TextWatcher watcher;
    private ConsultNewAdapter mConsultNewAdapter;

    /**
     * The field type is still 0 at this point, so a fragment built with this constructor alone
     * carries type 0; newInstance replaces these arguments with its own.
     */
    public ConsultFragment(){
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        this.setArguments(bundle);
    }

    public static Fragment newInstance(int type){
        Fragment fragment = new ConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the constructor and newInstance set arguments, so getArguments is non-null for
        // fragments made either way.
        type = getArguments().getInt("type");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With type 1 the bar is hidden and its navigation icon is flagged as shown; with any
        // other type the bar is visible without navigation.
        titleBar.setVisibility(type==1?View.GONE:View.VISIBLE);
        titleBar.setTitle("我的患者");
        titleBar.setNavigationShown(type == 1);
        // The menu icon opens a web page whose address App.getUrl builds from the given path.
        titleBar.setMenuIconRes(R.drawable.invite_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsBridgeUtils.startPageH5(getActivity(), App.getUrl("/doctor/doctor!myInfluence.action"), "我的影响力");
            }
        });
        // Builds the adapter and header here so that they exist before onResume calls
        // getBindNewCount.
        initHeaderView();



    }

    private void initHeaderView() {
        // The adapter starts with null data, and setConsultList supplies the list later.
        mConsultNewAdapter = new ConsultNewAdapter(getContext(), null);
        listView.setAdapter(mConsultNewAdapter);
        mConsultNewAdapter.setOnItemClickListener(this);


        // Inflated without a parent and added to the list as a header row, so it scrolls together
        // with the entries.
        headerView = getLayoutInflater(null).inflate(R.layout.fragment_consult_header, null, false);
        headerView.findViewById(R.id.tv_auto_servicetel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                // Falls back to the service telephone screen only when the customer service chat
                // could not be opened.
                if (!CustomerServiceChat.Companion.getInstance().openCustomerServiceChat()) {
                    NavigateUtil.navigateTo(getActivity(), ServiceTelActivity.class, null, null);
                }
            }
        });

        headerView.findViewById(R.id.itemAllConsult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getActivity(), PatientAllActivity.class);
            }
        });
        headerView.findViewById(R.id.itemGroupManager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getActivity(), GroupManagerActivity.class, v);
            }
        });
        headerView.findViewById(R.id.itemGroupMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChoicePatientActivity.launcherForResult(getContext(), null, 0, 1);
            }
        });
        headerView.findViewById(R.id.itemAINurse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getActivity(), AINurseAnswerListActivity.class, v);
            }
        });

        headerView.findViewById(R.id.itemConsultCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",0);
                NavigateUtil.navigateTo(getContext(), HJZXActivity.class,bundle,v);
            }
        });

        headerView.findViewById(R.id.itemOrderByLetter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getActivity(), PatientLetterActivity.class);
            }
        });

        headerView.findViewById(R.id.itemBindConsult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.navigateTo(getActivity(), HasBindPatientActivity.class,v);
            }
        });
        headerView.findViewById(R.id.itemProductRecommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recommend();
            }
        });

        listView.addHeaderView(headerView);
        // Section headers scroll away with the list instead of pinning to the top.
        listView.setAreHeadersSticky(false);
    }

    /**
     * Request code 22 identifies the reply from RecommendActivity when it returns its result to
     * this fragment.
     */
    private void recommend(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGet", true);
        bundle.putBoolean("isGroup", true);
        bundle.putBoolean("isHome", false);
        NavigateUtil.navigateForResult(this, RecommendActivity.class, bundle, 22);
    }

    public void getBindNewCount(){
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // header view can be changed. The count is shown only when the call succeeded with data,
        // so a failure leaves the previous count in place.
        HttpClients.get().getBindNewCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<BindNewCount>() {
                    @Override
                    public void onResult(Result<BindNewCount> bindNewCountResult) {
                        if(bindNewCountResult.isSuccess() && bindNewCountResult.getData() != null){
                            // headerView is built in onViewCreated, which runs before onResume
                            // starts this request.
                            MainItemView bindConsult = (MainItemView) headerView.findViewById(R.id.itemBindConsult);
                            bindConsult.setCount(bindNewCountResult.getData().getCount());
                        }
                    }
                });
    }

    @Override
    public Presenter createPresenter() {
        return new ConsultPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times for one view, so this check prevents a second registration,
        // which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        getBindNewCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting watcher lets setConsultList attach a new listener to the next view's search
        // box.
        watcher = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setErr(String s) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        mConsultNewAdapter.getFilter().filter(editable);
    }

    @Override
    public void setConsultList(List<Consult> consultList) {
        // Passes the new list to PatientBindUtils before the adapter shows it.
        PatientBindUtils.update(consultList);
        mConsultNewAdapter.setDate(consultList);
        // The listener is created once per view, so repeated list updates do not stack several
        // filters on etSearch. Each keystroke filters the adapter again using the whole current
        // text.
        if(watcher == null){
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mConsultNewAdapter.getFilter().filter(editable);
                }
            };
            etSearch.addTextChangedListener(watcher);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        Bundle bundle = new Bundle();
        // index is the position reported by the adapter's click listener; the matching entry goes
        // to ChatActivity together with type 1.
        bundle.putParcelable("consult", mConsultNewAdapter.getItem(index));
        bundle.putInt("type", 1);
        NavigateUtil.navigateTo(getActivity(), ChatActivity.class, bundle, view);
    }

    /**
     * Delivered on the main thread because the handler starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGroupMessageEvent(GroupMessageEvent event) {
        List<Patient> recipes = event.getSelectedList();
        // Exactly one selected patient opens a direct chat with a default consult built from that
        // patient. Any other count, including zero, goes to group send; for example, two selected
        // patients are both passed to launchForGroupSend.
        if (recipes.size() == 1) {
            Bundle args = new Bundle();
            args.putParcelable("consult", Consult.createDefault(recipes.get(0)));
            args.putInt("type", 1);
            NavigateUtil.navigateTo(getContext(), ChatActivity.class, args, null);
        } else {
            SendGroupActivity.launchForGroupSend(getContext(), recipes);
        }
    }
}
