/*
 * Wires every view field of a ChooseExpertGroupAdapter.ViewHolder to the matching child of an
 * inflated row, and clears those fields again on unbind. The constructor looks up each id under
 * source with Utils.findRequiredView and casts the result with Utils.castView. A missing id or a
 * view of another class therefore throws while binding, instead of leaving a null field. unbind
 * works once: it drops the target reference, then nulls all fourteen fields.
 */
package com.selsatra.biz_consult_schedule.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ChooseExpertGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  public ChooseExpertGroupAdapter.ViewHolder target;

  @UiThread
  public ChooseExpertGroupAdapter$ViewHolder_ViewBinding(ChooseExpertGroupAdapter.ViewHolder target,
      View source) {
    // Kept before any lookup so unbind can reach the same holder later.
    this.target = target;

    // The "field '…'" text only appears in the exception message when the id is absent or the view
    // is of the wrong class.
    target.doctorHeadPicImg = Utils.castView(
        Utils.findRequiredView(source, R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'"), R.id.doctor_head_pic_img, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.groupNameTv = Utils.castView(
        Utils.findRequiredView(source, R.id.group_name_tv, "field 'groupNameTv'"), R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.memberNumberTv = Utils.castView(
        Utils.findRequiredView(source, R.id.member_number_tv, "field 'memberNumberTv'"), R.id.member_number_tv, "field 'memberNumberTv'", TextView.class);
    target.stateTv = Utils.castView(
        Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
    target.headPic1 = Utils.castView(
        Utils.findRequiredView(source, R.id.head_pic_1, "field 'headPic1'"), R.id.head_pic_1, "field 'headPic1'", CircleImageView.class);
    target.headPic2 = Utils.castView(
        Utils.findRequiredView(source, R.id.head_pic_2, "field 'headPic2'"), R.id.head_pic_2, "field 'headPic2'", CircleImageView.class);
    target.headPic3 = Utils.castView(
        Utils.findRequiredView(source, R.id.head_pic_3, "field 'headPic3'"), R.id.head_pic_3, "field 'headPic3'", CircleImageView.class);
    target.headPic4 = Utils.castView(
        Utils.findRequiredView(source, R.id.head_pic_4, "field 'headPic4'"), R.id.head_pic_4, "field 'headPic4'", CircleImageView.class);
    target.headPic5 = Utils.castView(
        Utils.findRequiredView(source, R.id.head_pic_5, "field 'headPic5'"), R.id.head_pic_5, "field 'headPic5'", CircleImageView.class);
    target.hospitalNameTv = Utils.castView(
        Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
    target.introductionTitleTv = Utils.castView(
        Utils.findRequiredView(source, R.id.introduction_title_tv, "field 'introductionTitleTv'"), R.id.introduction_title_tv, "field 'introductionTitleTv'", TextView.class);
    target.introductionTv = Utils.castView(
        Utils.findRequiredView(source, R.id.introduction_tv, "field 'introductionTv'"), R.id.introduction_tv, "field 'introductionTv'", TextView.class);
    // check_tv is cast to ImageView to match the ViewHolder field type; changing only the layout
    // or only the field makes castView throw.
    target.checkTv = Utils.castView(
        Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv'"), R.id.check_tv, "field 'checkTv'", ImageView.class);
    // Last lookup; every view of the row must exist, in any order, for construction to finish.
    target.checkFl = Utils.castView(
        Utils.findRequiredView(source, R.id.check_fl, "field 'checkFl'"), R.id.check_fl, "field 'checkFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are nulled.
    ChooseExpertGroupAdapter.ViewHolder target = this.target;
    // A repeated unbind fails loudly here instead of silently nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's references to the row's views.
    target.doctorHeadPicImg = null;
    target.groupNameTv = null;
    target.memberNumberTv = null;
    target.stateTv = null;
    target.headPic1 = null;
    target.headPic2 = null;
    target.headPic3 = null;
    target.headPic4 = null;
    target.headPic5 = null;
    target.hospitalNameTv = null;
    target.introductionTitleTv = null;
    target.introductionTv = null;
    target.checkTv = null;
    target.checkFl = null;
  }
}
