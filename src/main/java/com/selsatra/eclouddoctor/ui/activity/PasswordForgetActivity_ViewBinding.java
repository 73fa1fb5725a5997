/*
 * Connects PasswordForgetActivity's view fields and click handlers to the inflated layout, and
 * releases them again on unbind. The constructor looks up six required views into the activity's
 * fields. It attaches debouncing listeners that call onClickSendCode and onClickPasswordChange;
 * sendCodeTv is both a field and a click target, so one lookup serves both. unbind sets the fields
 * to null, removes both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class PasswordForgetActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until the first unbind; unbind checks it to detect a repeated
    * call.
    */
   public PasswordForgetActivity target;
   /**
    * Kept so that unbind can remove the listener it set on this view.
    */
   public View sendCodeTvView;
   public View passwordChangeBtnView;

   @UiThread
   public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity passwordForgetActivity, View view) {
      this.target = passwordForgetActivity;
      passwordForgetActivity.phoneEdt = Utils.castView(Utils.findRequiredView(view, R.id.phone_edt, "field 'phoneEdt'"), R.id.phone_edt, "field 'phoneEdt'", EditText.class);
      // A single lookup serves both the sendCodeTv field and its click handler; the description
      // names both for the failure message if the id is absent.
      View sendCodeView = Utils.findRequiredView(view, R.id.send_code_tv, "field 'sendCodeTv' and method 'onClickSendCode'");
      passwordForgetActivity.sendCodeTv = Utils.castView(sendCodeView, R.id.send_code_tv, "field 'sendCodeTv'", TextView.class);
      this.sendCodeTvView = sendCodeView;
      // DebouncingOnClickListener drops rapid repeat taps before they reach onClickSendCode.
      sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            passwordForgetActivity.onClickSendCode();
         }
      });
      // castView fails if the view found for the id is not an EditText; the quoted text names the
      // field in that message.
      passwordForgetActivity.verificationCodeEdt = Utils.castView(Utils.findRequiredView(view, R.id.verification_code_edt, "field 'verificationCodeEdt'"), R.id.verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
      passwordForgetActivity.passwordNewEdt = Utils.castView(Utils.findRequiredView(view, R.id.password_new_edt, "field 'passwordNewEdt'"), R.id.password_new_edt, "field 'passwordNewEdt'", EditText.class);
      passwordForgetActivity.passwordConfirmEdt = Utils.castView(Utils.findRequiredView(view, R.id.password_confirm_edt, "field 'passwordConfirmEdt'"), R.id.password_confirm_edt, "field 'passwordConfirmEdt'", EditText.class);
      passwordForgetActivity.pwRuleTv = Utils.castView(Utils.findRequiredView(view, R.id.pw_rule_tv, "field 'pwRuleTv'"), R.id.pw_rule_tv, "field 'pwRuleTv'", TextView.class);
      View changeBtn = Utils.findRequiredView(view, R.id.password_change_btn, "method 'onClickPasswordChange'");
      this.passwordChangeBtnView = changeBtn;
      // The change button only gets a listener and no field, so it is reached later through
      // passwordChangeBtnView alone.
      changeBtn.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            passwordForgetActivity.onClickPasswordChange();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      final PasswordForgetActivity passwordForgetActivity = this.target;
      if (passwordForgetActivity != null) {
         // target is cleared before anything else, so a repeated unbind reaches the throw below.
         this.target = null;
         passwordForgetActivity.phoneEdt = null;
         passwordForgetActivity.sendCodeTv = null;
         passwordForgetActivity.verificationCodeEdt = null;
         passwordForgetActivity.passwordNewEdt = null;
         passwordForgetActivity.passwordConfirmEdt = null;
         passwordForgetActivity.pwRuleTv = null;
         // Removing the listeners drops the views' references to the activity captured in the
         // anonymous listeners.
         this.sendCodeTvView.setOnClickListener(null);
         this.sendCodeTvView = null;
         this.passwordChangeBtnView.setOnClickListener(null);
         this.passwordChangeBtnView = null;
         return;
      }
      throw new IllegalStateException("Bindings already cleared.");
   }
}
