/*
 * Runs the last page of a multi-step consult application. It collects the item counts, the courier
 * company and tracking number, and an optional return address, then uploads pending images and
 * submits the consult. Page state lives in an ApplyConsultPreQ held by the activity-scoped
 * ApplyConsultQViewModel; each handler reads it with getValue, changes it in place and posts it
 * back. Two sticky EventBus events drive the view: ConsultBLPageAttach for page 3 loads the
 * receiving center's delivery contact, and ConsultRefreshEvent refills the form for an existing
 * consult. Submitting runs in a fixed order: validate the form, obtain a service id, upload
 * images, then call apply or update.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.widget.DashLineView;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultBLPageAttach;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultRefreshEvent;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EditAddressActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ApplyConsultQViewModel;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_document.manager.IDOCManager;
import com.selsatra.model_document.response.ExamDocumentResp;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_remote_collaboration.entity.AddresseeDto;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSpecimenDeliveryInfo;
import com.selsatra.model_remote_collaboration.response.consult.DocumentItemKeyResp;
import com.selsatra.model_remote_collaboration.response.consult.ServiceCenterReceiveInfoResp;
import com.selsatra.widget_switch_button.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLApplyStepFourFragment extends BaseFragment {

    public static final int UNSET_INDEX = 0;

    @BindView(R.id.tv_paceImageNum)
    public TextView tv_lakuaiNum, tv_qiepianNum, tv_paperInformationNum, tv_paceImageNum;
    @BindView(R.id.tv_kuaidiCom)
    public TextView tv_kuaidiCom;
    @BindView(R.id.et_kuaidiNum)
    public EditText et_kuaidiNum;
    @BindView(R.id.swb_return)
    public SwitchButton swb_return;
    @BindView(R.id.cl_backAddress)
    public View cl_backAddress;
    @BindView(R.id.tv_returnAddress)
    public TextView tv_receiverName, tv_receiverPhone, tv_receiverAddress, tv_returnName, tv_returnPhone, tv_returnAddress;

    /**
     * Choices 0 to 99 for the count dialogs. The list is built on the first count click and then
     * reused for all four counters.
     */
    public List<Integer> selectedCounts;
    /**
     * Cache of the courier dictionary. The first successful load in onclick_kuaidiCom fills it, so
     * later clicks open the dialog without a request.
     */
    public List<DictResp> expressCompanies;
    /**
     * The three managers are created in initViews, so they are null until the view has been set
     * up.
     */
    public CommonOperateManager commonOperateManager;
    public ConsultManager consultManager;
    public IDOCManager documentManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_bl_step_4;
    }

    /**
     * Two kinds of result can arrive on this callback: a scan result, checked first through
     * parseActivityResult, and the edit-address result under request code 10.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A scan result with contents fills the tracking number. Empty contents only show a toast
        // and keep the existing text.
        if (null != scan) {
            String parsedResult = scan.contents;
            if (!StringUtil.isEmpty(parsedResult))
                et_kuaidiNum.setText(parsedResult);
            else showToastMessage("无效二维码内容");
        }
        // Request code 10 matches onclick_editAddress. The address must be present in the returned
        // Intent before any state changes.
        if (10 == requestCode && null != data && null != data.getParcelableExtra("AddresseeDto")) {
            AddresseeDto addresseeDto = data.getParcelableExtra("AddresseeDto");
            ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
            ApplyConsultQViewModel applyConsultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
            // getValue returns the object held by the LiveData, so backAddrDto is set on it at
            // once. postValue only delivers it to observers afterwards.
            ApplyConsultPreQ applyConsultPreQ = applyConsultQViewModel.getApplyConsultPre().getValue();
            applyConsultPreQ.backAddrDto = addresseeDto;
            applyConsultQViewModel.getApplyConsultPre().postValue(applyConsultPreQ);

            if (null != addresseeDto) {
                tv_returnName.setText(addresseeDto.getName());
                tv_returnPhone.setText(addresseeDto.getPhone());
                // The address line is rebuilt only when province, city and district are all
                // present; otherwise the old text stays. Example: parts A, B and C with detail D
                // give "A B C D".
                if (addresseeDto.getShenDto() != null
                        && addresseeDto.getShiDto() != null
                        && addresseeDto.getQuxianDto() != null)
                    tv_returnAddress.setText(addresseeDto.getShenDto().getName()
                            + " " + addresseeDto.getShiDto().getName()
                            + " " + addresseeDto.getQuxianDto().getName()
                            + " " + addresseeDto.getDetailsAddr());
            }

            // The keyboard is hidden after coming back from the address screen.
            hideKeyboard();
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered, on the main thread, when initViews registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAttachView(ConsultBLPageAttach event) {
        // Only the event for page 3 concerns this fragment; events for other page numbers are
        // ignored.
        if (3 != event.page) return;

        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        ApplyConsultQViewModel consultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = consultQViewModel.getApplyConsultPre().getValue();
        // Nothing is requested until an institution has been chosen on an earlier step.
        if (null != applyConsultPreQ) {
            InstitutionListDto selectInstDto = applyConsultPreQ.selectInstDto;
            if (null != selectInstDto) {
                // Requests the chosen institution's receiving info with the code "2010". Errors
                // are wrapped with a message, results are delivered through UITransformer, and on
                // error the request is resubscribed up to 3 more times.
                AppHelpers.applyDataErrorTrans("获取签约机构失败", consultManager.consultSource.httpService.getTelemedReceiveInfo(selectInstDto.getId(), "2010"))
                        .compose(new UITransformer<>())
                        .retry(3L)
                        .subscribe(serviceReceiveInfo -> {
                            // The receiver labels change only when both the response and its
                            // specimen delivery part are present. Each empty field is shown as an
                            // empty string.
                            if (null != serviceReceiveInfo) {
                                if (null != serviceReceiveInfo.getSpecimenDelivery()) {
                                    ServiceCenterReceiveInfoResp.SpecimenDelivery consult = serviceReceiveInfo.getSpecimenDelivery();
                                    String name = consult.getName();
                                    String telPhone = consult.getTelPhone();
                                    String address = consult.getAddress();

                                    tv_receiverName.setText(StringUtil.isEmpty(name) ? "" : name);
                                    tv_receiverPhone.setText(StringUtil.isEmpty(telPhone) ? "" : telPhone);
                                    tv_receiverAddress.setText(StringUtil.isEmpty(address) ? "" : address);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Refills the form from the shared state, but only for an existing consult (isDetailsInfo).
     * For a new consult the event changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConsultRefreshEvent(ConsultRefreshEvent event) {
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        ApplyConsultQViewModel applyConsultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = applyConsultQViewModel.getApplyConsultPre().getValue();
        if (applyConsultPreQ.isDetailsInfo) {
            // A count of 0 is shown as an empty label, so it reads as not chosen. For example,
            // lakuaiNum 5 shows "5" and 0 shows nothing. onclick_applySubmit turns an empty label
            // back into 0.
            tv_lakuaiNum.setText(applyConsultPreQ.lakuaiNum == 0 ? "" : String.valueOf(applyConsultPreQ.lakuaiNum));
            tv_qiepianNum.setText(applyConsultPreQ.qiepianNum == 0 ? "" : String.valueOf(applyConsultPreQ.qiepianNum));
            tv_paperInformationNum.setText(applyConsultPreQ.paperNum == 0 ? "" : String.valueOf(applyConsultPreQ.paperNum));
            tv_paceImageNum.setText(applyConsultPreQ.paceNum == 0 ? "" : String.valueOf(applyConsultPreQ.paceNum));
            // The courier label keeps its old text when no company is stored.
            if (null != applyConsultPreQ.expressComDto)
                tv_kuaidiCom.setText(applyConsultPreQ.expressComDto.getDic_name());
            et_kuaidiNum.setText(StringUtil.isEmpty(applyConsultPreQ.expressNo) ? "" : applyConsultPreQ.expressNo);
            // The return switch is turned on only when needBackDatas is set and the stored address
            // has a name, phone, detail and all three region parts. If any piece is missing, the
            // switch is turned off and the address block is hidden.
            if (applyConsultPreQ.needBackDatas
                    && null != applyConsultPreQ.backAddrDto && !StringUtil.isEmpty(applyConsultPreQ.backAddrDto.getName())
                    && !StringUtil.isEmpty(applyConsultPreQ.backAddrDto.getPhone()) && !StringUtil.isEmpty(applyConsultPreQ.backAddrDto.getDetailsAddr())
                    && null != applyConsultPreQ.backAddrDto.getShenDto() && null != applyConsultPreQ.backAddrDto.getShiDto()
                    && null != applyConsultPreQ.backAddrDto.getQuxianDto()) {
                swb_return.setChecked(true);
                cl_backAddress.setVisibility(View.VISIBLE);
                tv_returnName.setText(applyConsultPreQ.backAddrDto.getName());
                tv_returnPhone.setText(applyConsultPreQ.backAddrDto.getPhone());
                tv_returnAddress.setText(applyConsultPreQ.backAddrDto.getShenDto().getName() + " "
                        + applyConsultPreQ.backAddrDto.getShiDto().getName() + " "
                        + applyConsultPreQ.backAddrDto.getQuxianDto().getName() + " "
                        + applyConsultPreQ.backAddrDto.getDetailsAddr());
            } else {
                swb_return.setChecked(false);
                // INVISIBLE keeps the block's space in the layout, which matches what the switch
                // listener in initViews does.
                cl_backAddress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // The managers are created here, and the network calls in the click handlers depend on
        // them.
        commonOperateManager = new CommonOperateManager();
        consultManager = new ConsultManager();
        documentManager = new IDOCManager();

        // Toggling the switch only shows or hides the return-address block. needBackDatas is read
        // from the switch at submit time.
        swb_return.setOnCheckedChangeListener((button, checked) -> cl_backAddress.setVisibility(checked ? View.VISIBLE : View.INVISIBLE));

        // The guard prevents a second registration when the view is created again while this
        // fragment is still registered. Registering delivers any sticky ConsultBLPageAttach or
        // ConsultRefreshEvent that was already posted.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so events are not delivered to views that have
        // been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Goes back to step 2 of the host activity. The keyboard is hidden first so it does not stay
     * open over the other page.
     */
    @OnClick
    public void onclick_upStep(View v) {
        hideKeyboard();
        ((ApplyBLConsultStepActivity) activity).setCurrentStep(2);
    }

    /**
     * The four count views share this handler. The clicked view's id decides which label gets the
     * chosen number.
     */
    @OnClick
    public void onclick_lakuai(View v) {
        // The id is captured here because the dialog callback runs later.
        int viewId = v.getId();
        // The list is built once, with values 0 through 99, and reused on later clicks.
        if (!CollectionVerify.isNotEmpty(selectedCounts)) {
            selectedCounts = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                selectedCounts.add(i);
            }
        }
        SimpleListChooseDialog<Integer> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请选择数量";
        dialog.data = selectedCounts;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<Integer>() {
            @Override
            public void onSelected(Integer data) {
                // Only the label changes here. The numbers reach the shared state when
                // onclick_applySubmit parses the labels.
                if (R.id.tv_lakuaiNum == viewId)
                    tv_lakuaiNum.setText(String.valueOf(data));
                else if (R.id.tv_qiepianNum == viewId)
                    tv_qiepianNum.setText(String.valueOf(data));
                else if (R.id.tv_paperInformationNum == viewId)
                    tv_paperInformationNum.setText(String.valueOf(data));
                else if (R.id.tv_paceImageNum == viewId)
                    tv_paceImageNum.setText(String.valueOf(data));
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, Integer item) {
                holder.nameView.setText(String.valueOf(item));
            }
        };
        // The dialog is shown at the bottom, 400 dp tall, with the background dimmed to 0.8.
        int height = DashLineView.dp2Px(400.0F);
        dialog.width = 0;
        dialog.height = height;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Loads the courier dictionary "ExpressName" only when no list is cached. On failure the
     * throwable's message is shown and no dialog opens.
     */
    @OnClick
    public void onclick_kuaidiCom(View v) {
        if (CollectionVerify.isNotEmpty(expressCompanies))
            showExpressCompanyDialog(expressCompanies);
        else
            AppHelpers.applyUiTransform(commonOperateManager.getDictList("ExpressName"))
                    .subscribe(dictList -> {
                        // This copy becomes the cache used on later clicks.
                        expressCompanies = new ArrayList<>(dictList);
                        showExpressCompanyDialog(expressCompanies);
                    }, throwable -> showToastMessage(throwable.getMessage()));
    }

    /**
     * Lists the courier companies by dic_name. The list must not be null.
     */
    public final void showExpressCompanyDialog(@NonNull List<DictResp> allData) {
        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
        dialog.title = "请快递公司";
        dialog.data = allData;
        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void onSelected(DictResp data) {
                // The choice is stored on the shared state as expressComDto and shown in the
                // label. onclick_applySubmit requires it and submitConsult sends its name.
                ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
                ApplyConsultQViewModel applyConsultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
                ApplyConsultPreQ applyConsultPreQ = applyConsultQViewModel.getApplyConsultPre().getValue();
                applyConsultPreQ.expressComDto = data;
                applyConsultQViewModel.getApplyConsultPre().postValue(applyConsultPreQ);

                tv_kuaidiCom.setText(data.getDic_name());
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp item) {
                holder.nameView.setText(item.getDic_name());
            }
        };
        dialog.width = 0;
        // Unlike the count dialog, this one sizes its height to its content.
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.dimAmount = 0.8f;
        dialog.gravityBottom = true;
        dialog.show2(getFragmentManager());
    }

    /**
     * Starts the code scanner with this fragment set as the target. The result comes back through
     * onActivityResult, which fills the tracking number.
     */
    @OnClick
    public void onclick_scan(View v) {
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.fragment = this;
        integrator.startScan();
    }

    /**
     * Opens EditAddressActivity with request code 10 and passes the current return address for
     * editing if there is one. onActivityResult stores the address that comes back.
     */
    @OnClick
    public void onclick_editAddress(View v) {
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        ApplyConsultQViewModel applyConsultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ applyConsultPreQ = applyConsultQViewModel.getApplyConsultPre().getValue();
        Bundle args = new Bundle();
        if (null != applyConsultPreQ.backAddrDto) {
            args.putParcelable("AddresseeDto", applyConsultPreQ.backAddrDto);
        }
        navigateForResult(EditAddressActivity.class, 10, args);
    }

    /**
     * Validates the form, copies it into the shared state, then starts the submit chain. Each
     * failed check shows a toast and returns before progress is shown, so nothing is sent.
     */
    @OnClick
    public void onclick_applySubmit(View v) {
        hideKeyboard();

        // The counts are read from the labels, which hold either empty text or a number chosen in
        // the count dialog.
        String lakuaiNum = ConsultDateFormatter.getInputText(tv_lakuaiNum);
        String qiepianNum = ConsultDateFormatter.getInputText(tv_qiepianNum);
        String paperNum = ConsultDateFormatter.getInputText(tv_paperInformationNum);
        String paceNum = ConsultDateFormatter.getInputText(tv_paceImageNum);

        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        ApplyConsultQViewModel consultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ consultPreQ = consultQViewModel.getApplyConsultPre().getValue();

        // Empty labels count as 0. A label that is not a number makes parseInt throw, and the
        // exception message is shown instead of submitting. Counts parsed before the failure keep
        // their new values.
        try {
            consultPreQ.lakuaiNum = Integer.parseInt(StringUtil.isEmpty(lakuaiNum) ? "0" : lakuaiNum);
            consultPreQ.qiepianNum = Integer.parseInt(StringUtil.isEmpty(qiepianNum) ? "0" : qiepianNum);
            consultPreQ.paperNum = Integer.parseInt(StringUtil.isEmpty(paperNum) ? "0" : paperNum);
            consultPreQ.paceNum = Integer.parseInt(StringUtil.isEmpty(paceNum) ? "0" : paceNum);
        } catch (Exception e) {
            showToastMessage(e.getMessage());
            return;
        }

        // At least one of lakuaiNum and qiepianNum must be above 0, while paperNum and paceNum may
        // both be 0. Example: 0, 0, 3, 1 is rejected; 2, 0, 0, 0 passes.
        if (consultPreQ.lakuaiNum == 0 && consultPreQ.qiepianNum == 0) {
            showToastMessage("需填入蜡块、切片其中一项");
            return;
        }

        String kuaidiNum = ConsultDateFormatter.getInputText(et_kuaidiNum);

        // Both a courier company chosen in the dialog and a tracking number are required. The
        // number is stored only after this check passes.
        if (null == consultPreQ.expressComDto || StringUtil.isEmpty(kuaidiNum)) {
            showToastMessage("请填写寄件快递信息");
            return;
        } else {
            consultPreQ.expressNo = kuaidiNum;
        }
        // The switch decides whether a return address is needed, and the result is stored for
        // submitConsult.
        consultPreQ.needBackDatas = swb_return.isChecked();
        if (consultPreQ.needBackDatas) {
            String name = ConsultDateFormatter.getInputText(tv_returnName);
            String phone = ConsultDateFormatter.getInputText(tv_returnPhone);
            String address = ConsultDateFormatter.getInputText(tv_returnAddress);
            // With return on, all three labels must be non-empty and a backAddrDto must be stored.
            // The labels alone are not enough because submitConsult reads the address fields from
            // backAddrDto.
            if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(address)
                    || null == consultPreQ.backAddrDto) {
                showToastMessage("请完善回寄收件信息");
                return;
            }
        } else {
            // With return off, the stored address is dropped, so no old address stays in the
            // shared state.
            consultPreQ.backAddrDto = null;
        }
        // Posts the object changed above so that observers of the shared state see the new values.
        consultQViewModel.getApplyConsultPre().postValue(consultPreQ);

        // Progress stays on until the chain ends. Every error path below, and success in
        // submitConsult, turns it off.
        showProgress(true, null);
        // Uploads need selsatraServiceId, so it has to be set before uploadImagesThenSubmit. An
        // existing consult reuses its own id. A new one first gets an id from fetchText,
        // and if that fails the progress is hidden and nothing is uploaded.
        if (consultPreQ.isDetailsInfo) {
            consultPreQ.selsatraServiceId = consultPreQ.id;
            uploadImagesThenSubmit();
        } else
            AppHelpers.applyUiTransform(consultManager.fetchText())
                    .subscribe(requestConsultId -> {
                        // The id is written onto the current shared state, which is the same
                        // object uploadImagesThenSubmit reads again.
                        ViewModelProviders.of(getActivity()).get(ApplyConsultQViewModel.class)
                                .getApplyConsultPre().getValue().selsatraServiceId = requestConsultId;
                        uploadImagesThenSubmit();
                    }, throwable -> {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    });
    }

    /**
     * Uploads every image still waiting and calls submitConsult once all of them have finished.
     * With no images waiting, it submits at once.
     */
    public final void uploadImagesThenSubmit() {
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        ApplyConsultQViewModel consultQViewModel = viewModelProvider.get(ApplyConsultQViewModel.class);
        ApplyConsultPreQ consultPreQ = consultQViewModel.getApplyConsultPre().getValue();

        List<ImageItem> needUploadImages = consultPreQ.getNeedUploadImages();

        if (CollectionVerify.isNotEmpty(needUploadImages)) {
            // First fetches the document item keys for code 10 and the consult kind; its getOther
            // value is the catalog passed to every upload. Each image then becomes its own upload,
            // merged with flatMap, so uploads may run at the same time and finish in any order.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取分类目录失败", consultManager.consultSource.httpService.getDocumentItemKeys(10, consultPreQ.consultKindCode))
                    .flatMap((Function<DocumentItemKeyResp, ObservableSource<ExamDocumentResp>>)
                            docItem -> Observable.fromIterable(needUploadImages)
                                    .flatMap((Function<ImageItem, ObservableSource<ExamDocumentResp>>)
                                            image -> {
                                                // These values are read as each upload is created,
                                                // so selectInstDto must be set by now.
                                                String organization = consultPreQ.selectInstDto.getId();
                                                String applyDoctorInstCode = consultPreQ.applyDoctorInstCode;
                                                // The upload kind is 4 only when consultKindCode is
                                                // "MDT", and 3 for anything else, including "CIS"
                                                // and null. Example: "MDT" gives 4 and "PS" gives 3.
                                                int MDTCode = "CIS".equals(consultPreQ.consultKindCode) || !"MDT".equals(consultPreQ.consultKindCode) ? 3 : 4;
                                                // Every file goes under the same selsatraServiceId
                                                // set in onclick_applySubmit, with the fixed values
                                                // "Other" and "Request".
                                                return documentManager.uploadExamDocument(organization, consultPreQ.selsatraServiceId, MDTCode
                                                        , applyDoctorInstCode, "Other", "Request", docItem.getOther(), new File(image.path));
                                            })))
                    .subscribe(new Observer<ExamDocumentResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        // Individual upload responses are not used; only completion or failure
                        // matters.
                        @Override
                        public void onNext(ExamDocumentResp resp) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The first failing request, whether the key lookup or any upload,
                            // ends the whole stream, so the consult is not submitted.
                            showProgress(false, null);
                            showToastMessage(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // Runs only after the key lookup and every upload have completed.
                            submitConsult(consultPreQ);
                        }
                    });
        } else submitConsult(consultPreQ);
    }

    /**
     * Builds an ApplyConsultReq from the shared state in three parts: consult info, case history
     * and specimen delivery. It then applies for a new consult or updates an existing one.
     */
    public final void submitConsult(ApplyConsultPreQ consultPreQ) {
        ApplyConsultReq request = new ApplyConsultReq();
        ApplyConsultReq.ApplyConsultInfo consultInfo = new ApplyConsultReq.ApplyConsultInfo();
        // The id is the service id obtained in onclick_applySubmit, the same one the uploads used.
        consultInfo.setId(consultPreQ.selsatraServiceId);
        // Kind 100001 and examine type "PS" are the same for every request sent from this page.
        consultInfo.setId_kind(100001);
        consultInfo.setExamine_type("PS");
        consultInfo.setConsult_kind_code(consultPreQ.consultKindCode);
        consultInfo.setConsult_class_code(consultPreQ.consultClassCode);
        consultInfo.setMdt_group_id("");
        consultInfo.setSource(consultPreQ.consultSource);
        consultInfo.setSource_id(consultPreQ.consultSourceId);
        consultInfo.setPatient_id(consultPreQ.patianNum);
        consultInfo.setIn_patient_no(consultPreQ.inPatientNo);
        consultInfo.setOut_patient_no(consultPreQ.outPatientNo);
        consultInfo.setPatient_name(consultPreQ.patName);
        consultInfo.setId_number(consultPreQ.patCardNum);
        // A patSex equal to the given literal maps to 1. Every other value, null included, maps to
        // 2.
        consultInfo.setPatient_sex("男".equals(consultPreQ.patSex) ? 1 : 2);
        consultInfo.setAge(consultPreQ.patAge);
        consultInfo.setAge_unit(consultPreQ.patAgeUnit);
        consultInfo.setPatient_birthday(consultPreQ.patBirthday);
        consultInfo.setPatient_phone(consultPreQ.patPhone);
        consultInfo.setGuar_dian_name(consultPreQ.patGuardianName);
        consultInfo.setGuar_dian_relation(consultPreQ.patGuardianRelation);
        consultInfo.setGuar_dian_id_number(consultPreQ.patGuardianCardNum);
        consultInfo.setGuar_dian_phone(consultPreQ.patGuardianPhone);
        consultInfo.setAccession_number(consultPreQ.bingliNum);
        // The organ is sent only when a dictionary entry was chosen; otherwise the field is left
        // unset.
        if (null != consultPreQ.takeOrgans)
            consultInfo.setExamine_organ(consultPreQ.takeOrgans.getDic_name());
        consultInfo.setExamine_body_part(consultPreQ.takePart);

        ApplyConsultReq.ConsultCaseHistoryInfo caseHistoryInfo = new ApplyConsultReq.ConsultCaseHistoryInfo();
        caseHistoryInfo.setMed_summary(consultPreQ.bingshizhaiyao);
        caseHistoryInfo.setClinic_diagnosis(consultPreQ.linchuangzhenduan);
        caseHistoryInfo.setGeneral_observation(consultPreQ.datiguancha);
        caseHistoryInfo.setFirst_diagnosis(consultPreQ.historyBingli);
        request.setConsult_case_history(caseHistoryInfo);

        // Without a selected institution, the center fields stay unset.
        if (null != consultPreQ.selectInstDto) {
            consultInfo.setConsult_center_id(consultPreQ.selectInstDto.getId());
            consultInfo.setConsult_center_name(consultPreQ.selectInstDto.getName());
        }
        // is_call is true whenever any doctor was chosen, but only the first doctor in doctorDtos
        // is sent, flagged with true. With no doctors, the expert list is not set at all.
        consultInfo.setIs_call(CollectionVerify.isNotEmpty(consultPreQ.doctorDtos));
        ArrayList<ApplyConsultReq.ConsultExpertInfo> experts = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(consultPreQ.doctorDtos)) {
            experts.add(new ApplyConsultReq.ConsultExpertInfo(consultPreQ.doctorDtos.get(0).getDoctor_id(), true));
            request.setConsult_experts(experts);
        }
        consultInfo.setP_consult_project_code("SectionConsultation");
        if (null != consultPreQ.consultType) {
            consultInfo.setP_consult_type_code(consultPreQ.consultType.getName());
            consultInfo.setP_consult_type_name(consultPreQ.consultType.getDescription());
        }
        // Urgent consults send mode "1" and all others send "0".
        consultInfo.setConsult_mode(consultPreQ.consultUrgent ? "1" : "0");
        consultInfo.setPurpose(consultPreQ.consult_purpose);
        consultInfo.setRequest_user_phone(consultPreQ.applyDoctorPhone);
        consultInfo.setRequest_office_id(consultPreQ.applyDoctorDeptId);
        consultInfo.setRequest_office_name(consultPreQ.applyDoctorDeptName);

        ConsultSpecimenDeliveryInfo deliveryInfo = new ConsultSpecimenDeliveryInfo();
        // The counts are the values parsed at submit time, so zeros are sent as 0 rather than left
        // out.
        deliveryInfo.setParaffin_block_cnt(consultPreQ.lakuaiNum);
        deliveryInfo.setSection_cnt(consultPreQ.qiepianNum);
        deliveryInfo.setMed_summary_cnt(consultPreQ.paperNum);
        deliveryInfo.setRadiography_cnt(consultPreQ.paceNum);
        if (null != consultPreQ.expressComDto)
            deliveryInfo.setSender_express_company(consultPreQ.expressComDto.getDic_name());
        deliveryInfo.setSender_express_no(consultPreQ.expressNo);
        // Return fields are filled only when return is on and an address exists. Each region's
        // code and name are set only if that region is present.
        if (consultPreQ.needBackDatas && null != consultPreQ.backAddrDto) {
            deliveryInfo.setBack_name(consultPreQ.backAddrDto.getName());
            deliveryInfo.setBack_phone(consultPreQ.backAddrDto.getPhone());
            if (null != consultPreQ.backAddrDto.getShenDto()) {
                deliveryInfo.setBack_province_code(consultPreQ.backAddrDto.getShenDto().getCode());
                deliveryInfo.setBack_province(consultPreQ.backAddrDto.getShenDto().getName());
            }
            if (null != consultPreQ.backAddrDto.getShiDto()) {
                deliveryInfo.setBack_city_code(consultPreQ.backAddrDto.getShiDto().getCode());
                deliveryInfo.setBack_city(consultPreQ.backAddrDto.getShiDto().getName());
            }
            if (null != consultPreQ.backAddrDto.getQuxianDto()) {
                deliveryInfo.setBack_district_code(consultPreQ.backAddrDto.getQuxianDto().getCode());
                deliveryInfo.setBack_district(consultPreQ.backAddrDto.getQuxianDto().getName());
            }
            deliveryInfo.setBack_address(consultPreQ.backAddrDto.getDetailsAddr());
        }
        request.setConsult_info(consultInfo);
        request.setConsult_specimen_delivery(deliveryInfo);

        // An existing consult is updated, a new one is applied for
        AppHelpers.applyUiTransform(consultPreQ.isDetailsInfo
                ? AppHelpers.applyErrorTrans("申请会诊失败", consultManager.consultSource.httpService.updateConsult(consultPreQ.selsatraServiceId, request))
                : AppHelpers.applyErrorTrans("申请会诊失败", consultManager.consultSource.httpService.applyConsult(request)))
                .subscribe(o -> {
                    // On success the progress hides, a toast shows, and the host activity finishes
                    // 400 ms later.
                    showProgress(false, null);
                    showToastMessage("申请会诊成功");
                    new Handler().postDelayed(() -> getActivity().finish(), 400L);
                }, throwable -> {
                    // On failure the form stays open with its values. Submitting again repeats the
                    // whole chain, including the id request for a new consult and all uploads.
                    showProgress(false, null);
                    showToastMessage(throwable.getMessage());
                });
    }

    /**
     * Only the tracking number field is passed, since it is the only EditText bound in this
     * fragment.
     */
    public final void hideKeyboard() {
        List<View> etList = new ArrayList<>();
        etList.add(et_kuaidiNum);
        hideKeyboardForViews(etList);
    }
}
