/*
 * Bottom sheet dialog that copies the picked recipients out of the map into a list, sorts it by
 * name and shows each person's name and office. The title shows the count. Confirm hands the same
 * sorted list to the listener; Cancel reports null.
 */
package com.selsatra.biz_notify.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_notify.R;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Shows the recipients picked so far (name and office, sorted by name) at the bottom of the
 * screen. Confirm hands the selection on through the listener; Cancel only closes.
 */
public class NotifyPersonsDialog extends Dialog {

    public NotifyPersonsDialog(Context context, Map<String, ThirdStageUserDto> persons, final OnDialogConfirmListener listener) {
        super(context);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Docked to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.ntf_dialog_notify_persons, null);
        // Full screen width, half the screen height; the list scrolls inside that.
        super.setContentView(dialogView, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(),
                ScreenUtil.getScreenHeight() / 2));

        // A separate list, so sorting never touches the caller's map. A null map gives an empty
        // list and a title count of 0.
        final List<ThirdStageUserDto> people = new ArrayList<>();
        if (persons != null) {
            people.addAll(persons.values());
        }
        Collections.sort(people, new Comparator<ThirdStageUserDto>() {
            @Override
            public int compare(ThirdStageUserDto a, ThirdStageUserDto b) {
                // String.valueOf turns a null name into the text "null", so sorting never throws.
                // Names compare by String.compareTo, which orders by character code.
                return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            }
        });

        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(String.format("已选人员(%d)", people.size()));
        RecyclerView list = dialogView.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.ntf_item_dialog_person, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass is enough; rows are read
                // with findViewById on each bind.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Reads the final sorted list captured by this adapter; it never changes after the
                // dialog is built.
                ThirdStageUserDto person = people.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(person.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_office)).setText(person.getOffice_name());
            }

            @Override
            public int getItemCount() {
                return people.size();
            }
        });

        // Listener first, then dismiss, the same order as HintDialog.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(null);
            }
            dismiss();
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Here the dialog closes before the listener runs, so a listener that opens another
            // dialog does not stack on this one.
            dismiss();
            if (listener != null) {
                // Passes the sorted List<ThirdStageUserDto> as the Object argument; the listener
                // must cast it back.
                listener.onConfirm(people);
            }
        });
    }
}
