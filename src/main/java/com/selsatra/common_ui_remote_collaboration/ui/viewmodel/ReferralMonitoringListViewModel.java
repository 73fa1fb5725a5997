/*
 * Declares a ViewModel with no fields or methods of its own.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public class ReferralMonitoringListViewModel extends ViewModel {
}
