/*
 * Binds an ECGReportEditFragment to its inflated layout. The constructor looks up six required
 * views by resource id, casts each one and stores it in a fragment field. It then attaches click
 * listeners to twenty-two more views that forward to the fragment: a template trigger, a
 * shortcut-character trigger and twenty special-character keys. Each listener view is also kept in
 * a field of this binder so that unbind can detach its listener later. The fragment reference is
 * the shared state: unbind reads it and nulls it, so a second call finds it null and throws.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

/**
 * Holds the bound fragment plus every view that was given a click listener; the fields are
 * non-final because unbind nulls each of them.
 */
public class ECGReportEditFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null here as its
     * already-cleared marker.
     */
    public ECGReportEditFragment target;
    /**
     * Kept only so unbind can remove the listener set on the template trigger; the fragment itself
     * has no field for this view.
     */
    public View writeTemplateView;
    /**
     * Kept for the same reason as writeTemplateView, for the shortcut-character trigger.
     */
    public View shortcutCharacterView;
    /**
     * special1View to special20View hold the views with ids special_1 to special_20. All twenty
     * share one handler, so the fragment has to tell the keys apart from the View argument it
     * receives.
     */
    public View special1View;
    public View special2View;
    public View special3View;
    public View special4View;
    public View special5View;
    public View special6View;
    public View special7View;
    public View special8View;
    public View special9View;
    public View special10View;
    public View special11View;
    public View special12View;
    public View special13View;
    public View special14View;
    public View special15View;
    public View special16View;
    public View special17View;
    public View special18View;
    public View special19View;
    public View special20View;

    /**
     * Runs against a view whose hierarchy must contain every id used below. findRequiredView
     * throws if an id is absent, and castView throws if the view found has another type, so a
     * layout change that drops or retypes one of these views fails here at bind time rather than
     * later.
     */
    @UiThread
    public ECGReportEditFragment_ViewBinding(final ECGReportEditFragment ecgReportEditFragment, View view) {
        this.target = ecgReportEditFragment;
        // Each field binding looks the id up once and casts it; the string names the field, so a
        // failure message points at the binding that broke.
        ecgReportEditFragment.mTabLayout = Utils.castView(Utils.findRequiredView(view, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        ecgReportEditFragment.mShortcutCharacterLl = Utils.castView(Utils.findRequiredView(view, R.id.shortcut_character_ll, "field 'mShortcutCharacterLl'"), R.id.shortcut_character_ll, "field 'mShortcutCharacterLl'", LinearLayout.class);
        ecgReportEditFragment.sightTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.sight_title_tv, "field 'sightTitleTv'"), R.id.sight_title_tv, "field 'sightTitleTv'", TextView.class);
        ecgReportEditFragment.sightEdt = Utils.castView(Utils.findRequiredView(view, R.id.sight_edt, "field 'sightEdt'"), R.id.sight_edt, "field 'sightEdt'", EditText.class);
        ecgReportEditFragment.diagnosisTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'"), R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'", TextView.class);
        ecgReportEditFragment.diagnosisEdt = Utils.castView(Utils.findRequiredView(view, R.id.diagnosis_edt, "field 'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
        // Views bound only for clicks are not stored in the fragment, so the local is copied to a
        // binder field here for unbind to reach.
        View writeTemplate = Utils.findRequiredView(view, R.id.write_template_tv, "method 'onClickTemplate'");
        this.writeTemplateView = writeTemplate;
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself,
        // so a quick double tap runs the handler once.
        writeTemplate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured final constructor parameter, not through target, so
                // nulling target alone would not stop it; that is why unbind also removes the
                // listener.
                ecgReportEditFragment.onClickTemplate(v);
            }
        });
        View shortcutCharacter = Utils.findRequiredView(view, R.id.shortcut_character_tv, "method 'onClickShortcutCharacter'");
        this.shortcutCharacterView = shortcutCharacter;
        shortcutCharacter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The shortcut handler takes no arguments, so the clicked view is dropped here,
                // unlike the template and special-key handlers.
                ecgReportEditFragment.onClickShortcutCharacter();
            }
        });
        // The twenty special keys repeat one pattern: find the required view, keep it for unbind,
        // and route its clicks to clickSpecialChar with the clicked view. Adding a key means
        // adding a field, a block here and a matching pair of lines in unbind.
        View special1 = Utils.findRequiredView(view, R.id.special_1, "method 'clickSpecialChar'");
        this.special1View = special1;
        special1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view, for example the special_7 view, so the one handler can
                // tell which key fired.
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special2 = Utils.findRequiredView(view, R.id.special_2, "method 'clickSpecialChar'");
        this.special2View = special2;
        special2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special3 = Utils.findRequiredView(view, R.id.special_3, "method 'clickSpecialChar'");
        this.special3View = special3;
        special3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special4 = Utils.findRequiredView(view, R.id.special_4, "method 'clickSpecialChar'");
        this.special4View = special4;
        special4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special5 = Utils.findRequiredView(view, R.id.special_5, "method 'clickSpecialChar'");
        this.special5View = special5;
        special5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special6 = Utils.findRequiredView(view, R.id.special_6, "method 'clickSpecialChar'");
        this.special6View = special6;
        special6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special7 = Utils.findRequiredView(view, R.id.special_7, "method 'clickSpecialChar'");
        this.special7View = special7;
        special7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special8 = Utils.findRequiredView(view, R.id.special_8, "method 'clickSpecialChar'");
        this.special8View = special8;
        special8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special9 = Utils.findRequiredView(view, R.id.special_9, "method 'clickSpecialChar'");
        this.special9View = special9;
        special9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special10 = Utils.findRequiredView(view, R.id.special_10, "method 'clickSpecialChar'");
        this.special10View = special10;
        special10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special11 = Utils.findRequiredView(view, R.id.special_11, "method 'clickSpecialChar'");
        this.special11View = special11;
        special11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special12 = Utils.findRequiredView(view, R.id.special_12, "method 'clickSpecialChar'");
        this.special12View = special12;
        special12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special13 = Utils.findRequiredView(view, R.id.special_13, "method 'clickSpecialChar'");
        this.special13View = special13;
        special13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special14 = Utils.findRequiredView(view, R.id.special_14, "method 'clickSpecialChar'");
        this.special14View = special14;
        special14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special15 = Utils.findRequiredView(view, R.id.special_15, "method 'clickSpecialChar'");
        this.special15View = special15;
        special15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special16 = Utils.findRequiredView(view, R.id.special_16, "method 'clickSpecialChar'");
        this.special16View = special16;
        special16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special17 = Utils.findRequiredView(view, R.id.special_17, "method 'clickSpecialChar'");
        this.special17View = special17;
        special17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special18 = Utils.findRequiredView(view, R.id.special_18, "method 'clickSpecialChar'");
        this.special18View = special18;
        special18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special19 = Utils.findRequiredView(view, R.id.special_19, "method 'clickSpecialChar'");
        this.special19View = special19;
        special19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
        View special20 = Utils.findRequiredView(view, R.id.special_20, "method 'clickSpecialChar'");
        this.special20View = special20;
        special20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ecgReportEditFragment.clickSpecialChar(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared through it after target
        // itself is nulled.
        ECGReportEditFragment ecgReportEditFragment = this.target;
        if (ecgReportEditFragment != null) {
            // Nulled before the other steps, so if a later step throws, a repeat call already sees
            // the cleared state and throws.
            this.target = null;
            // From here on the fragment's bound view fields are null, so the fragment must not
            // touch these views after unbind.
            ecgReportEditFragment.mTabLayout = null;
            ecgReportEditFragment.mShortcutCharacterLl = null;
            ecgReportEditFragment.sightTitleTv = null;
            ecgReportEditFragment.sightEdt = null;
            ecgReportEditFragment.diagnosisTitleTv = null;
            ecgReportEditFragment.diagnosisEdt = null;
            // The listener is removed before the field is nulled, because the view may outlive
            // this binder and would otherwise keep calling into the fragment.
            this.writeTemplateView.setOnClickListener(null);
            this.writeTemplateView = null;
            this.shortcutCharacterView.setOnClickListener(null);
            this.shortcutCharacterView = null;
            this.special1View.setOnClickListener(null);
            this.special1View = null;
            this.special2View.setOnClickListener(null);
            this.special2View = null;
            this.special3View.setOnClickListener(null);
            this.special3View = null;
            this.special4View.setOnClickListener(null);
            this.special4View = null;
            this.special5View.setOnClickListener(null);
            this.special5View = null;
            this.special6View.setOnClickListener(null);
            this.special6View = null;
            this.special7View.setOnClickListener(null);
            this.special7View = null;
            this.special8View.setOnClickListener(null);
            this.special8View = null;
            this.special9View.setOnClickListener(null);
            this.special9View = null;
            this.special10View.setOnClickListener(null);
            this.special10View = null;
            this.special11View.setOnClickListener(null);
            this.special11View = null;
            this.special12View.setOnClickListener(null);
            this.special12View = null;
            this.special13View.setOnClickListener(null);
            this.special13View = null;
            this.special14View.setOnClickListener(null);
            this.special14View = null;
            this.special15View.setOnClickListener(null);
            this.special15View = null;
            this.special16View.setOnClickListener(null);
            this.special16View = null;
            this.special17View.setOnClickListener(null);
            this.special17View = null;
            this.special18View.setOnClickListener(null);
            this.special18View = null;
            this.special19View.setOnClickListener(null);
            this.special19View = null;
            this.special20View.setOnClickListener(null);
            this.special20View = null;
            // Returning here skips the throw, so only a call made while target is already null
            // reaches it.
            return;
        }
        // A second unbind fails loudly instead of silently doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
