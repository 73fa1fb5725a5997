/*
 * Lists cloud address entries page by page through BaseLoadMoreActivity, using CloudManager as the
 * data source. The adapter marks the entry whose id is stored under "PRIVATE_CLOUD_ID". Tapping an
 * entry saves its API addresses, name and id in AppPrefs, then finishes with RESULT_OK and the
 * cloud name for the caller.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.adapter.CloudManagerAdapter;
import com.selsatra.model_operation.manager.cloud.CloudManager;
import com.selsatra.model_operation.response.CloudAddressResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.HashMap;

import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.core.ItemNotFoundException;

public class CloudManagerActivity extends BaseLoadMoreActivity<CloudAddressResp> {
    public static final int DEFAULT_INDEX = 0;

    public CloudManager cloudManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_manager_13;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Every page request below goes through this base URL.
        cloudManager = new CloudManager("https://cloud.example/api/");

        // Pages are numbered from 1 and hold 16 entries each.
        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 16;

        // The first load starts only after the paging values are set.
        refresh();
    }

    @Override
    public Observable<? extends Collection<CloudAddressResp>> requestData(int pageIndex, int pageSize) {
        // Called by the base class with the page index and size set in initViews.
        return cloudManager.fetchCloudAddresses(pageIndex, pageSize);
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                CloudAddressResp cloudAddressResp = adapter.getItem(position);

                // Keys "1" to "6" each map to one address kind, read in that order below.
                HashMap<String, String> apiUrls = cloudAddressResp.getApiUrls();
                // With no map, the stored addresses stay as they were, but the name and id are
                // still saved and the screen still finishes.
                if (apiUrls != null) {
                    String api_crm_address = apiUrls.get("1");
                    String api_address = apiUrls.get("2");
                    String api_web_address = apiUrls.get("3");
                    String international_medical = apiUrls.get("4");
                    String api_hospital_report_address = apiUrls.get("5");
                    String api_document_address = apiUrls.get("6");

                    // Keys "1", "2", "3" and "6" are required. "4" and "5" may be missing and are
                    // stored as they come.
                    if (StringUtil.isEmpty(api_crm_address)
                            || StringUtil.isEmpty(api_address)
                            || StringUtil.isEmpty(api_web_address)
                            || StringUtil.isEmpty(api_document_address)) {
                        // Returns before saving anything, so the selection and the screen stay as
                        // they are. The message says the cloud address is missing and asks the
                        // user to contact the operations administrator.
                        showToast("云朵地址缺失，请联系运营管理员处理");
                        return;
                    }

                    AppPrefs.putString("API_CRM_ADDRESS", api_crm_address);
                    AppPrefs.putString("API_ADDRESS", api_address);
                    AppPrefs.putString("API_WEB_ADDRESS", api_web_address);
                    AppPrefs.putString("API_INTERNATIONAL_MEDICAL_ADDRESS", international_medical);
                    AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", api_hospital_report_address);
                    AppPrefs.putString("API_DOCUMENT_ADDRESS", api_document_address);
                }

                AppPrefs.putString("PRIVATE_CLOUD_NAME", cloudAddressResp.getName());
                AppPrefs.putLong("PRIVATE_CLOUD_ID", cloudAddressResp.getId());

                // The caller gets the chosen cloud name under "CLOUD_NAME".
                Intent intent = new Intent();
                intent.putExtra("CLOUD_NAME", cloudAddressResp.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    @Override
    public BaseAdapter<CloudAddressResp> createAdapter() {
        CloudManagerAdapter adapter = new CloudManagerAdapter(this);
        AbstractTrayPreference preference = AppPrefs.getPrefs();
        // Stays 0 when nothing was ever stored, because tray's getLong throws
        // ItemNotFoundException for a missing key.
        long id = 0L;
        try {
            id = preference.getLong("PRIVATE_CLOUD_ID");
        } catch (ItemNotFoundException e) {
            // no cloud selected yet
        }
        // The adapter uses this id to mark the current choice.
        adapter.selectedId = id;
        return adapter;
    }
}
