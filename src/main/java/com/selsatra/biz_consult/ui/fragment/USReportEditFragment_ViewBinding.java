/*
 * Binds a report-editing fragment to its inflated layout. The constructor looks up five required
 * views and stores them in the fragment's fields. It then attaches debounced click listeners to
 * fourteen more views, and those listeners forward to the fragment's handlers. Twelve of those
 * views share one handler that receives the clicked view, so it can tell them apart. The views
 * that carry listeners are kept in this object's fields so unbind can detach them later. The
 * constructor must run before unbind, and a second unbind call throws.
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

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * released.
 */
public class USReportEditFragment_ViewBinding implements Unbinder {
    public USReportEditFragment target;

    /**
     * Kept only so unbind can clear the listener set on it; the fragment itself gets no field for
     * this view, and the same holds for the fields below.
     */
    public View writeTemplateView;
    public View shortcutCharacterView;
    /**
     * One field per special-character key, all wired to the same handler. Adding a key means
     * adding a field, a lookup with a listener in the constructor, and a matching clear in unbind.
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

    /**
     * Must run on the main thread. Each lookup throws an IllegalStateException when the layout
     * lacks the id, and the message uses the given description string. castView also throws when
     * the view has a different class, so a layout change fails here rather than at first use.
     */
    @UiThread
    public USReportEditFragment_ViewBinding(final USReportEditFragment target, View source) {
        this.target = target;

        // Scratch variable reused by every clickable block; each block overwrites it with the next
        // view before wiring its listener.
        View view;
        target.mShortcutCharacterLl = Utils.castView(Utils.findRequiredView(source, R.id.shortcut_character_ll, "field " +
                "'mShortcutCharacterLl'"), R.id.shortcut_character_ll, "field 'mShortcutCharacterLl'", LinearLayout.class);
        target.sightTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_title_tv, "field " +
                "'sightTitleTv'"), R.id.sight_title_tv, "field 'sightTitleTv'", TextView.class);
        target.sightEdt = Utils.castView(Utils.findRequiredView(source, R.id.sight_edt, "field " +
                "'sightEdt'"), R.id.sight_edt, "field 'sightEdt'", EditText.class);
        target.diagnosisTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_title_tv, "field " +
                "'diagnosisTitleTv'"), R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'", TextView.class);
        target.diagnosisEdt = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_edt, "field " +
                "'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
        // The template handler receives the clicked view, while the shortcut handler below takes
        // no argument.
        view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickTemplate'");
        writeTemplateView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable runnable has
        // run on the main thread, so a rapid double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The anonymous listener captures the final target parameter, which is why unbind
                // must remove it from the view.
                target.onClickTemplate(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.shortcut_character_tv, "method 'onClickShortcutCharacter'");
        shortcutCharacterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickShortcutCharacter();
            }
        });
        // All twelve keys call clickSpecialChar with the tapped view. The fragment has to tell
        // them apart from that view, since no key index is passed.
        view = Utils.findRequiredView(source, R.id.special_1, "method 'clickSpecialChar'");
        special1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_2, "method 'clickSpecialChar'");
        special2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_3, "method 'clickSpecialChar'");
        special3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_4, "method 'clickSpecialChar'");
        special4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_5, "method 'clickSpecialChar'");
        special5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_6, "method 'clickSpecialChar'");
        special6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_7, "method 'clickSpecialChar'");
        special7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_8, "method 'clickSpecialChar'");
        special8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_9, "method 'clickSpecialChar'");
        special9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_10, "method 'clickSpecialChar'");
        special10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_11, "method 'clickSpecialChar'");
        special11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.special_12, "method 'clickSpecialChar'");
        special12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSpecialChar(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        USReportEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so it keeps no references to the released layout.
        target.mShortcutCharacterLl = null;
        target.sightTitleTv = null;
        target.sightEdt = null;
        target.diagnosisTitleTv = null;
        target.diagnosisEdt = null;

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the fragment. Nulling the field then drops this object's hold on the view.
        writeTemplateView.setOnClickListener(null);
        writeTemplateView = null;
        shortcutCharacterView.setOnClickListener(null);
        shortcutCharacterView = null;
        special1View.setOnClickListener(null);
        special1View = null;
        special2View.setOnClickListener(null);
        special2View = null;
        special3View.setOnClickListener(null);
        special3View = null;
        special4View.setOnClickListener(null);
        special4View = null;
        special5View.setOnClickListener(null);
        special5View = null;
        special6View.setOnClickListener(null);
        special6View = null;
        special7View.setOnClickListener(null);
        special7View = null;
        special8View.setOnClickListener(null);
        special8View = null;
        special9View.setOnClickListener(null);
        special9View = null;
        special10View.setOnClickListener(null);
        special10View = null;
        special11View.setOnClickListener(null);
        special11View = null;
        special12View.setOnClickListener(null);
        special12View = null;
    }
}
