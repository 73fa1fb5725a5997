/*
 * Binds the group activity's eight view fields by id and connects tv_expansion's click to
 * onclick_unfold. unbind undoes both. The clicked view is also kept in unfoldView, so unbind can
 * remove its listener after the activity's fields have been cleared. unbind works only once: a
 * second call finds target null and throws. Until the constructor has run, the activity's fields
 * are null and the expand control has no listener.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ExpertsGroupDetailsActivity_ViewBinding implements Unbinder {
    public ExpertsGroupDetailsActivity target;

    /**
     * A separate reference to the expansion view, because unbind nulls target.tv_expansion before
     * it detaches the listener.
     */
    public View unfoldView;

    @UiThread
    public ExpertsGroupDetailsActivity_ViewBinding(final ExpertsGroupDetailsActivity target, View source) {
        this.target = target;

        target.civ_groupHead = Utils.castView(Utils.findRequiredView(source, R.id.civ_groupHead, "field 'civ_groupHead'"), R.id.civ_groupHead, "field 'civ_groupHead'", ImageView.class);
        target.tv_gourpName = Utils.castView(Utils.findRequiredView(source, R.id.tv_gourpName, "field 'tv_gourpName'"), R.id.tv_gourpName, "field 'tv_gourpName'", TextView.class);
        target.tv_groupNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_groupNum, "field 'tv_groupNum'"), R.id.tv_groupNum, "field 'tv_groupNum'", TextView.class);
        target.tv_leader = Utils.castView(Utils.findRequiredView(source, R.id.tv_leader, "field 'tv_leader'"), R.id.tv_leader, "field 'tv_leader'", TextView.class);
        target.tv_goodAt = Utils.castView(Utils.findRequiredView(source, R.id.tv_goodAt, "field 'tv_goodAt'"), R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
        target.tv_num2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_num2, "field 'tv_num2'"), R.id.tv_num2, "field 'tv_num2'", TextView.class);
        target.rv_list = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        // The description names both the field and the method, so a missing id reports what needed
        // it.
        View view1 = Utils.findRequiredView(source, R.id.tv_expansion, "field 'tv_expansion' and method 'onclick_unfold'");
        target.tv_expansion = Utils.castView(view1, R.id.tv_expansion, "field 'tv_expansion'", TextView.class);
        unfoldView = view1;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before an earlier
        // click has finished being handled. This stops a double tap from toggling the text twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_unfold();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertsGroupDetailsActivity target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on a null
        // unfoldView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call is caught by the guard above.
        this.target = null;

        target.civ_groupHead = null;
        target.tv_gourpName = null;
        target.tv_groupNum = null;
        target.tv_leader = null;
        target.tv_goodAt = null;
        target.tv_num2 = null;
        target.rv_list = null;
        target.tv_expansion = null;

        // Removing the listener drops its captured reference to the activity, and a later tap can
        // then no longer reach onclick_unfold.
        unfoldView.setOnClickListener(null);
        unfoldView = null;
    }
}
