package com.selsatra.common_ui_askdoctor.utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * ViewModel lookup for fragments that share one ViewModel through their host activity, such as
 * the steps of a multi-step form.
 */
public class ViewModelUtils {

    /**
     * The ViewModel of modelClass held by the fragment's activity, so every fragment of that
     * activity gets the same instance. The fragment must be attached.
     */
    public static <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> modelClass) {
        return new ViewModelProvider(fragment.requireActivity()).get(modelClass);
    }
}
