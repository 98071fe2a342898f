/*
 * Lists the user's saved addresses and reloads them from the server on every onResume, so
 * additions and edits made in EditAddressActivity show up on return. The title menu opens
 * EditAddressActivity empty to add an address. Tapping a row opens it with that row passed as the
 * "data" extra. The boolean "action" extra from the launching intent is handed to the adapter as
 * its mode.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.sellavik.app.adapter.AddressAdapter;
import com.sellavik.app.module.bean.AddressBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.seldario.mvp.annotation.ContentView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_address_manager)
public class AddressManagerActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    EasyRecyclerView recyclerView;
    private AddressAdapter addressAdapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setMenu("新增地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), EditAddressActivity.class));
            }
        });
        // Defaults to false when the launching intent has no "action" extra.
        boolean isSelectAction = getIntent().getBooleanExtra("action", false);
        addressAdapter = new AddressAdapter(getContext(), isSelectAction);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, including the first one after onCreate, so no separate initial
        // load is needed.
        getData();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Unsubscribes the previous request so only the latest response can replace the adapter's
     * list.
     */
    private void getData() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpClients.get().getAppAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<AddressBean>() {

                    @Override
                    public void onResult(Result<AddressBean> result) {
                        // A failure, missing data or null rows leaves the list already shown
                        // unchanged rather than clearing it.
                        if (result.isSuccess() && result.getData() != null && result.getData().getRows() != null) {
                            addressAdapter.swipe(result.getData().getRows());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row itself is sent to the editor; the new screen gets its own copy through
        // the Intent extras.
        AddressBean.AddressDataBean item = addressAdapter.getItem(position);
        startActivity(new Intent(getContext(), EditAddressActivity.class).putExtra("data", item));
    }
}
