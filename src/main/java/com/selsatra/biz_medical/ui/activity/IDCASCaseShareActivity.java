/*
 * Shows one exam's patient and check summary for the service id passed in the intent, then builds
 * and sends a share short link. The user picks related historical exams, a receiver and a short
 * reason. initViews starts two independent loads: exam details fill the header and related exams
 * fill the history section. History selection round-trips through IDCASHistoryListActivity with
 * request code 100; the result replaces selectedExams and showSelectedExams renders it.
 * onClickShare builds an OutShareLinkReq from the inputs and selectedExams, and the share dialog's
 * callbacks adjust that request and send it.
 */
package com.selsatra.biz_medical.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.dialog.AdvanceShareDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.ShareNativeUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.request.OutShareLinkReq;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.ArrayList;
import java.util.List;

public class IDCASCaseShareActivity extends BaseActivity {

    /**
     * Created in initViews; every later network call goes through this instance.
     */
    public IDCAManager idcaManager;
    /**
     * Read once from the SERVICE_ID extra. It is used for both loads, passed on to the history
     * picker, and becomes the subject of the share request.
     */
    public String serviceId;

    @BindView(R.id.patient_name_tv) public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv) public TextView patientSexTv;
    @BindView(R.id.patient_age_tv) public TextView patientAgeTv;
    @BindView(R.id.stay_insu_tv) public TextView stayInsuTv;
    @BindView(R.id.abnormal_flags_tv) public TextView abnormalFlagsTv;
    @BindView(R.id.check_info_tv) public TextView checkInfoTv;
    @BindView(R.id.time_tv) public TextView timeTv;
    @BindView(R.id.check_hospital_tv) public TextView checkHospitalTv;

    @BindView(R.id.history_cl) public ConstraintLayout historyCl;
    @BindView(R.id.history_count_tv) public TextView historyCountTv;
    @BindView(R.id.history_sel_count_tv) public TextView historySelCountTv;
    @BindView(R.id.history_gl) public GridLayout historyGl;
    @BindView(R.id.receiver_edt) public EditText receiverEdt;
    @BindView(R.id.content_count_tv) public TextView contentCountTv;
    @BindView(R.id.share_content_edt) public EditText shareContentEdt;

    /**
     * Current history picks. It starts empty, is replaced wholesale by the picker's result, and
     * shrinks in place when a delete icon in showSelectedExams is tapped. Its ids become the
     * request's related ids.
     */
    public ArrayList<IDCASExamListItemRESPEntity> selectedExams = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_share;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        idcaManager = new IDCAManager();
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        // The progress dialog covers only the details load. The related-exam load runs alongside
        // it without a dialog, and either callback may arrive first.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(idcaManager.getExamDetails(serviceId)).subscribe(
                examDetails -> {
                    showProgressDialog(false, true);
                    patientNameTv.setText(examDetails.getPatientName());
                    // Sex codes 0, 1 and 2 each get a fixed label; any other value leaves the
                    // view's existing text in place.
                    switch (examDetails.getPatientSex()) {
                        case 0:
                            patientSexTv.setText("未知");
                            break;
                        case 1:
                            patientSexTv.setText("男");
                            break;
                        case 2:
                            patientSexTv.setText("女");
                            break;
                    }
                    // Age is shown only when positive, as the number followed directly by the unit
                    // with no separator. For example, 35 with unit "Y" gives "35Y".
                    if(examDetails.getPatientAge() > 0) {
                        patientAgeTv.setText(examDetails.getPatientAge() + examDetails.getAgeUnit());
                    }
                    timeTv.setText(TextBuilders.newBuilderFrom("检查时间：").append(examDetails.getPerformTime()).toString());
                    // Builds one line in this order: department name plus four spaces, exam type
                    // plus two spaces, item plus two spaces. The body part is then added in 【】
                    // brackets, but only when it is non-empty.
                    StringBuffer strInfo = new StringBuffer();
                    strInfo.append(examDetails.getDepartName() + "    ");
                    strInfo.append(examDetails.getExamType() + "  ");
                    strInfo.append(examDetails.getExam_item() + "  ");
                    if (!StringUtil.isEmpty(examDetails.getExamBodyPart())) {
                        strInfo.append(TextBuilders.newBuilderFrom("【").append(examDetails.getExamBodyPart()).append("】").toString());
                    }
                    checkInfoTv.setText(strInfo.toString());
                    // Patient class 2 shows this tag; any other class hides it.
                    stayInsuTv.setVisibility(examDetails.getPatientClass() == 2 ? View.VISIBLE : View.GONE);
                    abnormalFlagsTv.setVisibility(examDetails.isAbnormalFlags() ? View.VISIBLE : View.GONE);
                    checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(examDetails.getPerformOrgName()).toString());
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
        );
        AppHelpers.applyUiTransform(idcaManager.getRelatedExamList(serviceId)).subscribe(
                idcasRelatedExamRESPEntities -> {
                    // The history section appears only when at least one related exam exists. Its
                    // header shows the total, and the selected count starts at zero. A load error
                    // hides the section just as an empty list does, with no toast.
                    if (CollectionVerify.isNotEmpty(idcasRelatedExamRESPEntities)) {
                        historyCl.setVisibility(View.VISIBLE);
                        historyCountTv.setText(TextBuilders.newBuilderFrom("历史检查(").append(idcasRelatedExamRESPEntities.size()).append(")").toString());
                        historySelCountTv.setText("已选(0)");
                    }else {
                        historyCl.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    historyCl.setVisibility(View.GONE);
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 must match the one used in onClickHistorySel. A cancelled or non-OK
        // result leaves the current selection unchanged.
        if (100 == requestCode) {
            if (RESULT_OK == resultCode) {
                ArrayList<IDCASExamListItemRESPEntity> exams = data.getParcelableArrayListExtra("HISTORY_LIST");
                // The returned list becomes the selection object itself, so later deletions in
                // showSelectedExams mutate this same list.
                selectedExams = exams;
                showSelectedExams(exams);
            }
        }
    }

    @OnClick(R.id.history_sel_count_tv)
    public void onClickHistorySel() {
        Intent i = new Intent(this, IDCASHistoryListActivity.class);
        i.putExtra("SERVICE_ID", serviceId);
        // The current picks are passed along so the picker can start from them.
        i.putExtra("HISTORY_LIST", selectedExams);
        startActivityForResult(i, 100);
    }

    @OnTextChanged(R.id.share_content_edt)
    public void afterContent(Editable editable) {
        // Only reports the length against 50; for example, 12 characters show "12/50". Nothing
        // here trims the input.
        contentCountTv.setText(editable.length() + "/50");
    }

    @OnClick(R.id.ok_tv)
    public void onClickShare() {
        String receiver = receiverEdt.getText().toString();
        // The receiver is the only required input. An empty reason is still sent, as an empty
        // string.
        if (StringUtil.isEmpty(receiver)) {
            showToast("请输入分享接收人");
            return;
        }
        String shareContent = shareContentEdt.getText().toString();
        OutShareLinkReq outShareLinkReq = new OutShareLinkReq(serviceId, receiver);
        // 24 hours is the default expiry. The dialog's onTimeSelected overwrites it on this same
        // request object, which the channel callback later sends, so a time chosen before the
        // channel takes effect.
        outShareLinkReq.setExpireHours(24);
        outShareLinkReq.setShareReason(shareContent);
        // Only ids are sent. With no picks, related ids are never set on the request.
        if (CollectionVerify.isNotEmpty(selectedExams)) {
            ArrayList<String> relatedIds = new ArrayList<>();
            for (IDCASExamListItemRESPEntity item : selectedExams) {
                relatedIds.add(item.getId());
            }
            outShareLinkReq.setRelatedIds(relatedIds);
        }
        AdvanceShareDialog shareDialog = new AdvanceShareDialog();
        shareDialog.shareListener = new AdvanceShareDialog.onClickShareListener() {
            @Override
            public void onTimeSelected(int expireHours) {
                outShareLinkReq.setExpireHours(expireHours);
            }

            @Override
            public void onShareChannelSelected(int channel) {
                showProgressDialog(true, true);
                // Each channel tap sends a new link request, so tapping again after a failure asks
                // for a fresh code.
                AppHelpers.applyUiTransform(idcaManager.getShareLink(outShareLinkReq)).subscribe(
                        shortCode -> {
                            showProgressDialog(false, true);
                            String api = AppPrefs.getString("API_WEB_ADDRESS");
                            if (!StringUtil.isEmpty(shortCode)) {
                                // The link is the stored address, then "s/", then the code, with
                                // nothing added between them. For example, address "A/" and code
                                // "k9" give "A/s/k9", so the stored address must carry its own
                                // trailing separator.
                                shortCode = TextBuilders.concatThreeStrings(api, "s/", shortCode);
                                // channel 4 copies the link to the clipboard
                                switch (channel) {
                                    case 2:
                                        ShareNativeUtil.shareToWeChat(activity, shortCode);
                                        break;
                                    case 3:
                                        ShareNativeUtil.shareToDingTalk(activity, shortCode);
                                        break;
                                    case 1:
                                        ShareNativeUtil.shareBySms(activity, shortCode);
                                        break;
                                    case 4:
                                        ClipData clipData = ClipData.newPlainText("", shortCode);
                                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setPrimaryClip(clipData);
                                        showToast("已复制到剪切板");
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog closes after any non-empty code, including a channel
                                // value that matches no case. On an empty code or an error it
                                // stays open for another try.
                                shareDialog.dismiss();
                            } else {
                                showToast("生成短链失败,无法分享");
                            }
                        }, throwable -> {
                            showProgressDialog(false, true);
                            showToast(throwable.getMessage());
                        }
                );
            }
        };
        // The height is 260 dp converted to pixels for this screen's density, and the dialog is
        // pinned to the bottom.
        int height = ScreenUtil.dp2px(activity, 260.0F);
        shareDialog.width = 0;
        shareDialog.height = height;
        shareDialog.gravityBottom = true;
        shareDialog.show2(getSupportFragmentManager());
    }

    /**
     * Rebuilds the history grid from scratch on every call. It clears the grid, then inflates one
     * card per exam. When the list is empty or null, it instead resets the counter to zero in its
     * default color.
     */
    public final void showSelectedExams(List<IDCASExamListItemRESPEntity> exams) {
        historyGl.removeAllViews();
        if (CollectionVerify.isNotEmpty(exams)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            historySelCountTv.setText(TextBuilders.newBuilderFrom("已选(").append(exams.size()).append(")").toString());
            historySelCountTv.setTextColor(Color.parseColor("#1C8BE4"));
            for (IDCASExamListItemRESPEntity item : exams) {
                View itemView = inflater.inflate(R.layout.item_idcas_share_exam_short, historyGl, false);
                TextView timeTv = itemView.findViewById(R.id.time_tv);
                TextView typeTv = itemView.findViewById(R.id.type_tv);
                TextView checkInfoTv = itemView.findViewById(R.id.check_info_tv);
                TextView checkHospitalTv = itemView.findViewById(R.id.check_hospital_tv);
                ImageView delImg = itemView.findViewById(R.id.del_img);
                // Clinic type 1 gets one badge style and a green card, and shows just the item.
                // Every other type gets the other badge in blue and shows the type, two spaces,
                // then the item.
                if (item.getClinicType() == 1) {
                    typeTv.setText("检验");
                    typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1bb54a);
                    checkInfoTv.setText(item.getExamItem());
                    itemView.setBackgroundColor(Color.parseColor("#E9FFEF"));
                } else {
                    typeTv.setText("检查");
                    typeTv.setBackgroundResource(R.drawable.rect_rr_25_f_1c8be4);
                    itemView.setBackgroundColor(Color.parseColor("#F3FAFF"));
                    StringBuffer strInfo = new StringBuffer();
                    strInfo.append(item.getExamIype() + "  ");
                    strInfo.append(item.getExamItem());
                    checkInfoTv.setText(strInfo.toString());
                }
                timeTv.setText(item.getPerformTime());
                checkHospitalTv.setText(item.getPerformOrgName());
                delImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the exam from the list passed in, then redraws. After
                        // onActivityResult that list is selectedExams itself, so the removed exam
                        // also drops out of the next share request and the next picker launch.
                        exams.remove(item);
                        showSelectedExams(exams);
                    }
                });
                historyGl.addView(itemView);
            }
        }else {
            historySelCountTv.setText("已选(0)");
            historySelCountTv.setTextColor(Color.parseColor("#2B354A"));
        }

    }
}
