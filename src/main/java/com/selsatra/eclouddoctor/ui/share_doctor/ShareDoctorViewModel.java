/*
 * Empty ViewModel with no fields or logic.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import androidx.lifecycle.ViewModel;

public class ShareDoctorViewModel extends ViewModel {

    public ShareDoctorViewModel() {

    }
}
