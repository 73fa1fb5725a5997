/*
 * Tabbed screen that lists doctors for each DoctorItem category when sharing a QR entity.
 * initViews reads a ShareQREntity from the "share_qr" extra. It then builds one tab and one
 * ShareDoctorListFragment per DoctorItem value, giving each fragment its item code under
 * "ARG_QUERY" and the same entity under "share_qr". The tab layout shows those fragments in
 * content_container, and the search action forwards the entity to ShareDoctorSearchActivity under
 * the same extra key.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.enumerate.DoctorItem;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ShareDoctorListActivity extends BaseActivity {

  @BindView(R.id.tab_layout)
  public CommonTabLayout mTabLayout;

  /**
   * The capacity of 3 is only an initial size, and the list grows to however many DoctorItem
   * values exist.
   */
  public ArrayList<Fragment> fragments = new ArrayList<>(3);
  /**
   * Tab order follows the declaration order of the DoctorItem values, and tab i uses
   * doctorItems[i].
   */
  public final DoctorItem[] doctorItems = DoctorItem.values();
  public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
  public ShareQREntity shareQr;

  @OnClick(R.id.search_tv)
  public void onClickSearch() {
    Intent intent = new Intent(this, ShareDoctorSearchActivity.class);
    // Forwards the entity read in initViews, which is null if the launching intent carried none.
    intent.putExtra("share_qr",shareQr);
    startActivity(intent);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_share_doctor_list;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    shareQr = getIntent().getParcelableExtra("share_qr");

    for (int i = 0; i < doctorItems.length; i++) {
      // Both icon arguments are the same search drawable, so a tab shows one icon whether or not
      // it is selected.
      tabEntities.add(new TabEntity(doctorItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
      Fragment fragment = new ShareDoctorListFragment();
      Bundle args = new Bundle();
      // Index i pairs each fragment with the tab built just above, keeping tabEntities and
      // fragments in the same order.
      args.putInt("ARG_QUERY", doctorItems[i].getItem());
      args.putParcelable("share_qr", shareQr);
      fragment.setArguments(args);
      fragments.add(fragment);
    }
    // The tab list and fragment list are passed together in matching order, with content_container
    // as the host.
    mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {

      }

      @Override
      public void onTabReselect(int position) {
      }
    });

    // The screen opens on the first category.
    mTabLayout.setCurrentTab(0);
  }

  @Override
  public void onTitleRightClick(View view) {
  }
}
