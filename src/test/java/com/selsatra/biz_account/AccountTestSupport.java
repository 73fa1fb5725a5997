package com.selsatra.biz_account;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.selsatra.AppTestCase;

/** What the account tests share: views of shown dialog fragments and waiting for a toast. */
abstract class AccountTestSupport extends AppTestCase {

    /** A view of a shown dialog fragment, by id. */
    protected static View inDialog(DialogFragment dialog, int id) {
        View view = dialog.getDialog().findViewById(id);
        assertNotNull("dialog view " + id, view);
        return view;
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
