package com.sellavik.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.sellavik.app.module.bean.VersionBean;
import com.sellavik.app.net.HttpCallback;
import com.sellavik.app.net.HttpClients;
import com.sellavik.app.net.Result;
import com.sellavik.app.util.AndroidUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are assigned by AboutUsActivity_ViewBinding. The layout comes from generateLayoutId, not
 * from an annotation.
 */
public class AboutUsActivity extends TitleActivity {
    ImageView icLogo;
    TextView tvVersion;
    Button btnCheckUpdate;

    @Override
    protected int generateLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // Shows the version name from AndroidUtil after a fixed prefix.
        tvVersion.setText(String.format("版本信息:%s", AndroidUtil.getVersionName(getActivity())));

    }

    void checkUpdate() {
        HttpClients.get()
                .refreshVersion(AndroidUtil.getVersionName(getActivity()),1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new HttpCallback<VersionBean>() {
                    @Override
                    public void onResult(Result<VersionBean> result) {
                        if(result.getData()!=null && !TextUtils.isEmpty(result.getData().getDownloadUrl())){
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(UIData.create().setDownloadUrl(result.getData().getDownloadUrl()).setTitle("发现新版本").setContent("有新版本，是否立即更新"))
                                    .excuteMission(getActivity());
                        }else {
                            toast("已是最新版本");
                        }
                    }
                });
    }

    private Context getActivity() {
        return this;
    }

    TextView copyright;

}
