/*
 * Lets the user pick an office of one service center from a grid, with an all-offices entry first,
 * and hands the choice to a host callback. initViews turns the office list from arguments into
 * labeled cells and gives them to SingleSelectLayoutHelper. The helper's canSelect listener
 * records the chosen ids and name in fields. Reset clears the selection, and complete reports the
 * recorded ids and name to the callback. Both complete and a tap on the filter layout hide the
 * fragment with a slide-down animation.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：科室筛选
 */
public class OfficeFilterFragment extends BaseFragment {


    @BindView(R2.id.office_grid_layout)
    public GridLayout mOfficeGl;

    public String serviceCenterName;
    public List<ConsultDetailsResp.ConsultOfficeBean> officeList;
    public SingleSelectLayoutHelper<ConsultDetailsResp.ConsultOfficeBean> officeSelectHelper;


    /**
     * Null until a cell is chosen and again after reset; otherwise it holds either one id or every
     * office id.
     */
    public String[] selectedOfficeIds;
    public String selectedOfficeName;
    public CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_office;
    }

    @Override
    public void initArguments(Bundle arguments) {
        serviceCenterName = arguments.getString("ARG_SERVICE_CENTER_NAME");
        officeList = arguments.getParcelableArrayList("ARG_OFFICE_LIST");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        officeSelectHelper = new SingleSelectLayoutHelper<>();
        officeSelectHelper.listener = new SingleSelectLayoutHelper.SelectListener<ConsultDetailsResp.ConsultOfficeBean>() {
            @Override
            public boolean canSelect(ConsultDetailsResp.ConsultOfficeBean officeBean) {

                // "0" is the "all offices" entry: select every office
                if ("0".equalsIgnoreCase(officeBean.getOffice_id())) {
                    // Builds the array from officeList, not the display copy, so the synthetic "0"
                    // entry is left out: offices A and B give ["A", "B"].
                    selectedOfficeIds = new String[officeList.size()];
                    for (int i = 0; i < officeList.size(); i++) {
                        selectedOfficeIds[i] = officeList.get(i).getOffice_id();
                    }
                } else {
                    selectedOfficeIds = new String[]{officeBean.getOffice_id()};
                }
                // For the all-offices entry, this is its display label.
                selectedOfficeName = officeBean.getOffice_name();

                return false;
            }
        };

        // The copy keeps the inserted all-offices entry out of officeList, which canSelect reads.
        // ARG_OFFICE_LIST must be present, since copying a null list throws.
        ArrayList<ConsultDetailsResp.ConsultOfficeBean> officeBeans = new ArrayList<>(officeList);

        // Clearing first keeps the grid from doubling if initViews runs again on the same layout.
        mOfficeGl.removeAllViews();
        // An empty office list shows no cells at all, not even the all-offices entry.
        if (CollectionVerify.isNotEmpty(officeBeans)) {
            officeBeans.add(0, new ConsultDetailsResp.ConsultOfficeBean("0", "全部科室"));
            LayoutInflater inflater = LayoutInflater.from(activity);
            // views[i] is built from officeBeans[i], so the helper can pair each cell with its
            // bean by position.
            View[] views = new View[officeBeans.size()];
            int index = 0;
            for (ConsultDetailsResp.ConsultOfficeBean officeBean : officeBeans) {
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, mOfficeGl, false);
                views[index++] = textView;
                textView.setText(serviceCenterName + "-" + officeBean.getOffice_name());
                mOfficeGl.addView(textView);
            }
            if (officeBeans.size() >= 1)
                officeSelectHelper.setupViews(views,
                        officeBeans.toArray(new ConsultDetailsResp.ConsultOfficeBean[officeBeans.size()]),
                        null);
        }
    }

    @OnClick({R2.id.filter_layout})
    public void onClickFilterLayout() {
        // Hiding rather than removing keeps the fragment and its current selection for the next
        // time it is shown.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        if (callBack != null) {
            callBack.onFilterLayoutClicked();
        }
    }

    @OnClick({R2.id.filter_reset})
    public void onClickReset() {
        // After reset, a later complete reports null ids unless a new cell is chosen.
        officeSelectHelper.select(null);
        selectedOfficeIds = null;
    }

    @OnClick({R2.id.filter_complete})
    public void onClickComplete() {
        // The callback runs before the hide and gets null ids when nothing was chosen.
        if (callBack != null) {
            callBack.onFilterConfirmed(selectedOfficeIds, selectedOfficeName);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

    }

    public interface CallBack {
        void onFilterLayoutClicked();

        void onFilterConfirmed(String[] ids, String names);
    }

}
