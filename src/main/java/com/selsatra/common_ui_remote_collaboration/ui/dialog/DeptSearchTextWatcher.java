/*
 * Filters the multi-department dialog's list as the user types. After each edit it keeps the
 * dialog's data items that the handler matches against the text, and passes that subset to the
 * dialog's adapter. Empty text or empty data restores the full list. The dialog field must be set
 * before the watcher is attached to an input.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室搜索输入框检测对象
 */
class DeptSearchTextWatcher implements TextWatcher {

    public MutilDeptChooseDialog dialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (CollectionVerify.isNotEmpty(dialog.data) && !StringUtil.isEmpty(text)) {
            List<Object> result = new ArrayList<>();
            for (Object item : dialog.data) {
                // Without a handler no item matches, so any non-empty text leaves the list empty.
                if (dialog.handler != null && dialog.handler.matches(item, text)) {
                    result.add(item);
                }
            }
            if(dialog.adapter != null){
                dialog.adapter.setData(result);
            }
        }else{
            if(dialog.adapter != null){
                dialog.adapter.setData(dialog.data);
            }
        }
    }
}
