/*
 * Lets the user pick drugs and quantities for a recommendation list. On start it reads an optional
 * prescription and drug from the intent, seeds the selection from the prescription, and loads all
 * categories with their drugs through getData. Tapping a category shows that category's drugs,
 * while typing in the search field reloads with a keyword and shows the merged matches. Each row's
 * checkbox and plus and minus buttons change the counts on the shown Yaopin objects and keep
 * selectedItems in step. update and updateYaopin send that list to the server and return the
 * prescription to the caller.
 */
package com.sellavik.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.module.bean.Yaopin;
import com.sellavik.app.module.bean.YaopinPrescription;
import com.sellavik.app.module.bean.YaopinType;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.net.ResultWrapper;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.StringUtils;
import com.sellavik.base.BaseAdapter;
import com.seldario.log.KLog;
import com.seldario.mvp.annotation.ContentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_drug_choice)
public class YaopinChoiceActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.list_type)
    ListView listType;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    private Adapter drugAdapter;
    private TypeAdapter typeAdapter;
    /**
     * The drugs chosen so far, each with its count. Lookups use contains and indexOf, so they go
     * by Yaopin.equals, not identity. This is what lets the selection match the fresh objects that
     * each getData call brings.
     */
    List<Yaopin> selectedItems = new ArrayList<>();
    /**
     * The prescription being edited, or null when creating a new one, in which case update first
     * creates it on the server.
     */
    YaopinPrescription hufupinPrescription;
    /**
     * Search text sent with each load. It is null until the field is first edited and empty after
     * it is cleared.
     */
    String keyword;
    /**
     * The drug the screen was opened for. The first load shows its category scrolled to it, and
     * any search edit clears it so later loads do not jump back.
     */
    Yaopin curDrug;
    private int wareCateId = 0;
    /**
     * Index of the tapped category in typeAdapter, or -1 when none is chosen. A non-empty search
     * resets it, so clearing the search afterwards shows the first category again.
     */
    private int listItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; each bound id must already be in the content view, or the
        // lookup throws.
        ButterKnife.bind(this);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Both extras are optional. Without a prescription the title falls back to a fixed
        // new-list title and the selection starts empty.
        hufupinPrescription = getIntent().getParcelableExtra("prescription");
        curDrug = getIntent().getParcelableExtra("curDrug");

        if (hufupinPrescription != null) {
            // The prescription's items seed the selection, so those drugs show as checked and
            // carry their counts once getData matches them.
            selectedItems.addAll(hufupinPrescription.getItems());
            getTitleBar().setTitle(hufupinPrescription.getTitle());
        } else {
            getTitleBar().setTitle("新增推荐单");
        }
        // The confirm action only shows a centred long notice and sends nothing.
        getTitleBar().setMenu("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(YaopinChoiceActivity.this.getApplicationContext(),"因系统调整，药品推荐功能暂时关闭。",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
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
                // Each edit reloads, including the clear made by a category tap.
                listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // A non-empty keyword drops the chosen category, because search results span all
                // categories. An empty keyword keeps listItem, which is how a category tap takes
                // effect.
                if (!TextUtils.isEmpty(s)) {
                    listItem = -1;
                    keyword = s.toString();
                } else {
                    keyword = "";
                }
                // Clearing curDrug stops later loads from scrolling back to the drug the screen
                // was opened with.
                curDrug = null;
                getData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider)
                .build());
        drugAdapter = new Adapter(this);
        recyclerView.setAdapter(drugAdapter);

        typeAdapter = new TypeAdapter(this);
        listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listType.setAdapter(typeAdapter);
        listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The category is stored before the field is cleared, because the reload started
                // by the clear reads listItem to decide which wares to show.
                listItem = position;
                // clearing the search text triggers a reload for the chosen category
                etSearch.setText("");
            }
        });
        // The first load shows progress; getData's callback hides it even when the reply is
        // dropped as stale.
        showProgress();
        getData();
    }

    /**
     * Saves the selection. An empty selection is refused with a toast. Otherwise it creates the
     * prescription first when none exists, then hands off to updateYaopin, which writes the items
     * and closes the screen.
     */
    private void update() {
        if (selectedItems.size() == 0) {
            toast("请选择产品");
            return;
        }
        showProgress();
        if (hufupinPrescription == null) {
            // A new prescription is created from the first selected drug's name. This response
            // carries no data, so the prescription list is fetched next to get its id.
            HttpClients.get().addYaopinPrescription(selectedItems.get(0).getWareName(),null,null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            YaopinChoiceActivity.this.dismissProgress();
                            HttpClients.get().getYaopinList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new HttpCallback<ResultWrapper<YaopinPrescription>>() {
                                        @Override
                                        public void onResult(Result<ResultWrapper<YaopinPrescription>> result) {
                                            dismissProgress();
                                            if(result.isSuccess()){
                                                /*
                                                结果中取出最后一个item拿到PrescriptionId
                                                 */
                                                List<YaopinPrescription> rows = result.getData().getRows();
                                                // The last row is taken as the prescription just
                                                // added; with zero rows, rows.get(-1) throws.
                                                YaopinPrescription yaopinPrescription = rows.get(rows.size() - 1);
                                                hufupinPrescription = yaopinPrescription;
                                                updateYaopin();
                                            } else{
                                                toast(result.getMsg());
                                            }
                                        }
                                    });

                        }
                    });
        } else {
            updateYaopin();
        }
    }

    /**
     * Sends the whole selection as two parallel arrays with matching indexes. For selected drugs
     * with ids 5 and 9 and counts 2 and 1, wareIds is [5, 9] and nums is [2, 1].
     */
    private void updateYaopin() {
        int[] wareIds = new int[selectedItems.size()];
        int[] nums = new int[selectedItems.size()];
        for (int i = 0; i < selectedItems.size(); i++) {
            Yaopin hufupin = selectedItems.get(i);
            wareIds[i] = hufupin.getWareId();
            nums[i] = hufupin.getNum();
        }

        HttpClients.get().updateYaopinPrescription(hufupinPrescription.getWarePrescriptionId(),hufupinPrescription.getTitle(),wareIds,nums)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Integer>() {
                    // Any response ends the screen and passes the prescription back under the same
                    // extra key it was read from.
                    @Override
                    public void onResult(Result<Integer> result) {
                        dismissProgress();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("prescription", hufupinPrescription);
                        setResult(RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    }
                });
    }

    /**
     * Loads every category with its drugs for the current keyword and fills the category list. It
     * then copies selected counts onto the fresh drug objects and picks what the recycler shows:
     * curDrug's or the first category, the tapped category, or, while searching, all matches
     * merged.
     */
    private void getData() {

        // The keyword is captured at request time so a reply for an older keyword can be dropped
        // once the user has typed again; otherwise a slow earlier reply could overwrite newer
        // results.
        final String requestKeyword = keyword;
        HttpClients.get().getAllYaopin(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<YaopinType>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<YaopinType>> result) {
                        dismissProgress();
                        // Typing "a" then "ab" starts two loads. If the "a" reply arrives last,
                        // requestKeyword "a" differs from keyword "ab", so it is ignored.
                        if (!TextUtils.equals(requestKeyword, keyword)) {
                            return;
                        }
                        if (result.isSuccess()) {
                            List<YaopinType> types = result.getData().getRows();
                            //是否是从处方笺带出来的产品
                            boolean isProductFromPrescription = false;
                            int position = 0;
                            int innerPosition = 0;
                            // The category list is replaced before wares are picked, because the
                            // listItem branch below reads the category back through
                            // typeAdapter.getItem.
                            typeAdapter.setData(types);
                            for (YaopinType type : types) {

                                List<Yaopin> yaopins = type.getWares();
                                for (int j = 0; j < yaopins.size(); j++) {
                                    Yaopin yaopin = yaopins.get(j);
                                    // Only the first ware matching curDrug's id counts. Otherwise
                                    // position and innerPosition stay 0, so the first category is
                                    // shown from the top.
                                    if (curDrug != null && !isProductFromPrescription) {
                                        //如果从处方笺进入
                                        if (curDrug.getWareId() == yaopin.getWareId()) {
                                            //找到当前点进来的药品所在分类的位置
                                            position = types.indexOf(type);
                                            innerPosition = j;
                                            isProductFromPrescription = true;
                                        }
                                    }
                                    // Fresh objects from the server carry their own counts, so the
                                    // count stored in selectedItems is copied in to keep each
                                    // row's number in line with the selection.
                                    if (selectedItems.contains(yaopin)) {
                                        yaopin.setNum(selectedItems.get(selectedItems.indexOf(yaopin)).getNum());
                                    }
                                }
                            }
                            List<Yaopin> dataSetList = null;
                            // With no categories the list is emptied instead of indexing into
                            // types.
                            if (types.isEmpty()) {
                                dataSetList = Collections.emptyList();
                            } else {
                                if (TextUtils.isEmpty(keyword)) {
                                    // With no tapped category, curDrug's category is shown, or the
                                    // first one when curDrug is null or not found.
                                    if (listItem == -1) {
                                        dataSetList = types.get(position).getWares();
                                    } else {
                                        KLog.v("listItem==" + listItem);
                                        YaopinType yaopinAll = typeAdapter.getItem(listItem);
                                        List<Yaopin> wares = yaopinAll.getWares();
                                        dataSetList = wares;
                                    }
                                } else {
                                    // While searching, every category's wares are merged in
                                    // first-seen order. A drug listed under several categories
                                    // appears once, compared by equals.
                                    List<Yaopin> yaopins = new ArrayList<>();
                                    for (YaopinType cate : types) {

                                        for (Yaopin yaopin : cate.getWares()) {
                                            if (!yaopins.contains(yaopin)) {
                                                yaopins.add(yaopin);
                                            }
                                        }
                                    }
                                    dataSetList = yaopins;
                                }
                            }
                            // 检索结果
                            drugAdapter.swipe(dataSetList);
                            drugAdapter.notifyDataSetChanged();
                            // innerPosition is curDrug's row within its category and 0 in every
                            // other case, so other loads scroll to the top.
                            recyclerView.scrollToPosition(innerPosition);
                        } else {
                            // A failed load shows the recycler's error state.
                            recyclerView.showError();
                        }
                    }
                });
    }

    /**
     * Checked state comes from selection membership by equals, not from the count.
     */
    private boolean isItemChecked(Yaopin data) {
        return selectedItems.contains(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the web detail page for the drug at the tapped position in drugAdapter.
        WebActivity.launch(this, view, App.getUrl("/ware/ware!detail.action?id=" + drugAdapter.getItem(position).getWareId()));
    }

    /**
     * Adapter for the category list; each row shows one category title, centred.
     */
    public class TypeAdapter extends BaseAdapter<YaopinType> {

        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) inflaterView(R.layout.listitem_drug_type, parent);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getItem(position).getTitle());

            return tv;
        }
    }


    /**
     * One drug row: a checkbox for selection, an image and title that open the detail page, the
     * price, a count with minus and plus, and an out-of-stock label.
     */
    public class ItemHolder extends BaseViewHolder<Yaopin> {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.btn_reduce)
        TextView btnReduce;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.btn_add)
        TextView btnAdd;
        @BindView(R.id.tvPastDue)
        TextView tvPastDue;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_drug_choice);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            final Yaopin item = getData();
            KLog.i(item.toString());
            tvTitle.setText(item.getWareName());
            tvCount.setText(String.valueOf(item.getNum()));
            // Minus is disabled at zero, so doReduce normally runs only for positive counts.
            btnReduce.setEnabled(item.getNum() > 0);
            tvPrice.setText(StringUtils.formatPrice(Float.valueOf(item.getPrice())));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), image);
            // Stock status 0 shows the out-of-stock label; any other value hides it.
            tvPastDue.setVisibility(item.getStockStatus() == 0 ? View.VISIBLE : View.GONE);

            // The old listener is removed first because rows are recycled. Otherwise setChecked
            // would fire the previous drug's listener and change that drug's selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isItemChecked(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Every shown entry with the same ware id is updated, so a drug shown
                        // twice stays in step. Checking always resets the count to 1.
                        for (Yaopin yaopin : drugAdapter.getmObjects()) {
                            if (yaopin.getWareId() == item.getWareId()) {
                                yaopin.setNum(1);
                                if (!selectedItems.contains(yaopin))
                                    selectedItems.add(yaopin);
                            }
                        }
                        // Redraws all rows so counts, minus states and duplicate entries reflect
                        // the change.
                        drugAdapter.notifyDataSetChanged();
                        if (item.getStockStatus() == 0) {
                            toast("该产品暂无库存，推荐后患者暂时无法购买");
                        }
                    } else {
                        // Unchecking sets the count to 0 and removes the drug from the selection.
                        for (Yaopin yaopin : drugAdapter.getmObjects()) {
                            if (yaopin.getWareId() == item.getWareId()) {
                                yaopin.setNum(0);
                                if (selectedItems.contains(yaopin))
                                    selectedItems.remove(yaopin);
                            }
                        }
                        drugAdapter.notifyDataSetChanged();
                    }
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YaoPinDetailWebView.launch(YaopinChoiceActivity.this.getContext(), image, App.getUrl("/ware/ware!detail.action?id=" + getData().getWareId()));
                }
            });
        }

        @OnClick(R.id.tv_title)
        void doTvTitle() {
            YaoPinDetailWebView.launch(YaopinChoiceActivity.this.getContext(), image, App.getUrl("/ware/ware!detail.action?id=" + getData().getWareId()));

        }

        @OnClick(R.id.btn_add)
        void doAdd() {
            // Adds one unit to every shown entry with this ware id and selects it if needed. For
            // example, a count of 2 becomes 3 both in the row and in the matching selectedItems
            // entry.
            final Yaopin item = getData();
            for (Yaopin yaopin : drugAdapter.getmObjects()) {
                if (yaopin.getWareId() == item.getWareId()) {
                    yaopin.setNum(yaopin.getNum() + 1);
                    if (selectedItems.contains(yaopin)) {
                        selectedItems.get(selectedItems.indexOf(yaopin)).setNum(yaopin.getNum());
                    } else {
                        selectedItems.add(yaopin);
                    }
                }
            }
            drugAdapter.notifyDataSetChanged();
        }

        @OnClick(R.id.btn_reduce)
        void doReduce() {
            final Yaopin item = getData();

            // Removes one unit and never goes below 0. When the count reaches 0 the drug leaves
            // the selection, so going from 1 to 0 clears the checkbox on redraw.
            for (Yaopin yaopin : drugAdapter.getmObjects()) {
                if (yaopin.getWareId() == item.getWareId()) {
                    if (yaopin.getNum() > 0) {
                        yaopin.setNum(yaopin.getNum() - 1);
                    }
                    if (selectedItems.contains(yaopin)) {
                        if (yaopin.getNum() > 0) {
                            selectedItems.get(selectedItems.indexOf(yaopin)).setNum(yaopin.getNum());
                        } else {
                            selectedItems.remove(yaopin);
                        }
                    } else {
                        selectedItems.remove(yaopin);
                    }
                }
            }
            drugAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recycler adapter for the shown drugs; every position uses an ItemHolder row.
     */
    public class Adapter extends RecyclerArrayAdapter<Yaopin> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }
    }


    /**
     * Returns the count stored for this drug in the selection, or 0 when it is not selected; the
     * lookup goes by equals.
     */
    int getSeletedNumber(Yaopin yaopin) {
        if (selectedItems.contains(yaopin)) {
            return selectedItems.get(selectedItems.indexOf(yaopin)).getNum();
        } else {
            return 0;
        }
    }
}
