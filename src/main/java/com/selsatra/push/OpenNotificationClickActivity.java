/*
 * Handles a tap on a push notification by reading the message fields from its launching intent and
 * routing them. If no activity is tracked as current, it restarts the app through the splash
 * screen with the same extras. Otherwise it builds a message entity and passes it, together with
 * the current activity, to the first registered handler that supports the resolved type code.
 * Either way this activity shows only a blank text view and finishes at once.
 */
package com.selsatra.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.ui.activity.SplashActivity;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;
import com.selsatra.model_operation.entity.MessageContentEntity;

public class OpenNotificationClickActivity extends Activity {

	public String pid;
	public String businessCodeStr;
	public String typeCodeStr;
	public int businessCode;
	public int typeCode;
	public String systemId;

    public String caseDiscussionServiceId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TextView(this));
		Intent intent = getIntent();
		pid = intent.getStringExtra("service_id");
		// The type and business codes may arrive as int extras or as string extras. Both forms are
		// read, and later a non-empty string wins over the int, whose default is -1.
		typeCode = intent.getIntExtra("type_code", -1);
		businessCode = intent.getIntExtra("business_code", -1);
		typeCodeStr = intent.getStringExtra("type_code");
		businessCodeStr = intent.getStringExtra("business_code");
		systemId = intent.getStringExtra("system_id");
		caseDiscussionServiceId = intent.getStringExtra("case_discussion_service_id");
		Log.d("OpenClickActivity", "用户点击打开了通知");
		if (ActivityManager.instance.getCurrentActivity() == null) {
			Intent launch = new Intent(getApplicationContext(), SplashActivity.class);

			launch.putExtra("service_id", pid);
			launch.putExtra("system_id", systemId);
            launch.putExtra("case_discussion_service_id", caseDiscussionServiceId);
			if (StringUtil.isEmpty(typeCodeStr)) {
				// An empty string form keeps the int extra. For example, no extras at all forwards
				// -1.
				launch.putExtra("type_code", typeCode);
			} else {
				// Integer.valueOf throws NumberFormatException for a non-numeric string such as
				// "abc", and nothing here catches it.
				launch.putExtra("type_code", Integer.valueOf(typeCodeStr));
			}

			if (StringUtil.isEmpty(businessCodeStr)) {
				launch.putExtra("business_code", businessCode);
			} else {
				launch.putExtra("business_code", Integer.valueOf(businessCodeStr));
			}
			startActivity(launch);
			finish();
		} else {
			Activity topActivity = ActivityManager.instance.getCurrentActivity();
			MessageContentEntity messageContentEntity = new MessageContentEntity();
			messageContentEntity.setServiceId(pid);
			messageContentEntity.setSystemId(systemId);
			messageContentEntity.setCaseDiscussionServiceId(caseDiscussionServiceId);
			// The local copy carries the resolved code so the handler lookup below uses it. For
			// example, int extra -1 with string "5" gives 5.
			int typeCode = this.typeCode;
			if (StringUtil.isEmpty(this.typeCodeStr)) {
				messageContentEntity.setTypeCode(typeCode);
			} else {
				typeCode = Integer.valueOf(this.typeCodeStr);
				messageContentEntity.setTypeCode(typeCode);
			}
			if (StringUtil.isEmpty(this.businessCodeStr)) {
				messageContentEntity.setCategory(this.businessCode);
			} else {
				messageContentEntity.setCategory(Integer.valueOf(this.businessCodeStr));
			}

            // 交给第一个支持该类型的处理器
            if (CollectionVerify.isNotEmpty(MessageHandlerCenter.getHandlers())) {
                for (IMessageHandler handler : MessageHandlerCenter.getHandlers()) {
                    if (handler.isSupported(typeCode)) {
                        handler.onMessageReceived(messageContentEntity, topActivity);
                        break;
                    }
                }
            }

			// If no handler supports the code, the entity is not delivered, but the activity still
			// finishes.
			finish();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
