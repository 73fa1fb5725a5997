/*
 * Collects a new infectious-disease report card for one patient. initViews fills the patient
 * header from the "USER_INFO" extra. Category, disease name and case type are picked from server
 * dictionaries through showDictPicker, which stores each pick's code in a field; the onset date
 * comes from a time picker that is built on first use. The title's right button checks the three
 * text views and posts a DiseaseReportReq built from the stored codes, finishing on success.
 * Disease names are fetched under the chosen category's id, so a category must be picked first.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import app.text.TextBuilders;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.BasePopTxtListAdapter;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiseaseReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新增传染病报卡
 */
public class DiseaseReportCardAddDetailsActivity extends BaseActivity {

    @BindView(R.id.disease_category_cl)
    public ConstraintLayout diseaseCategoryCl;
    @BindView(R.id.disease_name_cl)
    public ConstraintLayout diseaseNameCl;
    @BindView(R.id.disease_classification_cl)
    public ConstraintLayout diseaseClassificationCl;
    @BindView(R.id.date_of_onset_cl)
    public ConstraintLayout dateOfOnsetCl;

    @BindView(R.id.patient_head_pic_img)
    public ImageView patientPicImg;
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.masculine_flag_tv)
    public TextView masculineFlagTv;
    @BindView(R.id.status_tv)
    public TextView statusTv;
    @BindView(R.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R.id.disease_category_tv)
    public TextView diseaseCategoryTv;
    @BindView(R.id.disease_name_tv)
    public TextView diseaseNameTv;
    @BindView(R.id.disease_classification_tv)
    public TextView diseaseClassificationTv;
    @BindView(R.id.date_of_onset_tv)
    public TextView dateOfOnsetTv;

    public TimePickerView timePickerView;
    public String serviceId;
    public CloudDIagnosisManager diagnosisManager;

    /**
     * -1 means no category has been picked yet. onClickName will not open the name list until
     * showDictPicker stores a real id here.
     */
    public long diseaseCategoryId = -1;
    /**
     * Codes of the current picks, set only by showDictPicker. The submitted request carries these
     * codes, while the text views hold only the display values.
     */
    public String diseaseCategoryCode, diseaseNameCode, classificationCode;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_infectious_disease_report_card_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        diagnosisManager = new CloudDIagnosisManager();
        ImageCloudDiagnosisUserInfoEntity userInfo = getIntent().getParcelableExtra("USER_INFO");
        serviceId = getIntent().getStringExtra("SERVICE_ID");

        // Without the extra, the header keeps whatever the layout shows by default.
        if (userInfo != null) {
            patientNameTv.setText(userInfo.getPatientName());
            patientSexTv.setText(userInfo.getSex());
            // With these values equalsIgnoreCase acts as plain equality. Any other value, or null,
            // falls back to the default avatar.
            if ("男".equalsIgnoreCase(userInfo.getSex())) {
                patientPicImg.setImageResource(R.drawable.patient_boy);
            } else if ("女".equalsIgnoreCase(userInfo.getSex())) {
                patientPicImg.setImageResource(R.drawable.patient_girl);
            } else {
                patientPicImg.setImageResource(R.drawable.sex_defalut);
            }
            patientAgeTv.setText(userInfo.getAge());

            int parseTagColor = StayInsuUtils.parseTagColor(userInfo.getPatientClass());
            // typeTv's background must be a GradientDrawable, or this cast throws. Only its 1 px
            // stroke is recoloured, to the class colour.
            GradientDrawable gradientDrawable = (GradientDrawable) typeTv.getBackground();
            gradientDrawable.setStroke(1, parseTagColor);
            // A class of two or more characters is cut to its first character, so a
            // three-character class shows one character. Shorter values, and null, are shown as
            // they are.
            if (userInfo.getPatientClass() != null && userInfo.getPatientClass().length() >= 2) {
                typeTv.setText(userInfo.getPatientClass().substring(0, 1));
            } else {
                typeTv.setText(userInfo.getPatientClass());
            }
            typeTv.setTextColor(parseTagColor);
            accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(userInfo.getAccessionNumber()).toString());
        }

        int end = Color.parseColor("#1C8BE4");
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightTextAndColor("提交", end);
        }
    }

    @OnClick
    public void onClickCategory(View v) {
        showDictPicker(diseaseCategoryTv, "DiseaseClass", null);
    }

    @OnClick
    public void onClickName(View v) {
        // Names are children of the category, queried with the category id as parentId, so they
        // cannot be listed before a category is chosen.
        if (diseaseCategoryId == -1) {
            showToast("请选择疾病类别");
            return;
        }
        showDictPicker(diseaseNameTv, "DiseaseName", diseaseCategoryId);
    }

    @OnClick
    public void onClickClassification(View v) {
        showDictPicker(diseaseClassificationTv, "CaseType", null);
    }


    @OnClick
    public void onClickDate(View v) {
        // The picker and its dialog are built only on the first click; later clicks reuse the same
        // instance.
        if (timePickerView == null) {
            //初始化时间
            Calendar startDate = Calendar.getInstance();
            // Adding to DAY_OF_WEEK moves the date by whole days, so the selectable range runs
            // from 90 days ago up to now.
            startDate.add(Calendar.DAY_OF_WEEK, -90);
            //结束时间
            Calendar endDate = Calendar.getInstance();
            // 时间选择器
            TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time;
                    // The text keeps the date down to minutes; this pattern drops seconds.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    time = format.format(date);
                    dateOfOnsetTv.setText(time);
                }
            });

            builder.options.startDate = startDate;
            builder.options.endDate = endDate;

            builder.options.textSizeContent = 15;
            builder.options.textColorCenter = Color.parseColor("#ff2B354A");

            builder.options.textColorOut = Color.parseColor("#ff999999");
            builder.options.textColorCancel = Color.parseColor("#ff333333");
            builder.options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            builder.options.textContentConfirm = "确认";
            builder.options.textSizeSubmitCancel = 15;

            // Starts on the current time, which is also endDate, so the wheels open at the newest
            // allowed value.
            builder.options.date = Calendar.getInstance();

            builder.options.titleBackgroundColor = Color.parseColor("#ffffffff");
            builder.options.lineSpacingMultiplier = 2f;
            builder.options.itemsVisibleCount = 3;
            builder.options.type = new boolean[]{
                    true,
                    true,
                    true,
                    true,
                    true,
                    false
            };
            builder.options.isDialog = true;

            timePickerView = builder.build();
            Dialog mDialog = timePickerView.dialog;
            // In dialog mode the built picker has a dialog. Its content is stretched to full width
            // and pinned to the bottom with a slide animation.
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
        }
        timePickerView.clickView = v;
        timePickerView.show();
    }

    /**
     * Fetches dictionary entries of typeCode for the stored "SystemId", limited to children of
     * parentId when one is given, and lists them in a bottom popup. The chosen entry's value goes
     * into textView and its code into the field paired with that view; views are matched by
     * reference. The progress dialog is shown before the request and hidden on both success and
     * error.
     */
    public final void showDictPicker(TextView textView, String typeCode, Long parentId) {
        showProgressDialog(true, true);
        String systemId = AppPrefs.getString("SystemId");
        AppHelpers.applyUiTransform(diagnosisManager.getDicDefines(typeCode, parentId, null, systemId))
                .subscribe(new Consumer<List<DicDefineResp>>() {
                    @Override
                    public void accept(List<DicDefineResp> dicDefineResps) throws Exception {
                        showProgressDialog(false, true);
                        // An empty or null list shows a hint to contact an administrator instead
                        // of opening an empty popup.
                        if (CollectionVerify.isNotEmpty(dicDefineResps)) {
                            PopWindows windows = new PopWindows(DiseaseReportCardAddDetailsActivity.this, textView);
                            windows.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            windows.alpha = 0.5f;
                            windows.position = PopWindows.Postion.screen_bottom;
                            windows.setListWithCancel(dicDefineResps,
                                    new BasePopTxtListAdapter(DiseaseReportCardAddDetailsActivity.this) {
                                        @Override
                                        public String getText(Object item) {
                                            return ((DicDefineResp) item).getDic_define_value();
                                        }
                                    }, new PopWindows.ItemClick() {
                                        @Override
                                        public void onItemClick(PopupWindow pw, AdapterView<?> parent, int position) {
                                            DicDefineResp selectedItem = (DicDefineResp) parent.getAdapter().getItem(position);
                                            textView.setText(selectedItem.getDic_define_value());
                                            if (textView == diseaseCategoryTv) {
                                                diseaseCategoryCode = selectedItem.getDic_define_code();
                                                // Changing category clears the dependent name and
                                                // its code, so a name from another category is never
                                                // submitted with it. Picking id 5 and then 5 again
                                                // keeps the name; picking 5 and then 7 clears it.
                                                if (diseaseCategoryId != selectedItem.getId()) {
                                                    diseaseNameTv.setText("");
                                                    diseaseNameCode = null;
                                                }
                                                diseaseCategoryId = selectedItem.getId();
                                            } else if (textView == diseaseNameTv) {
                                                diseaseNameCode = selectedItem.getDic_define_code();
                                            } else if (textView == diseaseClassificationTv) {
                                                classificationCode = selectedItem.getDic_define_code();
                                            }
                                            pw.dismiss();
                                        }
                                    });
                            windows.sideClickListener = new PopWindows.OnClickPopWindowSideListener() {
                                @Override
                                public void onInsideTouch() {
                                }

                                @Override
                                public void onOutsideTouch() {
                                }
                            };
                            windows.show();
                        } else {
                            showToast("未配置相关数据，请联系管理员");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onTitleLeftClick(View v) {
        // Leaves at once if any of the three pickers is still empty. Only when category, name and
        // case type are all filled does it ask before discarding; the onset date plays no part.
        String categoryStr = diseaseCategoryTv.getText().toString();
        String nameStr = diseaseNameTv.getText().toString();
        String classificationStr = diseaseClassificationTv.getText().toString();
        if (StringUtil.isEmpty(categoryStr) || StringUtil.isEmpty(nameStr) || StringUtil.isEmpty(classificationStr)) {
            finish();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog();
            dialog.titleText = "数据暂未提交，确定离开？";
            // The dialog is 300 by 160 dp, converted to pixels for this screen's density.
            int width = ScreenUtil.dp2px(activity, 300);
            int height = ScreenUtil.dp2px(activity, 160);
            dialog.width = width;
            dialog.height = height;

            dialog.show(getSupportFragmentManager(), "deal_dialog");
            dialog.okCallBack = new ConfirmDialog.OkCallBack() {
                @Override
                public void onOk() {
                    dialog.dismiss();
                    finish();
                }
            };

            dialog.cancelCallBack = new ConfirmDialog.CancelCallBack() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            };
        }
    }

    @Override
    public void onTitleRightClick(View v) {
        // Checks run in screen order (category, name, case type) and stop at the first empty one
        // with its own toast. The onset date is neither checked nor sent.
        String categoryStr = diseaseCategoryTv.getText().toString();

        if (StringUtil.isEmpty(categoryStr)) {
            showToast("请选择疾病类别");
            return;
        }

        String nameStr = diseaseNameTv.getText().toString();
        if (StringUtil.isEmpty(nameStr)) {
            showToast("请选择疾病名称");
            return;
        }

        String classificationStr = diseaseClassificationTv.getText().toString();
        if (StringUtil.isEmpty(classificationStr)) {
            showToast("请选择疾病分型");
            return;
        }

        // The codes come from the picker fields and the name from the view. The argument order is
        // serviceId, name code, name text, category code, case type code.
        DiseaseReportReq req = new DiseaseReportReq(serviceId, diseaseNameCode, nameStr, diseaseCategoryCode, classificationCode);
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("添加疾病报卡失败", diagnosisManager.source.httpService.createDiseaseReport(req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean data) throws Exception {
                        showProgressDialog(false, true);
                        // Any emitted value finishes the screen; the Boolean itself is not
                        // examined. The list screen's resume refresh then shows the new card.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the form stays as filled, so the user can submit again after
                        // reading the message.
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

}
