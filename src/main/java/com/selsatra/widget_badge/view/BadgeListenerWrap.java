/*
 * Empty implementation of every OnChangeListener callback, so a subclass overrides only the ones
 * it needs.
 */
package com.selsatra.widget_badge.view;

import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_badge.BadgeNumber;

public class BadgeListenerWrap implements BadgeHelper.OnChangeListener {

    @Override
    public void onChanged(BadgeNumber number) {

    }

    @Override
    public void onAttach(BadgeNumber number) {

    }

    @Override
    public void onDetach(BadgeNumber number, boolean fromUpdate) {

    }
}
