/*
 * Shows a paged, searchable list of doctors; the user picks some, and they go back to the caller
 * as ShareUserEntity items. Three fields hold the current query: searchKeyword, queryLocalFlag and
 * officeIdFilter. The search box and the local-only toggle change these fields and call refresh,
 * and requestData reads them to build each page request through CommonOperateManager. The adapter
 * made in createAdapter is shared state: initViews writes the ids of doctors already chosen into
 * its unselectableIds, and onClickOK reads its selectedDoctors to build the result intent.
 */
package com.selsatra.biz_case_discussion_create.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.adapter.DoctorListAdapter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.DoctorInfoResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class DoctorListActivity extends BaseLoadMoreActivity<DoctorInfoResp> {

  @BindView(R.id.only_query_local_tv)
  public TextView mOnlyQueryLocalTv;
  @BindView(R.id.search_edt)
  public EditText mSearchEdt;

  public CommonOperateManager operateManager;
  public DoctorListAdapter doctorAdapter;
  public String searchKeyword = null;
  public String userOfficeId;
  /**
   * The local-only setting to restore whenever the toggle is selected. initViews derives it from
   * the signed-in user's type.
   */
  public boolean defaultQueryLocalFlag;
  public String officeIdFilter = null;
  public boolean queryLocalFlag = false;


  @Override
  public int getLayoutResId() {
    return R.layout.activity_doctor_list;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    // The signed-in user comes from the JSON stored under AUTH_USER_INFO. If this yields null,
    // userOfficeId, officeIdFilter and both local flags keep their initial null or false values.
    AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
    if (authUserInfoResp != null) {
      this.userOfficeId = authUserInfoResp.getOffice_id();
      this.officeIdFilter = this.userOfficeId;
      // A user of type 1 gets false, so a selected toggle filters by office only; any other type
      // gets true. For example, type 2 with office id X makes the selected toggle send
      // queryLocalFlag true and officeIdFilter X.
      this.defaultQueryLocalFlag = !(authUserInfoResp.getType() == 1);
      this.queryLocalFlag = defaultQueryLocalFlag;
    }
    operateManager = new CommonOperateManager();
    // set selected users
    ArrayList<ShareInfoEntity.ShareUserEntity> selectedUserEntityList = getIntent().getParcelableArrayListExtra("SELECT_DOCTOR_LIST");
    if (CollectionVerify.isNotEmpty(selectedUserEntityList)) {
      for (ShareInfoEntity.ShareUserEntity shareUserEntity : selectedUserEntityList) {
        doctorAdapter.unselectableIds.add(shareUserEntity.getUserId());
      }
    }
    // The click goes through the bound listener, so onClickOnlyQueryLocal flips the toggle and
    // runs the first refresh with the filter that results.
    mOnlyQueryLocalTv.performClick();
  }

  @Override
  public BaseAdapter createAdapter() {
    doctorAdapter = new DoctorListAdapter(this);
    return doctorAdapter;
  }

  @Override
  public Observable<? extends Collection<DoctorInfoResp>> requestData(int pageNo, int pageSize) {
    // Each page request reads the current query fields, so a change takes effect on the next
    // refresh. An empty search box sends an empty keyword rather than null.
    return operateManager.getDoctorList(searchKeyword, queryLocalFlag, officeIdFilter, pageNo, pageSize);
  }

  @OnEditorAction
  public boolean onActionSearch(int actionId) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      searchKeyword = mSearchEdt.getText().toString();
      refresh();
    }
    hideKeyboard(mSearchEdt);
    return true;
  }

  @OnClick
  public void onClickOK(View view) {
    ArrayList<ShareInfoEntity.ShareUserEntity> userEntityList = new ArrayList<>();
    for (Map.Entry<String, DoctorInfoResp> entry : doctorAdapter.selectedDoctors.entrySet()) {
      DoctorInfoResp infoResp = entry.getValue();
      ShareInfoEntity.ShareUserEntity userEntity = new ShareInfoEntity.ShareUserEntity(5, infoResp.getId(), infoResp.getName());
      userEntity.setDepartmentName(infoResp.getOffice_name());
      userEntity.setDepartmentId(infoResp.getOffice_id());
      userEntity.setPhone(infoResp.getPhone());
      userEntityList.add(userEntity);
    }
    Intent intent = new Intent();
    intent.putParcelableArrayListExtra("SELECT_DOCTOR_LIST", userEntityList);
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick
  public void onClickOnlyQueryLocal(View view) {
    mOnlyQueryLocalTv.setSelected(!mOnlyQueryLocalTv.isSelected());
    if (mOnlyQueryLocalTv.isSelected()) {
      this.officeIdFilter = this.userOfficeId;
      this.queryLocalFlag = this.defaultQueryLocalFlag;
    } else {
      this.officeIdFilter = null;
      this.queryLocalFlag = false;
    }
    refresh();
  }


}
