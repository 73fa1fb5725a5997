/*
 * The first flatMap step of the lock chain. It decides whether the current user may act on a
 * locked exam and emits the lock response with its authority flag set. If the user is the lock
 * holder, the result is emitted at once. Otherwise a permission lookup runs with a code chosen
 * from the fragment's serviceCode, and AuthorityFunction copies the resulting Boolean onto the
 * response.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class ExamLockCheckFunction implements Function<ExamLockInfoResp, ObservableSource<? extends ExamLockInfoResp>> {

    public final CloudDiagnosisSearchCheckListFragment fragment;

    public ExamLockCheckFunction(CloudDiagnosisSearchCheckListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<? extends ExamLockInfoResp> apply(ExamLockInfoResp resp) throws Exception {
        ObservableSource<? extends ExamLockInfoResp> source;
        // The locking doctor always has authority; anyone else needs the matching permission
        if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id())) {
            resp.setAuthority(true);
            source = Observable.just(resp);
        } else {
            // A serviceCode other than 111 or 113 leaves this empty, and the permission query
            // still runs with it.
            String lockCode = "";
            if (fragment.serviceCode == 111) {
                lockCode = "ris_jjsdjs";
            } else if (fragment.serviceCode == 113) {
                lockCode = "ecg_jjsdjs";
            }
            source = fragment.operateManager.getUserPermission(null, AppPrefs.getString("SystemId"), lockCode).flatMap(new AuthorityFunction(this, resp));
        }
        return source;
    }
}
