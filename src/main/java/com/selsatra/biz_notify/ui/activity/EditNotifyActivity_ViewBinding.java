/*
 * Connects the notice-editing screen's views to EditNotifyActivity using ButterKnife's runtime
 * helpers. The constructor looks up each required view in the inflated source, stores it in the
 * activity's fields, and attaches click listeners or text watchers that forward to the activity's
 * handler methods. Views that carry a listener are also kept in this object so that unbind can
 * detach exactly what was attached. After unbind clears the target, a second unbind throws, so the
 * binding must be released exactly once.
 */
package com.selsatra.biz_notify.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.widget_switch_button.SwitchButton;

public class EditNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * released.
     */
    public EditNotifyActivity target;

    /**
     * Only views with a listener or watcher are kept here, because unbind must reach them again to
     * detach it. Views bound purely as activity fields are not stored.
     */
    public View viewNotifySource;
    public View viewNotifyType;
    public View viewImportance;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the same object that
     * was added.
     */
    public TextWatcher titleContentWatcher;
    public View viewTitleContent;
    public TextWatcher notifyContentWatcher;
    public View viewNotifyContent;
    public View viewAddPic;
    public View viewChoosePerson;
    public View viewPublish;
    public View viewSave;

    /**
     * Each findRequiredView call fails as soon as its id is absent from the source layout. Its
     * description string names the field and handler so that the failure message points to the
     * broken binding.
     */
    @UiThread
    public EditNotifyActivity_ViewBinding(EditNotifyActivity target, View source) {
        this.target = target;

        // One local is reused for every lookup, so each value is copied to its own field before
        // the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_notifySource, "field 'tv_notifySource' and method 'onclick_notifySource'");
        target.tv_notifySource = Utils.castView(view, R.id.tv_notifySource, "field 'tv_notifySource'", TextView.class);
        viewNotifySource = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // double tap does not open the same chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_notifySource();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notifyType, "field 'tv_notifyType' and method 'onclick_notifyType'");
        target.tv_notifyType = Utils.castView(view, R.id.tv_notifyType, "field 'tv_notifyType'", TextView.class);
        viewNotifyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_notifyType();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_importance, "field 'tv_importance' and method 'onclick_notifyImportance'");
        target.tv_importance = Utils.castView(view, R.id.tv_importance, "field 'tv_importance'", TextView.class);
        viewImportance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_notifyImportance();
            }
        });
        // These views are bound only as fields, with no listener, so unbind just nulls them on the
        // target.
        target.rvPics = Utils.castView(Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'"), R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
        target.tv_chooseHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_chooseHint, "field 'tv_chooseHint'"), R.id.tv_chooseHint, "field 'tv_chooseHint'", TextView.class);
        target.tv_peopleSize = Utils.castView(Utils.findRequiredView(source, R.id.tv_peopleSize, "field 'tv_peopleSize'"), R.id.tv_peopleSize, "field 'tv_peopleSize'", TextView.class);
        target.tv_titleLength = Utils.castView(Utils.findRequiredView(source, R.id.tv_titleLength, "field 'tv_titleLength'"), R.id.tv_titleLength, "field 'tv_titleLength'", TextView.class);
        target.tv_contentLength = Utils.castView(Utils.findRequiredView(source, R.id.tv_contentLength, "field 'tv_contentLength'"), R.id.tv_contentLength, "field 'tv_contentLength'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_titleContent, "field 'et_titleContent' and method 'afterTitle'");
        target.et_titleContent = Utils.castView(view, R.id.et_titleContent, "field 'et_titleContent'", EditText.class);
        viewTitleContent = view;
        // Only afterTextChanged forwards to the activity, once per edit with the full Editable.
        // The other two callbacks do nothing.
        titleContentWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTitle(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(titleContentWatcher);
        view = Utils.findRequiredView(source, R.id.et_notifyContent, "field 'et_notifyContent' and method 'afterContent'");
        target.et_notifyContent = Utils.castView(view, R.id.et_notifyContent, "field 'et_notifyContent'", EditText.class);
        viewNotifyContent = view;
        // Same pattern as the title watcher, but it forwards content edits to afterContent.
        notifyContentWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterContent(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(notifyContentWatcher);
        target.swb_mneedMeeting = Utils.castView(Utils.findRequiredView(source, R.id.swb_mneedMeeting, "field 'swb_mneedMeeting'"), R.id.swb_mneedMeeting, "field 'swb_mneedMeeting'", SwitchButton.class);
        target.swb_notify = Utils.castView(Utils.findRequiredView(source, R.id.swb_notify, "field 'swb_notify'"), R.id.swb_notify, "field 'swb_notify'", SwitchButton.class);
        // This view gets a click handler but no activity field, so this binding holds the only
        // reference to it.
        view = Utils.findRequiredView(source, R.id.tv_addPic, "method 'onclick_addPic'");
        viewAddPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_addPic();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_choosePerson, "method 'onclick_addPerson'");
        viewChoosePerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_addPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onclick_publish'");
        viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed in because the save button reuses this handler, and
                // that view is what separates a save click from a publish click.
                target.onclick_publish(v);
            }
        });
        // Save shares onclick_publish with the publish button.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onclick_publish'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_publish(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNotifyActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so an unbind that fails partway still counts as done and
        // cannot run again.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be freed while the activity object
        // lives on.
        target.tv_notifySource = null;
        target.tv_notifyType = null;
        target.tv_importance = null;
        target.rvPics = null;
        target.tv_chooseHint = null;
        target.tv_peopleSize = null;
        target.tv_titleLength = null;
        target.tv_contentLength = null;
        target.et_titleContent = null;
        target.et_notifyContent = null;
        target.swb_mneedMeeting = null;
        target.swb_notify = null;

        // The listeners are detached before the references are dropped. Otherwise the views would
        // keep calling into an activity whose fields are now null.
        viewNotifySource.setOnClickListener(null);
        viewNotifySource = null;
        viewNotifyType.setOnClickListener(null);
        viewNotifyType = null;
        viewImportance.setOnClickListener(null);
        viewImportance = null;
        ((TextView) viewTitleContent).removeTextChangedListener(titleContentWatcher);
        // The watcher reference is dropped only after it has been removed from its EditText.
        titleContentWatcher = null;
        viewTitleContent = null;
        ((TextView) viewNotifyContent).removeTextChangedListener(notifyContentWatcher);
        notifyContentWatcher = null;
        viewNotifyContent = null;
        viewAddPic.setOnClickListener(null);
        viewAddPic = null;
        viewChoosePerson.setOnClickListener(null);
        viewChoosePerson = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
