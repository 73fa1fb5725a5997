/*
 * Binds a ShareDoctorHistorySearchFragment to its layout. The constructor fills mHistoryLL and
 * mHistoryFL from the view tree by id, and sends clicks on the delete icon to
 * onClickSearchHistoryLayout through a debouncing listener. unbind nulls those fields and detaches
 * the listener, and it throws if called a second time.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class ShareDoctorHistorySearchFragment_ViewBinding implements Unbinder {
  public ShareDoctorHistorySearchFragment target;

  public View deleteView;

  @UiThread
  public ShareDoctorHistorySearchFragment_ViewBinding(final ShareDoctorHistorySearchFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required and throws when the id is absent from source, so the layout must
    // contain all three ids.
    target.mHistoryLL = Utils.castView(Utils.findRequiredView(source, R.id.search_history_ll, "field 'mHistoryLL'"), R.id.search_history_ll, "field 'mHistoryLL'", LinearLayout.class);
    target.mHistoryFL = Utils.castView(Utils.findRequiredView(source, R.id.history_fl, "field 'mHistoryFL'"), R.id.history_fl, "field 'mHistoryFL'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_history_del_img, "method 'onClickSearchHistoryLayout'");
    // The delete view is kept so that unbind can remove its listener.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearchHistoryLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDoctorHistorySearchFragment target = this.target;
    // A null target means unbind has already run, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryLL = null;
    target.mHistoryFL = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
