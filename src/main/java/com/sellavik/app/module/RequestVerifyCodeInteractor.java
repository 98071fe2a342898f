package com.sellavik.app.module;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.sellavik.app.App;
import com.sellavik.app.R;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.Sha1Util;
import com.seldario.log.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestVerifyCodeInteractor {
    VerifyCodeCount timer;
    final Uri uri = Uri.parse("content://sms/inbox");
    Logger logger = LoggerFactory.getLogger("VerifyCode");
    Client client;
    Context context;
    private SmsContent observer;

    public RequestVerifyCodeInteractor(Context context) {
        this.context = context;
    }

    public void requestVerificationCode(String phoneNumber, final Client client, final boolean isAutoinput) {
        // Replaced on every request. All callbacks, the countdown and the SMS observer report to
        // the latest client.
        this.client = client;
        final String key = App.getContext().getString(R.string.k1) + App.getContext().
                getString(R.string.k2) + "P";
        // Seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        final String timestamp = "" + System.currentTimeMillis() / 1000;
        // Digest over mobile, key and timestamp in exactly this order and format. The timestamp
        // sent with the request is the same one that was hashed.
        final String s = Sha1Util.getSha1("mobile=" + phoneNumber + "&key=" + key + "&timestamp=" + timestamp);
        HttpClients.get().getSafeVerifyCode(phoneNumber, timestamp, s).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        RequestVerifyCodeInteractor.this.client.onErr("请求验证码失败");
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        KLog.d(result.toString());
                        if (result.isSuccess()) {
                            RequestVerifyCodeInteractor.this.client.onResult(result.getData());
                            if (isAutoinput) {
                                observer = new SmsContent(new Handler());
                                context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
                            }
                            // Cancelling first keeps a repeated request from running two
                            // countdowns against one client.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new VerifyCodeCount();
                            timer.start();
                        } else {
                            RequestVerifyCodeInteractor.this.client.onErr("请求验证码失败," + result.getMsg());
                        }
                    }
                });
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    class VerifyCodeCount extends CountDownTimer {

        public VerifyCodeCount() {
            // Sixty seconds in one-second ticks.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms shows 59. onFinish then reports 0.
            client.setTick((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            client.setTick(0);
        }
    }

    public interface Client {
        void setTick(int secode);

        void onErr(String err);

        void onResult(String verifyCode);
    }

    class SmsContent extends ContentObserver {
        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 获取符合条件的短信
            String[] projection = new String[]{"_id", "address", "read", "body"};
            String selection = "read=?";
            String[] selectionArgs = {"" + 0};
            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(uri, projection, selection,
                    selectionArgs, "_id desc");
            logger.info("cursor size is {}", cursor.getCount());
            // 只检查最新的一条未读短信
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int smsbodyColumn = cursor.getColumnIndex("body");
                String smsBody = cursor.getString(smsbodyColumn);
                String code = getVerifyCode(smsBody);
                if (!TextUtils.isEmpty(code)) {
                    client.onResult(code);
                    // Stops listening after the first code is found. Clearing the field keeps
                    // destroy from unregistering it a second time.
                    cr.unregisterContentObserver(this);
                    observer = null;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        String getVerifyCode(String body) {
            logger.info(body);
            // Takes the first six consecutive digits, so "code 12345678" yields "123456". No match
            // returns "", and the observer keeps listening.
            Pattern p = Pattern.compile("\\d{6}");
            Matcher m = p.matcher(body);
            if (m.find()) {
                String result = m.group();
                return result;
            }
            return "";
        }
    }
}
