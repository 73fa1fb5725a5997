/*
 * Lets the user search inpatient diagnosis codes and return one to the caller. Each non-empty text
 * change in et_key is stored in keyword before refresh is called, and requestData queries
 * getInpatientDiagnosticCodes with that keyword. createAdapter keeps the adapter in
 * diagnosisAdapter so the confirm handler can read its selected position. Confirm returns the
 * chosen item under "SEL_DIAGNOSIS_REG" with result code 1005 and finishes.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.RefferralDiagnosisAdapter;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;

import io.reactivex.Observable;

import java.util.Collection;

public class RefferralDiagnosisActivity extends BaseLoadMoreActivity<RefferralDiagnosisListDto> {

    @BindView(R2.id.et_key)
    public EditText et_key;

    public CommonOperateManager operateManager;
    public RefferralDiagnosisAdapter diagnosisAdapter;
    /**
     * Stays null until the first non-empty text change. requestData passes it unchanged.
     */
    public String keyword;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_refferral_diagnosis_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        operateManager = new CommonOperateManager();
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field neither resets keyword nor refreshes, so the list keeps
                // showing results for the last non-empty text.
                if (!StringUtil.isEmpty(s)){
                    keyword = s.toString();
                    refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        diagnosisAdapter = new RefferralDiagnosisAdapter(activity);
        return diagnosisAdapter;
    }

    @Override
    public Observable<? extends Collection<RefferralDiagnosisListDto>> requestData(int page, int limit) {
        // The query depends only on keyword and does not use page or limit.
        return AppHelpers.applyDataErrorTrans("获取诊断列表失败", operateManager.source.service.getInpatientDiagnosticCodes(keyword));
    }



    @OnClick(R2.id.tv_confirm)
    public void onclick_cpnfirm(View v) {
        // A null item means no diagnosis is chosen. In that case the user gets a prompt and the
        // screen stays open.
        RefferralDiagnosisListDto refferralInfoDto = diagnosisAdapter.getItemOrNull(diagnosisAdapter.selectedPosition);
        if (refferralInfoDto == null) {
            showToast("请先选择诊断");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SEL_DIAGNOSIS_REG", refferralInfoDto);
        // The caller must check for result code 1005 rather than RESULT_OK to receive the
        // diagnosis.
        setResult(1005, intent);
        finish();
    }
}
