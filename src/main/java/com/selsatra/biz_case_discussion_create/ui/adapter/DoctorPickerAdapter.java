/*
 * Holds the share users for a picker list, with an extra "add" cell at the end while fewer than
 * maxCount users are present. setItems copies the given list and, when it is short, appends an
 * empty ShareUserEntity as a placeholder and sets hasAddButton; getItems removes that placeholder
 * again. onBindViewHolder draws the placeholder as the add button and every other entry as a user
 * cell that shows its selection. Each holder is its own click listener. On a user cell a click
 * toggles the entity's sel flag. On the add cell it calls itemClickListener with position -1. The
 * constructor sets maxCount before calling setItems, because setItems compares against it.
 */
package com.selsatra.biz_case_discussion_create.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生的适配器，未满数量时末尾带添加按钮
 */

public class DoctorPickerAdapter extends RecyclerView.Adapter
{
    /**
     * Backing list owned by the adapter; while hasAddButton is true its last element is the
     * placeholder, not a user.
     */
    public List<ShareInfoEntity.ShareUserEntity> items;

    public int maxCount; // 最大条目数量
    public boolean hasAddButton; // 最后一个条目是否为添加按钮
    public LayoutInflater inflater;
    public OnRecyclerViewItemClickListener itemClickListener;


    public DoctorPickerAdapter(Context context, List<ShareInfoEntity.ShareUserEntity> items, int maxCount)
    {
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
        setItems(items);
    }


    /**
     * With the add cell present, callers get a new list without the placeholder; otherwise they
     * get the internal list itself, so changes they make to it reach the adapter.
     */
    public List<ShareInfoEntity.ShareUserEntity> getItems()
    {

        if (hasAddButton)
            return new ArrayList<>(items.subList(0, items.size() - 1));

        return items;
    }

    public void setItems(List<ShareInfoEntity.ShareUserEntity> items)
    {
        // Copied so that later changes to the caller's list do not reach the adapter; a null list
        // gives an empty one.
        if (items != null)
            this.items = new ArrayList<>(items);
        else this.items = new ArrayList<>();

        // Counted before the placeholder is added, so this is the number of real users. For
        // example, with maxCount 5, three users give four cells (one of them the add cell), and
        // five users give five cells with no add cell.
        int itemCount = getItemCount();

        if (itemCount < maxCount)
        {
            this.items.add(new ShareInfoEntity.ShareUserEntity());
            hasAddButton = true;
        }
        else hasAddButton = false;

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount()
    {

        // Includes the placeholder cell when it is present.
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

        SelectedPicViewHolder viewHolder = (SelectedPicViewHolder) holder;
        // Set on every bind; what the click does depends on the boundPosition written below.
        viewHolder.itemView.setOnClickListener(viewHolder);


        // For the add cell this is the placeholder entity, and only its position is used.
        ShareInfoEntity.ShareUserEntity shareUserEntity = items.get(position);

        // 最后一个条目默认设置添加图片的 + 图标
        if (hasAddButton && position == getItemCount() - 1)
        {
            // The add cell clears the selected look and hides all user views, which a recycled
            // user cell may have left visible.
            viewHolder.itemLayout.setSelected(false);
            viewHolder.nameTv.setVisibility(View.GONE);
            viewHolder.departmentTv.setVisibility(View.GONE);
            viewHolder.roleTv.setVisibility(View.GONE);
            viewHolder.checkImg.setVisibility(View.GONE);
            viewHolder.addImg.setVisibility(View.VISIBLE);
            viewHolder.addTitleTv.setVisibility(View.VISIBLE);
            // -1 sends clicks on this holder to itemClickListener instead of toggling.
            viewHolder.boundPosition = -1;
        }
        else
        {
            // The selected state of the layout and the visibility of the check image both follow
            // the entity's sel flag.
            viewHolder.itemLayout.setSelected(shareUserEntity.isSel());
            viewHolder.checkImg.setVisibility(shareUserEntity.isSel() ? View.VISIBLE : View.GONE);
            viewHolder.nameTv.setVisibility(View.VISIBLE);
            viewHolder.departmentTv.setVisibility(View.VISIBLE);
            viewHolder.roleTv.setVisibility(View.VISIBLE);
            viewHolder.addImg.setVisibility(View.GONE);
            viewHolder.addTitleTv.setVisibility(View.GONE);
            // Stored so that onClick can write back to items directly at this index.
            viewHolder.boundPosition = position;

            viewHolder.nameTv.setText(shareUserEntity.getUserName());
            viewHolder.departmentTv.setText(shareUserEntity.getDepartmentName());
            // Role codes 1 to 4 get fixed one-character labels. Any other code hides the label,
            // and this has to be done on every bind because roleTv was just made visible above.
            switch (shareUserEntity.getRole())
            {
                case 1:
                    viewHolder.roleTv.setText("申");
                    break;
                case 2:
                    viewHolder.roleTv.setText("检");
                    break;
                case 3:
                    viewHolder.roleTv.setText("报");
                    break;
                case 4:
                    viewHolder.roleTv.setText("审");
                    break;
                default:
                    viewHolder.roleTv.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {


        return new SelectedPicViewHolder(inflater.inflate(R.layout.item_add_doctor, parent, false));
    }

    /**
     * Receives clicks on the add cell only; no user-cell click reaches it.
     */
    public interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, int position);
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ConstraintLayout itemLayout;
        public TextView nameTv;
        public TextView departmentTv;
        public TextView roleTv;
        public ImageView checkImg;
        public ImageView addImg;
        public TextView addTitleTv;

        public int boundPosition;  // 该 ViewHolder 绑定的数据的索引, -1表示无绑定，且为添加图片按钮


        public SelectedPicViewHolder(View itemView)
        {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_doctor_cl);
            nameTv = itemView.findViewById(R.id.doctor_name_tv);
            departmentTv = itemView.findViewById(R.id.department_name_tv);
            roleTv = itemView.findViewById(R.id.doctor_role_tv);
            checkImg = itemView.findViewById(R.id.check_img);
            addImg = itemView.findViewById(R.id.add_img);
            addTitleTv = itemView.findViewById(R.id.add_title_tv);
        }


        @Override
        public void onClick(View v)
        {

            if (boundPosition != -1)
            {
                // Toggles the layout first and then mirrors the new state in the check image and
                // the entity, so getItems reports the change.
                itemLayout.setSelected(!itemLayout.isSelected());
                checkImg.setVisibility(itemLayout.isSelected() ? View.VISIBLE : View.GONE);
                DoctorPickerAdapter.this.items.get(this.boundPosition).setSel(itemLayout.isSelected());
            }
            else
            {
                // Add-cell clicks are ignored when no listener is set, and the position passed is
                // always -1.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, boundPosition);
            }
        }
    }
}
