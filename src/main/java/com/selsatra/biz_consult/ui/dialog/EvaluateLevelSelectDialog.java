/*
 * Shows a list of evaluation levels in a dialog and reports the one the user taps. The caller sets
 * levels and callBack before the view is created. onCreateView copies levels into an
 * EvaluateLevelItemAdapter, and a tap forwards the chosen entity to callBack and closes the
 * dialog. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package com.selsatra.biz_consult.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.biz_consult.ui.adapter.EvaluateLevelItemAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model_remote_collaboration.entity.EvaluateLevelEntity;

import java.util.ArrayList;
import java.util.List;

public class EvaluateLevelSelectDialog extends BaseDialogFragment {

    public interface CallBack {
        void onLevelSelected(EvaluateLevelEntity level);
    }

    @BindView(R2.id.evaluate_rv)
    public RecyclerView mEvaluateRv;

    /**
     * Must be set before a tap arrives; with no callBack a tap is ignored and the dialog stays
     * open.
     */
    public CallBack         callBack;
    /**
     * Read only once, in onCreateView, so assigning it after the view exists does not change the
     * shown list.
     */
    public List<EvaluateLevelEntity>       levels;
    public Unbinder         unbinder;
    public EvaluateLevelItemAdapter levelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_evaluate_level_select;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Requested before the dialog's content is shown so the window has no title bar.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        unbinder     = ButterKnife.bind(this, view);
        levelAdapter = new EvaluateLevelItemAdapter(this.getContext());
        levelAdapter.itemClickListener = new EvaluateLevelItemAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onItemClick(View view, EvaluateLevelEntity level) {
                if (EvaluateLevelSelectDialog.this.callBack != null) {
                    EvaluateLevelSelectDialog.this.callBack.onLevelSelected(level);
                    // Dismissal sits inside the null check, so only a delivered selection closes
                    // the dialog.
                    EvaluateLevelSelectDialog.this.dismiss();
                }
            }
        };
        mEvaluateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mEvaluateRv.setHasFixedSize(true);
        mEvaluateRv.setAdapter(levelAdapter);

        if (levels != null) {
            // A copy, so later edits to levels do not reach the adapter; a null list shows as an
            // empty one.
            levelAdapter.levels = new ArrayList<>(levels);
        } else {
            levelAdapter.levels = new ArrayList<>();
        }
        levelAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated onDestroyView does not unbind twice, which the binding rejects
            // with IllegalStateException.
            unbinder = null;
        }
    }
}
