/*
 * Fills an ExamDetailsAdapter.ExamDetailsViewholder with the views of one list item. The
 * constructor resolves twenty-one required TextViews by resource id and stores each in the
 * holder's field of the same name, and unbind nulls those same twenty-one fields. Every lookup
 * goes through Utils.findRequiredView and then Utils.castView. A layout that lacks one of the ids,
 * or holds a non-TextView under one, therefore fails at bind time instead of leaving a null field.
 * Unlike the activity binding, this class installs no click listeners; the adapter sets them on
 * each bind.
 */
package com.selsatra.web.biz_mobile_room.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class ExamDetailsAdapter$ExamDetailsViewholder_ViewBinding implements Unbinder {
    /**
     * Holds the bound view holder until unbind and is null afterwards, which is how a repeated
     * unbind is detected.
     */
    public ExamDetailsAdapter.ExamDetailsViewholder target;

    @UiThread
    public ExamDetailsAdapter$ExamDetailsViewholder_ViewBinding(ExamDetailsAdapter.ExamDetailsViewholder hold, View source) {
        this.target = hold;

        // Reused scratch variables: each pair of lines below looks up one id and casts it. The
        // quoted text only feeds the exception message.
        int id;
        View view;
        id = R.id.tv_examName;
        view = Utils.findRequiredView(source, id, "field 'tv_examName'");
        hold.tv_examName = Utils.castView(view, id, "field 'tv_examName'", TextView.class);
        id = R.id.tv_examBuwei;
        view = Utils.findRequiredView(source, id, "field 'tv_examBuwei'");
        hold.tv_examBuwei = Utils.castView(view, id, "field 'tv_examBuwei'", TextView.class);
        id = R.id.tv_examDept;
        view = Utils.findRequiredView(source, id, "field 'tv_examDept'");
        hold.tv_examDept = Utils.castView(view, id, "field 'tv_examDept'", TextView.class);
        id = R.id.tv_examHospital;
        view = Utils.findRequiredView(source, id, "field 'tv_examHospital'");
        hold.tv_examHospital = Utils.castView(view, id, "field 'tv_examHospital'", TextView.class);
        id = R.id.tv_examTime;
        view = Utils.findRequiredView(source, id, "field 'tv_examTime'");
        hold.tv_examTime = Utils.castView(view, id, "field 'tv_examTime'", TextView.class);
        id = R.id.tv_positive;
        view = Utils.findRequiredView(source, id, "field 'tv_positive'");
        hold.tv_positive = Utils.castView(view, id, "field 'tv_positive'", TextView.class);
        // tv_weiji must resolve like the others even though the adapter may hide it, because a
        // GONE view is still part of the layout and can be found by id.
        id = R.id.tv_weiji;
        view = Utils.findRequiredView(source, id, "field 'tv_weiji'");
        hold.tv_weiji = Utils.castView(view, id, "field 'tv_weiji'", TextView.class);
        id = R.id.tv_suojianTag;
        view = Utils.findRequiredView(source, id, "field 'tv_suojianTag'");
        hold.tv_suojianTag = Utils.castView(view, id, "field 'tv_suojianTag'", TextView.class);
        id = R.id.tv_suojianContent;
        view = Utils.findRequiredView(source, id, "field 'tv_suojianContent'");
        hold.tv_suojianContent = Utils.castView(view, id, "field 'tv_suojianContent'", TextView.class);
        id = R.id.tv_zhenduanTag;
        view = Utils.findRequiredView(source, id, "field 'tv_zhenduanTag'");
        hold.tv_zhenduanTag = Utils.castView(view, id, "field 'tv_zhenduanTag'", TextView.class);
        id = R.id.tv_zhenduanContent;
        view = Utils.findRequiredView(source, id, "field 'tv_zhenduanContent'");
        hold.tv_zhenduanContent = Utils.castView(view, id, "field 'tv_zhenduanContent'", TextView.class);
        id = R.id.tv_suggestContent;
        view = Utils.findRequiredView(source, id, "field 'tv_suggestContent'");
        hold.tv_suggestContent = Utils.castView(view, id, "field 'tv_suggestContent'", TextView.class);
        id = R.id.tv_reportDoctor;
        view = Utils.findRequiredView(source, id, "field 'tv_reportDoctor'");
        hold.tv_reportDoctor = Utils.castView(view, id, "field 'tv_reportDoctor'", TextView.class);
        id = R.id.tv_auditDoctor;
        view = Utils.findRequiredView(source, id, "field 'tv_auditDoctor'");
        hold.tv_auditDoctor = Utils.castView(view, id, "field 'tv_auditDoctor'", TextView.class);
        id = R.id.tv_auditTime;
        view = Utils.findRequiredView(source, id, "field 'tv_auditTime'");
        hold.tv_auditTime = Utils.castView(view, id, "field 'tv_auditTime'", TextView.class);
        id = R.id.tv_reportTime;
        view = Utils.findRequiredView(source, id, "field 'tv_reportTime'");
        hold.tv_reportTime = Utils.castView(view, id, "field 'tv_reportTime'", TextView.class);
        id = R.id.tv_applyDoctor;
        view = Utils.findRequiredView(source, id, "field 'tv_applyDoctor'");
        hold.tv_applyDoctor = Utils.castView(view, id, "field 'tv_applyDoctor'", TextView.class);
        id = R.id.tv_applyTime;
        view = Utils.findRequiredView(source, id, "field 'tv_applyTime'");
        hold.tv_applyTime = Utils.castView(view, id, "field 'tv_applyTime'", TextView.class);
        id = R.id.tv_imgTxtReport;
        view = Utils.findRequiredView(source, id, "field 'tv_imgTxtReport'");
        hold.tv_imgTxtReport = Utils.castView(view, id, "field 'tv_imgTxtReport'", TextView.class);
        id = R.id.tv_filmReport;
        view = Utils.findRequiredView(source, id, "field 'tv_filmReport'");
        hold.tv_filmReport = Utils.castView(view, id, "field 'tv_filmReport'", TextView.class);
        // The holder constructor reads this view's layout text right after binding, so dropping
        // this lookup would leave that read on a null field.
        id = R.id.tv_imageReport;
        view = Utils.findRequiredView(source, id, "field 'tv_imageReport'");
        hold.tv_imageReport = Utils.castView(view, id, "field 'tv_imageReport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before target is cleared, so the holder's fields can still be nulled.
        ExamDetailsAdapter.ExamDetailsViewholder hold = this.target;
        if (hold == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind throw rather than null the fields again.
        this.target = null;

        // Nulling drops the holder's references to the item views. After this the holder must not
        // be bound again through the adapter, because onBindViewHolder dereferences these fields.
        hold.tv_examName = null;
        hold.tv_examBuwei = null;
        hold.tv_examDept = null;
        hold.tv_examHospital = null;
        hold.tv_examTime = null;
        hold.tv_positive = null;
        hold.tv_weiji = null;
        hold.tv_suojianTag = null;
        hold.tv_suojianContent = null;
        hold.tv_zhenduanTag = null;
        hold.tv_zhenduanContent = null;
        hold.tv_suggestContent = null;
        hold.tv_reportDoctor = null;
        hold.tv_auditDoctor = null;
        hold.tv_auditTime = null;
        hold.tv_reportTime = null;
        hold.tv_applyDoctor = null;
        hold.tv_applyTime = null;
        hold.tv_imgTxtReport = null;
        hold.tv_filmReport = null;
        hold.tv_imageReport = null;
    }
}
