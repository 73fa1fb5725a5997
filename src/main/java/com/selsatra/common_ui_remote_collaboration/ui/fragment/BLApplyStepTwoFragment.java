/*
 * Collects the second step of a pathology consult application: a case number, an organ picked from
 * a dictionary-backed dialog, a sampling location, four optional collapsible text sections and
 * picture attachments. Every value lives in the ApplyConsultPreQ held by the activity-scoped
 * ApplyConsultQViewModel, which the fragment shares with ApplyBLConsultStepActivity. Sticky
 * EventBus events copy that model back into the views, and onclick_nextStep validates the inputs,
 * writes them back and moves the activity to step 2. Server-side pictures carry the mimeType tag
 * "URL_Resp", load with an Authorization header and are deleted through a server call. Network
 * results arrive in the static Consumer classes at the end, which call back into the fragment.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshImageEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.request.UpdateTagReq;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.text.TextBuilders;

/**
 * 病理会诊申请第二步：
 * - 病理号录入
 * - 取材脏器选择
 * - 取材部位录入
 * - 病史摘要 / 临床诊断 / 大体观察 / 原病理诊断 四个可折叠项
 * - 图片附件
 *
 * Event 订阅：ConsultRefreshEvent（恢复已填内容）、ConsultRefreshImageEvent（显示已有文档）
 */
public class BLApplyStepTwoFragment extends BaseFragment {
    public static final String TAG = "BLApplyStepTwoFragment";
    public static final int defaultIndex = 0;

    @BindView(R.id.et_txtBingliNum)
    public EditText et_txtBingliNum;

    @BindView(R.id.tv_takeOrgans)
    public TextView tv_takeOrgans;

    @BindView(R.id.et_takePart)
    public TextView et_takePart;

    @BindView(R.id.rl_bingshizhaiyao)
    public RelativeLayout rl_bingshizhaiyao;

    @BindView(R.id.fl_child_1)
    public FrameLayout fl_child_1;

    @BindView(R.id.rl_linchuangzhenduan)
    public RelativeLayout rl_linchuangzhenduan;

    @BindView(R.id.fl_child_2)
    public FrameLayout fl_child_2;

    @BindView(R.id.rl_datiguancha)
    public RelativeLayout rl_datiguancha;

    @BindView(R.id.fl_child_3)
    public FrameLayout fl_child_3;

    @BindView(R.id.rl_historyBingli)
    public RelativeLayout rl_historyBingli;

    @BindView(R.id.fl_child_4)
    public FrameLayout fl_child_4;

    @BindView(R.id.ll_examList)
    public LinearLayout ll_examList;

    @BindView(R.id.rv_pics)
    public PicsRecyclerView rvPics;

