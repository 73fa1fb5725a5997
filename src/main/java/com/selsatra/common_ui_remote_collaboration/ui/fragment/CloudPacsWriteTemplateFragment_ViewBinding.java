/*
 * Attaches the views of CloudPacsWriteTemplateFragment's layout to its fields and detaches them
 * again. The constructor looks up four ListView ids and one EmptyView id in the given root view
 * and writes each view into the fragment. unbind then nulls the same five fields, so the fragment
 * keeps no views once its view is gone. Binding and unbinding must each happen once, in that
 * order.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_empty_view.EmptyView;

public class CloudPacsWriteTemplateFragment_ViewBinding implements Unbinder {
  public CloudPacsWriteTemplateFragment target;

  @UiThread
  public CloudPacsWriteTemplateFragment_ViewBinding(CloudPacsWriteTemplateFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and castView throws if the view has
    // another type, so a layout change fails at bind time rather than later.
    target.mFirstTemplateLv = Utils.castView(Utils.findRequiredView(source, R.id.first_template_lv, "field 'mFirstTemplateLv'"), R.id.first_template_lv, "field 'mFirstTemplateLv'", ListView.class);
    target.mSecondTemplateLv = Utils.castView(Utils.findRequiredView(source, R.id.second_template_lv, "field 'mSecondTemplateLv'"), R.id.second_template_lv, "field 'mSecondTemplateLv'", ListView.class);
    target.mThirdTemplateLv = Utils.castView(Utils.findRequiredView(source, R.id.third_template_lv, "field 'mThirdTemplateLv'"), R.id.third_template_lv, "field 'mThirdTemplateLv'", ListView.class);
    target.mFourthTemplateLv = Utils.castView(Utils.findRequiredView(source, R.id.fourth_template_lv, "field 'mFourthTemplateLv'"), R.id.fourth_template_lv, "field 'mFourthTemplateLv'", ListView.class);
    target.mEmptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPacsWriteTemplateFragment target = this.target;
    // The first unbind clears target, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstTemplateLv = null;
    target.mSecondTemplateLv = null;
    target.mThirdTemplateLv = null;
    target.mFourthTemplateLv = null;
    target.mEmptyView = null;
  }
}
