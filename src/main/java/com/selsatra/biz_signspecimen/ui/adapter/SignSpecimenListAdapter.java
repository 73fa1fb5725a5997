/*
 * Fills each row of a specimen consultation list from one ConsultListResp: patient sex, age and
 * picture, delivery state, exam type and item, called experts, applicant details and courier
 * details. Rows are inflated from item_sign_specimen_list and their views come through ViewHolder.
 * Two click listeners are set on every bind: the state text opens a tracking screen for the item's
 * id, and the tracking number copies itself to the system clipboard, with the result reported as a
 * toast through parentFragment.
 */
package com.selsatra.biz_signspecimen.ui.adapter;

import app.text.TextBuilders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.selsatra.biz_signspecimen.R;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;

public class SignSpecimenListAdapter extends BaseAdapter<ConsultListResp> {

	/**
	 * Fragment used only for copy toasts; it may be null, in which case the copy still runs but
	 * shows no message.
	 */
	public BaseFragment parentFragment;

	public SignSpecimenListAdapter(Context context, BaseFragment parentFragment) {
		super(context);
		this.parentFragment = parentFragment;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only so the row's layout params resolve.
		return new ViewHolder(layoutInflater.inflate(R.layout.item_sign_specimen_list, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		final ConsultListResp item = getItem(position);
		viewHolder.nameTv.setText(item.getPatient_name());
		String sexStr;
		// Sex code 1 gives the boy picture and "男" (male), 2 gives the girl picture and "女"
		// (female), and any other code gives the default picture and "未知" (unknown). Every branch
		// sets both the picture and the text, so a recycled row never keeps the previous
		// patient's.
		switch (item.getPatient_sex()) {
			case 1:
				viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
				sexStr = "男";
				break;
			case 2:
				viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
				sexStr = "女";
				break;
			default:
				viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
				sexStr = "未知";
				break;
		}
		viewHolder.sexTv.setText(sexStr);
		// Age shows only when positive, as the number followed by its unit; for example 12 with
		// unit u reads "12u", while 0 or a negative age leaves the field blank.
		viewHolder.ageTv.setText(item.getAge() > 0 ? item.getAge() + item.getAge_unit() : "");
		viewHolder.stateTv.setText(StatusUtils.getDeliveryStatusText(item.getSpecimen_delivery_state()));
		viewHolder.stateTv.setTextColor(StatusUtils.getStatusColor(item.getSpecimen_delivery_state()));
		// The underline flag is ORed into the current paint flags so other flags are kept, and
		// repeating this on every bind changes nothing.
		viewHolder.stateTv.getPaint().setFlags(viewHolder.stateTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// A new listener is set on each bind so it captures this position's item and replaces the
		// one left by the row's earlier item.
		viewHolder.stateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ConsultationTrackActivity.class);
				// The tracking screen receives the consultation id under the key "service_id".
				intent.putExtra("service_id", item.getId());
				context.startActivity(intent);
			}
		});
		// Consult mode 1 shows the urgent icon; any other mode uses GONE so the icon takes no
		// space.
		viewHolder.urgentImg.setVisibility(item.getConsultMode() == 1 ? View.VISIBLE : View.GONE);
		viewHolder.examTypeTv.setText(item.getExamine_type());
		viewHolder.examItemTv.setText(item.getP_consult_type_name());
		// With the call flag set, both the title and the names are shown, and the names are joined
		// with "|"; for example ["A", "B"] becomes "A|B", and an empty list gives a blank line.
		// Without the flag, both views are hidden.
		if (item.isIs_call()) {
			viewHolder.isCallTitleTv.setVisibility(View.VISIBLE);
			viewHolder.isCallTv.setVisibility(View.VISIBLE);
			if (CollectionVerify.isNotEmpty(item.getCall_expert_names())) {
				viewHolder.isCallTv.setText(Joiner.on("|").join(item.getCall_expert_names()));
			} else {
				viewHolder.isCallTv.setText("");
			}
		} else {
			viewHolder.isCallTitleTv.setVisibility(View.GONE);
			viewHolder.isCallTv.setVisibility(View.GONE);
		}
		// Prefixes the requesting organisation's name with the label "申请医院：" (requesting
		// hospital).
		viewHolder.applyHospitalNameTv.setText(
		  TextBuilders.newBuilderFrom("申请医院：").append(item.getRequest_org_name()).toString());
		// Prefixes the purpose with the label "会诊目的：" (consultation purpose).
		viewHolder
		  .purposeTv
		  .setText(TextBuilders.newBuilderFrom("会诊目的：").append(item.getPurpose()).toString());
		// Department and user name are separated by four spaces.
		viewHolder.applyNameTv.setText(item.getRequest_dept_name()+"    "+item.getRequest_user_name());
		viewHolder.applyDateTv.setText(item.getRequest_date());
		viewHolder.senderExpressCompanyTv.setText(item.getSender_express_company());
		viewHolder.senderExpressNoTv.setText(item.getSender_express_no());
		// Tapping the tracking number copies it as plain text under the label "Label".
		viewHolder.senderExpressNoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//获取剪贴板管理器：
				final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// 创建普通字符型ClipData
				final ClipData mClipData = ClipData.newPlainText("Label", item.getSender_express_no());
				// Any exception thrown while setting the clip becomes the failure toast "复制失败"
				// rather than escaping the click handler; success shows "复制成功".
				try {
					// 将ClipData内容放到系统剪贴板里。
					cm.setPrimaryClip(mClipData);
					if(parentFragment != null){
						parentFragment.showToast("复制成功");
					}
				}catch (Exception e){
					if(parentFragment != null){
						parentFragment.showToast("复制失败");
					}
				}
			}
		});
    }

	/**
	 * Row views are held in public fields so the binding class can assign them, and they are
	 * filled by ButterKnife.bind in the constructor.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.patient_head_pic_img)
		public ImageView patientPicImg;

		@BindView(R.id.name_tv) public TextView nameTv;

		@BindView(R.id.sex_tv) public TextView sexTv;

		@BindView(R.id.age_tv) public TextView ageTv;

		@BindView(R.id.is_call_title_tv) public TextView isCallTitleTv;

		@BindView(R.id.is_call_tv) public TextView isCallTv;

		@BindView(R.id.state_tv) public TextView stateTv;

		@BindView(R.id.exam_type_tv) public TextView examTypeTv;

		@BindView(R.id.exam_item_tv) public TextView examItemTv;

		@BindView(R.id.urgent_img) public ImageView urgentImg;

		@BindView(R.id.purpose_tv) public TextView purposeTv;

		@BindView(R.id.apply_hospital_name_tv) public TextView applyHospitalNameTv;

		@BindView(R.id.apply_name_tv) public TextView applyNameTv;

		@BindView(R.id.apply_date_tv) public TextView applyDateTv;

		@BindView(R.id.sender_express_company_tv) public TextView senderExpressCompanyTv;

		@BindView(R.id.sender_express_no_tv) public TextView senderExpressNoTv;


		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
