/*
 * Shows a fixed message when the meeting permissions are refused, reaching the fragment through
 * the consumer that requested them; no meeting screen opens.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import com.yanzhenjie.permission.Action;

import java.util.List;

    class MeetingPermissionDeniedAction implements Action<List<String>> {
        public final MeetingJoinConsumer consumer;

        public MeetingPermissionDeniedAction(MeetingJoinConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onAction(List<String> data) {
            this.consumer.fragment.showToastMessage("\u6743\u9650\u88ab\u62d2,\u65e0\u6cd5\u8fdb\u5165\u89c6\u9891");
        }
    }
