/*
 * Connects ReserveMeetingStepThreeFragment to its layout. The constructor finds the person list
 * and the three step buttons inside the given root view and routes their clicks to the fragment's
 * handlers; unbind reverses that. Lookups use findRequiredView, so a layout missing any of these
 * ids fails when binding rather than on the first click.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class ReserveMeetingStepThreeFragment_ViewBinding implements Unbinder {
    public ReserveMeetingStepThreeFragment target;

    /**
     * Button views are kept only so unbind can detach their listeners.
     */
    public View addPersonView;

    public View upStepView;

    public View nextStepView;

    @UiThread
    public ReserveMeetingStepThreeFragment_ViewBinding(final ReserveMeetingStepThreeFragment target, View source) {
        this.target = target;

        View view;
        target.rv_person = Utils.castView(Utils.findRequiredView(source, R.id.rv_person, "field 'rv_person'"), R.id.rv_person, "field 'rv_person'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_addPerson, "method 'onclick_addPerson'");
        addPersonView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick_addPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
        upStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick_upStep(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick_nextStep(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReserveMeetingStepThreeFragment target = this.target;
        // A second unbind fails fast instead of doing nothing. Nulling target first marks the
        // binding as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_person = null;

        addPersonView.setOnClickListener(null);
        addPersonView = null;
        upStepView.setOnClickListener(null);
        upStepView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
