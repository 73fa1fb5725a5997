/*
 * Shows a patient's medical history for an identity number and returns the records the user
 * picked. The identity number and any earlier selection arrive as intent extras and are passed on
 * to the fragment that lists the exams. The confirm button is enabled only while a non-empty
 * selection is held. Picks reach this screen through the exam list in the view model: each
 * non-empty update replaces the contents of selectList. Pressing confirm returns that list as the
 * activity result and finishes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import app.text.TextBuilders;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.MedicalHistoryFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.MedicalHistoryViewModel;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.ArrayList;

@SuppressLint("CheckResult")
public class MedicalHistoryActivity extends BaseActivity {

    @BindView(R2.id.id_card_no_tv)
    public TextView mIdCardNoTv;
    @BindView(R2.id.ok_tv)
    public TextView mOkTv;

    /**
     * If the incoming extra is not judged non-empty, it is replaced by a fresh list. Observer
     * updates refill this same object rather than swapping it.
     */
    public ArrayList<IDCASExamListItemRESPEntity> selectList;

    public String identityNo;
    public MedicalHistoryFragment historyFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_medical_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {


        identityNo = getIntent().getStringExtra("ARG_IDENTITY_NO");
        selectList = getIntent().getParcelableArrayListExtra("ARG_SELECT_LIST");

        if (CollectionVerify.isNotEmpty(selectList)) {
            mOkTv.setEnabled(true);
        } else {
            mOkTv.setEnabled(false);
            selectList = new ArrayList<>();
        }

        // The view model comes from this activity's own store, so anything that asks the same
        // store gets the same instance. Its exam list is created here only if it is still null, so
        // observing never hits a missing LiveData.
        final MedicalHistoryViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(MedicalHistoryViewModel.class);
        if (viewModel.examList == null) {
            viewModel.examList = new MutableLiveData<>();
        }
        // An empty or null update only disables confirm. It leaves the previous contents of
        // selectList in place.
        viewModel.examList.observe(this, item -> {
            if (CollectionVerify.isNotEmpty(item)) {
                selectList.clear();
                selectList.addAll(item);
                mOkTv.setEnabled(true);
            } else {
                mOkTv.setEnabled(false);
            }
        });


        String strLeft = "身份证：";
        StringBuffer strRight = new StringBuffer();
        // Only characters 3 through 14 are masked. For an 18-character number, the first three and
        // last three characters stay visible and everything between becomes the asterisk run.
        if (!StringUtil.isEmpty(identityNo)) {
            strRight.append(identityNo);
            strRight.replace(3, 15, "***********");
        }

        ConsultDateFormatter.appendAndSetText(strRight, TextBuilders.newBuilderFrom(strLeft), mIdCardNoTv);


        // After recreation the fragment manager already holds the fragment in the container.
        // Looking it up by container id first avoids adding a second copy.
        if (historyFragment == null) {
            historyFragment = (MedicalHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        }
        if(historyFragment == null){
            historyFragment = new MedicalHistoryFragment();
            Bundle args = new Bundle();
            args.putString("ARG_IDENTITY_NO", identityNo);
            args.putParcelableArrayList("ARG_SELECT_LIST", selectList);
            historyFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, historyFragment, null).commit();
        }
    }

    @OnClick({R2.id.ok_tv})
    public void onClickOk() {
        Intent intent = new Intent();
        // This is the same list object that the observer refills, so the result carries the latest
        // non-empty pick, or the incoming selection if none was made.
        intent.putExtra("ARG_SELECT_LIST",selectList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
