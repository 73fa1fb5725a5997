/*
 * Fetches diagnosis report templates and lets the user drill through up to four nested levels
 * shown in side-by-side ListViews. initArguments reads the kind code, exam type, template type and
 * section labels. initViews builds the adapters, wires one click handler per level, then calls
 * loadTemplates to fill the first level; a single request supplies the whole tree, and deeper
 * levels come from each item's children. Clicking a folder item loads its children into the next
 * list and empties deeper lists, while clicking a template item opens WriteTemplateDialog. A cover
 * or append choice in that dialog returns the template to the host activity and closes it. The
 * selected-view fields track which row is highlighted at each level.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.CloudPacsWriteTemplateFirstAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.CloudPacsWriteTemplateSecondAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.WriteTemplateDialog;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;
import com.selsatra.widget_empty_view.EmptyView;

import io.reactivex.disposables.Disposable;

@SuppressWarnings("unchecked")
public class CloudPacsWriteTemplateFragment extends BaseFragment {

    public static final int ZERO_VALUE = 0;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.first_template_lv)
    public ListView mFirstTemplateLv;
    @BindView(R.id.second_template_lv)
    public ListView mSecondTemplateLv;
    @BindView(R.id.third_template_lv)
    public ListView mThirdTemplateLv;
    @BindView(R.id.fourth_template_lv)
    public ListView mFourthTemplateLv;
    /**
     * templateType, kindCode and examType come from the arguments and are passed unchanged to
     * getWriteTemplates.
     */
    public int templateType;
    public String kindCode;
    public String examType;
    public CloudDIagnosisManager manager;
    /**
     * Holds the running template request so onDestroyView can dispose it.
     */
    public Disposable disposable;
    public CloudPacsWriteTemplateFirstAdapter firstAdapter;
    public CloudPacsWriteTemplateSecondAdapter secondAdapter;
    /**
     * Levels two to four share the same adapter class, and only the fourth list is ever hidden.
     */
    public CloudPacsWriteTemplateSecondAdapter thirdAdapter;
    public CloudPacsWriteTemplateSecondAdapter fourthAdapter;
    // Currently selected item view of each template level
    public View firstSelectedView;
    public View secondSelectedView;
    public View thirdSelectedView;
    public View fourthSelectedView;
    /**
     * These labels come from the arguments and are handed to the dialog for its two text sections.
     */
    public String sightTitle;
    public String diagnosisTitle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_pacs_write_template;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a late response from reaching the adapters, progress or empty view after
        // the view is gone. The null check covers a view destroyed before loadTemplates ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void initArguments(Bundle bundle) {
        // getInt returns 0 and getString returns null when a key is absent, so missing arguments
        // reach the request as 0 or null rather than failing here.
        templateType = bundle.getInt("ARG_TEMPLATE_TYPE");
        kindCode = bundle.getString("ARG_KIND_CODE");
        examType = bundle.getString("ARG_EXAM_TYPE");
        sightTitle = bundle.getString("ARG_SIGHT_TITLE");
        diagnosisTitle = bundle.getString("ARG_DIAGNOSIS_TITLE");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        manager = new CloudDIagnosisManager();
        firstAdapter = new CloudPacsWriteTemplateFirstAdapter(activity);
        secondAdapter = new CloudPacsWriteTemplateSecondAdapter(activity);
        thirdAdapter = new CloudPacsWriteTemplateSecondAdapter(activity);
        fourthAdapter = new CloudPacsWriteTemplateSecondAdapter(activity);
        mFirstTemplateLv.setAdapter(firstAdapter);
        mSecondTemplateLv.setAdapter(secondAdapter);
        mThirdTemplateLv.setAdapter(thirdAdapter);
        mFourthTemplateLv.setAdapter(fourthAdapter);
        // The fourth list starts hidden and becomes visible only when a third-level folder with
        // children is clicked.
        mFourthTemplateLv.setVisibility(View.GONE);
        mFirstTemplateLv.setOnItemClickListener((parent, itemView, position, id) -> {
            // Only one row per level stays highlighted: the previous one is deselected before the
            // clicked row is selected.
            if (firstSelectedView != null) {
                firstSelectedView.setSelected(false);
            }
            // The first level highlights the row's layout child, while the other levels highlight
            // name_tv.
            firstSelectedView = itemView.findViewById(R.id.layout);
            firstSelectedView.setSelected(true);
            // The second level's highlight is cleared because that list is about to show different
            // items.
            if (secondSelectedView != null) {
                secondSelectedView.setSelected(false);
            }
            mFourthTemplateLv.setVisibility(View.GONE);
            WriteTemplateResp templateResp = firstAdapter.getItem(position);
            // Only the first level records its selected position on the adapter.
            firstAdapter.selectedPosition = position;
            // A non-template item is a folder whose children fill the next level, and a template
            // item is a leaf that opens the dialog.
            if (!templateResp.isTemplate()) {
                if (CollectionVerify.isNotEmpty(templateResp.getChildren())) {
                    // The list is cleared before adding, so the second level shows only the
                    // clicked folder's children. For example, switching from a folder with five
                    // children to one with two leaves two rows, not seven.
                    secondAdapter.clearItems();
                    secondAdapter.addItems(templateResp.getChildren());
                } else {
                    // A folder with no children shows a toast saying there is no template data and
                    // empties the next list.
                    showToastMessage("暂无模板数据哦");
                    secondAdapter.clearItems();
                    secondAdapter.notifyDataSetChanged();
                }
                // Deeper levels are emptied so that children from an earlier selection do not stay
                // visible under a new first-level choice.
                thirdAdapter.clearItems();
                thirdAdapter.notifyDataSetChanged();
                fourthAdapter.clearItems();
                fourthAdapter.notifyDataSetChanged();
            } else {
                // The leaf's findings become the image sight text, and its diagnosis becomes the
                // image diagnosis text of the dialog's template.
                DiagnosisTemplateEntity template = new DiagnosisTemplateEntity();
                template.setImageSight(templateResp.getFindings());
                template.setImageDiagnosis(templateResp.getDiagnosis());
                showTemplateDialog(this, template);
            }
        });
        mSecondTemplateLv.setOnItemClickListener((parent, itemView, position, id) -> {
            if (secondSelectedView != null) {
                secondSelectedView.setSelected(false);
            }
            secondSelectedView = itemView.findViewById(R.id.name_tv);
            secondSelectedView.setSelected(true);
            if (thirdSelectedView != null) {
                thirdSelectedView.setSelected(false);
            }
            mFourthTemplateLv.setVisibility(View.GONE);
            WriteTemplateResp templateResp = secondAdapter.getItem(position);
            if (!templateResp.isTemplate()) {
                // Same folder handling as the first level, one level deeper; it empties level four
                // but leaves level two untouched.
                if (CollectionVerify.isNotEmpty(templateResp.getChildren())) {
                    thirdAdapter.clearItems();
                    thirdAdapter.addItems(templateResp.getChildren());
                } else {
                    showToastMessage("暂无模板数据哦");
                    thirdAdapter.clearItems();
                    thirdAdapter.notifyDataSetChanged();
                }
                fourthAdapter.clearItems();
                fourthAdapter.notifyDataSetChanged();
            } else {
                DiagnosisTemplateEntity template = new DiagnosisTemplateEntity();
                template.setImageSight(templateResp.getFindings());
                template.setImageDiagnosis(templateResp.getDiagnosis());
                showTemplateDialog(this, template);
            }
        });
        mThirdTemplateLv.setOnItemClickListener((parent, itemView, position, id) -> {
            if (thirdSelectedView != null) {
                thirdSelectedView.setSelected(false);
            }
            thirdSelectedView = itemView.findViewById(R.id.name_tv);
            thirdSelectedView.setSelected(true);
            if (fourthSelectedView != null) {
                fourthSelectedView.setSelected(false);
            }
            WriteTemplateResp templateResp = thirdAdapter.getItem(position);
            if (!templateResp.isTemplate()) {
                if (CollectionVerify.isNotEmpty(templateResp.getChildren())) {
                    // This is the only place the fourth list is made visible, and it stays hidden
                    // when the folder has no children.
                    mFourthTemplateLv.setVisibility(View.VISIBLE);
                    fourthAdapter.clearItems();
                    fourthAdapter.addItems(templateResp.getChildren());
                } else {
                    showToastMessage("暂无模板数据哦");
                    fourthAdapter.clearItems();
                    fourthAdapter.notifyDataSetChanged();
                }
            } else {
                DiagnosisTemplateEntity template = new DiagnosisTemplateEntity();
                template.setImageSight(templateResp.getFindings());
                template.setImageDiagnosis(templateResp.getDiagnosis());
                showTemplateDialog(this, template);
            }
        });
        // Fourth-level items are always treated as templates, with no folder check, so any click
        // opens the dialog.
        mFourthTemplateLv.setOnItemClickListener((parent, itemView, position, id) -> {
            if (fourthSelectedView != null) {
                fourthSelectedView.setSelected(false);
            }
            fourthSelectedView = itemView.findViewById(R.id.name_tv);
            fourthSelectedView.setSelected(true);
            WriteTemplateResp templateResp = fourthAdapter.getItem(position);
            DiagnosisTemplateEntity template = new DiagnosisTemplateEntity();
            template.setImageSight(templateResp.getFindings());
            template.setImageDiagnosis(templateResp.getDiagnosis());
            showTemplateDialog(this, template);
        });
        // Loading starts only after every list has its adapter and listener in place.
        loadTemplates();
    }

    public final void loadTemplates() {
        // The progress indicator is hidden again in both the success and error callbacks.
        showProgress(true, null);
        disposable = AppHelpers.applyUiTransform(manager.getWriteTemplates(kindCode, examType, templateType)).subscribe((templates) -> {
            showProgress(false, null);
            // A non-empty result fills the first level and hides the empty view; an empty or null
            // list shows empty state 1 and clears the first adapter.
            if (CollectionVerify.isNotEmpty(templates)) {
                firstAdapter.addItems(templates);
                mEmptyView.setVisibility(View.GONE);
            } else {
                updateEmptyView(this, (short) 1);
                firstAdapter.clearItems();
                firstAdapter.notifyDataSetChanged();
            }
        }, (throwable) -> {
            showProgress(false, null);
            // A NullPointerException is shown as empty content (state 1). Any other error shows
            // its message and the network error state (4), whose retry reloads.
            if (throwable instanceof NullPointerException) {
                updateEmptyView(this, (short) 1);
            } else {
                showToastMessage(throwable.getMessage());
                updateEmptyView(this, (short) 4);
            }
        });
    }

    /**
     * State codes map as follows: 1 is empty content, 2 is loading, 3 is an error with retry, 4 is
     * a network error with retry, and any other value falls back to empty content. Nothing happens
     * while mEmptyView is null.
     */
    public static void updateEmptyView(CloudPacsWriteTemplateFragment fragment, short emptyViewState) {
        EmptyView emptyView = fragment.mEmptyView;
        if (emptyView != null) {
            switch (emptyViewState) {
                case 1:
                    emptyView.showEmpty(R.layout.layout_empty_content);
                    break;
                case 2:
                    emptyView.showLoading();
                    break;
                case 3:
                    // Both retry listeners call loadTemplates again on the same fragment.
                    emptyView.showError(new ErrorRetryClickListener(fragment));
                    break;
                case 4:
                    emptyView.showNetworkError(new NetworkErrorRetryClickListener(fragment));
                    break;
                default:
                    emptyView.showEmpty(R.layout.layout_empty_content);
                    break;
            }
        }
    }

    /**
     * The dialog's cover or append choice goes to TemplateChoiceCallBack, which closes
     * the host activity.
     */
    public static void showTemplateDialog(CloudPacsWriteTemplateFragment fragment, DiagnosisTemplateEntity template) {
        // The dialog is full width and as tall as its content, and is labelled with the fragment's
        // sight and diagnosis titles.
        WriteTemplateDialog dialog = new WriteTemplateDialog();
        dialog.template = template;
        dialog.sightLabel = fragment.sightTitle;
        dialog.diagnosisLabel = fragment.diagnosisTitle;
        dialog.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show2(fragment.getFragmentManager());
        dialog.callBack = new TemplateChoiceCallBack(fragment);
    }

    /**
     * Holds the fragment so a tap on the error view's retry can call loadTemplates.
     */
    static class ErrorRetryClickListener implements View.OnClickListener {

      public final CloudPacsWriteTemplateFragment fragment;

      public ErrorRetryClickListener(CloudPacsWriteTemplateFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View p0) {
        fragment.loadTemplates();
      }
    }

    /**
     * Same behaviour as ErrorRetryClickListener, but attached to the network error view.
     */
    static class NetworkErrorRetryClickListener implements View.OnClickListener {

      public final CloudPacsWriteTemplateFragment fragment;

      public NetworkErrorRetryClickListener(CloudPacsWriteTemplateFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View p0) {
        fragment.loadTemplates();
      }
    }

    /**
     * Maps the dialog's choice onto the template's fill report type, sets RESULT_OK with the
     * template under the key "TEMPLATE", and finishes the host activity.
     */
    static class TemplateChoiceCallBack implements WriteTemplateDialog.CallBack {

      public final CloudPacsWriteTemplateFragment fragment;

      public TemplateChoiceCallBack(CloudPacsWriteTemplateFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onCover(DiagnosisTemplateEntity template) {
        // Fill report type 2 marks the template as a cover choice.
        template.setFillReportType(2);
        fragment.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
        fragment.activity.finish();
      }

      @Override
      public void onAppend(DiagnosisTemplateEntity template) {
        // Fill report type 1 marks the template as an append choice; otherwise the result is built
        // exactly as in onCover.
        template.setFillReportType(1);
        fragment.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
        fragment.activity.finish();
      }
    }

    /**
     * Click listener that holds no fragment reference, unlike ErrorRetryClickListener and
     * NetworkErrorRetryClickListener.
     */
    static class ThrowingClickListener implements View.OnClickListener {
      @Override
      public void onClick(View p0) {
        throw null;
      }
    }

    /**
     * Click listener that holds no fragment reference, unlike ErrorRetryClickListener and
     * NetworkErrorRetryClickListener.
     */
    static class SecondThrowingClickListener implements View.OnClickListener {
      @Override
      public void onClick(View p0) {
        throw null;
      }
    }
}
