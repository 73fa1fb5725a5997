/*
 * Runs the second step of a multi-step consultation application: the user enters the present
 * illness and the preliminary diagnosis, opens optional free-text sections, picks exam and lab
 * records on another screen and attaches pictures. This fragment and the other steps share one
 * ApplyConsultPreQ, held by an ApplyConsultQViewModel scoped to the activity. initViews restores
 * the preliminary diagnosis from it, and onclick_nextStep validates the two required texts and
 * then writes this step's fields back. Each optional section is a row whose selected state marks
 * it open: opening inflates an editor into its FrameLayout and closing removes that editor, so
 * getFuncContent reads text only from open sections. Picked exams come back through
 * onActivityResult into examList, which showExamList renders and whose row delete buttons edit it
 * in place.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.MedicalHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;

import java.util.ArrayList;
import java.util.List;

// ========================================================
//          会诊申请第二步：病史、检查检验与图片
// ========================================================
public class ApplyStepTwoFragment extends BaseFragment {

    /**
     * Image grid. It also receives every activity result that is not the exam picker's, and its
     * item list is copied into the shared request on next step.
     */
    @BindView(R2.id.rv_pics)
    public PicsRecyclerView rvPics;
    @BindView(R2.id.et_xianbingshi)
    public EditText et_xianbingshi; //现病史
    @BindView(R2.id.et_chubuzhenduan)
    public EditText et_chubuzhenduan; //初步诊断

    /**
     * Rebuilt from scratch by showExamList on each change, so it only holds rows for the current
     * examList.
     */
    @BindView(R2.id.ll_examList)
    public LinearLayout ll_examList;

    /**
     * Kept as fields, unlike the other four section rows, because initViews passes them to the
     * click handlers to open these two sections by default.
     */
    @BindView(R2.id.rl_JiWangShi)
    public RelativeLayout rl_JiWangShi;
    @BindView(R2.id.rl_GuoMinShi)
    public RelativeLayout rl_GuoMinShi;

    /**
     * Each container is empty while its section is closed and holds one inflated editor while it
     * is open; collectInputViews and getFuncContent rely on that.
     */
    @BindView(R2.id.fl_jiwangshi) //既往史
    public FrameLayout fl_jiwangshi;
    @BindView(R2.id.fl_guominshi) //过敏史
    public FrameLayout fl_guominshi;
    @BindView(R2.id.fl_jiazushi) //家族史
    public FrameLayout fl_jiazushi;
    @BindView(R2.id.fl_tigejiancha) //体格检查
    public FrameLayout fl_tigejiancha;
    @BindView(R2.id.fl_fuzhujiancha) //辅助检查
    public FrameLayout fl_fuzhujiancha;
    @BindView(R2.id.fl_zhiliaoguocheng) //治疗过程
    public FrameLayout fl_zhiliaoguocheng;

    /**
     * Refreshed from the shared request's patCardNum on each add-exam click, then sent to the exam
     * picker.
     */
    public String identityNo;
    /**
     * Selected exam and lab records. It is null until the picker first returns, replaced wholesale
     * by each picker result and shrunk in place by the row delete buttons.
     */
    public ArrayList<IDCASExamListItemRESPEntity> examList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_step_2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 belongs to the exam picker started in onclick_addexam. Every other
        // result, including a cancelled exam pick, is forwarded to rvPics so the image picker can
        // handle its own result.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            //已选检查检验列表
            examList = data.getParcelableArrayListExtra("ARG_SELECT_LIST");
            showExamList(examList);
        } else {
            rvPics.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R2.id.tv_addExam)
    public void onclick_addexam(View view) {
        // The ViewModel is taken from getActivity(), so every step reads and writes the same
        // ApplyConsultPreQ.
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ value = viewModel.getApplyConsultPre().getValue();
        // Without a shared request there is no card number to send, so the click is ignored.
        if (value == null) return;
        this.identityNo = value.patCardNum;
        Intent intent = new Intent(activity, MedicalHistoryActivity.class);
        intent.putExtra("ARG_IDENTITY_NO", identityNo);
        // The current selection goes out under the same key that onActivityResult reads the
        // picker's result from.
        intent.putExtra("ARG_SELECT_LIST", examList);
        startActivityForResult(intent, 10001);
    }

    @OnClick(R2.id.tv_addPic)
    public void onclick_addpic(View view) {
        rvPics.openImagePicker();
    }

    @OnClick(R2.id.rl_JiWangShi)
    public void onclick_jiwangshi(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_jiwangshi);
        toggleFuncLayout(view, frameLayout, "既往史");
        // Runs after the toggle, so the keyboard is hidden for the section's new state; an editor
        // that was just closed is no longer in the list.
        collectInputViews();
    }

    @OnClick(R2.id.rl_GuoMinShi)
    public void onclick_guominshi(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_guominshi);
        toggleFuncLayout(view, frameLayout, "过敏史");
        collectInputViews();
    }

    @OnClick(R2.id.rl_JiaZuShi)
    public void onclick_jiazushi(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_jiazushi);
        toggleFuncLayout(view, frameLayout, "家族史");
        collectInputViews();
    }

    @OnClick(R2.id.rl_TiGeJianCha)
    public void onclick_tigejiancha(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_tigejiancha);
        toggleFuncLayout(view, frameLayout, "体格检查");
        collectInputViews();
    }

    @OnClick(R2.id.rl_FuzhuJianCha)
    public void onclick_fuzhujiancha(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_fuzhujiancha);
        toggleFuncLayout(view, frameLayout, "辅助检查");
        collectInputViews();
    }

    @OnClick(R2.id.rl_ZhiLiaoGuocheng)
    public void onclick_zhuliaoguocheng(View view) {
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_zhiliaoguocheng);
        toggleFuncLayout(view, frameLayout, "治疗过程");
        collectInputViews();
    }

    /**
     * Toggles one optional section, using the row's selected state as the open flag. Closing
     * discards the inflated editor and any text typed in it; opening inflates a fresh, empty
     * editor, titles it with funcName and sets a hint, so funcName 过敏史 gives 请输入过敏史(500字以内). The
     * row must be a RelativeLayout whose second child is an indicator image, shown only while the
     * section is open.
     */
    public final void toggleFuncLayout(View view, FrameLayout frameLayout, String funcName) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        if (view.isSelected()) {
            view.setSelected(false);
            // Removing the editor rather than hiding it is what makes getFuncContent return an
            // empty string for a closed section.
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
            View chilView = relativeLayout.getChildAt(1);
            chilView.setVisibility(View.GONE);
        } else {
            view.setSelected(true);
            frameLayout.setVisibility(View.VISIBLE);
            ImageView chilView = (ImageView) relativeLayout.getChildAt(1);
            chilView.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated with attachToRoot false so the layout params come from frameLayout; the
            // view is added explicitly below.
            View funcView = layoutInflater.inflate(R.layout.item_apply_consult_edit_func, frameLayout, false);
            TextView tv_funcTitle = (TextView) funcView.findViewById(R.id.tv_funcTitle);
            EditText et_funcContent = (EditText) funcView.findViewById(R.id.et_funcContent);
            tv_funcTitle.setText(funcName);
            String hxStr = "请输入" + funcName + "(500字以内)";
            et_funcContent.setHint(hxStr);
            frameLayout.addView(funcView);
        }
    }

    /**
     * Clears the container and rebuilds one row per record. A record with clinicType 0 is shown as
     * an examination with a blue tag and background; any other value is shown as a lab test in
     * green, with the extra info line hidden. Rows are inflated anew on each call, so that hidden
     * state never carries over to a later rebuild.
     */
    public final void showExamList(ArrayList<IDCASExamListItemRESPEntity> examList) {
        ll_examList.removeAllViews();
        // When CollectionVerify reports no records, the container stays cleared and nothing is
        // inflated.
        if (!CollectionVerify.isNotEmpty(examList)) return;
        for (IDCASExamListItemRESPEntity data : examList) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_apply_consult_step_2_exam, ll_examList, false);
            View cl_layout = view.findViewById(R.id.cl_layout);
            TextView tv_examTag = (TextView) view.findViewById(R.id.tv_examTag);
            TextView tv_examType = (TextView) view.findViewById(R.id.tv_examType);
            TextView tv_exam_items = (TextView) view.findViewById(R.id.tv_exam_items);
            TextView tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
            TextView tv_content_info = (TextView) view.findViewById(R.id.tv_content_info);
            View iv_del = view.findViewById(R.id.iv_del);

            String id = data.getId();
            String examType = data.getExamIype();
            String bodyPart = data.getExamBodyPart();
            String performOrgName = data.getPerformOrgName();
            int clinicType = data.getClinicType();
            if (clinicType == 0) {
                tv_examTag.setText("检查");
                tv_examTag.setBackgroundResource(R.drawable.shap_rect_solid_1c8be4_right_r15dp);
                cl_layout.setBackgroundResource(R.drawable.shap_rect_solid_f3faff_r4dp);
            } else {
                tv_examTag.setText("检验");
                tv_examTag.setBackgroundResource(R.drawable.shap_rect_solid_1bb54a_right_r15dp);
                cl_layout.setBackgroundResource(R.drawable.shap_rect_solid_e9ffef_r4dp);
                tv_content_info.setVisibility(View.GONE);
            }

            tv_examType.setText(examType);
            tv_exam_items.setText(bodyPart);
            tv_hospital_name.setText("检查医院：" + performOrgName);

            // The record id travels on the delete view's tag, so the listener looks the record up
            // by id in the field examList instead of holding the record itself.
            iv_del.setTag(id);
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) v.getTag();
                    if (CollectionVerify.isNotEmpty(ApplyStepTwoFragment.this.examList)) {
                        for (IDCASExamListItemRESPEntity data : ApplyStepTwoFragment.this.examList) {
                            String examId = data.getId();
                            // Only the first record with a matching non-empty id is removed. The
                            // break also stops the for-each from continuing over a list it has
                            // just changed.
                            if (!StringUtil.isEmpty(id) && id.equals(examId)) {
                                ApplyStepTwoFragment.this.examList.remove(data);
                                break;
                            }
                        }
                    }
                    // Redraws even when nothing matched, rebuilding every row from the edited
                    // list.
                    showExamList(ApplyStepTwoFragment.this.examList);
                }
            });

            ll_examList.addView(view);
        }
    }

    /**
     * Gathers the two inputs that are always present, plus the editor of each open section,
     * detected by its container having a child. It hands them to hideKeyboardForViews from
     * BaseFragment. It runs after each section toggle and before either step button moves away.
     */
    public final void collectInputViews() {
        ArrayList<View> arrayList = new ArrayList();
        arrayList.add(et_xianbingshi);
        arrayList.add(et_chubuzhenduan);

        if (fl_jiwangshi.getChildCount() > 0) {
            View jiWangShi = fl_jiwangshi.findViewById(R.id.et_funcContent);
            arrayList.add(jiWangShi);
        }
        if (fl_guominshi.getChildCount() > 0) {
            View guoMinShi = fl_guominshi.findViewById(R.id.et_funcContent);
            arrayList.add(guoMinShi);
        }
        if (fl_jiazushi.getChildCount() > 0) {
            View jiaZuShi = fl_jiazushi.findViewById(R.id.et_funcContent);
            arrayList.add(jiaZuShi);
        }

        if (fl_tigejiancha.getChildCount() > 0) {
            View tiGeJiancha = fl_tigejiancha.findViewById(R.id.et_funcContent);
            arrayList.add(tiGeJiancha);
        }
        if (fl_fuzhujiancha.getChildCount() > 0) {
            View fuZhuJiancha = fl_fuzhujiancha.findViewById(R.id.et_funcContent);
            arrayList.add(fuZhuJiancha);
        }
        if (fl_zhiliaoguocheng.getChildCount() > 0) {
            View zhiLiaoGuoCheng = fl_zhiliaoguocheng.findViewById(R.id.et_funcContent);
            arrayList.add(zhiLiaoGuoCheng);
        }
        hideKeyboardForViews(arrayList);
    }

    /**
     * Looks up the section container by resId and then its editor inside it. A closed section has
     * no editor, so the result is an empty string; otherwise it is the text from
     * ConsultDateFormatter.getTrimmedText.
     */
    public final String getFuncContent(int resId) {
        View jiWangShi = rootView.findViewById(resId);
        EditText editText = jiWangShi.findViewById(R.id.et_funcContent);
        if (editText != null) {
            return ConsultDateFormatter.getTrimmedText(editText);
        }
        return "";
    }

    @OnClick(R2.id.tv_upStep)
    public void onclick_upStep(View view) {
        collectInputViews();
        // The host activity must be ApplyConsultationStepActivity. Step index 0 is the previous
        // step, and onclick_nextStep uses 2 for the next one.
        ApplyConsultationStepActivity activity = (ApplyConsultationStepActivity) this.activity;
        activity.selectStep(0);
    }

    /*
     * 下一步
     * */
    @OnClick(R2.id.tv_nextStep)
    public void onclick_nextStep(View view) {
        collectInputViews();
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ value = viewModel.getApplyConsultPre().getValue();
        String xianbingshi = ConsultDateFormatter.getTrimmedText(et_xianbingshi);
        String chubuzhenduan = ConsultDateFormatter.getTrimmedText(et_chubuzhenduan);
        // The present illness is checked before the preliminary diagnosis. The first empty one
        // shows a toast and returns before anything is written to the shared request.
        if (StringUtil.isEmpty(xianbingshi)) {
            showToastMessage("现病史必填");
            return;
        }
        if (StringUtil.isEmpty(chubuzhenduan)) {
            showToastMessage("初步诊断必填");
            return;
        }
        // A closed optional section yields an empty string here, which overwrites any earlier
        // value for it in the shared request.
        String jiWangShi = getFuncContent(R.id.fl_jiwangshi); //既往史
        String guoMinShi = getFuncContent(R.id.fl_guominshi); //过敏史
        String jiaZuShi = getFuncContent(R.id.fl_jiazushi); //家族史
        String tiGeJiancha = getFuncContent(R.id.fl_tigejiancha); //体格检查
        String fuZhuJiancha = getFuncContent(R.id.fl_fuzhujiancha); //辅助检查
        String zhiLiaoGuoCheng = getFuncContent(R.id.fl_zhiliaoguocheng); //治疗过程

        value.xianBingShiTxt = xianbingshi; //现病史
        value.chuBuZhenDuanTxt = chubuzhenduan; //初步诊断

        value.jiWangshiTxt = jiWangShi; //既往史
        value.guoMinShiTxt = guoMinShi; //过敏史
        value.familyHistory = jiaZuShi; //家族史
        value.physiqueExam = tiGeJiancha; //体格检查
        value.auxiliaryExam = fuZhuJiancha; //辅助检查
        value.therapeuticprocess = zhiLiaoGuoCheng; //治疗过程

        // The request's image list becomes the picker's current list object.
        value.imgs = rvPics.getImageItems(); //会诊图片
        // setValue is given the same object read above, so the view model's holder publishes it
        // again.
        viewModel.getApplyConsultPre().setValue(value);

        // The exam list is stored on that same object after it is posted, but still before the
        // switch to step 2.
        value.examList = examList;

        ApplyConsultationStepActivity activity = (ApplyConsultationStepActivity) this.activity;
        activity.selectStep(2);
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Picker setup runs before rvPics is configured, so it is done before any picker can be
        // opened from this screen.
        ImagePickerInitHelper.init();
        rvPics.setFragment(this);
        rvPics.addButtonVisible = true;
        rvPics.deleteEnabled = true;
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onImagesChanged(List<ImageItem> imageItems) {

            }

            @Override
            public void onAddClick(List<ImageItem> imageItems) {

            }

            @Override
            public void onDeleteItem(int position, ImageItem imageItem) {
                // The deletion happens here: the item is taken out of the grid's own list and the
                // adapter is told which position went, so the shared request gets the shorter list
                // on next step.
                rvPics.getImageItems().remove(position);
                rvPics.getAdapter().notifyItemRemoved(position);
            }
        });

        // Only the preliminary diagnosis is restored from the shared request; the other inputs of
        // this step start empty when the view is built.
        ApplyConsultQViewModel viewModel = ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ value = viewModel.getApplyConsultPre().getValue();
        if (value != null) {
            String chuBuZhenDuanTxt = value.chuBuZhenDuanTxt;
            if (!StringUtil.isEmpty(chuBuZhenDuanTxt)) {
                et_chubuzhenduan.setText(chuBuZhenDuanTxt);
            }
        }

        // 默认展开既往史和过敏史
        onclick_jiwangshi(rl_JiWangShi);
        // Like the call above, this opens a section by running its click handler on an unselected
        // row, so its editor is inflated and included in later keyboard hiding.
        onclick_guominshi(rl_GuoMinShi);
    }
}
