/*
 * Hosts two list fragments behind a tab group and relays a prescription chosen in a child screen
 * back to its own caller. Checking the first tab shows HufupinListFragment and any other tab shows
 * YaopinListFragment, each replacing whatever is in the container.
 */
package com.sellavik.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.sellavik.app.fragment.HufupinListFragment;
import com.sellavik.app.fragment.YaopinListFragment;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

@ContentView(R.layout.activity_recommend)
public class RecommendActivity extends TitleActivity {

    FrameLayout fragmentContainer;
    RadioGroup tabType;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        tabType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BaseFragment fragment = null;
                if (checkedId == R.id.rb_1) {
                    fragment = new HufupinListFragment();
                } else {
                    fragment = new YaopinListFragment();
                }
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // was saved, but such a change is not kept in the saved state.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
            }
        });
        // The tab is checked after the listener is attached, so the first fragment is placed by
        // the same path as later tab changes.
        tabType.check(R.id.rb_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, forwards the "prescription" parcelable
        // unchanged and closes this screen as well. data must be non-null in that case.
        if (resultCode == RESULT_OK) {
            Parcelable parcelable = data.getParcelableExtra("prescription");
            Intent intent = new Intent();
            intent.putExtra("prescription", parcelable);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
