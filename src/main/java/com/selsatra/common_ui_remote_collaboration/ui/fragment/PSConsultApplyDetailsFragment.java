/*
 * Renders a consultation's details as a vertical stack of cards inside one LinearLayout,
 * rebuilding the whole stack each time the activity-scoped DetailsViewModel publishes a
 * ConsultDetailsResp. The integer passed to newInstance becomes applyMode. It picks
 * consult-progress or delivery-status wording in the state card, and one of two patient-info
 * layouts. The detail bean's service_state then decides which optional cards follow (return
 * shipment, expert opinions, specimen delivery, scheduling) and whether each starts expanded or
 * collapsed. The nested static listener classes have the same copy, call and expand/collapse
 * behaviour as the anonymous listeners, holding their views and beans in final fields instead of
 * captured locals.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.common.base.Joiner;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import java.util.List;

/**
 * Fragment whose layout supplies the content_ll container; every card built in initViews is
 * appended to that container.
 */
public class PSConsultApplyDetailsFragment extends BaseFragment {

    /**
     * Mode value 0: it matches none of the 1 to 4 checks, so the state card shows delivery status
     * and the patient card uses the specimen-sign layout.
     */
    public static final int DEFAULT_CODE = 0x0;

    /**
     * Bound to content_ll; each emission clears it and re-adds the cards in a fixed order: state,
     * patient, return info, apply info, opinions, specimen, schedule.
     */
    @BindView(R2.id.content_ll)
    public LinearLayout mContentLl;

    /**
     * Read from the "CODE" argument. Values 1 to 4 select consult-progress wording in the state
     * card, and 1 or 2 also select the service-center patient layout; every other value takes the
     * delivery and hospital paths.
     */
    public int applyMode;
    /**
     * Set once in initViews from the host activity and reused for every card inflated on later
     * emissions.
     */
    public LayoutInflater inflater;


