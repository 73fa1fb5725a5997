/*
 * Shows the conditions of a prepared search entity as text, with an editable name, and on save
 * puts that entity at the front of a JSON list in preferences. The caller must set searchEntity
 * before the view is created. Without it the labels keep their layout text, and save only closes
 * the dialog once a name is typed. The name field is prefilled only when the entity already has a
 * title.
 */
package com.selsatra.biz_medical.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.model.CommonSearchEntity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the advanced-search conditions in searchEntity as a named common search. The saved list
 * lives in MEDICAL_COMMON_RECORD, newest first, where HistorySearchFragment shows it by title.
 */
public class CommonSearchDialog extends BaseDialogFragment {

    /**
     * Set by the caller before showing. save writes the typed title into this same object, so the
     * caller's reference sees the new title too.
     */
    public CommonSearchEntity searchEntity;

    /**
     * Bound in onViewCreated and read by save, so save must not run before the view exists.
     */
    public EditText nameEdt;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdt = view.findViewById(R.id.common_search_name_edt);
        TextView departmentTv = view.findViewById(R.id.common_search_department_tv);
        TextView stateTv = view.findViewById(R.id.common_search_state_tv);
        TextView hospitalTv = view.findViewById(R.id.common_search_hospital_tv);
        if (searchEntity != null) {
            departmentTv.setText(searchEntity.getDeparmtmentName());
            stateTv.setText(searchEntity.getState());
            // Hospital names are stored one per line, each ending with a newline.
            String hospitals = searchEntity.getHospitalName();
            hospitalTv.setText(hospitals == null ? "" : hospitals.trim());
            if (!StringUtil.isEmpty(searchEntity.getTitleName())) {
                nameEdt.setText(searchEntity.getTitleName());
            }
        }
        view.findViewById(R.id.common_search_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.common_search_save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void save() {
        // Spaces are trimmed before the emptiness check, and an empty name keeps the dialog open
        // with a prompt.
        String name = nameEdt.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            Toasts.show(context, R.string.idcas_common_search_name_empty);
            return;
        }
        if (searchEntity == null) {
            dismiss();
            return;
        }
        searchEntity.setTitleName(name);

        Gson gson = new Gson();
        List<CommonSearchEntity> list = null;
        try {
            // The element type is built explicitly so Gson produces CommonSearchEntity objects
            // rather than generic maps.
            Type listType = TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType();
            list = gson.fromJson(AppPrefs.getString("MEDICAL_COMMON_RECORD"), listType);
        } catch (JsonSyntaxException e) {
            // A record that fails to parse is replaced by a list holding only the new entry.
        }
        // This covers a null result from fromJson as well as the failed parse above. In either
        // case a new list is used.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Index 0 keeps the newest entry first. Saving the same name twice adds a second entry,
        // because nothing checks for duplicates.
        list.add(0, searchEntity);
        AppPrefs.putString("MEDICAL_COMMON_RECORD", gson.toJson(list));
        Toasts.show(context, R.string.idcas_common_search_saved);
        dismiss();
    }
}
