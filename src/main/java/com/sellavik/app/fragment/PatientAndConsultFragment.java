/*
 * Hosts either a PatientFragment or a ConsultFragment inside fragment_container, switched by the
 * tabType radio group. onViewCreated installs the change listener first and only then checks
 * rb_patient. That order lets the listener load the patient page at start.
 */
package com.sellavik.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.sellavik.app.R;
import com.seldario.mvp.annotation.ContentView;
import com.seldario.mvp.app.BaseFragment;

@ContentView(R.layout.fragment_patient_and_consult)
public class PatientAndConsultFragment extends BaseFragment {

    RadioGroup tabType;
    FrameLayout fragmentContainer;

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any checked id other than rb_patient leads to ConsultFragment. That includes -1, which
        // RadioGroup reports when the selection is cleared.
        tabType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_patient) {

                    // Each switch creates a new fragment instance, so the previous tab's state is
                    // discarded. commitAllowingStateLoss lets the commit go through even after the
                    // fragment's state has been saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, new PatientFragment()).commitAllowingStateLoss();

                } else {

                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, new ConsultFragment()).commitAllowingStateLoss();

                }

            }
        });

       tabType.check(R.id.rb_patient);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
