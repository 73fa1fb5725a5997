/*
 * Connects PasswordChangeActivity's view fields and click handlers to the inflated layout, and
 * releases them again on unbind. The constructor looks up four required views into the activity's
 * fields. It then attaches debouncing click listeners that call onClickPasswordChange and
 * OnClickPWDForget. unbind sets those fields and listeners back to null, and uses target to tell
 * whether it already ran, so a second call throws IllegalStateException.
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

public class PasswordChangeActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until the first unbind; unbind checks it to detect a repeated
    * call.
    */
   public PasswordChangeActivity target;
   /**
    * Kept so that unbind can remove the listener it set on this view.
    */
   public View passwordChangeBtnView;
   public View passwordForgetTvView;

   @UiThread
   public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity passwordChangeActivity, View view) {
      this.target = passwordChangeActivity;
      // findRequiredView fails if the id is absent from the view tree, and castView fails if the
      // view is not the expected type; the quoted text names the field in that failure message.
      passwordChangeActivity.passwordOldEdt = Utils.castView(Utils.findRequiredView(view, R.id.password_old_edt, "field 'passwordOldEdt'"), R.id.password_old_edt, "field 'passwordOldEdt'", EditText.class);
      passwordChangeActivity.passwordNewEdt = Utils.castView(Utils.findRequiredView(view, R.id.password_new_edt, "field 'passwordNewEdt'"), R.id.password_new_edt, "field 'passwordNewEdt'", EditText.class);
      passwordChangeActivity.passwordConfirmEdt = Utils.castView(Utils.findRequiredView(view, R.id.password_confirm_edt, "field 'passwordConfirmEdt'"), R.id.password_confirm_edt, "field 'passwordConfirmEdt'", EditText.class);
      passwordChangeActivity.pwRuleTv = Utils.castView(Utils.findRequiredView(view, R.id.pw_rule_tv, "field 'pwRuleTv'"), R.id.pw_rule_tv, "field 'pwRuleTv'", TextView.class);
      View changeBtn = Utils.findRequiredView(view, R.id.password_change_btn, "method 'onClickPasswordChange'");
      this.passwordChangeBtnView = changeBtn;
      // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start
      // the change chain twice.
      changeBtn.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            passwordChangeActivity.onClickPasswordChange();
         }
      });
      View forgetTv = Utils.findRequiredView(view, R.id.password_forget_tv, "method 'OnClickPWDForget'");
      this.passwordForgetTvView = forgetTv;
      forgetTv.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            // castParam hands the clicked view on as the TextView parameter that OnClickPWDForget
            // declares.
            passwordChangeActivity.OnClickPWDForget(Utils.castParam(view, "doClick", 0, "OnClickPWDForget", 0, TextView.class));
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      final PasswordChangeActivity passwordChangeActivity = this.target;
      if (passwordChangeActivity != null) {
         // target is cleared before anything else, so a repeated unbind reaches the throw below.
         this.target = null;
         passwordChangeActivity.passwordOldEdt = null;
         passwordChangeActivity.passwordNewEdt = null;
         passwordChangeActivity.passwordConfirmEdt = null;
         passwordChangeActivity.pwRuleTv = null;
         // Removing the listeners drops the views' references to the activity captured in the
         // anonymous listeners.
         this.passwordChangeBtnView.setOnClickListener(null);
         this.passwordChangeBtnView = null;
         this.passwordForgetTvView.setOnClickListener(null);
         this.passwordForgetTvView = null;
         return;
      }
      throw new IllegalStateException("Bindings already cleared.");
   }
}
