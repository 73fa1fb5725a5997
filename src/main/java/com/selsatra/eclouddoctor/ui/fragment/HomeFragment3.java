/*
 * Extends the home tab so that two service tiles get their own screens while every other tile
 * falls through to the parent's click handling. initViews lets the parent set up first, then wraps
 * the adapter's current listener. openExpertsLibrary fetches the service centres linked to the
 * signed-in user's institution and either launches the library at once or asks the user to pick
 * one. Both of those paths end in startExpertsLibrary.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.domain.ServiceItemInfo;
import com.selsatra.eclouddoctor.ui.activity.ExpertsLibraryActivity;
import com.selsatra.eclouddoctor.ui.activity.RemoteWardActivity;
import com.selsatra.eclouddoctor.ui.adapter.ServiceItemAdapter;
import com.selsatra.eclouddoctor.ui.dialog.OrganizationSelectDialog;
import com.selsatra.model_operation.response.InstitutionListDto;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab MainActivity shows. The home screen itself (doctor profile, service tiles,
 * announcement ticker, settings, QR scan, web tiles) is HomeFragment's; this version binds the
 * views through HomeFragment3_ViewBinding, adds the questionnaire entry, and opens the two tiles
 * HomeFragment has no screen for: 800 ward rounds and 1100 the expert library.
 */
public class HomeFragment3 extends HomeFragment {

    public ImageView questionnaire_img;

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // The parent's setup runs before the adapter's listener is read and replaced below;
        // swapping the order would capture the listener as it stood before the parent's initViews.
        super.initViews(rootView, savedInstanceState);
        // Kept in a final local so the replacement listener can still delegate to it, because the
        // adapter field itself is overwritten by the next statement.
        final ServiceItemAdapter.OnRecyclerViewItemClickListener homeListener = serviceItemAdapter.itemClickListener;
        serviceItemAdapter.itemClickListener = new ServiceItemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ServiceGroup group) {
                // Only the tile type picks the route. A group whose getType() is 800 opens the
                // ward list and never reaches the parent's listener, while any type other than 800
                // or 1100 goes to homeListener unchanged.
                switch (group.getType()) {
                    case 800: { //查房列表
                        RemoteWardActivity.launch(activity);
                        break;
                    }
                    case 1100: { //专家库
                        openExpertsLibrary();
                        break;
                    }
                    default: {
                        homeListener.onItemClick(view, group);
                        break;
                    }
                }
            }
        };
    }

    /**
     * The expert library of one consultation service centre the user's institution has signed
     * with; with several the user picks one first.
     */
    public final void openExpertsLibrary() {
        // Asks operateManager for the centres linked to the user's inst_id and inst_code, with the
        // "120" and null arguments passed as they stand. Each tap makes a fresh request, and
        // nothing here caches the list between taps.
        AppHelpers.applyUiTransform(operateManager.getInstitutionList(authUserInfo.getInst_id(), authUserInfo.getInst_code(), "120", null))
                .subscribe(new Consumer<List<InstitutionListDto>>() {
                    @Override
                    public void accept(@NonNull List<InstitutionListDto> centers) throws Exception {
                        // A null list and an empty list both land here, since the check negates
                        // isNotEmpty; the user only gets a toast asking them to contact an
                        // administrator.
                        if (!CollectionVerify.isNotEmpty(centers)) {
                            showToastMessage("该用户未找到相关服务中心，请联系管理员");
                        } else if (centers.size() == 1) {
                            startExpertsLibrary(centers.get(0).getId(), centers.get(0).getName());
                        } else {
                            // With two or more centres, each becomes a ServiceItemInfo built from
                            // the centre name, with the centre id stored in system_id. That lets a
                            // picked row be mapped back to its id in onSelected. Three centres
                            // give three rows, in the order the server returned them.
                            List<ServiceItemInfo> itemInfos = new ArrayList<>();
                            for (InstitutionListDto center : centers) {
                                ServiceItemInfo itemInfo = new ServiceItemInfo(center.getName());
                                itemInfo.setSystem_id(center.getId());
                                itemInfos.add(itemInfo);
                            }
                            OrganizationSelectDialog selectDialog = new OrganizationSelectDialog();
                            selectDialog.infos = itemInfos;
                            selectDialog.gravityBottom = true;
                            selectDialog.show(activity.getSupportFragmentManager(), "select_dialog");
                            // A pick hands the stored system_id and name to the same launcher the
                            // single-centre case uses.
                            selectDialog.callBack = new OrganizationSelectDialog.CallBack() {
                                @Override
                                public void onSelected(ServiceItemInfo info) {
                                    startExpertsLibrary(info.getSystem_id(), info.getName());
                                }
                            };
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure only surfaces as the throwable's message in a toast, and no
                        // retry is made.
                        showToastMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * The extras are keyed SERVER_ID and SERVER_NAME. For both callers the id is a service
     * centre's id, not the user's own institution id.
     */
    public final void startExpertsLibrary(String serverId, String serverName) {
        Intent intent = new Intent(activity, ExpertsLibraryActivity.class);
        intent.putExtra("SERVER_ID", serverId);
        intent.putExtra("SERVER_NAME", serverName);
        startActivity(intent);
    }

    public void onClickQuestionnaire(View view) { //问卷调查
        showToastMessage("敬请期待！");
    }
}
