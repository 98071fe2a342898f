/*
 * Shows the user's quick answers in a swipeable list whose rows reveal edit and delete actions.
 * Each ItemHolder shows one QuickAnswer's text. A tap on the text goes to the adapter's item click
 * listener, while the hidden buttons reach doEdit and doDelete through the holder's binder. Edited
 * text is checked for sensitive words and then sent through HttpClients. Replies arrive on the
 * main thread, where the item is updated or removed and its row refreshed.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.SwipeAdapter;
import com.sellavik.app.R;
import com.sellavik.app.module.bean.QuickAnswer;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.filter.FinderUtil;

import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuickAnswerAdapter extends SwipeAdapter<QuickAnswer> {
    public QuickAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, final int position) {
        super.OnBindViewHolder(holder, position);
        final ItemHolder Holder = (ItemHolder) holder;
        Holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = Holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter row, for example
                // during removal, so the tap is dropped.
                if (current == RecyclerView.NO_POSITION) return;
                // Header rows are subtracted so the index counts data items only: with one header,
                // a tap at adapter position 3 reports item 2. The parent is passed as null and the
                // id as 0.
                if (onItemClickListener != null) onItemClickListener.onItemClick(null, v, current - getHeaderCount(), 0);
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.swipe;
    }

    public class ItemHolder extends BaseViewHolder<QuickAnswer> {
        public TextView tvContent;
        public SwipeLayout swipe;
        public TextView actionDelete;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_quick_answer);
            ButterKnife.bind(this, itemView);

        }

        @Override
        protected void bindData() {
            tvContent.setText(getData().getContent());
        }

        void doEdit() {
            // Closing the swipe first leaves the row in its resting state behind the dialog.
            swipe.close();

            final EditText editText = new EditText(QuickAnswerAdapter.this.getContext());
            editText.setHint("最多可输入200个字");
            // The 200 passed here matches the limit stated in the hint text.
            AndroidUtil.limitLength(editText, 200);
            editText.setText(getData().getContent());
            // Puts the cursor after the prefilled text.
            editText.setSelection(editText.getText().length());

            AlertDialog dialog = new AlertDialog.Builder(QuickAnswerAdapter.this.getContext())
                    .setTitle("编辑")
                    .setView(editText)
                    .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String content = editText.getText().toString();

                            // 敏感词检查
                            Set<String> result = FinderUtil.find(content);
                            // A null or empty result lets the edit through; any match stops it
                            // with a toast, and no request is sent.
                            if (result != null && result.size() > 0) {
                                Toast.makeText(QuickAnswerAdapter.this.getContext(), "内容含有敏感字，请修改后再提交", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // subscribeOn(io) runs the request off the main thread, and observeOn
                            // delivers onResult on the main thread so it can touch views.
                            HttpClients.get()
                                    .updateQuickAnswer(getData().getAnswerId(), content)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new HttpCallback<QuickAnswer>() {
                                        @Override
                                        public void onResult(Result<QuickAnswer> result) {
                                            if (result.isSuccess()) {
                                                // The item takes the content returned by the server,
                                                // not the typed text, before its row is redrawn.
                                                getData().setContent(result.getData().getContent());
                                                notifyItemChanged(getData());
                                            }
                                            // The server's message is shown whether or not the
                                            // update succeeded.
                                            AndroidUtil.toast(QuickAnswerAdapter.this.getContext(), result.getMsg());
                                        }
                                    });
                        }
                    })
                    .create();
            dialog.show();
            // Applied after show(), since an AlertDialog's buttons are not set up until it is
            // shown.
            DialogUtil.setDialogButtonColor(dialog);
        }

        void doDelete() {
            swipe.close();

            // The item is captured before the request, so remove targets it even if this holder
            // has been rebound to another item by the time the reply arrives.
            final QuickAnswer deleted = getData();
            HttpClients.get()
                    .deleteQuickAnswer(deleted.getAnswerId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new HttpCallback<String>() {
                        @Override
                        public void onResult(Result<String> result) {
                            if (result.isSuccess()) {
                                remove(deleted);
                            } else {
                                // On failure the item stays in the list and the server's message
                                // is shown.
                                Toast.makeText(itemView.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

}
