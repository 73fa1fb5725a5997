/*
 * Binds IDCASCaseShareActivity to its layout. The constructor fills fifteen view fields from
 * required ids and forwards clicks on the history counter and the ok button to onClickHistorySel
 * and onClickShare. It also forwards each text change in the share-content box to afterContent.
 * The views carrying listeners, and the text watcher, are kept here so unbind can detach them.
 * unbind nulls the activity fields and may run only once.
 */
package com.selsatra.biz_medical.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASCaseShareActivity_ViewBinding implements Unbinder {
    public IDCASCaseShareActivity target;

    /**
     * Views with listeners attached. unbind works through these because the matching activity
     * fields are nulled first.
     */
    public View historySelView;
    public View shareContentView;
    /**
     * Stored because removeTextChangedListener needs the same watcher object that was added.
     */
    public TextWatcher shareContentWatcher;
    public View okView;

    /**
     * Must run on the UI thread with the layout already in source. If any listed id is missing or
     * of a different view class, binding fails here, so layout edits must keep these ids and types
     * in step with the activity fields.
     */
    @UiThread
    public IDCASCaseShareActivity_ViewBinding(final IDCASCaseShareActivity target, View source) {
        this.target = target;

        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
        target.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
        target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
        target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
        target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
        target.historyCl = Utils.castView(Utils.findRequiredView(source, R.id.history_cl, "field 'historyCl'"), R.id.history_cl, "field 'historyCl'", ConstraintLayout.class);
        target.historyCountTv = Utils.castView(Utils.findRequiredView(source, R.id.history_count_tv, "field 'historyCountTv'"), R.id.history_count_tv, "field 'historyCountTv'", TextView.class);
        View historySelCountTvView = Utils.findRequiredView(source, R.id.history_sel_count_tv, "field 'historySelCountTv' and method 'onClickHistorySel'");
        target.historySelCountTv = Utils.castView(historySelCountTvView, R.id.history_sel_count_tv, "field 'historySelCountTv'", TextView.class);
        historySelView = historySelCountTvView;
        historySelCountTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistorySel();
            }
        });
        target.historyGl = Utils.castView(Utils.findRequiredView(source, R.id.history_gl, "field 'historyGl'"), R.id.history_gl, "field 'historyGl'", GridLayout.class);
        target.receiverEdt = Utils.castView(Utils.findRequiredView(source, R.id.receiver_edt, "field 'receiverEdt'"), R.id.receiver_edt, "field 'receiverEdt'", EditText.class);
        target.contentCountTv = Utils.castView(Utils.findRequiredView(source, R.id.content_count_tv, "field 'contentCountTv'"), R.id.content_count_tv, "field 'contentCountTv'", TextView.class);
        View shareContentEdtView = Utils.findRequiredView(source, R.id.share_content_edt, "field 'shareContentEdt' and method 'afterContent'");
        target.shareContentEdt = Utils.castView(shareContentEdtView, R.id.share_content_edt, "field 'shareContentEdt'", EditText.class);
        shareContentView = shareContentEdtView;
        // Only afterTextChanged forwards, passing the live Editable. So afterContent sees the text
        // after every edit, including setText calls made from code.
        TextWatcher shareContentEdtDisp = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterContent(p0);
            }
        };
        shareContentWatcher = shareContentEdtDisp;
        ((TextView) shareContentEdtView).addTextChangedListener(shareContentEdtDisp);
        // The ok button has no field in the activity; it is looked up only to attach the click.
        View okTvView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickShare'");
        okView = okTvView;
        okTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASCaseShareActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.stayInsuTv = null;
        target.abnormalFlagsTv = null;
        target.checkInfoTv = null;
        target.timeTv = null;
        target.checkHospitalTv = null;
        target.historyCl = null;
        target.historyCountTv = null;
        target.historySelCountTv = null;
        target.historyGl = null;
        target.receiverEdt = null;
        target.contentCountTv = null;
        target.shareContentEdt = null;

        // Listeners are detached through the stored views. The watcher is removed from the edit
        // box using the kept instance before both references are dropped.
        historySelView.setOnClickListener(null);
        historySelView = null;
        ((TextView) shareContentView).removeTextChangedListener(shareContentWatcher);
        shareContentWatcher = null;
        shareContentView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
