/*
 * Connects a CloudDiagnosisExamInfoFragment to its inflated layout. The constructor finds each
 * required child of source by id, casts it to the expected widget type and stores it in the
 * fragment's fields. It also wires four of those views to click handlers on the fragment. Those
 * four views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind is meant to be called once: afterwards the fragment's view fields and this object's
 * references are all null, and a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class CloudDiagnosisExamInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It is set by the constructor and cleared by unbind, and a
     * null value is how unbind detects that it already ran.
     */
    public CloudDiagnosisExamInfoFragment target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners. Each is
     * the same object that was stored in the matching fragment field.
     */
    public View relationLineView;
    public View criticalView;
    public View applyDoctorView;
    public View observationDoctorView;

    /**
     * Must run on the UI thread after source has been inflated. An id below that is missing from
     * source, or that resolves to a view of another type, makes the lookup fail with the quoted
     * field description, so the layout and this list must stay in step.
     */
    @UiThread
    public CloudDiagnosisExamInfoFragment_ViewBinding(final CloudDiagnosisExamInfoFragment target, View source) {
        this.target = target;

        // Reused as a temporary for the four views that need both a field and a listener, since
        // each of them is looked up once and then used twice.
        View view;
        target.accessionNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'"), R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
        // The description names both the field and the handler, so a missing view reports which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.relation_line_tv, "field 'relationLineTv' and method 'onClickHistoryExam'");
        target.relationLineTv = Utils.castView(view, R.id.relation_line_tv, "field 'relationLineTv'", TextView.class);
        relationLineView = view;
        // With a debouncing listener, a click that arrives before an earlier debounced click has
        // been handled is dropped, so a quick double tap calls the handler once.
        // onClickHistoryExam takes no argument, unlike the other three handlers, which receive the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHistoryExam();
            }
        });
        target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
        target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
        target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
        target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
        // The only ImageView among the bound fields; castView fails if the layout gives this id
        // another widget type.
        target.greenChannelImg = Utils.castView(Utils.findRequiredView(source, R.id.green_channel_img, "field 'greenChannelImg'"), R.id.green_channel_img, "field 'greenChannelImg'", ImageView.class);
        // Same pattern as the relation line view: one lookup, then the field, the saved reference
        // and the listener.
        view = Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv' and method 'onClickCritical'");
        target.criticalTv = Utils.castView(view, R.id.critical_tv, "field 'criticalTv'", TextView.class);
        criticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCritical(p0);
            }
        });
        target.patientIdTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_id_tv, "field 'patientIdTv'"), R.id.patient_id_tv, "field 'patientIdTv'", TextView.class);
        target.examItemTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
        target.medicalRecordTv = Utils.castView(Utils.findRequiredView(source, R.id.medical_record_tv, "field 'medicalRecordTv'"), R.id.medical_record_tv, "field 'medicalRecordTv'", TextView.class);
        target.clinicDiagnosisTv = Utils.castView(Utils.findRequiredView(source, R.id.clinic_diagnosis_tv, "field 'clinicDiagnosisTv'"), R.id.clinic_diagnosis_tv, "field 'clinicDiagnosisTv'", TextView.class);
        target.remarksTv = Utils.castView(Utils.findRequiredView(source, R.id.remarks_tv, "field 'remarksTv'"), R.id.remarks_tv, "field 'remarksTv'", TextView.class);
        target.attentionTv = Utils.castView(Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'"), R.id.attention_tv, "field 'attentionTv'", TextView.class);
        target.adverseReactionTv = Utils.castView(Utils.findRequiredView(source, R.id.adverse_reaction_tv, "field 'adverseReactionTv'"), R.id.adverse_reaction_tv, "field 'adverseReactionTv'", TextView.class);
        target.pregnancyFlagTv = Utils.castView(Utils.findRequiredView(source, R.id.pregnancy_flag_tv, "field 'pregnancyFlagTv'"), R.id.pregnancy_flag_tv, "field 'pregnancyFlagTv'", TextView.class);
        target.applyDepartmentTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_department_tv, "field 'applyDepartmentTv'"), R.id.apply_department_tv, "field 'applyDepartmentTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apply_doctor_name_tv, "field 'applyDoctorNameTv' and method 'onClickApplyDoctor'");
        target.applyDoctorNameTv = Utils.castView(view, R.id.apply_doctor_name_tv, "field 'applyDoctorNameTv'", TextView.class);
        applyDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickApplyDoctor(p0);
            }
        });
        target.observationRoomNameTv = Utils.castView(Utils.findRequiredView(source, R.id.observation_room_name_tv, "field 'observationRoomNameTv'"), R.id.observation_room_name_tv, "field 'observationRoomNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.observation_doctor_name_tv, "field 'observationDoctorNameTv' and method 'onClickObservationDoctor'");
        target.observationDoctorNameTv = Utils.castView(view, R.id.observation_doctor_name_tv, "field 'observationDoctorNameTv'", TextView.class);
        observationDoctorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickObservationDoctor(p0);
            }
        });
        target.observationTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.observation_time_tv, "field 'observationTimeTv'"), R.id.observation_time_tv, "field 'observationTimeTv'", TextView.class);
        target.medRecNoTv = Utils.castView(Utils.findRequiredView(source, R.id.med_rec_no_tv, "field 'medRecNoTv'"), R.id.med_rec_no_tv, "field 'medRecNoTv'", TextView.class);
        target.outPatientNoTv = Utils.castView(Utils.findRequiredView(source, R.id.out_patient_no_tv, "field 'outPatientNoTv'"), R.id.out_patient_no_tv, "field 'outPatientNoTv'", TextView.class);
        target.hospitalNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_number_tv, "field 'hospitalNumberTv'"), R.id.hospital_number_tv, "field 'hospitalNumberTv'", TextView.class);
        target.wardBedNoTv = Utils.castView(Utils.findRequiredView(source, R.id.ward_bed_no_tv, "field 'wardBedNoTv'"), R.id.ward_bed_no_tv, "field 'wardBedNoTv'", TextView.class);
        target.idCardNoTv = Utils.castView(Utils.findRequiredView(source, R.id.id_card_no_tv, "field 'idCardNoTv'"), R.id.id_card_no_tv, "field 'idCardNoTv'", TextView.class);
        target.dateOfBirthTv = Utils.castView(Utils.findRequiredView(source, R.id.date_of_birth_tv, "field 'dateOfBirthTv'"), R.id.date_of_birth_tv, "field 'dateOfBirthTv'", TextView.class);
        target.careTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.care_type_tv, "field 'careTypeTv'"), R.id.care_type_tv, "field 'careTypeTv'", TextView.class);
        target.cardNoTv = Utils.castView(Utils.findRequiredView(source, R.id.card_no_tv, "field 'cardNoTv'"), R.id.card_no_tv, "field 'cardNoTv'", TextView.class);
        target.medicalInsuranceCategoryTv = Utils.castView(Utils.findRequiredView(source, R.id.medical_insurance_category_tv, "field 'medicalInsuranceCategoryTv'"), R.id.medical_insurance_category_tv, "field 'medicalInsuranceCategoryTv'", TextView.class);
        target.patientPhoneTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_phone_tv, "field 'patientPhoneTv'"), R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
        target.heightWeightTv = Utils.castView(Utils.findRequiredView(source, R.id.height_weight_tv, "field 'heightWeightTv'"), R.id.height_weight_tv, "field 'heightWeightTv'", TextView.class);
        target.maritalStatusTv = Utils.castView(Utils.findRequiredView(source, R.id.marital_status_tv, "field 'maritalStatusTv'"), R.id.marital_status_tv, "field 'maritalStatusTv'", TextView.class);
        target.addressTv = Utils.castView(Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv'"), R.id.address_tv, "field 'addressTv'", TextView.class);
        // Bound last, with no listener attached here.
        target.imgRv = Utils.castView(Utils.findRequiredView(source, R.id.img_rv, "field 'imgRv'"), R.id.img_rv, "field 'imgRv'", RecyclerView.class);
    }

    /**
     * Call when the fragment's views are torn down, so the fragment no longer holds them.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and clears the field before anything else, so a repeated
        // call hits the null check and throws instead of unbinding twice.
        CloudDiagnosisExamInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set by the constructor is reset to null, including the four clickable ones;
        // a field added to the constructor needs a matching line here.
        target.accessionNumberTv = null;
        target.relationLineTv = null;
        target.patientNameTv = null;
        target.patientSexTv = null;
        target.patientAgeTv = null;
        target.stayInsuTv = null;
        target.greenChannelImg = null;
        target.criticalTv = null;
        target.patientIdTv = null;
        target.examItemTv = null;
        target.medicalRecordTv = null;
        target.clinicDiagnosisTv = null;
        target.remarksTv = null;
        target.attentionTv = null;
        target.adverseReactionTv = null;
        target.pregnancyFlagTv = null;
        target.applyDepartmentTv = null;
        target.applyDoctorNameTv = null;
        target.observationRoomNameTv = null;
        target.observationDoctorNameTv = null;
        target.observationTimeTv = null;
        target.medRecNoTv = null;
        target.outPatientNoTv = null;
        target.hospitalNumberTv = null;
        target.wardBedNoTv = null;
        target.idCardNoTv = null;
        target.dateOfBirthTv = null;
        target.careTypeTv = null;
        target.cardNoTv = null;
        target.medicalInsuranceCategoryTv = null;
        target.patientPhoneTv = null;
        target.heightWeightTv = null;
        target.maritalStatusTv = null;
        target.addressTv = null;
        target.imgRv = null;

        // Listeners are removed through the saved views rather than the fragment fields, which are
        // already null at this point; each saved reference is then dropped.
        relationLineView.setOnClickListener(null);
        relationLineView = null;
        criticalView.setOnClickListener(null);
        criticalView = null;
        applyDoctorView.setOnClickListener(null);
        applyDoctorView = null;
        observationDoctorView.setOnClickListener(null);
        observationDoctorView = null;
    }
}
