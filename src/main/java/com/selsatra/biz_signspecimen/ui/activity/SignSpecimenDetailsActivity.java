/*
 * Shows the details of one specimen-delivery service, identified by the long "SERVICE_ID" extra,
 * and lets the user sign for the specimen, send it back, browse images, view history and open
 * tracking. Every onResume and every pull-to-refresh runs loadConsultDetails and loadHistoryState.
 * loadConsultDetails stores the response and posts it to DetailsViewModel for the embedded
 * PSConsultApplyDetailsFragment. It also fills the patient fields used by the history screen,
 * shows or hides the sign and back buttons by specimen state, and sets the image link through
 * updateImageBrowse. Confirming the sign dialog sends a state update and then reloads the details.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import app.text.TextBuilders;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_signspecimen.R;
import com.selsatra.biz_signspecimen.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.PSConsultApplyDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;
import com.selsatra.model_remote_collaboration.request.consult.SpecimenDeliveryStateReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SignSpecimenDetailsActivity extends BaseActivity {

    /**
     * Used as the service id when the "SERVICE_ID" extra is absent.
     */
    public static final int NONE = 0;

    @BindView(R2.id.swipe_refresh_layout)
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.back_tv)
    public TextView mBackTv;
    @BindView(R2.id.sign_tv)
    public TextView mSignTv;
    @BindView(R2.id.browse_tv)
    public TextView mBrowseTv;
    @BindView(R2.id.history_ll)
    public LinearLayout mHistoryLl;

    public long serviceId;
    public DetailsViewModel detailsViewModel;
    public ConsultManager consultManager;

    /**
     * Last specimen state seen; it starts at 0 and is only replaced when a response carries a
     * specimen delivery bean.
     */
    public int specimenState;


    /**
     * The patient fields below are filled by each successful details load and forwarded to the
     * history screen; they stay null until the first load.
     */
    public String patientAge;
    public String patientSex;
    public boolean isUrgent;//是否为紧急会诊
    public String patientName;
    public PSConsultApplyDetailsFragment detailsFragment;
    /**
     * Set only by updateImageBrowse: null before any load, "" when there are no images, otherwise
     * the browse URL.
     */
    public String imageUrl;
    /**
     * Latest details response, null until the first load succeeds; onClickAuditNotPass reads its
     * specimen delivery bean.
     */
    public ConsultDetailsResp consultDetails;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sign_specimen_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serviceId = getIntent().getLongExtra("SERVICE_ID", NONE);
        // Scoped to this activity's ViewModelStore, so fragments that ask the activity's store
        // receive the details posted here.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory())
                .get(DetailsViewModel.class);

        consultManager = new ConsultManager();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // A pull-to-refresh runs the same two loads as onResume.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadConsultDetails(serviceId);
                loadHistoryState(serviceId);
            }
        });
        // After recreation the FragmentManager restores the old fragment, and findFragmentById
        // returns it. A new fragment is therefore added only the first time, and no second copy is
        // stacked in the container.
        if (detailsFragment == null) {
            detailsFragment = (PSConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (detailsFragment == null) {
                // The argument 5 is passed through unchanged.
                detailsFragment = PSConsultApplyDetailsFragment.newInstance(5);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_container, detailsFragment, null);
                ft.commit();
            }
        }
    }

    @OnClick(R2.id.back_tv)
    public void onClickAuditNotPass(View view) {
        // Opens the send-back screen with the service id and the specimen delivery bean from the
        // latest details.
        Intent intent = new Intent(activity, SpecimenBackInfoActivity.class);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("SPECIMEN_INFO", consultDetails.getSpecimenDelivery());
        startActivity(intent);
    }

    @OnClick(R2.id.sign_tv)
    public void onClickAuditPass(View view) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.titleText = "您确认要签收此标本吗？";
        // The dialog is sized 300 by 160 dp, converted to pixels for the screen density.
        int width = ScreenUtil.dp2px(activity, 300);
        int height = ScreenUtil.dp2px(activity, 160);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "confirm_dialog");
        dialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                dialog.dismiss();
                // Copies the id captured by the callback, so the update and the reload use the
                // same service.
                final long referralServiceId = serviceId;
                showProgressDialog(true, true);
                // Requests the specimen state change with the fixed value 20.
                SpecimenDeliveryStateReq req = new SpecimenDeliveryStateReq(referralServiceId, 20);
                AppHelpers.applyUiTransform(consultManager.updateSpecimenDeliveryState(req))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The progress dialog is hidden on both the success path and the
                                // error path.
                                showProgressDialog(false, true);
                                // Reloading refreshes specimenState, so the sign and back buttons
                                // update to the new state.
                                loadConsultDetails(referralServiceId);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showProgressDialog(false, true);
                                showToast(throwable.getMessage());
                            }
                        });
            }
        };
    }

    @OnClick(R2.id.history_ll)
    public void onClickHistory() {
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        // Sends the patient fields as captured by the last successful details load.
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    @OnClick(R2.id.browse_tv)
    public void onClickImageBrowse() {
        // Both null (nothing loaded yet) and "" (no images) show the toast.
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConsultDetails(serviceId);
        loadHistoryState(serviceId);
    }

    @Override
    public void onTitleRightClick(View v) {
        // The popup is anchored to the title bar's right icon and has a single item. That item
        // opens the tracking screen with the id under the lowercase "service_id" key.
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                popupWindow.dismiss();
                Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                intent.putExtra("service_id", serviceId);
                startActivity(intent);
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();

    }

    public final void loadConsultDetails(long serviceId) {
        // The spinner is cleared in both the success and the error handler.
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
                .subscribe(new Consumer<ConsultDetailsResp>() {
                               @Override
                               public void accept(ConsultDetailsResp details) throws Exception {
                                   swipeRefreshLayout.setRefreshing(false);
                                   consultDetails = details;
                                   // postValue hands the details to the ViewModel's observers,
                                   // such as the embedded details fragment.
                                   detailsViewModel.getConsultDetails().postValue(consultDetails);


                                   ConsultDetailsResp.ConsultDetailBean consultDetailBean = consultDetails.getConsult_detail();
                                   if (consultDetailBean != null) {
                                       // A consult mode of 1 marks the consult as urgent.
                                       isUrgent = consultDetailBean.getConsultMode() == 1;
                                       patientName = consultDetailBean.getPatient_name();
                                       // Starts from the default label; only sex codes 1 and 2
                                       // replace it with the two specific labels.
                                       patientSex = "未知";
                                       int sex = consultDetailBean.getPatient_sex();
                                       switch (sex) {
                                           case 1:
                                               patientSex = "男";
                                               break;
                                           case 2:
                                               patientSex = "女";
                                               break;
                                       }
                                       StringBuilder ageSB = new StringBuilder();
                                       patientAge = ConsultDateFormatter.formatAge(consultDetailBean, ageSB);
                                   }


                                   // 标本数据
                                   ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean = consultDetails.getSpecimenDelivery();
                                   // With no specimen bean, specimenState keeps its earlier value
                                   // and the buttons follow that value.
                                   if (specimenDeliveryBean != null) {
                                       specimenState = specimenDeliveryBean.getState();
                                   }
                                   // Both buttons are hidden first and shown again only for states
                                   // 0 and 10. In those states the browse button takes the second
                                   // style; in any other state only browse remains, in the first
                                   // style.
                                   mBackTv.setVisibility(View.GONE);
                                   mSignTv.setVisibility(View.GONE);
                                   if (specimenState == 0 || specimenState == 10) {
                                       mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                                       mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
                                       mBackTv.setVisibility(View.VISIBLE);
                                       mSignTv.setVisibility(View.VISIBLE);

                                   } else {
                                       mBrowseTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
                                       mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                                   }
                                   // 影像数据

                                   boolean hasObservations = CollectionVerify.isNotEmpty(details.getConsultObservations());
                                   final String serviceIdText = String.valueOf(SignSpecimenDetailsActivity.this.serviceId);
                                   // Without a detail bean these three values are null and are
                                   // passed on as null.
                                   final String source_id = consultDetailBean == null ? null : consultDetailBean.getSource_id();
                                   final Integer source = consultDetailBean == null ? null : consultDetailBean.getSource();
                                   final String consult_kind_code = consultDetailBean == null ? null : consultDetailBean.getConsult_kind_code();
                                   if (hasObservations) {
                                       updateImageBrowse(true, serviceIdText, source_id, source, consult_kind_code);
                                   } else {
                                       // The failure handler is empty, so a failed lookup leaves
                                       // imageUrl and the browse button as they were.
                                       AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceIdText, source_id, source, null, 3))
                                               .subscribe(new Consumer<List<ViewUrlResp>>() {
                                                   @Override
                                                   public void accept(List<ViewUrlResp> strings) throws Exception {
                                                       updateImageBrowse(CollectionVerify.isNotEmpty(strings), serviceIdText, source_id, source, consult_kind_code);

                                                   }
                                               }, new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) throws Exception {

                                                   }
                                               });
                                   }


                                   int id = R.drawable.ic_menu_flow_black;
                                   // The title bar helper may be null; the menu icon is set only
                                   // when it exists.
                                   TitleBarHelper titleBarHelper = SignSpecimenDetailsActivity.this.titleBarHelper;
                                   if (titleBarHelper != null) {
                                       titleBarHelper.setTitleRightIcon(id);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   swipeRefreshLayout.setRefreshing(false);
                                   showToast(throwable.getMessage());
                               }
                           }
                );
    }

    public final void updateImageBrowse(boolean enabled, String serviceIdText, String source_id, Integer source, String consult_kind_code) {
        if (enabled) {
            // The web base address is read from AppPrefs under "API_WEB_ADDRESS".
            String base_url = AppPrefs.getString("API_WEB_ADDRESS");
            // The businessType is "4" when consult_kind_code equals "MDT" ignoring case (so "mdt"
            // matches) and "3" otherwise, including null. A null source_id or source is written as
            // an empty value. For example, kind "mdt", sourceId null and source 7 give the tail
            // "&businessType=4&sourceId=&source=7".
            imageUrl = new StringBuffer(TextBuilders.concatFourStrings(base_url, "telemedicine/consult/appImageView?id=", serviceIdText, "&historyType=10"))
                    .append(TextBuilders.newBuilderFrom("&businessType=").append("MDT".equalsIgnoreCase(consult_kind_code) ? "4" : "3").toString())
                    .append("&sourceId=").append(source_id == null ? "" : source_id)
                    .append("&source=").append(source == null ? "" : source)
                    .toString();
            mBrowseTv.setEnabled(true);
        } else {
            // The empty string makes onClickImageBrowse show the no-image toast instead of opening
            // the page.
            imageUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }

    public final void loadHistoryState(long serviceId) {
        // The history row is shown only when the list of history consults is non-empty. A failed
        // request leaves the row as it was.
        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> consultHis) throws Exception {
                        if (CollectionVerify.isNotEmpty(consultHis)) {
                            mHistoryLl.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryLl.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
