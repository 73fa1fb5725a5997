/*
 * Shows a cascading picker for three area levels, shen, shi and quxian, using one list whose rows
 * change with the level being picked. Tapping a row passes it to updateSelection, which stores it
 * and redraws the header rows. loadAreas then fetches the next level's children by the row's code
 * and puts them in the same adapter. selectedShen, selectedShi and selectedQuxian are the shared
 * state, and the adapter's selectedTag tells a tap which of them to fill. Confirm passes all three
 * to OnAreaDataConfirm, and only once every level is set.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSelectDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These tags name the level the list is showing. updateSelection and the row click handler
     * branch on them, and loadAreas sets the matching tag when a new list arrives.
     */
    private static final String SHEN_TAG = "SHEN_TAG";
    private static final String SHI_TAG = "SHI_TAG";
    private static final String QUXIAN_TAG = "QUXIAN_TAG";

    public TextView cancelTv;
    public TextView confirmTv;
    public View shenLayout;
    public View shiLayout;
    public View quxianLayout;
    public TextView shenNameTv;
    public TextView shiNameTv;
    public TextView quxianNameTv;
    public RecyclerView areaList;

    public CommonOperateManager operateManager;

    /**
     * This is the top-level list, shown on open without a full preset and whenever the shen header
     * is tapped. It is read in onViewCreated, so assign it before the dialog is shown.
     */
    public List<AreaDataDto> areaData;
    public OnAreaDataConfirm confirmCallback;

    /**
     * A lower level is cleared whenever a higher one is set, because updateSelection nulls every
     * level below the one it sets. Its SHI and QUXIAN branches read the higher fields, so those
     * must already be set.
     */
    public AreaDataDto selectedShen;
    public AreaDataDto selectedShi;
    public AreaDataDto selectedQuxian;

    public AreaListDataAdapter adapter;

    /**
     * 区域级联缓存
     */
    public Map<String, List<AreaDataDto>> areaCache = new HashMap<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView(){
        // Clearing first disposes pending loads, so their callbacks cannot reach areaList or the
        // adapter after the view is gone.
        disposables.clear();
        super.onDestroyView();
    }
    @Override
    public int getLayoutId(){
        return R.layout.dialog_area_select;
    }

    @Override
    public void onClick(View v){
        if(adapter==null)return;
        if(v.getId()==R.id.cl_shen){
            adapter.selectedTag=SHEN_TAG;
            // selectedItem is copied before updateSelection clears selectedShen. The reloaded top
            // list therefore still highlights the previous shen, while all three selections are
            // reset.
            adapter.selectedItem=selectedShen;
            adapter.setData(areaData);
            updateSelection(null,null);
        }else if(v.getId()==R.id.cl_shi){
            // Same order as above: the old shi stays highlighted while selectedShi and
            // selectedQuxian are cleared. The tag switches at once, and the shi list for the
            // current shen is fetched with level 2.
            adapter.selectedItem=selectedShi;
            updateSelection(SHEN_TAG,selectedShen);
            adapter.selectedTag=SHI_TAG;
            loadAreas(SHI_TAG,selectedShen,2);
        }
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        operateManager=new CommonOperateManager();
        cancelTv=(TextView)view.findViewById(R.id.tv_cancel);
        confirmTv=(TextView)view.findViewById(R.id.tv_confirm);
        shenLayout=view.findViewById(R.id.cl_shen);
        shiLayout=view.findViewById(R.id.cl_shi);
        quxianLayout=view.findViewById(R.id.cl_quxian);
        shenNameTv=(TextView)view.findViewById(R.id.tv_areaShenName);
        shiNameTv=(TextView)view.findViewById(R.id.tv_areaShiName);
        quxianNameTv=(TextView)view.findViewById(R.id.tv_areaQuxianName);
        TextView listTitle=(TextView)view.findViewById(R.id.tv_listTitle);
        areaList=(RecyclerView)view.findViewById(R.id.rv_list);

        cancelTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){dismiss();}
        });

        confirmTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The checks run top-down, so the toast names the highest level still missing. The
                // optional callback fires and the dialog closes only when all three levels are
                // set.
                if(selectedShen==null){
                    Toast.makeText(context,"请选择省份",Toast.LENGTH_SHORT).show();
                }else if(selectedShi==null){
                    Toast.makeText(context,"请选择城市",Toast.LENGTH_SHORT).show();
                }else if(selectedQuxian==null){
                    Toast.makeText(context,"请选择区/县",Toast.LENGTH_SHORT).show();
                }else{
                    if(confirmCallback!=null){
                        confirmCallback.onConfirm(selectedShen,selectedShi,selectedQuxian);
                    }
                    dismiss();
                }
            }
        });

        areaList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new AreaListDataAdapter(getContext());
        areaList.setAdapter(adapter);

        // Only these two headers get this handler, so tapping the quxian header does nothing here.
        shenLayout.setOnClickListener(this);
        shiLayout.setOnClickListener(this);

        // A full preset from setSelectedArea opens straight at the quxian level. The headers show
        // all three names, and the list loads the preset shi's children with level 3.
        if(selectedShen!=null&&selectedShi!=null&&selectedQuxian!=null){
            adapter.selectedTag=QUXIAN_TAG;
            updateSelection(QUXIAN_TAG,selectedQuxian);
            loadAreas(QUXIAN_TAG,selectedShi,3);
        }else{
            updateSelection(null,null);
            adapter.setData(areaData);
            adapter.selectedTag=SHEN_TAG;
        }
    }

    /**
     * 按上级区域编码加载下一级区域列表，结果按编码缓存
     */
    public final void loadAreas(String tag,AreaDataDto area,int level){
        // Fetches the children of area at the given level: 2 after a shen, 3 after a shi. On
        // success the list is swapped and scrolled to the top; on failure the error message is
        // shown as a toast.
        disposables.add(AppHelpers.applyUiTransform(operateManager.getAreaData(area.getCode(),level,areaCache)).subscribe(new Consumer<List<AreaDataDto>>(){
            @Override
            public void accept(List<AreaDataDto> areaDataDtos) throws Exception{
                // Only the first list received for a code is cached. A later result for the same
                // code is still shown but does not replace the stored one.
                if(!areaCache.containsKey(area.getCode())){
                    areaCache.put(area.getCode(),areaDataDtos);
                }
                // For loads started by a row tap, selectedTag changes only here. Until the new
                // list arrives, a further tap is still handled as the previous level.
                if(adapter!=null){
                    adapter.selectedTag=tag;
                    adapter.setData(areaDataDtos);
                    areaList.scrollToPosition(0);
                }
            }
        },new Consumer<Throwable>(){
            @Override
            public void accept(Throwable throwable) throws Exception{
                showToast(throwable.getMessage());
            }
        }));
    }

    /**
     * Stores area at the level named by tag, clears every level below it and redraws the headers.
     * The level just chosen is drawn in color_1c8be4, the others in color_333333, and the next
     * level's header appears with a prompt. An empty or null tag resets everything to the shen
     * prompt. For example, SHI_TAG keeps selectedShen, sets selectedShi, clears selectedQuxian and
     * reveals the quxian header.
     */
    public final void updateSelection(String tag,AreaDataDto area){
        if(StringUtil.isEmpty(tag)){
            selectedShen=null;
            selectedShi=null;
            selectedQuxian=null;
            shenLayout.setVisibility(View.VISIBLE);
            shiLayout.setVisibility(View.GONE);
            quxianLayout.setVisibility(View.GONE);
            shenNameTv.setText("请选择省份/地区");
        }else if(SHEN_TAG.equals(tag)){
            selectedShen=area;
            selectedShi=null;
            selectedQuxian=null;
            shenLayout.setVisibility(View.VISIBLE);
            shiLayout.setVisibility(View.VISIBLE);
            quxianLayout.setVisibility(View.GONE);
            shenNameTv.setText(area.getName());
            shenNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_1c8be4));
            shiNameTv.setText("请选择城市");
            shiNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        }else if(SHI_TAG.equals(tag)){
            selectedShi=area;
            selectedQuxian=null;
            shenLayout.setVisibility(View.VISIBLE);
            shiLayout.setVisibility(View.VISIBLE);
            quxianLayout.setVisibility(View.VISIBLE);
            shenNameTv.setText(selectedShen.getName());
            shenNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            shiNameTv.setText(selectedShi.getName());
            shiNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_1c8be4));
            quxianNameTv.setText("请选择县/区");
            quxianNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        }else if(QUXIAN_TAG.equals(tag)){
            selectedQuxian=area;
            shenLayout.setVisibility(View.VISIBLE);
            shiLayout.setVisibility(View.VISIBLE);
            quxianLayout.setVisibility(View.VISIBLE);
            shenNameTv.setText(selectedShen.getName());
            shenNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            shiNameTv.setText(selectedShi.getName());
            shiNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            quxianNameTv.setText(selectedQuxian.getName());
            quxianNameTv.setTextColor(ContextCompat.getColor(getContext(),R.color.color_1c8be4));
        }
    }

    /**
     * The preset is all or nothing. The fields change only when every level is non-null with a
     * non-empty code and name; otherwise the current selection stays. Call this before showing the
     * dialog so onViewCreated opens at the quxian level.
     */
    public void setSelectedArea(AreaDataDto shen,AreaDataDto shi,AreaDataDto quxian){
        if(shen!=null&&!StringUtil.isEmpty(shen.getCode())&&!StringUtil.isEmpty(shen.getName())&&shi!=null&&!StringUtil.isEmpty(shi.getCode())&&!StringUtil.isEmpty(shi.getName())&&quxian!=null&&!StringUtil.isEmpty(quxian.getCode())&&!StringUtil.isEmpty(quxian.getName())){
            selectedShen=shen;
            selectedShi=shi;
            selectedQuxian=quxian;
        }
    }

    /**
     * One adapter serves all three levels. setData swaps its rows, and selectedTag tells the click
     * handler which dialog field a tapped row fills.
     */
    public class AreaListDataAdapter extends BaseRecyclerAdapter{
        public String selectedTag;
        public AreaDataDto selectedItem;

        public AreaListDataAdapter(Context context){
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
            DataViewHolder dataHolder=(DataViewHolder) holder;
            super.onBindViewHolder(dataHolder,position);
            AreaDataDto item=(AreaDataDto) getItem(position);
            dataHolder.nameView.setText(item.getName());

            // Highlighting compares references, not codes. A row is colored color_1c8be4 only when
            // it is the exact object in selectedItem; an equal area from a newly fetched list
            // stays color_2b354a.
            if(selectedItem!=null&&selectedItem==getItem(position)){
                dataHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.color_1c8be4));
            }else{
                dataHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.color_2b354a));
            }

            dataHolder.nameView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The row is read by the holder's layout position at tap time, not by the
                    // position it was bound at.
                    selectedItem=(AreaDataDto) getItem(dataHolder.getLayoutPosition());
                    notifyDataSetChanged();
                    String tag=selectedTag;
                    AreaDataDto areaDataDto=selectedItem;
                    adapter.selectedItem=areaDataDto;
                    updateSelection(tag,areaDataDto);
                    // The tapped level decides what loads next. A shen tap loads level 2 as the
                    // SHI_TAG list, and a shi tap loads level 3 as the QUXIAN_TAG list. A quxian
                    // tap leaves level at 0, so the list stays and another quxian can be picked.
                    int level=0;
                    String nextAreaTag="";
                    if(SHEN_TAG.equals(tag)){
                        level=2;
                        nextAreaTag=SHI_TAG;
                    }else if(SHI_TAG.equals(tag)){
                        level=3;
                        nextAreaTag=QUXIAN_TAG;
                    }
                    if(level>0){
                        loadAreas(nextAreaTag,areaDataDto,level);
                    }
                }
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType){
            View view= LayoutInflater.from(context).inflate(R.layout.item_dialog_area_list_layout,parent,false);
            return new DataViewHolder(view);
        }
    }

    //<editor-fold desc="Holder信息">
    public static class DataViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;

        public DataViewHolder(@NonNull View itemView){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }
    //</editor-fold>

    public interface OnAreaDataConfirm{
        void onConfirm(AreaDataDto shen,AreaDataDto shi,AreaDataDto quxian);
    }
}
