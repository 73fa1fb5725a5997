/*
 * Shows a filter panel for shared cases and collects the chosen reply status, share-date range,
 * reply-date range and receiver keyword into one CaseShareQueryEntity. Selection and date-pick
 * listeners write into that entity as the user picks, while the keyword is copied from the edit
 * text only on confirm. Confirm passes the entity to the CallBack and hides the fragment. Tapping
 * the filter layout hides it and reports a dismissal, and reset returns the controls and the
 * entity to their starting values. initViews runs before any button handler, since the handlers
 * use the entity and helpers it creates.
 */
package com.selsatra.biz_medical.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.constant.ReplyStatusItem;
import com.selsatra.biz_medical.model.CaseShareQueryEntity;
import com.selsatra.biz_medical.utils.FilterSingleDate1PickHelper;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.BaseFilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.FilterSingleDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;

import java.util.Calendar;

public class IDCASShareFilterFragment extends BaseFragment {

    /**
     * Optional; each handler checks it for null, so without it the panel still hides but reports
     * nothing.
     */
    public CallBack callBack;

    public SingleSelectLayoutHelper<ReplyStatusItem> statusHelper;
    public CaseShareQueryEntity queryEntity;

    public FilterSingleDatePickHelper shareDatePickHelper;
    public FilterSingleDate1PickHelper replyDatePickHelper;

    @BindView(R.id.receiver_edt)        public EditText receiverEdt;
    @BindView(R.id.date_title_tv)       public TextView mShareDateTitleTv;

    public interface CallBack {
        void onFilterConfirmed(CaseShareQueryEntity queryEntity);
        void onFilterDismissed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_fliter;
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {

        // A fresh entity per initViews; this same instance is handed to onFilterConfirmed, so the
        // receiver holds a reference that later picks in this fragment keep changing.
        queryEntity = new CaseShareQueryEntity();

        mShareDateTitleTv.setText("分享时间");

        // 回复状态
        statusHelper = new SingleSelectLayoutHelper<>();
        // The status views are matched in order to ReplyStatusItem.values(): the first view pairs
        // with the first constant, the second with the second, and so on.
        statusHelper.bind(root, new int[]{R.id.state_1_tv,
                R.id.state_2_tv, R.id.state_3_tv}, ReplyStatusItem.values(), null);

        statusHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object item) {
                ReplyStatusItem replyStatusItem = (ReplyStatusItem) item;
                // The tried item's state is stored as the entity's write status each time this
                // listener is asked.
                queryEntity.setWriteStatus(replyStatusItem.getState());
                return false;
            }
        };
        // Runs after the listener is attached, as the listener is the only code here that copies a
        // status into the entity.
        statusHelper.performClickAt(0);


        // 分享时间
        Calendar min = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January; this one Calendar object is
        // handed to both date helpers as their lower bound.
        min.set(1970, 0, 1);

        shareDatePickHelper = new FilterSingleDatePickHelper(root, activity);
        shareDatePickHelper.minCalendar = min;
        // reset runs after minCalendar is assigned so that it sees the lower bound.
        shareDatePickHelper.reset();

        shareDatePickHelper.listener = new BaseFilterDatePickHelper.PickListener() {
            @Override
            public void onPeriodPicked(long start, long end) {
                queryEntity.setShareDate(start, end);
            }
        };

        // 回复时间
        replyDatePickHelper = new FilterSingleDate1PickHelper(root, activity);
        replyDatePickHelper.minCalendar = min;
        replyDatePickHelper.reset();

        replyDatePickHelper.listener = new BaseFilterDatePickHelper.PickListener() {
            @Override
            public void onPeriodPicked(long start, long end) {
                queryEntity.setReplyDate(start, end);
            }
        };
    }

    @OnClick(R.id.filter_layout)
    public void onClickFilterLayout() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, so the same push-down pair
        // serves forward and back-stack transitions.
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();

        // 关闭过滤器
        if (callBack != null)
            callBack.onFilterDismissed();
    }

    @OnClick(R.id.filter_reset)
    public void onClickReset() {
        // 分享时间
        queryEntity.setShareDate(-1L, -1L);
        // The entity and the picker are reset separately: the entity's range goes to -1 at both
        // ends, then the helper returns to its initial display.
        shareDatePickHelper.reset();

        // 回复时间
        queryEntity.setReplyDate(-1L, -1L);
        replyDatePickHelper.reset();

        // 回复状态
        statusHelper.performClickAt(0);

        // 关键词
        receiverEdt.setText("");
        // The keyword is cleared in both the edit text and the entity, so text from an earlier
        // confirm does not stay in the entity.
        queryEntity.setSearchContent("");
    }

    @OnClick(R.id.filter_complete)
    public void onClickComplete() {
        // The only place the typed keyword reaches the entity; text typed and then dismissed
        // through the filter layout is never copied.
        queryEntity.setSearchContent(receiverEdt.getText().toString());

        // 完成过滤，并返回新数据
        if (callBack != null)
            callBack.onFilterConfirmed(queryEntity);

        // The callback has already run by this point; the panel is then hidden with the same
        // push-down animations used on dismiss.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(this);
        transaction.commit();
    }
}
