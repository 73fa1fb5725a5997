/*
 * Drives the second page of a multi-step referral application: a required diagnosis, two free-text
 * fields, five collapsible history and exam sections, and an image list, all backed by the
 * ApplyRefferralPreQ value in an activity-scoped ApplyRefferralQViewModel. Sticky EventBus
 * handlers copy that shared value into the views and relabel the diagnosis field by referral kind.
 * They are registered in initViews and unregistered in onDestroyView. The next button checks the
 * form, writes the views back into the same object and asks the host ApplyRefferralStepActivity
 * for step 2; the back button goes to step 0. Images tagged with mimeType URL_Resp are server
 * documents, loaded with an Authorization header and deleted by a remote call, while other images
 * are simply dropped from the list.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ZZPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.entity.ZZRefreshImageEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyRefferralQViewModel;
import com.selsatra.common_ui_remote_collaboration.ui.widget.EditTextWithScroll;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.request.UpdateTagReq;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;

import app.text.TextBuilders;
import androidx.viewpager2.adapter.AppHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page 1 of the host flow, between steps 0 and 2; a ZZPageAttach with page 1 is addressed to it.
 */
public class ZZApplyStepTwoFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds both picked local images and server documents; onRefreshImageEvent replaces its
     * contents with the server list.
     */
    @BindView(R.id.rv_pics)
    public PicsRecyclerView rvPics;

    @BindView(R.id.ll_examList)
    public LinearLayout ll_examList;

    @BindView(R.id.et_clinical_diagnosis)
    public EditText et_clinical_diagnosis;
    @BindView(R.id.et_xianbingshi)
    public EditTextWithScroll et_xianbingshi;
    @BindView(R.id.et_treatment_process)
    public EditTextWithScroll et_treatment_process;

    /**
     * Section headers: each one's selected state records whether its matching fl_child container
     * holds an editor, and its child at index 1 must be an ImageView that is shown while expanded.
     */
    @BindView(R.id.rl_jiwangshi)
    public RelativeLayout rl_jiwangshi;
    @BindView(R.id.rl_guominshi)
    public RelativeLayout rl_guominshi;
    @BindView(R.id.rl_jiazushi)
    public RelativeLayout rl_jiazushi;
    @BindView(R.id.rl_tigejiancha)
    public RelativeLayout rl_tigejiancha;
    @BindView(R.id.rl_fuzhujiancha)
    public RelativeLayout rl_fuzhujiancha;
    @BindView(R.id.tv_clinical_diagnosis_title)
    public TextView tv_clinical_diagnosis_title;


    /**
     * Created in initViews and used only to send the remote delete for server images.
     */
    public IDCAManager idcaManager ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_zz_step_2;
    }

    /**
     * Results must be passed on because rvPics starts the picker through this fragment (see
     * setFragment in initViews).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rvPics.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick
    public void onclick_nextStep(View view) {
        /**
         *  收集输入框焦点，隐藏软键盘 点击下一步需要隐藏键盘
         */
        collectInputs();
        // Scoped to the activity, so every step shares one ApplyRefferralPreQ; its value is
        // dereferenced directly and must already be set.
        ApplyRefferralQViewModel refferralQViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ refferralPreQ = refferralQViewModel.getApplyRefferralPre().getValue();
        String clinicalDiagnosis = ConsultDateFormatter.getInputText(et_clinical_diagnosis);
        // Diagnosis is the only required field on this page; the toast wording follows
        // refferralKind, where 20 gets the preliminary-diagnosis label as in the refresh handlers.
        if (StringUtil.isEmpty(clinicalDiagnosis)) {
            showToastMessage(refferralPreQ.refferralKind == 20 ? "请填写初步诊断" : "请填写临床诊断");
            return;
        }
        String xianbingshi = et_xianbingshi.getText().toString().trim();
        String treatmentProcess = et_treatment_process.getText().toString().trim();

        // The same text goes into both clinicalDiagnosis and firstDiagnosis, so the refresh
        // handler finds it whichever one it reads for the current kind.
        refferralPreQ.clinicalDiagnosis = clinicalDiagnosis;
        refferralPreQ.firstDiagnosis = clinicalDiagnosis;
        refferralPreQ.xianbingshi = xianbingshi;
        refferralPreQ.treatmentProcess = treatmentProcess;

        // A collapsed section yields an empty string, so closing a section clears its stored value
        // on the next save.
        String jiwangshi = getChildText(R.id.fl_child_1);
        String guominshi = getChildText(R.id.fl_child_2);
        String jiazushi = getChildText(R.id.fl_child_3);
        String tigejiancha = getChildText(R.id.fl_child_4);
        String fuzhujiancha = getChildText(R.id.fl_child_5);

        refferralPreQ.jiwangshi = jiwangshi;
        refferralPreQ.guominshi = guominshi;
        refferralPreQ.jiazushi = jiazushi;
        refferralPreQ.tigejiancha = tigejiancha;
        refferralPreQ.fuzhujiancha = fuzhujiancha;

        // The list holds local and URL_Resp server entries alike.
        List<ImageItem> imgs = rvPics.getImageItems();
        refferralPreQ.imgs = imgs;
        // Setting the mutated object again notifies LiveData observers of the change.
        refferralQViewModel.getApplyRefferralPre().setValue(refferralPreQ);
        ApplyRefferralStepActivity parentAct = (ApplyRefferralStepActivity) activity;
        // Steps are numbered from 0, with this page being 1.
        parentAct.setCurrentStep(2);
    }

    /**
     * 收集所有编辑框 并 隐藏软键盘
     */
    public final void collectInputs() {
        // The three bound fields always exist, but a section's editor exists only while that
        // section is expanded, so those lookups can return null.
        List<View> inputLists = new ArrayList<>();
        inputLists.add(et_clinical_diagnosis);
        inputLists.add(et_xianbingshi);
        inputLists.add(et_treatment_process);
        View fl_child_1_edit = rootView.findViewById(R.id.fl_child_1).findViewById(R.id.et_funcContent);
        View fl_child_2_edit = rootView.findViewById(R.id.fl_child_2).findViewById(R.id.et_funcContent);
        View fl_child_3_edit = rootView.findViewById(R.id.fl_child_3).findViewById(R.id.et_funcContent);
        View fl_child_4_edit = rootView.findViewById(R.id.fl_child_4).findViewById(R.id.et_funcContent);
        View fl_child_5_edit = rootView.findViewById(R.id.fl_child_5).findViewById(R.id.et_funcContent);
        if (fl_child_1_edit != null) {
            inputLists.add(fl_child_1_edit);
        }
        if (fl_child_2_edit != null) {
            inputLists.add(fl_child_2_edit);
        }
        if (fl_child_3_edit != null) {
            inputLists.add(fl_child_3_edit);
        }
        if (fl_child_4_edit != null) {
            inputLists.add(fl_child_4_edit);
        }
        if (fl_child_5_edit != null) {
            inputLists.add(fl_child_5_edit);
        }
        inputLists.add(rootView.findViewById(R.id.fl_child_2).findViewById(R.id.et_funcContent));
        inputLists.add(rootView.findViewById(R.id.fl_child_3).findViewById(R.id.et_funcContent));
        inputLists.add(rootView.findViewById(R.id.fl_child_4).findViewById(R.id.et_funcContent));
        inputLists.add(rootView.findViewById(R.id.fl_child_5).findViewById(R.id.et_funcContent));
        /**
         * 隐藏键盘
         */
        hideKeyboardForViews(inputLists);

    }

    @OnClick
    public void onclick_upStep(View view) {
        /**
         *  收集输入框焦点，隐藏软键盘 点击上一步需要隐藏键盘
         */
        collectInputs();
        // Unlike nextStep, nothing is written to the view model here, so edits on this page are
        // not stored when going back.
        ApplyRefferralStepActivity parentAct = (ApplyRefferralStepActivity) activity;
        parentAct.setCurrentStep(0);
    }


    /**
     * 既往史
     */
    @OnClick
    public void onclick_jiwangshi(View view) {
        // The title string becomes both the editor's label and part of its hint.
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_1), "既往史");
        hideKeyboard(view);
    }

    /**
     * 过敏史
     */
    @OnClick
    public void onclick_guominshi(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_2), "过敏史");
        hideKeyboard(view);
    }

    /**
     * 家族史
     */
    @OnClick
    public void onclick_jiazushi(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_3), "家族史");
        hideKeyboard(view);
    }

    /**
     * 体格检查
     */
    @OnClick
    public void onclick_tigejiancha(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_4), "体格检查");
        hideKeyboard(view);
    }

    /**
     * 辅助检查
     */
    @OnClick
    public void onclick_fuzhujiancha(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_5), "辅助检查");
        hideKeyboard(view);
    }


    /**
     * 添加图片
     */
    @OnClick
    public void onclick_addpic(View view) {
        rvPics.openImagePicker();
    }

    /**
     * Flips a section between collapsed and expanded, using the header's selected state as the
     * flag. Expanding always inflates a fresh editor, so a reopened section starts empty, and
     * collapsing removes the editor and its text. Example: title 既往史 gives the hint
     * 请输入既往史(500字以内).
     */
    public final void toggleSection(View block, FrameLayout fl, String title) {
        RelativeLayout blockRl = (RelativeLayout) block;
        if (block.isSelected()) {
            /**
             * 收起段落
             */
            block.setSelected(false);
            // With the child gone, getChildText and collectInputs find no editor for this section.
            fl.removeAllViews();
            fl.setVisibility(View.GONE);
            View imageView = blockRl.getChildAt(1);
            imageView.setVisibility(View.GONE);

        } else {
            /**
             * 展开段落
             */
            block.setSelected(true);
            fl.setVisibility(View.VISIBLE);
            // The cast requires the header's second child to be an ImageView.
            ImageView imageView = (ImageView) blockRl.getChildAt(1);
            imageView.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // attachToRoot is false so that the view is attached exactly once, by addView below.
            View child = inflater.inflate(R.layout.item_apply_consult_edit_func, fl, false);
            TextView tv_funcTitle = (TextView) child.findViewById(R.id.tv_funcTitle);
            EditText et_funcContent = (EditText) child.findViewById(R.id.et_funcContent);
            tv_funcTitle.setText(title);
            et_funcContent.setHint("请输入" + title + "(500字以内)");
            fl.addView(child);
        }
    }


    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        new CommonOperateManager();
        idcaManager = new IDCAManager();

        // The picker library is initialised before rvPics is configured.
        ImagePickerInitHelper.init();
        rvPics.setFragment(this);
        // The built-in add tile is hidden; images are added through onclick_addpic instead.
        rvPics.addButtonVisible = false;
        rvPics.deleteEnabled = true;
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {

            @Override
            public void onImagesChanged(List<ImageItem> images) {

            }

            @Override
            public void onAddClick(List<ImageItem> images) {
            }

            // Server items are deleted remotely first and removed from the list only on success,
            // while local items are removed at once. Removal relies on the position in the
            // recycler's list matching the index in viewUrlResps, as it does when
            // onRefreshImageEvent built the list from viewUrlResps in order.
            @Override
            public void onDeleteItem(final int position, ImageItem imageItem) {
                /**
                 * 判断是否是服务器文件
                 */
                if ("URL_Resp".equalsIgnoreCase(imageItem.mimeType)) {
                    ApplyRefferralPreQ refferralPreQ = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class).getApplyRefferralPre().getValue();
                    // Stops when there is no server list or the position lies past its end,
                    // leaving the item in place.
                    if (!CollectionVerify.isNotEmpty(refferralPreQ.viewUrlResps) || refferralPreQ.viewUrlResps.size() <= position) {
                        return;
                    }
                    UpdateTagReq updateTagReq = new UpdateTagReq();
                    // The numeric document id is turned into a string by concatenation.
                    updateTagReq.setDocument_id(refferralPreQ.viewUrlResps.get(position).getDocument_id() + "");
                    updateTagReq.setFolder_flag(refferralPreQ.viewUrlResps.get(position).getFolder_flag());
                    // Progress is shown before the call and hidden in both result consumers.
                    showProgress(true, null);
                    // The updateTag request is wrapped by applyErrorTrans, given the failure text
                    // 文档删除失败, and then by applyUiTransform before subscribing.
                    AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("文档删除失败", idcaManager.source.service.updateTag(updateTagReq)))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    showProgress(false, null);
                                    showToastMessage("删除成功");
                                    // Reads the value again when the call completes rather than
                                    // reusing the outer reference.
                                    ApplyRefferralPreQ refferralPreQ = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class).getApplyRefferralPre().getValue();
                                    // Both lists drop the same index so they stay aligned for the
                                    // next delete.
                                    refferralPreQ.viewUrlResps.remove(position);
                                    rvPics.getImageItems().remove(position);
                                    rvPics.getAdapter().notifyItemRemoved(position);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the item stays in both lists and the error's
                                    // message is shown.
                                    showProgress(false, null);
                                    showToastMessage(throwable.getMessage());
                                }
                            });

                } else {
                    // Local images exist only in the recycler, so removing the item and notifying
                    // the adapter is enough.
                    rvPics.getImageItems().remove(position);
                    rvPics.getAdapter().notifyItemRemoved(position);
                }
            }
        });
        rvPics.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            @Override
            public void displayImage2(Context context, ImageItem path, ImageView imageView) {
                // Headers are built by AppHelpers.buildHeaderWithPref from a preference key and
                // the Authorization header name, so the server image request carries them.
                LazyHeaders lh = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
                Glide.with(activity)
                        .load(new GlideUrl(path.path, lh))
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(imageView);
                Log.i("BLApplyStepTwoFragment", "onCustomDisplayImage: " + path.path);
            }

            @Override
            public boolean useCustomDisplay(ImageItem imageItem) {
                // Only URL_Resp items go through displayImage2; others use the recycler's own
                // display.
                return "URL_Resp".equalsIgnoreCase(imageItem.mimeType);
            }
        });


        // The check keeps a repeated initViews from registering twice, which EventBus rejects with
        // an exception. Because the handlers are sticky, the latest posted events are delivered as
        // soon as registration happens, even if they were posted before this view existed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Copies the shared value into every field. Example: refferralKind 20 shows the 初步诊断 label and
     * loads firstDiagnosis; any other kind shows 临床诊断 and loads clinicalDiagnosis.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ZZRefreshEvent refreshEvent) {
        ApplyRefferralQViewModel refferralQViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ refferralPreQ = refferralQViewModel.getApplyRefferralPre().getValue();

        if (refferralPreQ.refferralKind == 20) {
            tv_clinical_diagnosis_title.setText("初步诊断");
            et_clinical_diagnosis.setHint("此处可填写初步诊断（100字以内）");
            et_clinical_diagnosis.setText(StringUtil.isEmpty(refferralPreQ.firstDiagnosis) ? "" : refferralPreQ.firstDiagnosis);
        } else {
            tv_clinical_diagnosis_title.setText("临床诊断");
            et_clinical_diagnosis.setHint("此处可填写临床诊断（100字以内）");
            et_clinical_diagnosis.setText(StringUtil.isEmpty(refferralPreQ.clinicalDiagnosis) ? "" : refferralPreQ.clinicalDiagnosis);
        }

        et_xianbingshi.setText(StringUtil.isEmpty(refferralPreQ.xianbingshi) ? "" : refferralPreQ.xianbingshi);
        et_treatment_process.setText(StringUtil.isEmpty(refferralPreQ.treatmentProcess) ? "" : refferralPreQ.treatmentProcess);

        if (!StringUtil.isEmpty(refferralPreQ.jiwangshi)) {
            // The click handler toggles the section, so it opens only when the header is not yet
            // selected; the editor it inflates is then filled with the saved text.
            onclick_jiwangshi(rl_jiwangshi);
            ((EditText) ((FrameLayout) rootView.findViewById(R.id.fl_child_1)).findViewById(R.id.et_funcContent)).setText(refferralPreQ.jiwangshi);
        }
        if (!StringUtil.isEmpty(refferralPreQ.guominshi)) {
            onclick_guominshi(rl_guominshi);
            ((EditText) ((FrameLayout) rootView.findViewById(R.id.fl_child_2)).findViewById(R.id.et_funcContent)).setText(refferralPreQ.guominshi);
        }
        if (!StringUtil.isEmpty(refferralPreQ.jiazushi)) {
            onclick_jiazushi(rl_jiazushi);
            ((EditText) ((FrameLayout) rootView.findViewById(R.id.fl_child_3)).findViewById(R.id.et_funcContent)).setText(refferralPreQ.jiazushi);
        }
        if (!StringUtil.isEmpty(refferralPreQ.tigejiancha)) {
            onclick_tigejiancha(rl_tigejiancha);
            ((EditText) ((FrameLayout) rootView.findViewById(R.id.fl_child_4)).findViewById(R.id.et_funcContent)).setText(refferralPreQ.tigejiancha);
        }
        if (!StringUtil.isEmpty(refferralPreQ.fuzhujiancha)) {
            onclick_fuzhujiancha(rl_fuzhujiancha);
            ((EditText) ((FrameLayout) rootView.findViewById(R.id.fl_child_5)).findViewById(R.id.et_funcContent)).setText(refferralPreQ.fuzhujiancha);
        }
    }
    /**
     * Relabels the diagnosis field only when page 1, this step, is attached, and leaves all field
     * text as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ZZPageAttach zzPageAttach) {
        ApplyRefferralQViewModel refferralQViewModel = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class);
        ApplyRefferralPreQ refferralPreQ = refferralQViewModel.getApplyRefferralPre().getValue();
        if (1 == zzPageAttach.page) {
            if (refferralPreQ.refferralKind == 20) {
                tv_clinical_diagnosis_title.setText("初步诊断");
                et_clinical_diagnosis.setHint("此处可填写初步诊断（100字以内）");
            } else {
                tv_clinical_diagnosis_title.setText("临床诊断");
                et_clinical_diagnosis.setHint("此处可填写临床诊断（100字以内）");
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initViews, so a recreated view registers afresh.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the picture list from viewUrlResps, one URL_Resp item per document in the same
     * order; when viewUrlResps has no entries, the current images stay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshImageEvent(ZZRefreshImageEvent refreshEvent) {
        ApplyRefferralPreQ refferralPreQ = ViewModelProviders.of(getActivity()).get(ApplyRefferralQViewModel.class).getApplyRefferralPre().getValue();
        if (CollectionVerify.isNotEmpty(refferralPreQ.viewUrlResps)) {
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            for (int i = 0; i < refferralPreQ.viewUrlResps.size(); i++) {
                ViewUrlResp viewUrlResp = refferralPreQ.viewUrlResps.get(i);
                ImageItem net_resp = new ImageItem();
                // The path joins the API_DOCUMENT_ADDRESS preference, the download path and the
                // document id; for example, id 42 ends in document_id=42.
                net_resp.path = TextBuilders.newBuilderTwoStrings(AppPrefs.getString("API_DOCUMENT_ADDRESS"), "download/document-id?document_id=")
                        .append(viewUrlResp.getDocument_id())
                        .toString();
                net_resp.mimeType = "URL_Resp";
                imageItems.add(net_resp);
            }
            // Replaces all current items, including any locally picked ones.
            rvPics.setImageDatas(imageItems);
        }
    }

    /**
     * Returns a section's text only while its editor is present and visible; a collapsed section
     * has no editor and gives an empty string. typeId must name one of the fl_child containers,
     * because the first lookup is used without a null check.
     */
    public final String getChildText(int typeId) {
        EditText fl_child_1_edit = rootView.findViewById(typeId).findViewById(R.id.et_funcContent);
        if (fl_child_1_edit != null && fl_child_1_edit.getVisibility() == View.VISIBLE) {
            return ConsultDateFormatter.getInputText(fl_child_1_edit);
        }
        return "";
    }
}
