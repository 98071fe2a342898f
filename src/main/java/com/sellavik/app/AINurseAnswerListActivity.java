/*
 * Shows the AI nurse's answers as a list whose rows are labelled by what each answer carries.
 * onCreatePresenter supplies the presenter, which calls setAdapter with a fetched list. setAdapter
 * drops null and contentless entries and hands the rest to the adapter built in onViewCreated,
 * whose getView picks a label and the text to show for each row.
 */
package com.sellavik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavik.app.module.bean.AiNurseAnswerList;
import com.sellavik.app.presenter.AINurseAnswerPresenter;
import com.sellavik.app.view.AINurseAnswerView;
import com.sellavik.base.BaseAdapter;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.presenter.Presenter;

import java.util.ArrayList;

/**
 * What the AI nurse answers patients with: its text, education article and recommended lists,
 * loaded by AINurseAnswerPresenter on every resume.
 */
@ContentView(R.layout.activity_ai_nurse_answer_list)
public class AINurseAnswerListActivity extends TitleActivity implements AINurseAnswerView {

    ListView listView;

    private BaseAdapter<AiNurseAnswerList> adapter;

    @Override
    public Presenter onCreatePresenter() {
        return new AINurseAnswerPresenter(this);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        listView = (ListView) findViewById(R.id.listView);
        // With no rows, the list shows the layout's android.R.id.empty view instead.
        listView.setEmptyView(findViewById(android.R.id.empty));
        adapter = new BaseAdapter<AiNurseAnswerList>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates listitem_ai_nurse_answer
                // only for a new row.
                View row = convertView != null ? convertView : inflaterView(R.layout.listitem_ai_nurse_answer, parent);
                AiNurseAnswerList answer = getItem(position);
                TextView tvType = (TextView) row.findViewById(R.id.tv_type);
                TextView tvContent = (TextView) row.findViewById(R.id.tv_content);
                // The checks run in order, so an answer carrying both an article and a
                // prescription shows as 患教资料 with the article's content. Only an answer with none
                // of the three attachments falls through to its own text.
                if (answer.getReleaseArticle() != null) {
                    tvType.setText("患教资料");
                    tvContent.setText(answer.getReleaseArticle().getContent());
                } else if (answer.getPrescription() != null) {
                    tvType.setText("护肤品清单");
                    tvContent.setText(answer.getPrescription().getContent());
                } else if (answer.getWare() != null) {
                    tvType.setText("药品清单");
                    tvContent.setText(answer.getWare().getContent());
                } else {
                    tvType.setText("文字回复");
                    tvContent.setText(answer.getContent());
                }
                return row;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void setAdapter(ArrayList<AiNurseAnswerList> list) {
        // A new list is built and the one passed in is never modified. A null list leaves the
        // adapter with no rows.
        ArrayList<AiNurseAnswerList> rows = new ArrayList<>();
        if (list != null) {
            for (AiNurseAnswerList answer : list) {
                // Null entries are skipped here because getView reads each item's fields without a
                // null check.
                if (answer == null) continue;
                // An item without any content has nothing to show.
                if (answer.getReleaseArticle() == null && answer.getPrescription() == null
                        && answer.getWare() == null && TextUtils.isEmpty(answer.getContent())) {
                    continue;
                }
                rows.add(answer);
            }
        }
        adapter.setData(rows);
    }
}
