/*
 * Lets the user pick a numbered registration slot for the doctor passed under "DcotorInfos" and
 * return it. When a doctor is present, initViews fills the header, shows a progress dialog and
 * requests slots by registration date, department location and time slice. DoctorTimesConsumer
 * closes the dialog, preselects the first slot and fills the three-column grid.
 * DoctorTimesErrorConsumer closes the dialog and toasts the error. A slot tap replaces
 * selectedTime, and confirm copies that slot onto the doctor object and returns it as
 * "SEL_DOCTOR_TIME_REG" with RESULT_OK.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.TimeRegAdapter;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RefferralDoctorTimesActivity extends BaseActivity {

    @BindView(R2.id.tv_doctot_name)
    public TextView tv_doctot_name;
    @BindView(R2.id.tv_doctorTitle)
    public TextView tv_doctorTitle;
    @BindView(R2.id.tv_doctorDept)
    public TextView tv_doctorDept;
    @BindView(R2.id.tv_chooseTime)
    public TextView tv_chooseTime;
    @BindView(R2.id.rv_times)
    public RecyclerView rv_times;
    @BindView(R2.id.tv_numsInfo)
    public TextView tv_numsInfo;

    public CommonOperateManager operateManager;

    public TimeRegAdapter timeAdapter;
    /**
     * Null when the extra is missing. In that case the header and the slot request are skipped,
     * and confirm shows an error toast.
     */
    public RefferralDoctorDto doctorInfo;

    /**
     * Written by both the item click and the success consumer, and read by confirm. Whichever of
     * the two writes last decides what confirm returns.
     */
    public RefferralDoctorTimeRegDto selectedTime;

    @Override
    public void parseIntentExtras(Bundle extras) {
        doctorInfo = extras.getParcelable("DcotorInfos");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_refferral_doctor_times;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();

        if (doctorInfo != null) {
            tv_doctot_name.setText(doctorInfo.getDoctor_name());
            tv_doctorTitle.setText(doctorInfo.getReg_type());
            tv_doctorDept.setText(doctorInfo.getDept_name());
            tv_chooseTime.setText(doctorInfo.getReg_date() + " " + doctorInfo.getTime_slice());
        }

        // Three slots per row.
        rv_times.setLayoutManager(new GridLayoutManager(activity, 3));
        timeAdapter = new TimeRegAdapter(activity);
        rv_times.setAdapter(timeAdapter);
        timeAdapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedTime = (RefferralDoctorTimeRegDto) timeAdapter.getItem(position);
                tv_numsInfo.setText(String.format("%s号码(%s)", selectedTime.getReg_no(),selectedTime.getSource_code()));
            }
        };

        // Without a doctor no request is made, so the grid stays empty and no dialog appears.
        if (doctorInfo != null) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(operateManager.getReferralDoctorTimeRegs(doctorInfo.getReg_date(), doctorInfo.getDept_location(), doctorInfo.getTime_slice()))
                    .subscribe(new DoctorTimesConsumer(this), new DoctorTimesErrorConsumer(this));
        }
    }

    @OnClick(R2.id.tv_confirm)
    public void onclick_cpnfirm(View v) {
        // The selection is checked before the doctor, so with neither present the user sees the
        // slot prompt.
        if (selectedTime == null) {
            showToast("请选择号源");
            return;
        }
        if (doctorInfo == null){
            showToast("系统错误，请返回重试");
            return;
        }
        // The received doctor object itself is updated and returned. Only these four fields
        // change, and the rest go back as they arrived.
        doctorInfo.setSource_code(selectedTime.getSource_code());
        doctorInfo.setReg_no(selectedTime.getReg_no());
        doctorInfo.setStart_time(selectedTime.getStart_time());
        doctorInfo.setEnd_time(selectedTime.getEnd_time());
        Intent intent = new Intent();
        intent.putExtra("SEL_DOCTOR_TIME_REG", doctorInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    static class DoctorTimesConsumer implements Consumer<List<RefferralDoctorTimeRegDto>> {
      public final RefferralDoctorTimesActivity activity;

      public DoctorTimesConsumer(final RefferralDoctorTimesActivity activity) {
        this.activity = activity;
      }

      @Override
      public void accept(final List<RefferralDoctorTimeRegDto> list) throws Exception {
        // The dialog closes before anything else, so an empty list still removes it.
        this.activity.showProgressDialog(false, true);
        if (CollectionVerify.isNotEmpty(list)) {
          // Preselecting the first slot lets confirm succeed without a tap. An empty or null list
          // leaves selectedTime and the label unchanged.
          this.activity.selectedTime = list.get(0);
          final RefferralDoctorTimesActivity timesActivity = this.activity;
          timesActivity.tv_numsInfo.setText(String.format("%s\u53f7\u7801(%s)", timesActivity.selectedTime.getReg_no(), this.activity.selectedTime.getSource_code()));
        }
        // Called whether or not the list has items.
        this.activity.timeAdapter.setData(list);
      }
    }

    static class DoctorTimesErrorConsumer implements Consumer<Throwable> {
      public final RefferralDoctorTimesActivity activity;

      public DoctorTimesErrorConsumer(final RefferralDoctorTimesActivity activity) {
        this.activity = activity;
      }

      @Override
      public void accept(final Throwable t) throws Exception {
        // Closing the dialog here keeps a failed request from leaving the progress dialog on
        // screen.
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(t.getMessage());
      }
    }
}