    /**
     * Stores the mode under "CODE", the same key initArguments reads back, so the two strings must
     * stay identical.
     */
    public static PSConsultApplyDetailsFragment newInstance(int code) {
        PSConsultApplyDetailsFragment fragment = new PSConsultApplyDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CODE", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ps_consult_apply_detalis;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Bundle.getInt returns 0 when "CODE" is missing, so a fragment created without newInstance
     * behaves as DEFAULT_CODE.
     */
    @Override
    public void initArguments(Bundle arguments) {
        applyMode = arguments.getInt("CODE");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Created before the observer is registered, because the first emission can arrive as soon
        // as the view lifecycle starts and every card needs the inflater.
        inflater = LayoutInflater.from(activity);
        // The ViewModel is scoped to the activity, so these details are shared with any other
        // fragment of that activity that asks for DetailsViewModel. Observing with the view
        // lifecycle owner stops updates once this view is destroyed, so mContentLl is never
        // touched after teardown.
        DetailsViewModel viewModel = ViewModelProviders.of(requireActivity()).get(DetailsViewModel.class);
        // LiveData calls this on the main thread with the current value and every later one, so
        // the views can be rebuilt directly here.
        viewModel.getConsultDetails().observe(getViewLifecycleOwner(), new Observer<ConsultDetailsResp>() {
            @Override
            public void onChanged(ConsultDetailsResp consultDetailsResp) {
                // Cleared first so a repeated emission replaces the cards instead of stacking a
                // second copy; a null response therefore leaves the container empty.
                mContentLl.removeAllViews();
                if (consultDetailsResp != null) {
                    ConsultDetailsResp.ConsultDetailBean consultDetailBean = consultDetailsResp.getConsult_detail();
                    ConsultDetailsResp.SpecimenDeliveryBean specimenDelivery = consultDetailsResp.getSpecimenDelivery();
                    // -9999 marks a missing delivery block. This is the value StatusUtils receives
                    // in the modes outside 1 to 4 when the response has no delivery data.
                    int specimenDeliveryState = specimenDelivery == null ? -9999 : specimenDelivery.getState();
                    // These defaults stand when the detail bean is null. -9999 fails the later
                    // -15, 40 and >= 20 tests, so the return, opinion and schedule cards are
                    // skipped. The specimen card, if present, starts expanded, and the apply-info
                    // card shows empty texts.
                    int service_state = -9999;
                    String accession_number = "";
                    String examine_body_part = "";
                    String examine_organ = "";
                    // The state card and patient card are built only when the detail bean is
                    // present; the later cards depend on the defaults above instead.
                    if (consultDetailBean != null) {
                        service_state = consultDetailBean.getService_state();
                        accession_number = consultDetailBean.getAccession_number();
                        examine_body_part = consultDetailBean.getExamineBodyPart();
                        examine_organ = consultDetailBean.getExamineOrgan();

                        // Inflated with attachToRoot false, so the parent's layout params apply
                        // but the view joins the container only when added explicitly after it is
                        // filled.
                        View consultStateView = inflater.inflate(R.layout.layout_consult_state, mContentLl,false);
                        TextView stateTv = consultStateView.findViewById(R.id.state_tv);
                        TextView consult_countdown_tv = consultStateView.findViewById(R.id.consult_countdown_tv);
                        View line = consultStateView.findViewById(R.id.line);
                        TextView reason_tv = consultStateView.findViewById(R.id.reason_tv);
                        // Countdown, divider and reason start hidden; only the failure and cancel
                        // branch below reveals the divider and reason.
                        consult_countdown_tv.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        reason_tv.setVisibility(View.GONE);

                        if (applyMode == 1 || applyMode == 2 || applyMode == 3 || applyMode == 4) {
                            // Default colour for any state not listed in the switch; the listed
                            // states overwrite it.
                            stateTv.setTextColor(Color.parseColor("#2B354A"));
                            switch (service_state) {
                                case -3:
                                case -2:
                                case -14:
                                case -1:
                                    stateTv.setTextColor(Color.parseColor("#ff6f6f"));
                                    line.setVisibility(View.VISIBLE);
                                    reason_tv.setVisibility(View.VISIBLE);
                                    // State -1 gets the cancellation prefix and the other three
                                    // states get the failure prefix; for example, state -2 with
                                    // reason "X" shows "失败原因：X".
                                    reason_tv.setText(service_state == -1?
                                            new StringBuilder("取消原因：").append(consultDetailBean.getReason()).toString() :
                                            new StringBuilder("失败原因：").append(consultDetailBean.getReason()).toString()
                                    );
                                    break;
                                case 15:
                                case 20:
                                    stateTv.setTextColor(Color.parseColor("#49B523"));
                                    break;
                                case -15:
                                    stateTv.setTextColor(Color.parseColor("#ff6f6f"));
                                    break;
                                case 21:
                                case 22:
                                case 25:
                                case 30:
                                case 40:
                                    stateTv.setTextColor(Color.parseColor("#2B354A"));
                                    break;
                            }
                            // The label comes from service_state whichever case ran, so an
                            // unlisted state still gets text from StatusUtils, shown in the
                            // default colour.
                            stateTv.setText(StatusUtils.getConsultProgressText(service_state));
                        } else {
                            // Modes outside 1 to 4 ignore service_state here and show the delivery
                            // state, which is -9999 when there is no delivery block.
                            stateTv.setTextColor(StatusUtils.getStatusColor(specimenDeliveryState));
                            stateTv.setText(StatusUtils.getDeliveryStatusText(specimenDeliveryState));
                        }
                        mContentLl.addView(consultStateView);

                        View patientInfoCV;
                        // The same 1-or-2 test reappears before the service-center and hospital
                        // fields. Both tests must agree so the ids searched there are looked up in
                        // the layout inflated here.
                        if (applyMode == 1 || applyMode == 2) {
                            patientInfoCV = inflater.inflate(R.layout.layout_ps_consult_user_info, mContentLl, false);
                        } else {
                            patientInfoCV = inflater.inflate(R.layout.layout_sign_specimen_user_info, mContentLl, false);
                        }

                        TextView patient_name_tv = patientInfoCV.findViewById(R.id.patient_name_tv);
                        ImageView patient_head_pic_img = patientInfoCV.findViewById(R.id.patient_head_pic_img);
                        TextView patient_sex_tv = patientInfoCV.findViewById(R.id.patient_sex_tv);
                        TextView patient_age_tv = patientInfoCV.findViewById(R.id.patient_age_tv);
                        ImageView urgent_img = patientInfoCV.findViewById(R.id.urgent_img);
                        TextView is_call_title_tv = patientInfoCV.findViewById(R.id.is_call_title_tv);
                        TextView is_call_tv = patientInfoCV.findViewById(R.id.is_call_tv);
                        TextView patient_phone_tv = patientInfoCV.findViewById(R.id.patient_phone_tv);
                        TextView exam_info_tv = patientInfoCV.findViewById(R.id.exam_info_tv);
                        TextView purpose_tv = patientInfoCV.findViewById(R.id.purpose_tv);

                        // Prefixes the consult type name with "PS" and four spaces; for example,
                        // type "T" shows "PS    T".
                        exam_info_tv.setText(new StringBuilder("PS    ").append(consultDetailBean.getPConsultTypeName()).toString());

                        patient_name_tv.setText(consultDetailBean.getPatient_name());
                        // Sex codes 1 and 2 pick a label and a matching head image; any other
                        // code, including 0, falls to the unknown label and the default image.
                        String sex = "未知";
                        switch (consultDetailBean.getPatient_sex()) {
                            case 1:
                                sex = "男";
                                patient_head_pic_img.setImageResource(R.drawable.patient_boy);
                                break;
                            case 2:
                                sex = "女";
                                patient_head_pic_img.setImageResource(R.drawable.patient_girl);
                                break;
                            default:
                                sex = "未知";
                                patient_head_pic_img.setImageResource(R.drawable.sex_defalut);
                                break;
                        }
                        patient_sex_tv.setText(sex);
                        // An age of zero or below shows an empty string instead of calling the
                        // formatter.
                        patient_age_tv.setText(consultDetailBean.getAge() > 0 ? ConsultDateFormatter.formatAge(consultDetailBean, new StringBuilder()) : "");

                        // Only consult mode 1 shows the urgent marker.
                        urgent_img.setVisibility(consultDetailBean.getConsultMode() == 1 ? View.VISIBLE : View.GONE);
                        // labelWithVisibility receives is_call_tv, its intended visibility and the
                        // phone label. It returns a builder, and the phone number is appended to
                        // it before it becomes the phone text.
                        patient_phone_tv.setText(ConsultDateFormatter.labelWithVisibility(is_call_tv, consultDetailBean.isCall() ? View.VISIBLE : View.GONE,
                                "手机号："
                        ).append(consultDetailBean.getPatient_phone()).toString());
                        purpose_tv.setText(consultDetailBean.getPurpose());
                        // The call title and names are shown only for call consultations. They are
                        // set after the formatter call, so these are the visibilities that remain.
                        is_call_title_tv.setVisibility(consultDetailBean.isCall() ? View.VISIBLE : View.GONE);
                        is_call_tv.setVisibility(consultDetailBean.isCall() ? View.VISIBLE : View.GONE);

                        // Expert names are joined with "|", so ["A", "B"] becomes "A|B"; with no
                        // names the text keeps whatever the layout provides.
                        if (CollectionVerify.isNotEmpty(consultDetailBean.getCall_expert_names())) {
                            is_call_tv.setText(Joiner.on("|").join(consultDetailBean.getCall_expert_names()));
                        }

                        // Modes 1 and 2 show the service center. Other modes show the requesting
                        // hospital and doctor, looked up in the specimen-sign layout chosen above.
                        if (applyMode == 1 || applyMode == 2) {
                            TextView service_center_name_tv = patientInfoCV.findViewById(R.id.service_center_name_tv);
                            service_center_name_tv.setText(new StringBuilder("服务中心：").append(consultDetailBean.getConsult_center_name()).toString());
                        } else {
                            TextView apply_hospital_name_tv = patientInfoCV.findViewById(R.id.apply_hospital_name_tv);
                            apply_hospital_name_tv.setText(new StringBuilder("申请医院：").append(consultDetailBean.getRequest_org_name()).toString());

                            TextView apply_doctor_name_tv = patientInfoCV.findViewById(R.id.apply_doctor_name_tv);
                            apply_doctor_name_tv.setText(consultDetailBean.getRequest_user_name());

                            // Compared case-insensitively with the logged-in user's guid. A null
                            // request id makes equalsIgnoreCase return false, which leaves the
                            // decision to the emptiness test below.
                            boolean isSelf = AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(consultDetailBean.getRequest_user_id());
                            // The requester name becomes non-clickable, grey and icon-free when it
                            // is the current user or has no id, so no call dialog can be opened
                            // for it.
                            if (isSelf || StringUtil.isEmpty(consultDetailBean.getRequest_user_id())) {
                                apply_doctor_name_tv.setEnabled(false);
                                apply_doctor_name_tv.setTextColor(Color.parseColor("#666666"));
                                apply_doctor_name_tv.setCompoundDrawables(null, null, null, null);
                            } else {
                                // The underline flag is ORed into the existing paint flags, so
                                // whatever flags were already set survive.
                                apply_doctor_name_tv.getPaint().setFlags(apply_doctor_name_tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                apply_doctor_name_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Uses the bean captured from this emission, so the dialog
                                        // targets the requester that was displayed when the card
                                        // was built.
                                        ChatMethodUtils.showPhoneCallDialog(PSConsultApplyDetailsFragment.this, consultDetailBean.getRequest_user_id());
                                    }
                                });
                            }
                        }
                        mContentLl.addView(patientInfoCV);
                    }

                    // 回寄信息
                    if (service_state == -15 && specimenDelivery != null) {
                        View back_info_cv = inflater.inflate(R.layout.layout_ps_consult_specimen_back_info, mContentLl, false);
                        TextView remark_tv = back_info_cv.findViewById(R.id.remark_tv);
                        FrameLayout schedule_shrink_fl = back_info_cv.findViewById(R.id.schedule_shrink_fl);
                        ConstraintLayout specimen_back_info_cl = back_info_cv.findViewById(R.id.specimen_back_info_cl);

                        TextView back_express_company_tv = back_info_cv.findViewById(R.id.back_express_company_tv);
                        TextView back_express_no_tv = back_info_cv.findViewById(R.id.back_express_no_tv);
                        TextView backer_info_tv = back_info_cv.findViewById(R.id.backer_info_tv);
                        TextView back_address_tv = back_info_cv.findViewById(R.id.back_address_tv);

                        remark_tv.setText(specimenDelivery.getRemark());
                        back_express_company_tv.setText(String.format("快        递：%s", specimenDelivery.getBack_express_company()));
                        back_express_no_tv.setText(specimenDelivery.getBack_express_no());
                        // Tapping the tracking number copies it as plain text. An exception while
                        // setting the clip is caught and reported with the failure toast instead
                        // of propagating.
                        back_express_no_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", specimenDelivery.getBack_express_no());
                                try {
                                    cmb.setPrimaryClip(mClipData);
                                    showToastMessage("复制成功");
                                } catch (Exception e) {
                                    showToastMessage("复制失败");
                                }
                            }
                        });
                        backer_info_tv.setText(String.format("收  件  人：%s(%s)", specimenDelivery.getBack_name(), specimenDelivery.getBack_phone()));
                        // The four address parts are joined, and then every "/" is removed from
                        // the whole string, including slashes inside the street part. For example,
                        // "A/" + "B/" + "C" + "D 1/2" becomes "ABCD 12".
                        back_address_tv.setText(new StringBuilder().append(specimenDelivery.getBack_province())
                                .append(specimenDelivery.getBack_city())
                                .append(specimenDelivery.getBack_district())
                                .append(specimenDelivery.getBack_address()).toString()
                                .replace("/", "")
                        );

                        // Starts expanded. The header's selected flag holds the expanded state,
                        // and each click flips that flag and the content visibility together.
                        schedule_shrink_fl.setSelected(true);
                        specimen_back_info_cl.setVisibility(View.VISIBLE);
                        schedule_shrink_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean selected = !schedule_shrink_fl.isSelected();
                                schedule_shrink_fl.setSelected(selected);
                                specimen_back_info_cl.setVisibility(selected ? View.VISIBLE : View.GONE);
                            }
                        });
                        mContentLl.addView(back_info_cv);
                    }

                    // The case-history card depends only on this block, not on the detail bean.
                    // With a null bean it still appears, with accession number, organ and body
                    // part left as the empty defaults.
                    final ConsultDetailsResp.ConsultCaseHistoryBean consultCaseHistory = consultDetailsResp.getConsult_case_history();
                    if (consultCaseHistory != null) {
                        View apply_info_cv = inflater.inflate(R.layout.layout_ps_consult_apply_info, mContentLl, false);
                        TextView accession_number_tv = apply_info_cv.findViewById(R.id.accession_number_tv);
                        TextView examine_organ_tv = apply_info_cv.findViewById(R.id.examine_organ_tv);
                        TextView exam_body_part_tv = apply_info_cv.findViewById(R.id.exam_body_part_tv);
                        TextView med_summary_tv = apply_info_cv.findViewById(R.id.med_summary_tv);
                        TextView clinic_diagnosis_tv = apply_info_cv.findViewById(R.id.clinic_diagnosis_tv);
                        View line1 = apply_info_cv.findViewById(R.id.line1);
                        TextView general_observation_title_tv = apply_info_cv.findViewById(R.id.general_observation_title_tv);
                        TextView general_observation_tv = apply_info_cv.findViewById(R.id.general_observation_tv);
                        TextView first_diagnosis_title_tv = apply_info_cv.findViewById(R.id.first_diagnosis_title_tv);
                        TextView first_diagnosis_tv = apply_info_cv.findViewById(R.id.first_diagnosis_tv);
                        FrameLayout shrink_flayout = apply_info_cv.findViewById(R.id.shrink_flayout);
                        TextView shrink_tv = apply_info_cv.findViewById(R.id.shrink_tv);

                        // Starts collapsed with the "expand more" label, so the initial visibility
                        // lines below hide the extra fields.
                        shrink_flayout.setSelected(false);
                        shrink_tv.setText("展开更多");

                        accession_number_tv.setText(accession_number);
                        examine_organ_tv.setText(examine_organ);
                        exam_body_part_tv.setText(examine_body_part);

                        med_summary_tv.setText(consultCaseHistory.getMed_summary());
                        clinic_diagnosis_tv.setText(consultCaseHistory.getClinic_diagnosis());
                        general_observation_tv.setText(consultCaseHistory.getGeneral_observation());
                        first_diagnosis_tv.setText(consultCaseHistory.getFirst_diagnosis());

                        // These mirror the click handler so the first render matches the collapsed
                        // header state.
                        line1.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                        general_observation_title_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                        general_observation_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                        first_diagnosis_title_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                        first_diagnosis_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);

                        shrink_flayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the state before flipping. An expanded (selected) header
                                // gets the "expand more" label and collapses; a collapsed one gets
                                // the "collapse" label and expands. The visibility lines then read
                                // the flipped value.
                                boolean selected = shrink_flayout.isSelected();
                                shrink_tv.setText(selected ? "展开更多" : "收起更多");
                                shrink_flayout.setSelected(!selected);
                                line1.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                                general_observation_title_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                                general_observation_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                                first_diagnosis_title_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                                first_diagnosis_tv.setVisibility(shrink_flayout.isSelected() ? View.VISIBLE : View.GONE);
                            }
                        });
                        mContentLl.addView(apply_info_cv);
                    }

                    // 专家信息
                    if (service_state == 40) {
                        List<ConsultExpertResp> consult_experts = consultDetailsResp.getConsult_experts();
                        if (CollectionVerify.isNotEmpty(consult_experts)) {
                            // The API base address and the authorization headers are read once per
                            // emission and shared by every avatar request in the loop.
                            String baseUrl = AppPrefs.getString("API_ADDRESS");
                            LazyHeaders headers = androidx.viewpager2.adapter.AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "",
                                    new LazyHeaders.Builder(), "Authorization");
                            View opinion_cv = inflater.inflate(R.layout.layout_consult_opinion, mContentLl, false);
                            GridLayout experts_layout = opinion_cv.findViewById(R.id.opinion_info_grid);
                            experts_layout.removeAllViews();
                            for (ConsultExpertResp resp : consult_experts) {
                                // Only experts whose state is 2 get an opinion item; if none
                                // qualifies, the card is still added with an empty grid.
                                if (resp.getState() != 2) {
                                    continue;
                                }
                                View opinionItem = inflater.inflate(R.layout.item_consult_opinion, experts_layout, false);
                                final ImageView doctorHeadPic = opinionItem.findViewById(R.id.doctor_head_pic_img);
                                TextView doctorName = opinionItem.findViewById(R.id.doctor_name_tv);
                                TextView sight = opinionItem.findViewById(R.id.sight_tv);
                                TextView sight_title = opinionItem.findViewById(R.id.sight_title_tv);
                                TextView diagnosis_advice_title_tv = opinionItem.findViewById(R.id.diagnosis_advice_title_tv);
                                TextView diagnosis_tv = opinionItem.findViewById(R.id.diagnosis_advice_tv);
                                TextView write_date_tv = opinionItem.findViewById(R.id.write_date_tv);
                                TextView hospital_tv = opinionItem.findViewById(R.id.hospital_name_tv);

                                // The formatter receives a builder already holding the base
                                // address plus the avatar path and produces the final URL. A load
                                // error shows the male doctor icon, the view's current drawable
                                // serves as placeholder, and the memory cache stays enabled.
                                Glide.with(activity)
                                        .load(new GlideUrl(ConsultDateFormatter.buildAvatarUrl(resp, new StringBuilder().append(baseUrl)
                                                .append("api-operate/users/avatar?id=")), headers))
                                        .error(R.drawable.ic_avatar_doctor_man)
                                        .skipMemoryCache(false)
                                        .placeholder(doctorHeadPic.getDrawable())
                                        .dontAnimate()
                                        .into(doctorHeadPic);

                                sight_title.setText("所         见：");
                                sight.setText(resp.getSight());
                                diagnosis_advice_title_tv.setText("诊断意见：");
                                diagnosis_tv.setText(resp.getDiagnosis());
                                write_date_tv.setText(resp.getRevise_time());
                                hospital_tv.setText(resp.getCenter_name());
                                doctorName.setText(resp.getUser_name());
                                experts_layout.addView(opinionItem);
                            }
                            mContentLl.addView(opinion_cv);
                        }
                    }

                    // The specimen card depends only on delivery data, so it also appears when the
                    // detail bean is null.
                    if (specimenDelivery != null) {
                        View specimen_info_cv = inflater.inflate(R.layout.layout_ps_consult_specimen_info, mContentLl, false);
                        FrameLayout specimen_shrink_fl = specimen_info_cv.findViewById(R.id.specimen_shrink_fl);
                        ConstraintLayout specimen_info_cl = specimen_info_cv.findViewById(R.id.specimen_info_cl);
                        TextView paraffin_block_cnt_tv = specimen_info_cv.findViewById(R.id.paraffin_block_cnt_tv);
                        TextView section_cnt_tv = specimen_info_cv.findViewById(R.id.section_cnt_tv);
                        TextView med_summary_cnt_tv = specimen_info_cv.findViewById(R.id.med_summary_cnt_tv);
                        TextView radiography_cnt_tv = specimen_info_cv.findViewById(R.id.radiography_cnt_tv);

                        TextView sender_express_company_tv = specimen_info_cv.findViewById(R.id.sender_express_company_tv);
                        TextView sender_express_no_tv = specimen_info_cv.findViewById(R.id.sender_express_no_tv);
                        TextView state_tv = specimen_info_cv.findViewById(R.id.state_tv);
                        TextView sign_time_tv = specimen_info_cv.findViewById(R.id.sign_time_tv);
                        TextView signer_info_tv = specimen_info_cv.findViewById(R.id.signer_info_tv);

                        // Counts are appended as-is with their unit; for example, 3 paraffin
                        // blocks shows "蜡        块：3块".
                        paraffin_block_cnt_tv.setText(new StringBuilder("蜡        块：").append(specimenDelivery.getParaffin_block_cnt()).append("块").toString());
                        section_cnt_tv.setText("切片：" + specimenDelivery.getSection_cnt() + "张");
                        med_summary_cnt_tv.setText("纸质材料：" + specimenDelivery.getMed_summary_cnt() + "张");
                        radiography_cnt_tv.setText("影像：" + specimenDelivery.getRadiography_cnt() + "张");
                        // Delivery states 10, 20, 30 and 40 each get their own label, colour and
                        // tinted background. Any other value, including 0, shows the
                        // awaiting-signature label with the same colour and background as state
                        // 10.
                        switch (specimenDelivery.getState()) {
                            case 10:
                                ConsultDateFormatter.setTextAndColor(state_tv, "已配送", "#EF8900");
                                state_tv.setBackgroundResource(R.drawable.rect_r_2_f_19ef8900);
                                break;
                            case 20:
                                ConsultDateFormatter.setTextAndColor(state_tv, "已签收", "#1BB54A");
                                state_tv.setBackgroundResource(R.drawable.rect_r_2_f_191bb54a);
                                break;
                            case 30:
                                ConsultDateFormatter.setTextAndColor(state_tv, "寄回已发货", "#1C8BE4");
                                state_tv.setBackgroundResource(R.drawable.rect_r_2_f_191c8be4);
                                break;
                            case 40:
                                ConsultDateFormatter.setTextAndColor(state_tv, "寄回已签收", "#1C8BE4");
                                state_tv.setBackgroundResource(R.drawable.rect_r_2_f_191c8be4);
                                break;
                            default:
                                ConsultDateFormatter.setTextAndColor(state_tv, "待签收", "#EF8900");
                                state_tv.setBackgroundResource(R.drawable.rect_r_2_f_19ef8900);
                                break;
                        }
                        sender_express_company_tv.setText(new StringBuilder("快        递：").append(specimenDelivery.getSender_express_company()).toString());
                        sender_express_no_tv.setText(specimenDelivery.getSender_express_no());
                        // Same copy-and-toast behaviour as the return number, here for the
                        // outbound tracking number.
                        sender_express_no_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", specimenDelivery.getSender_express_no());
                                try {
                                    cmb.setPrimaryClip(mClipData);
                                    showToastMessage("复制成功");
                                } catch (Exception e) {
                                    showToastMessage("复制失败");
                                }
                            }
                        });
                        // Hidden only when both name and phone are empty; otherwise shown as
                        // "name(phone)", so "L" and "1" give "L(1)".
                        if (StringUtil.isEmpty(specimenDelivery.getSigner_name()) && StringUtil.isEmpty(specimenDelivery.getSigner_phone())) {
                            signer_info_tv.setVisibility(View.GONE);
                        } else {
                            String signer = String.format("%s(%s)", specimenDelivery.getSigner_name(), specimenDelivery.getSigner_phone());
                            signer_info_tv.setVisibility(StringUtil.isEmpty(signer) ? View.GONE : View.VISIBLE);
                            signer_info_tv.setText(signer);
                        }

                        // Visibility and text come from the same sign time, so an empty value
                        // leaves no blank row.
                        sign_time_tv.setVisibility(StringUtil.isEmpty(specimenDelivery.getSign_time()) ? View.GONE : View.VISIBLE);
                        sign_time_tv.setText(specimenDelivery.getSign_time());

                        // Expanded for states up to 15 except -15. For example, 15 expands and 20
                        // collapses, while -15 collapses because the return card above is shown
                        // expanded instead; the -9999 default expands.
                        boolean selected = (service_state <= 15 && service_state != -15);
                        specimen_shrink_fl.setSelected(selected);
                        specimen_info_cl.setVisibility(selected ? View.VISIBLE : View.GONE);

                        specimen_shrink_fl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean selected = !specimen_shrink_fl.isSelected();
                                specimen_shrink_fl.setSelected(selected);
                                specimen_info_cl.setVisibility(selected ? View.VISIBLE : View.GONE);
                            }
                        });
                        mContentLl.addView(specimen_info_cv);
                    }

                    // 排程信息
                    if (service_state >= 20) {
                        List<ConsultExpertResp> consult_experts = consultDetailsResp.getConsult_experts();
                        if (CollectionVerify.isNotEmpty(consult_experts)) {
                            View schedule_info_cv = inflater.inflate(R.layout.layout_ps_consult_schedule_info, mContentLl, false);
                            FrameLayout schedule_shrink_fl = schedule_info_cv.findViewById(R.id.schedule_shrink_fl);
                            ConstraintLayout schedule_info_cl = schedule_info_cv.findViewById(R.id.schedule_info_cl);
                            TextView expert_info_tv = schedule_info_cv.findViewById(R.id.expert_info_tv);
                            TextView hospital_info_tv = schedule_info_cv.findViewById(R.id.hospital_info_tv);
                            // The first organizer fills both texts and the loop stops; with no
                            // organizer, both texts keep their layout values.
                            for (ConsultExpertResp resp : consult_experts) {
                                if (resp.isIs_organizer()) {
                                    expert_info_tv.setText(String.format("会诊专家：%s", resp.getUser_name()));
                                    // Formats as institution-office, so "H" and "D" give "H-D".
                                    hospital_info_tv.setText(String.format("%s-%s", resp.getInstitution_name(), resp.getOffice_name()));
                                    break;
                                }
                            }

                            // Expanded for states 20 to 39; at 40 it starts collapsed, leaving the
                            // opinion card as the open content.
                            boolean selected = (service_state < 40);
                            schedule_shrink_fl.setSelected(selected);
                            schedule_info_cl.setVisibility(selected ? View.VISIBLE : View.GONE);
                            schedule_shrink_fl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean selected = !schedule_shrink_fl.isSelected();
                                    schedule_shrink_fl.setSelected(selected);
                                    schedule_info_cl.setVisibility(selected ? View.VISIBLE : View.GONE);
                                }
                            });
                            mContentLl.addView(schedule_info_cv);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the fragment and detail bean in fields. A click opens the phone-call dialog for the
     * bean's request user, the same action as the inline requester listener.
     */
    static class RequesterChatClickListener implements View.OnClickListener {
        public final ConsultDetailsResp.ConsultDetailBean consultDetailBean;
        public final PSConsultApplyDetailsFragment fragment;

        public RequesterChatClickListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, ConsultDetailsResp.ConsultDetailBean consultDetailBean) {
            this.fragment = pSConsultApplyDetailsFragment;
            this.consultDetailBean = consultDetailBean;
        }

        public final void onClick(View view) {
            ChatMethodUtils.showPhoneCallDialog(this.fragment, this.consultDetailBean.getRequest_user_id());
        }
    }

    /**
     * Copies the return tracking number from the held delivery bean to the clipboard and toasts
     * the result. "clipboard" is the value of Context.CLIPBOARD_SERVICE, so it reaches the same
     * service as the inline listener.
     */
    static class BackExpressNoCopyListener implements View.OnClickListener {
        public final ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean;
        public final PSConsultApplyDetailsFragment fragment;

        public BackExpressNoCopyListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean) {
            this.fragment = pSConsultApplyDetailsFragment;
            this.specimenDeliveryBean = specimenDeliveryBean;
        }

        public final void onClick(View view) {
            BaseFragment baseFragment = this.fragment;
            int defaultCode = PSConsultApplyDetailsFragment.DEFAULT_CODE;
            ClipboardManager clipboardManager = (ClipboardManager) baseFragment.activity.getSystemService("clipboard");
            ClipData newPlainText = ClipData.newPlainText("Label", this.specimenDeliveryBean.getBack_express_no());
            try {
                clipboardManager.setPrimaryClip(newPlainText);
                this.fragment.showToastMessage("复制成功");
            } catch (Exception unused) {
                this.fragment.showToastMessage("复制失败");
            }
        }
    }

    /**
     * Expand/collapse toggle for the return-shipment card. The fragment argument is accepted but
     * not stored, because only the header and content views are needed.
     */
    static class BackInfoToggleListener implements View.OnClickListener {
        public final ConstraintLayout contentLayout;
        public final FrameLayout shrinkLayout;

        public BackInfoToggleListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout shrinkLayout, ConstraintLayout contentLayout) {
            this.shrinkLayout = shrinkLayout;
            this.contentLayout = contentLayout;
        }

        public final void onClick(View view) {
            // The flipped value drives both the header's selected flag and the content visibility,
            // so the two cannot drift apart.
            boolean expanded = !this.shrinkLayout.isSelected();
            this.shrinkLayout.setSelected(expanded);
            this.contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expand/collapse toggle for the case-history card. It holds the header, its label, the
     * divider and the four extra views shown only when expanded.
     */
    static class ApplyInfoToggleListener implements View.OnClickListener {
        public final TextView shrinkText;
        public final FrameLayout shrinkLayout;
        public final View line;
        public final TextView generalObservationTitle;
        public final TextView generalObservation;
        public final TextView firstDiagnosisTitle;
        public final TextView firstDiagnosis;

        public ApplyInfoToggleListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout shrinkLayout, TextView shrinkText, View line, TextView generalObservationTitle, TextView generalObservation, TextView firstDiagnosisTitle, TextView firstDiagnosis) {
            this.shrinkLayout = shrinkLayout;
            this.shrinkText = shrinkText;
            this.line = line;
            this.generalObservationTitle = generalObservationTitle;
            this.generalObservation = generalObservation;
            this.firstDiagnosisTitle = firstDiagnosisTitle;
            this.firstDiagnosis = firstDiagnosis;
        }

        public final void onClick(View view) {
            // Captures the state before flipping, so the label names the next action: an expanded
            // card collapses and shows "expand more".
            boolean isSelected = this.shrinkLayout.isSelected();
            this.shrinkText.setText(isSelected ? "展开更多" : "收起更多");
            this.shrinkLayout.setSelected(!isSelected);
            // These read the state after the toggle.
            this.line.setVisibility(this.shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
            this.generalObservationTitle.setVisibility(this.shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
            this.generalObservation.setVisibility(this.shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
            this.firstDiagnosisTitle.setVisibility(this.shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
            this.firstDiagnosis.setVisibility(this.shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Works like the return-number copier, but copies the outbound tracking number.
     */
    static class SenderExpressNoCopyListener implements View.OnClickListener {
        public final ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean;
        public final PSConsultApplyDetailsFragment fragment;

        public SenderExpressNoCopyListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean) {
            this.fragment = pSConsultApplyDetailsFragment;
            this.specimenDeliveryBean = specimenDeliveryBean;
        }

        public final void onClick(View view) {
            BaseFragment baseFragment = this.fragment;
            int defaultCode = PSConsultApplyDetailsFragment.DEFAULT_CODE;
            ClipboardManager clipboardManager = (ClipboardManager) baseFragment.activity.getSystemService("clipboard");
            ClipData newPlainText = ClipData.newPlainText("Label", this.specimenDeliveryBean.getSender_express_no());
            try {
                clipboardManager.setPrimaryClip(newPlainText);
                this.fragment.showToastMessage("复制成功");
            } catch (Exception unused) {
                this.fragment.showToastMessage("复制失败");
            }
        }
    }

    /**
     * Toggle for the specimen card, built like the return-card toggle; the fragment argument is
     * not kept.
     */
    static class SpecimenInfoToggleListener implements View.OnClickListener {
        public final ConstraintLayout contentLayout;
        public final FrameLayout shrinkLayout;

        public SpecimenInfoToggleListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout shrinkLayout, ConstraintLayout contentLayout) {
            this.shrinkLayout = shrinkLayout;
            this.contentLayout = contentLayout;
        }

        public final void onClick(View view) {
            boolean expanded = !this.shrinkLayout.isSelected();
            this.shrinkLayout.setSelected(expanded);
            this.contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toggle for the schedule card; its initial state is set where it is created, and each click
     * only inverts the header flag and content visibility.
     */
    static class ScheduleInfoToggleListener implements View.OnClickListener {
        public final ConstraintLayout contentLayout;
        public final FrameLayout shrinkLayout;

        public ScheduleInfoToggleListener(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout shrinkLayout, ConstraintLayout contentLayout) {
            this.shrinkLayout = shrinkLayout;
            this.contentLayout = contentLayout;
        }

        public final void onClick(View view) {
            boolean expanded = !this.shrinkLayout.isSelected();
            this.shrinkLayout.setSelected(expanded);
            this.contentLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
