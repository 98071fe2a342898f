/*
 * Screen for choosing products for a prescription. It loads every DrugType category with its
 * Hufupin items, shows the categories in a ListView, and shows in the recycler either one
 * category's items or the search matches across all categories. The chosen items and their
 * quantities live in selectedItems; the row holders edit it through the checkbox and the add and
 * reduce buttons, and setHufupinData copies the quantities back into newly loaded items. Confirm
 * calls update, which creates a prescription first when none was passed in, then sends the item
 * ids and counts through updateHufupin and returns the prescription as the activity result.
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

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.sellavik.app.module.bean.DrugType;
import com.sellavik.app.module.bean.Hufupin;
import com.sellavik.app.module.bean.HufupinPrescription;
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

/**
 * 搜索或选择药品时的界面
 */
@ContentView(R.layout.activity_drug_choice)
public class DrugChoiceActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Prescription being edited, from the "prescription" extra; when it is null, update creates a
     * new one before saving.
     */
    HufupinPrescription hufupinPrescription;
    /**
     * Item to scroll to when data is shown, from the "curDrug" extra; it is cleared whenever the
     * search text changes, so later redraws scroll to the top.
     */
    Hufupin curDrug;
    ListView listType;
    EasyRecyclerView recyclerView;
    EditText etSearch;

    private Adapter drugAdapter;
    private TypeAdapter typeAdapter;

    /**
     * Items the user has checked, each carrying its chosen quantity in num; lookups go through
     * contains and indexOf, so a freshly loaded item matches a stored one through Hufupin.equals.
     */
    List<Hufupin> selectedItems = new ArrayList<>();

    /**
     * Search text; null or empty means the category view is shown instead of search results.
     */
    String keyword;
    /**
     * Index of the category picked in listType, or -1 for none; with -1, setHufupinData shows the
     * category that holds curDrug, or else the first category.
     */
    private int listItem = -1;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        hufupinPrescription = getIntent().getParcelableExtra("prescription");
        curDrug = getIntent().getParcelableExtra("curDrug");
        if (hufupinPrescription != null) {
            // The selection starts from the prescription's current items, so their counts appear
            // already selected.
            selectedItems.addAll(hufupinPrescription.getItems());
            getTitleBar().setTitle(hufupinPrescription.getTitle());
        } else {
            getTitleBar().setTitle("新增推荐单");
        }
        getTitleBar().setDoFinish(getIntent().getBooleanExtra("doFinish", false));

        getTitleBar().setMenu("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.divider).build());
        drugAdapter = new Adapter(this);
        recyclerView.setAdapter(drugAdapter);
        typeAdapter = new TypeAdapter(this);
        listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listType.setAdapter(typeAdapter);
        listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listItem = position;
                // listItem is set before the text is cleared, so the redraw done by the search
                // box's watcher below shows the newly picked category.
                etSearch.setText("");
            }
        });
        // The progress indicator is dismissed in getData's callback, whether the request succeeds
        // or fails.
        showProgress();
        getData();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                curDrug = null;

                // The search filters the categories already loaded in typeAdapter rather than
                // fetching them again.
                List<DrugType> data = new ArrayList<>();
                data.addAll(typeAdapter.getData());
                if (!TextUtils.isEmpty(s)) {
                    // A non-empty search drops the category choice, so clearing the text
                    // afterwards falls back to the first category, because curDrug was nulled
                    // above.
                    listItem = -1;
                    keyword = s.toString();
                } else {
                    keyword = "";
                }
                setHufupinData(data);
            }
        });
    }
    //上传修改后的推荐单
    private void update() {
        // An empty selection is rejected before any request is made.
        if (selectedItems.size() == 0) {
            toast("请选择产品");
            return;
        }
        showProgress();
        // For a new prescription, the title of the first selected item becomes the prescription's
        // title.
        if (hufupinPrescription == null) {
            HttpClients.get().addHufupinPrescription(selectedItems.get(0).getTitle(), null, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<Void>() {
                        @Override
                        public void onResult(Result<Void> result) {
                            if (!result.isSuccess()) {
                                dismissProgress();
                                toast(result.getMsg());
                                return;
                            }
                            HttpClients.get().getHufupinList()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new HttpCallback<ResultWrapper<HufupinPrescription>>() {
                                        @Override
                                        public void onResult(Result<ResultWrapper<HufupinPrescription>> result) {
                                            if (result.isSuccess()) {
                                                // 新建的推荐单取列表中的最后一条
                                                List<HufupinPrescription> prescriptionList = result.getData().getRows();
                                                hufupinPrescription = prescriptionList.get(prescriptionList.size() - 1);
                                                updateHufupin();
                                            } else {
                                                dismissProgress();
                                                toast(result.getMsg());
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            // An existing prescription already has an id, so the items are sent directly.
            updateHufupin();
        }
    }

    private void updateHufupin() {
        // Parallel arrays: itemIds[i] and nums[i] both describe selectedItems.get(i); for example,
        // two items with counts 2 and 1 give [idA, idB] and [2, 1].
        int itemIds[] = new int[selectedItems.size()];
        int nums[] = new int[selectedItems.size()];
        for (int i = 0; i < selectedItems.size(); i++) {
            Hufupin hufupin = selectedItems.get(i);
            itemIds[i] = hufupin.getItemId();
            nums[i] = hufupin.getNum();
        }
        HttpClients.get().updateHufupinPrescription(
                hufupinPrescription.getPresciptionId(),
                hufupinPrescription.getTitle(),
                itemIds,
                nums).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<Integer>() {
                    @Override
                    public void onResult(Result<Integer> result) {
                        // On success, the prescription is returned under "prescription" with
                        // RESULT_OK, and the screen closes.
                        dismissProgress();
                        if (!result.isSuccess()) {
                            toast(result.getMsg());
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("prescription", hufupinPrescription);
                        setResult(RESULT_OK, new Intent().putExtras(bundle));
                        finish();
                    }
                });
    }

    //获取所有产品
    private void getData() {
        // keyword is still null on the first call; a failed request shows the recycler's error
        // view instead of data.
        HttpClients.get().getAllCommodity(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<ResultWrapper<DrugType>>() {
                    @Override
                    public void onResult(Result<ResultWrapper<DrugType>> result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            List<DrugType> lists = result.getData().getRows();
                            setHufupinData(lists);
                        } else {
                            recyclerView.showError();
                        }
                    }
                });
    }

    /**
     * Fills typeAdapter with the categories and chooses which items the recycler shows. A single
     * pass over all items records the category index and row of the first item whose id matches
     * curDrug. In the same pass it copies the stored quantity from selectedItems into each loaded
     * item, so counts survive a reload or a search.
     */
    private void setHufupinData(List<DrugType> lists) {
        typeAdapter.setData(lists);
        int listPostion = 0;
        int itemPosition = 0;
        boolean hasItem = false;
        for (DrugType drugType : lists) {
            List<Hufupin> items = drugType.getItems();
            for (int j = 0; j < items.size(); j++) {
                Hufupin hufupin = items.get(j);
                // hasItem keeps only the first match, even if curDrug appears in several
                // categories.
                if (curDrug != null && !hasItem && curDrug.getItemId() == hufupin.getItemId()) {
                    listPostion = lists.indexOf(drugType);
                    itemPosition = j;
                    hasItem = true;
                }
                if (selectedItems.contains(hufupin)) {
                    hufupin.setNum(selectedItems.get(selectedItems.indexOf(hufupin)).getNum());
                }
            }
        }
        List<Hufupin> hufupins;
        // Empty data gives an empty list. With no keyword, the chosen category is shown, or the
        // category holding curDrug when none is chosen. With a keyword, every title containing it
        // is collected across all categories, and an item found in more than one category is
        // listed once.
        if (lists.isEmpty())
            hufupins = Collections.emptyList();
        else {
            if (TextUtils.isEmpty(keyword)) {
                if (listItem == -1) {
                    hufupins = lists.get(listPostion).getItems();
                } else {
                    KLog.v("listItem==" + listItem);
                    hufupins = ((DrugType) typeAdapter.getItem(listItem)).getItems();
                }
            } else {
                hufupins = new ArrayList<Hufupin>();
                for (DrugType drugType : lists) {
                    for (Hufupin hufupin : drugType.getItems()) {
                        if (!hufupins.contains(hufupin) && hufupin.getTitle().contains(keyword)) {
                            hufupins.add(hufupin);
                        }
                    }
                }
            }
        }
        drugAdapter.swipe(hufupins);
        drugAdapter.notifyDataSetChanged();
        // Scrolls to curDrug's row, or to row 0 when curDrug is null or was not found.
        recyclerView.scrollToPosition(itemPosition);
    }

    private boolean isItemChecked(Hufupin hufupin) {
        // Membership is decided by equals, so a reloaded copy of a selected item counts as
        // checked.
        return selectedItems.contains(hufupin) ? true : false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail web page for the item at this position in drugAdapter, passing its item
        // id.
        WebActivity.launch(this, view,
                App.getUrl("/item/item!itemDetails.action?id=" + drugAdapter.getItem(position).getItemId()));
    }

    public class TypeAdapter extends BaseAdapter<DrugType> {
        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each category row is a TextView holding the centered category title.
            TextView view = (TextView) inflaterView(R.layout.listitem_drug_type, parent);
            view.setGravity(Gravity.CENTER);
            final DrugType drugType = (DrugType) getItem(position);
            view.setText(drugType.getTitle());
            return view;
        }
    }

    public class Adapter extends RecyclerArrayAdapter<Hufupin> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }

    }

    /**
     * Row for one Hufupin; the constructor binds the views, and the checkbox and the add and
     * reduce buttons keep selectedItems and the item's num in step.
     */
    public class ItemHolder extends BaseViewHolder<Hufupin> {
        CheckBox checkBox;
        ImageView image;
        TextView tvTitle;
        TextView tvPrice;
        TextView btnReduce;//减少
        TextView tvCount;
        TextView btnAdd;//增加
        TextView tvPastDue;//无库存提示

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_drug_choice);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            final Hufupin item = getData();
            KLog.i(item.toString());
            tvTitle.setText(item.getTitle());
            // The count shown comes from selectedItems rather than from the item, so an item that
            // is not selected shows 0.
            tvCount.setText(String.valueOf(getSeletedNumber(item)));
            tvPrice.setText(StringUtils.formatPrice(item.getPrice()));
            ImageUtil.disPlayImageWithCache(App.getImageUrl(item.getImage()), image);
            // A stock status of 0 shows the out-of-stock hint.
            tvPastDue.setVisibility(item.getStockStatus() == 0 ? View.VISIBLE : View.GONE);
            // The listener is removed before setChecked, so restoring the state of a recycled row
            // does not run the handler and add or remove the item.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isItemChecked(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking selects the item with quantity 1 and warns when it has no stock;
                    // unchecking sets the quantity to 0 and removes the item.
                    if (isChecked) {
                        item.setNum(Integer.valueOf(tvCount.getText().toString()));
                        item.setNum(1);
                        tvCount.setText("1");
                        selectedItems.add(item);
                        if (item.getStockStatus() == 0) {
                            toast("该产品暂无库存，推荐后患者暂时无法购买");
                        }
                    } else {
                        item.setNum(0);
                        tvCount.setText("0");
                        selectedItems.remove(item);
                    }
                }
            });
        }

        void doImage() {
            WebActivity.launch(DrugChoiceActivity.this, image,
                    App.getUrl("/item/item!itemDetails.action?id=" + getData().getItemId()));
        }

        /**
         * For a selected item, the stored entry is incremented and the count is copied onto the
         * shown item, so 2 becomes 3. For an unselected item, checking the box runs the checkbox
         * listener, which adds the item with count 1, so the first tap shows 1.
         */
        void doAdd() {
            Hufupin hufupin = getData();
            if (selectedItems.contains(hufupin)) {
                for (Hufupin in : selectedItems) {
                    if (in.equals(hufupin)) {
                        in.setNum(in.getNum() + 1);
                        hufupin.setNum(in.getNum());
                        break;
                    }
                }
            } else {
                checkBox.setChecked(true);
            }
            tvCount.setText(String.valueOf(hufupin.getNum()));
        }

        /**
         * Does nothing for an unselected item. A count above 1 is decremented (3 becomes 2); at a
         * count of 1 the box is unchecked, and its listener sets the count to 0 and removes the
         * item.
         */
        void doReduce() {
            Hufupin hufupin = getData();
            if (!selectedItems.contains(hufupin))
                return;
            for (Hufupin in : selectedItems) {
                if (in.equals(hufupin)) {
                    int num = in.getNum();
                    if (num > 1) {
                        in.setNum(num - 1);
                        hufupin.setNum(in.getNum());
                        tvCount.setText(String.valueOf(in.getNum()));
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the quantity stored for an equal item in selectedItems, or 0 when the item is not
     * selected.
     */
    int getSeletedNumber(Hufupin hufupin) {
        return selectedItems.contains(hufupin) ? selectedItems.get(selectedItems.indexOf(hufupin)).getNum() : 0;
    }
}
