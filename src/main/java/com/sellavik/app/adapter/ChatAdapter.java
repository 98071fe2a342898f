/*
 * Feeds a chat list with rows that are either formatted time labels or messages, each wrapped in a
 * ChatItem whose view type follows from the message's content kind and direction. addMessage drops
 * or updates duplicates and adds a time row after a gap of more than five minutes, and
 * swipeMessage rebuilds the whole list with the same rule. The sound holders share one MediaPlayer
 * and the playSound and playedView fields, so only one clip plays and only its icon animates. Long
 * presses on sent rows open showMessageMenu. Receive-side rows read consult, so it needs to be set
 * before they bind.
 */
package com.sellavik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellavik.app.App;
import com.sellavik.app.FirstActivity;
import com.sellavik.app.R;
import com.sellavik.app.WebActivity;
import com.sellavik.app.module.AccountManager;
import com.sellavik.app.module.DatabaseManager;
import com.sellavik.app.module.bean.Consult;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.QuickAnswer;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;
import com.sellavik.app.util.DialogUtil;
import com.sellavik.app.util.ImageUtil;
import com.sellavik.app.util.TimeUtil;
import com.sellavik.app.widget.CircleImageView;
import com.seldario.log.KLog;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatAdapter extends RecyclerArrayAdapter<ChatAdapter.ChatItem> {


    /**
     * The tens digit groups the content kind (1 text, 2 image, 3 sound) and the last digit tells
     * receive (1) from send (2), matching ChatItem.getViewType; a time row uses 10.
     */
    private static final int TYPE_TIME = 10;
    public static final int TYPE_RECEIVE_TEXT = 11;
    public static final int TYPE_SEND_TEXT = 12;
    public static final int TYPE_RECEIVE_IMAGE = 21;
    public static final int TYPE_SEND_IMAGE = 22;
    public static final int TYPE_RECEIVE_SOUND = 31;
    public static final int TYPE_SEND_SOUND = 32;

    /**
     * Receive-side holders read the patient avatar from here, and the skin-record link reads the
     * user id from here.
     */
    Consult consult;
    /**
     * Only a gap strictly greater than this between a message and the one before it adds a time
     * row: 300000 ms gives none, 300001 ms gives one.
     */
    public static final long MIN_TIME = 300000;//5分钟

    public ChatAdapter(Context context) {
        super(context);
    }

    //更变数据后传入该更新消息
    public void notifyMessageItemChanged(Message message) {
        // The row is located through ChatItem.equals, which compares the wrapped messages with
        // their own equals, so a fresh wrapper finds the stored row.
        notifyItemChanged(new ChatItem(message));
    }

    public void addMessage(Message message) {
        // Scans every row for an existing copy before appending; time rows are skipped because
        // they wrap a String.
        for (int i = 0; i < getCount(); i++) {
            Object object = getItem(i).getObject();
            if (object instanceof Message) {
                Message data = (Message) object;
                // Received messages (stateType 1) count as duplicates when the talkId matches, and
                // are then ignored.
                if (message.getStateType() == 1) {
                    if (message.getTalkId() == data.getTalkId()) {
                        KLog.e("重复消息");
                        return;//重复接收消息
                    }
                } else {
                    // Other messages are matched by their time. A match only replaces the row when
                    // the state changed, for example from 2 to 3, and never appends a second row.
                    if (message.getTime() == data.getTime()) {
                        boolean update = message.getState() != data.getState();
                        if (update) {
                            update(i, new ChatItem(message));
                        }
                        return;
                    }
                }
            }
        }

        // A time row is added only when the last row is a message more than MIN_TIME older. For
        // example, a last message at 1,000,000 ms and a new one at 1,400,000 ms differ by 400,000,
        // so a time row comes first. If the last row is already a time row, none is added.
        if (getCount() > 0) {
            ChatItem item = getItem(getCount() - 1);
            if (item.getViewType() != TYPE_TIME) {
                if (message.getTime() - ((Message) item.getObject()).getTime() > MIN_TIME) {
                    add(new ChatItem(TimeUtil.formatTime1(message.getTime())));
                }
            }
        }
        add(new ChatItem(message));
    }

    /**
     * Replaces all rows at once. The first message always gets a time row; later ones get one when
     * the gap to the previous message exceeds MIN_TIME. For example, times 0, 200000 and 600000
     * give time, m0, m1, time, m2. An empty list clears the rows.
     */
    public void swipeMessage(List<Message> messages) {
        int size = messages.size();
        List<ChatItem> list = new ArrayList<>();
        Message preMessage = null;
        for (int i = 0; i < size; i++) {
            Message message = messages.get(i);
            //加入时间
            if (i == 0) {
                list.add(new ChatItem(TimeUtil.formatTime1(message.getTime())));
            } else {
                if (message.getTime() - preMessage.getTime() > MIN_TIME) {
                    list.add(new ChatItem(TimeUtil.formatTime1(message.getTime())));
                }
            }
            list.add(new ChatItem(message));
            preMessage = message;
        }
        swipe(list);
    }

    public Consult getConsult() {
        return consult;
    }

    public void setConsult(Consult consult) {
        this.consult = consult;
    }

    @Override
    public int getViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECEIVE_TEXT) {
            return new ReceiveTextViewHolder(parent);
        } else if (viewType == TYPE_SEND_TEXT) {
            return new SendTextViewHolder(parent);
        } else if (viewType == TYPE_RECEIVE_IMAGE) {
            return new ReceiveImageViewHolder(parent);
        } else if (viewType == TYPE_SEND_IMAGE) {
            return new SendImageViewHolder(parent);
        } else if (viewType == TYPE_RECEIVE_SOUND) {
            return new ReceiveSoundViewHolder(parent);
        } else if (viewType == TYPE_SEND_SOUND) {
            return new SendSoundViewHolder(parent);
        } else if (viewType == TYPE_TIME) {
            return new TimeViewHolder(parent);
        }
        return null;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Hands the wrapped String or Message to the holder. Only text rows are made
        // long-clickable on the item view; image and sound rows attach long-click to inner views
        // instead.
        holder.setData(getItem(position).getObject());
        holder.itemView.setLongClickable(getItem(position).getViewType() == TYPE_RECEIVE_TEXT || getItem(position).getViewType() == TYPE_SEND_TEXT);
    }

    /**
     * Each call adds another header that states how many patients will receive the message.
     */
    public void setTargets(final List<Patient> targets) {
        addHeader(new ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getContext()).inflate(R.layout.listheader_send_target, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                // Lists at most 20 names. With 25 targets the loop appends 20 comma-separated
                // names, then at i = 20 a comma and "......", and stops. With 20 or fewer names
                // there is no ellipsis.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("消息将发送给").append(targets.size()).append("位患者：");
                boolean up = false;
                //最多显示20个
                for (int i = 0; i < targets.size(); i++) {
                    if (up) {
                        stringBuilder.append(",");
                    }
                    if (i >= 20) {
                        stringBuilder.append("......");
                        break;
                    }
                    stringBuilder.append(targets.get(i).getUserName());
                    up = true;
                }
                ((TextView) headerView.findViewById(R.id.tv_content)).setText(stringBuilder.toString());
            }
        });
    }



    /**
     * Shows the label that TimeUtil.formatTime1 produced in addMessage or swipeMessage.
     */
    public class TimeViewHolder extends BaseViewHolder<String> {

        TextView tvTime;

        public TimeViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_time);
            // Fills the holder's fields through its Butter Knife binding, which assigns them
            // directly, so these fields cannot be private.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            tvTime.setText(getData());
        }
    }

    public class ReceiveTextViewHolder extends BaseViewHolder<Message> {

        TextView tvChatContent;
        CircleImageView imageHead;

        public ReceiveTextViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_text_receive);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            // A literal "/r/n" in the text becomes a real line break. A 25-dash line is widened or
            // narrowed to getMaxEms dashes, so maxEms 15 gives 15 dashes. Null or empty content
            // skips both steps.
            String content = getData().getContent();
            if (!TextUtils.isEmpty(content)) {
                if(content.contains("/r/n")){
                    content = content.replace("/r/n","\r\n");
                }
                if(content.contains("-------------------------")){
                    String line = "";
                    for(int i = 0; i < tvChatContent.getMaxEms(); i++){
                        line += "-";
                    }
                    content = content.replace("-------------------------", line);
                }
            }
            tvChatContent.setText(content);

            // Received rows show the consult patient's avatar, so consult must be set before
            // binding.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(consult.getPatient().getImage()), imageHead);
            // A talkId of -1 replaces the text with a fixed underlined prompt. Tapping it opens
            // FirstActivity for the consult's user.
            if (getData().getTalkId() == -1) {
                tvChatContent.setText(Html.fromHtml("【皮肤状况记录】<br><u>点击查看</u>"));
                tvChatContent.setClickable(true);
                tvChatContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FirstActivity.launch(itemView.getContext(), consult.getUserId());
                    }
                });
            } else {
                // A nonzero article id underlines the text and makes a tap open the article page.
                // The listener reads getData() at tap time, so it uses whatever message the
                // recycled holder shows then.
                if(getData().getReleaseArticleId() != 0){
                    tvChatContent.getPaint().setUnderlineText(true);
                    tvChatContent.getPaint().setAntiAlias(true);
                    tvChatContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.launch(ChatAdapter.this.getContext(), view, App.getUrl("/article/article!releaseDetails.action?releaseArticleId=" + getData().getReleaseArticleId()));
                        }
                    });
                }else{

                    // Recycled holders may keep the underline and clickability from an article
                    // row, so both are reset here.
                    tvChatContent.getPaint().setUnderlineText(false);
                    tvChatContent.setClickable(false);
                }
            }
        }
    }


    public class SendTextViewHolder extends BaseViewHolder<Message> {
        CircleImageView imageHead;
        TextView tvChatContent;
        ProgressBar progressBar;
        TextView sendErr;

        public SendTextViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_text_send);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            // Sent rows show the logged-in account's avatar instead of the patient's.
            ImageUtil.disPlayImageWithCache(App.getImageUrl(AccountManager.get().getAccount().getImage()), imageHead);
            String content = getData().getContent();
            if (!TextUtils.isEmpty(content)) {
                if(content.contains("/r/n")){
                    content = content.replace("/r/n","\r\n");
                }
                if(content.contains("-------------------------")){
                    String line = "";
                    for(int i = 0; i < tvChatContent.getMaxEms(); i++){
                        line += "-";
                    }
                    content = content.replace("-------------------------", line);
                }
            }
            tvChatContent.setText(content);

            // State 2 shows the progress bar and state 3 shows the error marker; any other state
            // hides both.
            progressBar.setVisibility(getData().getState() == 2 ? View.VISIBLE : View.GONE);
            sendErr.setVisibility(getData().getState() == 3 ? View.VISIBLE : View.GONE);

            // Long-pressing the bubble opens the copy, quick-answer and delete popup for this
            // message.
            tvChatContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showMessageMenu(tvChatContent, getData());
                    return true;
                }
            });

            if(getData().getReleaseArticleId() != 0){
                tvChatContent.getPaint().setUnderlineText(true);
                tvChatContent.getPaint().setAntiAlias(true);
                tvChatContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity.launch(ChatAdapter.this.getContext(), view, App.getUrl("/article/article!releaseDetails.action?releaseArticleId=" + getData().getReleaseArticleId()));
                    }
                });
            }else{
                // Resets the underline and clickability left by an earlier article row in this
                // recycled holder.
                tvChatContent.getPaint().setUnderlineText(false);
                tvChatContent.setClickable(false);
            }
        }


    }

    public class ReceiveImageViewHolder extends BaseViewHolder<Message> {

        CircleImageView imageHead;
        ImageView image;

        public ReceiveImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_image_receive);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(consult.getPatient().getImage()), imageHead);
            // The thumbnail is loaded shrunk to 300 by 300, while a tap previews the full image
            // path.
            ImageUtil.disPlayImageWithCacheShrink(App.getImageUrl(getData().getThumbnail()), image, 300, 300);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showPhotoPreviewDialog(itemView.getContext(), App.getImageUrl(getData().getImage()));
                }
            });
        }

    }

    public class SendImageViewHolder extends BaseViewHolder<Message> {

        CircleImageView imageHead;
        ImageView image;
        ProgressBar progressBar;
        TextView sendErr;

        public SendImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_image_send);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(AccountManager.get().getAccount().getImage()), imageHead);
            String thumbnailUrl = getData().getThumbnail();
            String imageUrl = getData().getImage();
            // Paths starting with "/resources" are turned into full URLs by App.getImageUrl. Any
            // other path goes through ImageUtil.convertUri.
            thumbnailUrl = thumbnailUrl.startsWith("/resources") ? App.getImageUrl(thumbnailUrl) : ImageUtil.convertUri(thumbnailUrl);
            imageUrl = imageUrl.startsWith("/resources") ? App.getImageUrl(imageUrl) : ImageUtil.convertUri(imageUrl);
            ImageUtil.disPlayImageWithCacheShrink(thumbnailUrl, image, 300, 300);
            progressBar.setVisibility(getData().getState() == 2 ? View.VISIBLE : View.GONE);
            sendErr.setVisibility(getData().getState() == 3 ? View.VISIBLE : View.GONE);
            // The anonymous listener can only capture a final variable, so the converted URL is
            // copied here.
            final String finalImageUrl = imageUrl;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showPhotoPreviewDialog(itemView.getContext(), finalImageUrl);
                }
            });

            // Long-press opens the message menu. For an image only delete can show, because copy
            // and quick-answer need type 1.
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showMessageMenu(image, getData());
                    return true;
                }
            });
        }

    }

    public class ReceiveSoundViewHolder extends BaseViewHolder<Message> {
        CircleImageView imageHead;
        ImageView icPlay;
        TextView tvDuration;
        LinearLayout layoutContent;

        public ReceiveSoundViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_sound_receive);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(consult.getPatient().getImage()), imageHead);
            // Shows whole seconds with a suffix, so 7 becomes "7s".
            tvDuration.setText(String.format("%ds", getData().getSoundSecond()));
            AnimationDrawable animationDrawable = (AnimationDrawable) icPlay.getDrawable();
            // If this row's clip is the one playing, the animation restarts and playedView is
            // pointed at this icon. Stopping or completion then resets the view that shows the
            // clip now, not the one it was first bound to.
            if (getData().getSound().equals(playSound)) {
                animationDrawable.start();
                playedView = icPlay;
            } else {
                animationDrawable.stop();
            }
        }

        /**
         * Routes through the shared playSound toggle, so a second tap on the same clip stops it.
         */
        void doPlay() {
            playSound(getData().getSound(), icPlay);
        }
    }

    public class SendSoundViewHolder extends BaseViewHolder<Message> {

        CircleImageView imageHead;
        ImageView icPlay;
        TextView tvDuration;
        LinearLayout layoutContent;
        ProgressBar progressBar;
        TextView sendErr;

        public SendSoundViewHolder(ViewGroup parent) {
            super(parent, R.layout.listitem_chat_sound_send);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bindData() {
            ImageUtil.disPlayImageWithCache(App.getImageUrl(AccountManager.get().getAccount().getImage()), imageHead);
            progressBar.setVisibility(getData().getState() == 2 ? View.VISIBLE : View.GONE);
            sendErr.setVisibility(getData().getState() == 3 ? View.VISIBLE : View.GONE);
            tvDuration.setText(String.format("%ds", getData().getSoundSecond()));

            layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showMessageMenu(layoutContent, getData());
                    return true;
                }
            });
            AnimationDrawable animationDrawable = (AnimationDrawable) icPlay.getDrawable();
            // Same check as on the receive side: only the clip in playSound keeps its icon
            // animating after rebinding.
            if (getData().getSound().equals(playSound)) {
                animationDrawable.start();
                playedView = icPlay;
            } else {
                animationDrawable.stop();
            }

        }

        void doPlay() {
            playSound(getData().getSound(), icPlay);
        }
    }

    /**
     * Shared playback state: the clip key as stored in the message, the single player, and the
     * icon whose animation mirrors playback.
     */
    String playSound;
    MediaPlayer player;
    ImageView playedView;

    /**
     * Handles a tap on any sound row with one shared player. A tap on the clip in playSound stops
     * and releases everything; a tap on another clip stops the current one and loads the new one.
     */
    private void playSound(String sound,final ImageView playView) {
        KLog.i("sound:" + sound);
        final boolean isCurrent = sound.equals(playSound);
        KLog.i("isCurrent:" + isCurrent);
        if (player == null) {
            player = new MediaPlayer();
        }
        // Stopping the old clip also returns its icon to frame 0, so it looks idle.
        if (player.isPlaying()) {
            player.stop();
            AnimationDrawable animationDrawable = (AnimationDrawable) playedView.getDrawable();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        if (isCurrent) {
            player.release();
            player = null;
            // tapping the playing sound stops it, so it can be started again
            playSound = null;
            playedView = null;
            return;
        }
        // Reset is called before a new data source is set on the reused player.
        player.reset();
        // On completion the icon that playedView points to at that moment is reset, the player is
        // released, and the shared state is cleared so no row keeps animating.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                KLog.i("onCompletion");
                AnimationDrawable animationDrawable = (AnimationDrawable) playedView.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                player.release();
                player = null;
                playSound = null;
                playedView = null;
            }
        });
        try {
            // The key is stored before any URL rewrite, so it still equals getSound() when rows
            // rebind and compare against it.
            playedView = playView;
            playSound = sound;
            // Server paths starting with "/resources" are turned into full URLs by
            // App.getSoundUrl; other values go to the player unchanged.
            if(sound.startsWith("/resources")){
                sound = App.getSoundUrl(sound);
            }
            KLog.i("playSound:" + sound);
            player.setDataSource(sound);
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    AnimationDrawable animationDrawable = (AnimationDrawable) playView.getDrawable();
                    animationDrawable.start();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // A load failure clears the keys, so no row treats this clip as playing.
            playSound = null;
            playedView = null;
        }

    }

    /**
     * Builds a popup over the anchor with copy, add-as-quick-answer and delete actions. Each
     * action dismisses the popup first; which actions appear depends on the message.
     */
    public void showMessageMenu(View anchor, final Message message){
        final Context context = getContext();
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_message_menu, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View menuCopy = view.findViewById(R.id.menu_copy);
        View menuAdd = view.findViewById(R.id.menu_add);
        View menuDelete = view.findViewById(R.id.menu_delete);

        menuCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                AndroidUtil.copy(message.getContent(), context);
                Toast.makeText(context, "复制完毕", Toast.LENGTH_LONG).show();
            }
        });
        menuAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Sends the text to the doctor's quick answers. The request runs on an io thread,
                // and the server's message is shown as a toast on the main thread.
                HttpClients.get()
                        .addQuickAnswer(AccountManager.get().getAccount().getDoctorId(), message.getContent())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<QuickAnswer>() {
                            @Override
                            public void onResult(Result<QuickAnswer> result) {
                                Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        menuDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                HttpClients.get()
                        .deleteMessage(message.getTalkId())
                        .doOnNext(new Action1<Result<Void>>() {
                            @Override
                            public void call(Result<Void> result) {
                                if (result.isSuccess()) {
                                    try {
                                        DeleteBuilder deleteBuilder = DatabaseManager.get().getMessageDao().deleteBuilder();
                                        deleteBuilder.where().eq("talkId", message.getTalkId()).prepare();
                                        KLog.i("已删除" + deleteBuilder.delete());
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new HttpCallback<Void>() {
                            @Override
                            public void onResult(Result<Void> result) {
                                Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                                if(result.isSuccess()){
                                    // The row is removed through ChatItem equality on the message.
                                    ChatAdapter.this.remove(new ChatItem(message));
                                }
                            }
                        });
            }
        });

        // Copy is offered only for type 1 messages, which are text.
        menuCopy.setVisibility(message.getType() == 1 ? View.VISIBLE : View.GONE);
        // Quick-answer is offered only for the user's own text messages that carry no
        // prescription, ware prescription or article id.
        menuAdd.setVisibility(message.getStateType() == 2 && message.getType() == 1
                && message.getWarePrescriptionId() == 0
                && message.getPrescriptionId() == 0
                && message.getReleaseArticleId() == 0
                ? View.VISIBLE :
                View.GONE);
        // Delete is offered only for own messages younger than 600000 ms. For example, a message
        // sent 9 minutes ago shows it; at exactly 10 minutes it is hidden because the test is
        // strict.
        menuDelete.setVisibility(message.getStateType() == 2 && System.currentTimeMillis() - message.getTime() < 10 * 60 * 1000 ? View.VISIBLE : View.GONE);
        // Focus, a background drawable and outside touches together let a tap outside close the
        // popup.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The negative y offset of the anchor height plus 58 dp lifts the popup above the anchor.
        // The gravity overload exists only from API 19, so older versions use the plain call.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - AndroidUtil.dip2px(context, 58), Gravity.CENTER);
        } else {
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - AndroidUtil.dip2px(context, 58));
        }
    }

    /**
     * Wraps either a time label String or a Message. Equality and hash delegate to the wrapped
     * object, so a new wrapper built around the same message finds the stored row for updates and
     * removal.
     */
    public static class ChatItem {
        int viewType;

        Object object;

        public ChatItem(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ChatItem)) return false;

            ChatItem chatItem = (ChatItem) o;

            return getObject().equals(chatItem.getObject());

        }

        @Override
        public int hashCode() {
            return getObject().hashCode();
        }

        /**
         * Message type 2 maps to image, 3 to sound, and anything else to text. stateType 1 means
         * received and any other value means sent. A type 3 message with stateType 2 gives
         * TYPE_SEND_SOUND (32), and a non-Message object gives TYPE_TIME.
         */
        public int getViewType() {
            if (object instanceof Message) {
                Message message = (Message) object;
                if (message.getType() == 2) {
                    if (message.getStateType() == 1) {
                        return TYPE_RECEIVE_IMAGE;
                    } else {
                        return TYPE_SEND_IMAGE;
                    }
                } else if (message.getType() == 3) {
                    if (message.getStateType() == 1) {
                        return TYPE_RECEIVE_SOUND;
                    } else {
                        return TYPE_SEND_SOUND;
                    }
                } else {
                    if (message.getStateType() == 1) {
                        return TYPE_RECEIVE_TEXT;
                    } else {
                        return TYPE_SEND_TEXT;
                    }
                }
            }
            return TYPE_TIME;
        }

        public Object getObject() {
            return object;
        }
    }


}
