/*
 * Shows one message category in a single MessageSubFragment, taking both the title and the
 * fragment's ARG_TYPE from the same MESSAGE_CATEGORY extra.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.fragment.MessageSubFragment;
import com.selsatra.eclouddoctor.utils.MessageUtils;

/**
 * 消息子页
 */
public class MessageSubActivity extends BaseActivity {

    public MessageSubFragment messageSubFragment;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Integer.MAX_VALUE is used when the extra is absent, and that value goes to both the
        // title lookup and the fragment.
        final int type = getIntent().getIntExtra("MESSAGE_CATEGORY", Integer.MAX_VALUE);
        setTitle(MessageUtils.getCategoryTitle(type));

        // 消息
        if (this.messageSubFragment == null) {
            String fragmentName = MessageSubFragment.class.getName();
            // A fragment already tagged with the class name, as after recreation, is reused with
            // its old arguments. Only a new one gets this type and is added by replace under that
            // tag.
            this.messageSubFragment = (MessageSubFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);

            if (this.messageSubFragment == null) {
                this.messageSubFragment = new MessageSubFragment();
                {
                    Bundle args = new Bundle();
                    args.putInt("ARG_TYPE", type);
                    this.messageSubFragment.setArguments(args);
                }

                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.content_container, this.messageSubFragment, fragmentName);
                tx.commit();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_message_sub;
    }
}