    /**
     * Both managers are created in initViews, so any click handler that uses them must run after
     * the view is set up.
     */
    public CommonOperateManager operateManager;
    public IDCAManager idcaManager;
    /**
     * Organ dictionary cache. It is null until the first successful fetch in
     * TakeOrgansDictConsumer, and onclick_takeOrgans reads it to decide whether a network call is
     * needed.
     */
    public List<DictResp> takeOrgansDicts;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_bl_step_2;
    }

    /**
     * Runs when the view is built: creates the managers, sets up the picture list and registers
     * for EventBus. Registration comes last because the sticky events delivered on registering
     * write into views and into rvPics, so those must already be configured.
     */
    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
        idcaManager = new IDCAManager();

        ImagePickerInitHelper.init();

        rvPics.setFragment(this);
        // The list's own add tile is hidden; pictures are added only through onclick_addpic, which
        // opens the picker directly.
        rvPics.addButtonVisible = false;
        rvPics.deleteEnabled = true;
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onAddClick(List<ImageItem> alreadyList) {

            }

            @Override
            public void onImagesChanged(List<ImageItem> imageItems) {

            }

            // Deletion takes one of two paths. A server picture ("URL_Resp") is removed only after
            // a server call. A local picture is removed from the list at once. For a server
            // picture, delPosition also indexes viewUrlResps, so the picture list and that model
            // list are expected to share order; onRefreshImageEvent builds them in the same order.
            @Override
            public void onDeleteItem(int delPosition, ImageItem item) {
                if ("URL_Resp".equalsIgnoreCase(item.mimeType)) {

                    ApplyConsultPreQ applyConsultPre = ViewModelProviders.of(getActivity())
                            .get(ApplyConsultQViewModel.class)
                            .getApplyConsultPre()
                            .getValue();
                    // Stops with nothing removed when the model holds no server documents or the
                    // position is past its end. For example, with 3 entries and delPosition 3 the
                    // method returns.
                    if (!CollectionVerify.isNotEmpty(applyConsultPre.viewUrlResps) ||
                            applyConsultPre.viewUrlResps.size() <= delPosition) {
                        return;
                    }
                    UpdateTagReq updateTagReq = new UpdateTagReq();
                    // The document id is concatenated with an empty string because the request
                    // takes it as text.
                    updateTagReq.setDocument_id(applyConsultPre.viewUrlResps.get(delPosition).getDocument_id() + "");
                    updateTagReq.setFolder_flag(applyConsultPre.viewUrlResps.get(delPosition).getFolder_flag());

                    // Progress is hidden again by both the success (DeletePictureConsumer) and failure
                    // (DeletePictureErrorConsumer) handlers.
                    showProgress(true, null);
                    // The item is removed from the list only after the server confirms the delete,
                    // in DeletePictureConsumer. On failure, DeletePictureErrorConsumer shows a message
                    // and the item stays.
                    androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyErrorTrans(
                            "文档删除失败",
                            idcaManager.source.service.updateTag(updateTagReq)))
                            .subscribe(new DeletePictureConsumer(BLApplyStepTwoFragment.this, delPosition),
                                    new DeletePictureErrorConsumer(BLApplyStepTwoFragment.this));
                } else {
                    rvPics.getImageItems().remove(delPosition);
                    rvPics.getAdapter().notifyItemRemoved(delPosition);
                }
            }
        });
        // Only pictures tagged "URL_Resp" get the custom loader below. All other items keep the
        // list's default display.
        rvPics.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            @Override
            public boolean useCustomDisplay(ImageItem item) {
                return "URL_Resp".equalsIgnoreCase(item.mimeType);
            }

            @Override
            public void displayImage2(Context context, ImageItem item, ImageView imageView) {
                // Passes the preference key, an empty default and the header name "Authorization".
                // Loading through a GlideUrl is what lets those headers go with the image request.
                LazyHeaders headers = androidx.viewpager2.adapter.AppHelpers.buildHeaderWithPref(
                        "USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
                Glide.with(activity)
                        .load(new GlideUrl(item.path, headers))
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(imageView);
                Log.i(TAG, "onCustomDisplayImage: " + item.path);
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Opens a bottom-anchored picker over the organ dictionary. A choice is stored twice: as the
     * DictResp object in the shared model and as the shown name in tv_takeOrgans. onclick_nextStep
     * requires both to be set.
     */
    public final void showTakeOrgansDialog(@NonNull List<DictResp> data) {
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择取材脏器";
        dialog.data = data;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp data) {
                holder.nameView.setText(data.getDic_name());
            }

            @Override
            public void onSelected(DictResp selected) {
                ApplyConsultPreQ applyConsultPre = ViewModelProviders.of(getActivity())
                        .get(ApplyConsultQViewModel.class)
                        .getApplyConsultPre()
                        .getValue();
                applyConsultPre.takeOrgans = selected;
                tv_takeOrgans.setText(selected.getDic_name());
            }
        };
        dialog.width = 0;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Forwards every result to rvPics so pictures chosen in the picker opened by onclick_addpic
     * reach the list. Results meant for other requests pass through the same call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rvPics.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sticky and on the main thread, so the latest event is delivered at registration and again
     * whenever one is posted. It restores the fields from the shared model, and an empty model
     * value clears the matching field.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ConsultRefreshEvent event) {
        ApplyConsultQViewModel maQViewModel = ViewModelProviders.of(getActivity())
                .get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPre = maQViewModel.getApplyConsultPre().getValue();

        et_txtBingliNum.setText(StringUtil.isEmpty(applyConsultPre.bingliNum) ? "" : applyConsultPre.bingliNum);
        tv_takeOrgans.setText(applyConsultPre.takeOrgans == null ? "" : applyConsultPre.takeOrgans.getDic_name());
        et_takePart.setText(StringUtil.isEmpty(applyConsultPre.takePart) ? "" : applyConsultPre.takePart);

        if (!StringUtil.isEmpty(applyConsultPre.bingshizhaiyao)) {
            // Calling the click handler inflates the section's editor; that is what makes
            // et_funcContent exist so the saved text has somewhere to go. Sections with empty text
            // are left closed.
            onclick_bingshizhaiyao(rl_bingshizhaiyao);
            FrameLayout fl_child_1 = rootView.findViewById(R.id.fl_child_1);
            EditText editText = fl_child_1.findViewById(R.id.et_funcContent);
            editText.setText(applyConsultPre.bingshizhaiyao);
        }
        if (!StringUtil.isEmpty(applyConsultPre.linchuangzhenduan)) {
            onclick_linchuangzhenduan(rl_linchuangzhenduan);
            FrameLayout fl_child_2 = rootView.findViewById(R.id.fl_child_2);
            EditText editText = fl_child_2.findViewById(R.id.et_funcContent);
            editText.setText(applyConsultPre.linchuangzhenduan);
        }
        if (!StringUtil.isEmpty(applyConsultPre.datiguancha)) {
            onclick_datiguancha(rl_datiguancha);
            FrameLayout fl_child_3 = rootView.findViewById(R.id.fl_child_3);
            EditText editText = fl_child_3.findViewById(R.id.et_funcContent);
            editText.setText(applyConsultPre.datiguancha);
        }
        if (!StringUtil.isEmpty(applyConsultPre.historyBingli)) {
            onclick_historyBingli(rl_historyBingli);
            FrameLayout fl_child_4 = rootView.findViewById(R.id.fl_child_4);
            EditText editText = fl_child_4.findViewById(R.id.et_funcContent);
            editText.setText(applyConsultPre.historyBingli);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so a re-created view registers again and
        // receives the sticky events again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the picture list from the server document list in the model. Each path is the
     * stored document address followed by the download query. For example, document id 42 gives
     * the stored address + "download/document-id?document_id=42". setImageDatas replaces the whole
     * list; when the model list is empty, nothing is touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshImageEvent(ConsultRefreshImageEvent event) {
        ApplyConsultPreQ applyConsultPre = ViewModelProviders.of(getActivity())
                .get(ApplyConsultQViewModel.class)
                .getApplyConsultPre()
                .getValue();
        if (CollectionVerify.isNotEmpty(applyConsultPre.viewUrlResps)) {
            List<ImageItem> allImageItems = new ArrayList<>();

            for (int i = 0; i < applyConsultPre.viewUrlResps.size(); i++) {
                ViewUrlResp urlResp = applyConsultPre.viewUrlResps.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.path = TextBuilders.newBuilderTwoStrings(
                        AppPrefs.getString("API_DOCUMENT_ADDRESS"),
                        "download/document-id?document_id=")
                    .append(urlResp.getDocument_id())
                    .toString();
                // This tag routes the item to the authorized loader and to the server delete path.
                imageItem.mimeType = "URL_Resp";
                allImageItems.add(imageItem);
            }
            rvPics.setImageDatas(allImageItems);
        }
    }

    @OnClick
    public void onclick_takeOrgans(View view) {
        hideKeyboard(view);

        // The organ dictionary is fetched once and cached by TakeOrgansDictConsumer. After a failed
        // fetch it stays empty, so the next tap fetches again.
        if (CollectionVerify.isNotEmpty(takeOrgansDicts)) {
            showTakeOrgansDialog(takeOrgansDicts);
        } else {
            // The progress indicator is hidden again by both TakeOrgansDictConsumer and
            // TakeOrgansDictErrorConsumer.
            showProgress(true, null);
            androidx.viewpager2.adapter.AppHelpers.applyUiTransform(operateManager.getDictList("ExamineOrganType"))
                    .subscribe(new TakeOrgansDictConsumer(this), new TakeOrgansDictErrorConsumer(this));
        }
    }

    /**
     * Each of the four section headers toggles its own container and then hides the keyboard for
     * every input on the page.
     */
    @OnClick
    public void onclick_bingshizhaiyao(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_1), "病史摘要");
        collectInputViews();
    }

    @OnClick
    public void onclick_linchuangzhenduan(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_2), "临床诊断");
        collectInputViews();
    }

    @OnClick
    public void onclick_datiguancha(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_3), "大体观察(巨检)");
        collectInputViews();
    }

    @OnClick
    public void onclick_historyBingli(View view) {
        toggleSection(view, (FrameLayout) rootView.findViewById(R.id.fl_child_4), "原病理诊断");
        collectInputViews();
    }

    @OnClick
    public void onclick_addexam(View view) {
        ApplyConsultQViewModel maQViewModel = ViewModelProviders.of(getActivity())
                .get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPre = maQViewModel.getApplyConsultPre().getValue();
    }

    @OnClick
    public void onclick_addpic(View view) {
        rvPics.openImagePicker();
    }

    /**
     * Goes back to step 0 after hiding the keyboard. Unlike onclick_nextStep, it writes no field
     * into the shared model, so edits made on this page are not stored by this path.
     */
    @OnClick
    public void onclick_upStep(View view) {
        collectInputViews();

        ApplyBLConsultStepActivity parentActivity = (ApplyBLConsultStepActivity) activity;
        parentActivity.setCurrentStep(0);
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, leaving any later
     * fields unsaved. The case number and location are written to the model before their emptiness
     * checks, so an empty value still replaces the stored one.
     */
    @OnClick
    public void onclick_nextStep(View view) {
        collectInputViews();

        ApplyConsultQViewModel maQViewModel = ViewModelProviders.of(getActivity())
                .get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPre = maQViewModel.getApplyConsultPre().getValue();

        String bingliNum = ConsultDateFormatter.getInputText(et_txtBingliNum);
        applyConsultPre.bingliNum = bingliNum;
        if (StringUtil.isEmpty(bingliNum)) {
            showToastMessage("请填写病理号");
            return;
        }
        // Both the stored DictResp and the shown label must be present. They are set together in
        // showTakeOrgansDialog and restored together in onConsultRefreshEvent.
        if (applyConsultPre.takeOrgans == null ||
                StringUtil.isEmpty(tv_takeOrgans.getText().toString())) {
            showToastMessage("请选择取材脏器");
            return;
        }
        String takePart = et_takePart.getText().toString();
        applyConsultPre.takePart = takePart;
        if (StringUtil.isEmpty(takePart)) {
            showToastMessage("请填写取材部位");
            return;
        }

        // A closed section yields "", so closing a section and moving on clears its text in the
        // model.
        String fl_child_1_txt = readSectionText(R.id.fl_child_1);
        String fl_child_2_txt = readSectionText(R.id.fl_child_2);
        String fl_child_3_txt = readSectionText(R.id.fl_child_3);
        String fl_child_4_txt = readSectionText(R.id.fl_child_4);

        applyConsultPre.bingshizhaiyao = fl_child_1_txt;
        applyConsultPre.linchuangzhenduan = fl_child_2_txt;
        applyConsultPre.datiguancha = fl_child_3_txt;
        applyConsultPre.historyBingli = fl_child_4_txt;
        applyConsultPre.imgs = rvPics.getImageItems();
        // postValue delivers the update to observers later on the main thread, whereas the fields
        // above have already been changed in place on the same object.
        maQViewModel.getApplyConsultPre().postValue(applyConsultPre);

        ApplyBLConsultStepActivity parentActivity = (ApplyBLConsultStepActivity) activity;
        parentActivity.setCurrentStep(2);
    }

    /**
     * 展开或收起一个说明项：展开时向容器中加入标题与输入框，收起时清空容器。
     */
    public final void toggleSection(View view, FrameLayout container, String hint) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        if (view.isSelected()) {
            view.setSelected(false);
            container.removeAllViews();
            container.setVisibility(View.GONE);
            relativeLayout.getChildAt(1).setVisibility(View.GONE);
        } else {
            view.setSelected(true);
            container.setVisibility(View.VISIBLE);
            relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);

            // Inflated with attachToRoot false and then added by hand, so the container's layout
            // params apply without it being attached twice.
            View childView = LayoutInflater.from(activity).inflate(
                    R.layout.item_apply_consult_edit_func, container, false);
            TextView tv_funcTitle = childView.findViewById(R.id.tv_funcTitle);
            EditText et_funcContent = childView.findViewById(R.id.et_funcContent);
            tv_funcTitle.setText(hint);
            et_funcContent.setHint("请输入" + hint + "(500字以内)");
            container.addView(childView);
        }
    }

    /**
     * Gathers the inputs that currently exist and hides the keyboard for them. A closed section
     * has no children, so its editor is not looked up and no null is added to the list.
     */
    public final void collectInputViews() {
        List<View> allViews = new ArrayList<>();

        allViews.add(et_txtBingliNum);
        allViews.add(et_takePart);
        if (fl_child_1.getChildCount() > 0) {
            allViews.add(fl_child_1.findViewById(R.id.et_funcContent));
        }
        if (fl_child_2.getChildCount() > 0) {
            allViews.add(fl_child_2.findViewById(R.id.et_funcContent));
        }
        if (fl_child_3.getChildCount() > 0) {
            allViews.add(fl_child_3.findViewById(R.id.et_funcContent));
        }
        if (fl_child_4.getChildCount() > 0) {
            allViews.add(fl_child_4.findViewById(R.id.et_funcContent));
        }

        hideKeyboardForViews(allViews);
    }

    /**
     * Returns the text of the section's editor, or "" when the section is closed and so holds no
     * editor. A visible editor's text is read through ConsultDateFormatter.getInputText, the same
     * helper used for the case number.
     */
    public final String readSectionText(int sectionId) {
        FrameLayout flContainer = rootView.findViewById(sectionId);
        EditText editText = flContainer.findViewById(R.id.et_funcContent);
        if (editText != null && editText.getVisibility() == View.VISIBLE) {
            return ConsultDateFormatter.getInputText(editText);
        }
        return "";
    }

    /**
     * Success handler for a server picture delete. It keeps the position captured when the request
     * started and uses it for both lists.
     */
    static class DeletePictureConsumer implements Consumer {
        public final BLApplyStepTwoFragment fragment;
        public final int delPosition;

        public DeletePictureConsumer(BLApplyStepTwoFragment blApplyStepTwoFragment, int delPosition) {
            this.fragment = blApplyStepTwoFragment;
            this.delPosition = delPosition;
        }

        public void accept(Object result) throws Exception {
            this.fragment.showProgress(false, null);
            this.fragment.showToastMessage("删除成功");

            ApplyConsultPreQ applyConsultPre = ViewModelProviders.of(this.fragment.getActivity())
                    .get(ApplyConsultQViewModel.class)
                    .getApplyConsultPre()
                    .getValue();
            // The document is removed from the model first and then from the picture list at the
            // same index, keeping the two lists aligned for later deletes.
            applyConsultPre.viewUrlResps.remove(this.delPosition);

            this.fragment.rvPics.getImageItems().remove(this.delPosition);
            this.fragment.rvPics.getAdapter().notifyItemRemoved(this.delPosition);
        }
    }

    /**
     * Failure handler for a server picture delete. It hides the progress indicator and shows the
     * error's message, and both lists stay as they were.
     */
    static class DeletePictureErrorConsumer implements Consumer {
        public final BLApplyStepTwoFragment fragment;

        public DeletePictureErrorConsumer(BLApplyStepTwoFragment blApplyStepTwoFragment) {
            this.fragment = blApplyStepTwoFragment;
        }

        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            this.fragment.showProgress(false, null);
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }

    /**
     * Success handler for the organ dictionary fetch. It copies the result into a new list, caches
     * it on the fragment and opens the picker, so later taps skip the network.
     */
    static class TakeOrgansDictConsumer implements Consumer {
        public final BLApplyStepTwoFragment fragment;

        public TakeOrgansDictConsumer(BLApplyStepTwoFragment blApplyStepTwoFragment) {
            this.fragment = blApplyStepTwoFragment;
        }

        public void accept(Object dictList) throws Exception {
            List list = (List) dictList;
            this.fragment.showProgress(false, null);
            this.fragment.takeOrgansDicts = new ArrayList(list);
            this.fragment.showTakeOrgansDialog(this.fragment.takeOrgansDicts);
        }
    }

    /**
     * Failure handler for the organ dictionary fetch. The cache is left untouched, so the next tap
     * on the organ field fetches again.
     */
    static class TakeOrgansDictErrorConsumer implements Consumer {
        public final BLApplyStepTwoFragment fragment;

        public TakeOrgansDictErrorConsumer(BLApplyStepTwoFragment blApplyStepTwoFragment) {
            this.fragment = blApplyStepTwoFragment;
        }

        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            this.fragment.showProgress(false, null);
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }
}
