/*
 * Binds the doctor-list activity's views and listeners to a root view, then clears them again on
 * unbind. The constructor looks up each required view by id, casts it into the activity's fields,
 * keeps the views that get listeners, and attaches an editor-action listener and two click
 * listeners that forward to the activity. unbind clears the activity's fields first and then
 * detaches those listeners, so the object is usable once. A second unbind throws.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RTConsultationDoctorListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity.
   */
  public RTConsultationDoctorListActivity target;
  /**
   * The view search edt view.
   */
  public View searchEdtView;
  /**
   * The view ok tv view.
   */
  public View okTvView;
  /**
   * The view server center view.
   */
  public View serverCenterView;

  /**
   * Instantiates a new Rt consultation doctor list activity _ view binding.
   *
   * @param target the target activity
   * @param source the root view
   */
  @UiThread
  public RTConsultationDoctorListActivity_ViewBinding(RTConsultationDoctorListActivity target,
                                                      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the source view; the quoted text only names
    // the field in that error message.
    target.mServerCenterNameTv = Utils.castView(
            Utils.findRequiredView(source, R.id.server_center_name_tv, "field 'mServerCenterNameTv'"),
            R.id.server_center_name_tv, "field 'mServerCenterNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_edt, "field 'mSearchEdt' and method 'onActionSearch'");
    target.mSearchEdt = Utils.castView(view, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    // The view is also kept here so unbind can detach its listener after the activity's field has
    // been nulled.
    searchEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded, and the activity's return value tells the editor
        // whether the action was consumed.
        return target.onActionSearch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okTvView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on the previous
    // one, so onClickOk does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk(v);
      }
    });
    // This view sets no activity field; it is looked up only to attach the click handler and is
    // held in serverCenterView for unbinding.
    view = Utils.findRequiredView(source, R.id.server_center_name_cl, "method 'onClickServerCenter'");
    serverCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServerCenter(v);
      }
    });
  }

  /**
   * Unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    RTConsultationDoctorListActivity target = this.target;
    // The target is copied to a local and the field nulled first, so a repeated unbind fails here
    // instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServerCenterNameTv = null;
    target.mSearchEdt = null;
    target.mOkTv = null;

    ((TextView)searchEdtView).setOnEditorActionListener(null);
    searchEdtView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
    serverCenterView.setOnClickListener(null);
    serverCenterView = null;
  }
}
