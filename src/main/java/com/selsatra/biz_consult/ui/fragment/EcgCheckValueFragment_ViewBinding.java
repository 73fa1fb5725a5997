/*
 * Connects an EcgCheckValueFragment to its layout. It finds ten required views by id, casts each
 * to EditText and stores it in the matching fragment field. No listeners are attached, so unbind
 * only has to drop the fragment reference and null those ten fields. Calling unbind twice throws
 * because the reference is already gone.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

/**
 * Unlike binders with click handlers, this one stores no views of its own; the fragment reference
 * is its only state.
 */
public class EcgCheckValueFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and used as the cleared marker.
     */
    public EcgCheckValueFragment target;

    /**
     * Fails at bind time if any of the ten ids is missing or is not an EditText, with an exception
     * message naming the field.
     */
    @UiThread
    public EcgCheckValueFragment_ViewBinding(EcgCheckValueFragment ecgCheckValueFragment, View view) {
        this.target = ecgCheckValueFragment;
        // Each line looks up one id, casts it and assigns it; the lookups are independent, so
        // their order does not matter.
        ecgCheckValueFragment.HRValue = Utils.castView(Utils.findRequiredView(view, R.id.HR_value, "field 'HRValue'"), R.id.HR_value, "field 'HRValue'", EditText.class);
        ecgCheckValueFragment.PQRSTValue = Utils.castView(Utils.findRequiredView(view, R.id.PQRST_value, "field 'PQRSTValue'"), R.id.PQRST_value, "field 'PQRSTValue'", EditText.class);
        ecgCheckValueFragment.PValue = Utils.castView(Utils.findRequiredView(view, R.id.P_value, "field 'PValue'"), R.id.P_value, "field 'PValue'", EditText.class);
        ecgCheckValueFragment.QRSValue = Utils.castView(Utils.findRequiredView(view, R.id.QRS_value, "field 'QRSValue'"), R.id.QRS_value, "field 'QRSValue'", EditText.class);
        ecgCheckValueFragment.PRValue = Utils.castView(Utils.findRequiredView(view, R.id.PR_value, "field 'PRValue'"), R.id.PR_value, "field 'PRValue'", EditText.class);
        ecgCheckValueFragment.QTValue = Utils.castView(Utils.findRequiredView(view, R.id.QT_value, "field 'QTValue'"), R.id.QT_value, "field 'QTValue'", EditText.class);
        ecgCheckValueFragment.QTcValue = Utils.castView(Utils.findRequiredView(view, R.id.QTc_value, "field 'QTcValue'"), R.id.QTc_value, "field 'QTcValue'", EditText.class);
        ecgCheckValueFragment.RV5Value = Utils.castView(Utils.findRequiredView(view, R.id.RV5_value, "field 'RV5Value'"), R.id.RV5_value, "field 'RV5Value'", EditText.class);
        ecgCheckValueFragment.SV1Value = Utils.castView(Utils.findRequiredView(view, R.id.SV1_value, "field 'SV1Value'"), R.id.SV1_value, "field 'SV1Value'", EditText.class);
        // RS_value is bound last even though the fragment declares it between QTc and RV5.
        ecgCheckValueFragment.RSValue = Utils.castView(Utils.findRequiredView(view, R.id.RS_value, "field 'RSValue'"), R.id.RS_value, "field 'RSValue'", EditText.class);
    }

    /**
     * Nulls target and the ten fields; overriding classes must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        EcgCheckValueFragment ecgCheckValueFragment = this.target;
        if (ecgCheckValueFragment != null) {
            // Cleared first, so a repeat call falls through to the throw below.
            this.target = null;
            ecgCheckValueFragment.HRValue = null;
            ecgCheckValueFragment.PQRSTValue = null;
            ecgCheckValueFragment.PValue = null;
            ecgCheckValueFragment.QRSValue = null;
            ecgCheckValueFragment.PRValue = null;
            ecgCheckValueFragment.QTValue = null;
            ecgCheckValueFragment.QTcValue = null;
            ecgCheckValueFragment.RV5Value = null;
            ecgCheckValueFragment.SV1Value = null;
            ecgCheckValueFragment.RSValue = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
