/*
 * Implements a slide-in filter panel for choosing one ill area by name and reporting the choice
 * through a callback. On setup it takes the filter from the arguments, or makes a new one. It
 * fills a three-column grid with the ill areas returned for the filter's organization id and
 * department name. It also shows up to three recently chosen names kept in AppPrefs. A tap on a
 * grid item only marks the selection. A tap on a history entry, or on the complete button, passes
 * the filter to the callback, moves that name to the front of the stored history and hides the
 * panel.
 */
package com.selsatra.web.biz_mobile_room.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_idcas.response.MoblieRoomMainFilter;
import com.selsatra.web.biz_mobile_room.CRoomManager;
import com.selsatra.web.biz_mobile_room.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MbMianFilterFragment extends BaseFragment {

    @BindView(R.id.tv_history_1)
    public TextView tv_history_1;
    @BindView(R.id.tv_history_2)
    public TextView tv_history_2;
    @BindView(R.id.tv_history_3)
    public TextView tv_history_3;
    @BindView(R.id.rv_inpatientArea)
    public RecyclerView rv_illArea;

    /**
     * Holds the current selection. Grid clicks, history clicks and the adapter's highlight check
     * all read or change this one instance, and onClickComplete hands that same object to the
     * callback.
     */
    public MoblieRoomMainFilter filter;
    public IllAreaFilterAdapter illAreaAdapter;
    /**
     * May stay null; onClickComplete and onStop check it before use, and when it is null no
     * history is saved.
     */
    public CallBack callBack;

    public CRoomManager roomManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_room_main_filter;
    }

    @Override
    public void initViews(View containerView, @Nullable Bundle savedInstanceState) {
        // Supplies the service whose getMobileWardRoundWards call loads the grid data below.
        roomManager = new CRoomManager();
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("Aear_Name")){
            // The filter travels as a Parcelable under the key "Aear_Name"; without that key the
            // field stays at whatever it held before.
            filter= (MoblieRoomMainFilter)bundle.getParcelable("Aear_Name");
        }

        // Makes sure a filter exists, so the click listener, onBindViewHolder and the request
        // below can read it without a null check.
        if(filter == null){
            filter = new MoblieRoomMainFilter();
        }


        GridLayoutManager layoutMgr = new GridLayoutManager(activity, 3);
        rv_illArea.setLayoutManager(layoutMgr);

        illAreaAdapter = new IllAreaFilterAdapter(activity);
        rv_illArea.setAdapter(illAreaAdapter);
        illAreaAdapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items are cast to String because IllAreaListConsumer fills the adapter with a
                // List<String>.
                String dept = (String) illAreaAdapter.getItem(position);
                filter.setIllAreaName(dept);
                // Rebinds every row, so onBindViewHolder moves the highlight from the old
                // selection to the new one.
                illAreaAdapter.notifyDataSetChanged();
            }
        };

        // History is stored as one comma-separated string, newest first, holding at most three
        // names as written by onClickComplete.
        String History = AppPrefs.getString("MoblieRoom_IllArea");

        // INVISIBLE rather than GONE keeps each slot's layout space when fewer than three names
        // exist.
        tv_history_1.setVisibility(View.INVISIBLE);
        tv_history_2.setVisibility(View.INVISIBLE);
        tv_history_3.setVisibility(View.INVISIBLE);


        if(!StringUtil.isEmpty(History)){
            // For example, "B,A" fills the first two slots and leaves the third hidden, and only
            // the first three parts of a longer string are shown.
            String[] history = History.split(",");
            if(history.length >= 1){
                tv_history_1.setText(history[0]);
                tv_history_1.setVisibility(View.VISIBLE);
            }
            if(history.length >= 2){
                tv_history_2.setText(history[1]);
                tv_history_2.setVisibility(View.VISIBLE);
            }
            if(history.length >= 3){
                tv_history_3.setText(history[2]);
                tv_history_3.setVisibility(View.VISIBLE);
            }
        }


        // The request's results go to IllAreaListConsumer, which fills the grid. Failures go to
        // IllAreaListErrorConsumer, which toasts the throwable's message. The request is wrapped
        // by two AppHelpers calls, one of which is given a fixed message string.
        if (filter != null) {
            // Load the ill areas of the selected organization and department
            androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyPageListErrorTrans("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25",
                    roomManager.source.service.getMobileWardRoundWards(filter.getmOrganizationId(), filter.getmDepartmentName())))
                    .subscribe(new IllAreaListConsumer(this), new IllAreaListErrorConsumer(this));

        }
    }

    @OnClick
    public void onclick_back(View view) {
        dismiss();
    }

    @OnClick
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick
    public void onClickComplete() {
        // History is written only when a callback is set; the panel is dismissed either way.
        if (callBack != null) {
            callBack.onFilterConfirmed(filter);

            String sillAreaName = filter.getIllAreaName();
            String History = AppPrefs.getString("MoblieRoom_IllArea");

            // When no history exists yet, the selected name is stored as-is, with no merging.
            if(StringUtil.isEmpty(History)){
                AppPrefs.putString("MoblieRoom_IllArea", sillAreaName);
            }else if(!StringUtil.isEmpty(sillAreaName)){
                // Worked example: history "A,B,C" with selection "B" becomes [B,A,C]; selection
                // "D" becomes [D,A,B,C], which is then cut to "D,A,B". An empty selection leaves
                // the history unchanged.
                String[] historys = History.split(",");
                List<String> list = new ArrayList<String>();
                for(int i =0; i < historys.length; i ++){
                    list.add(historys[i]);
                }
                if(list.contains(sillAreaName)){
                    list.remove(sillAreaName);
                    list.add(0 ,sillAreaName);
                }else{
                    list.add(0 ,sillAreaName);
                }

                StringBuffer sb = new StringBuffer();
                 // Writes at most the first three entries, with commas only between them, so no
                 // trailing comma is stored.
                 for(int i = 0, size = Math.min(list.size(),3)  ; i < size; i ++){
                     sb.append(list.get(i));
                     if(i != size-1){
                         sb.append(",");
                     }
                 }
                AppPrefs.putString("MoblieRoom_IllArea", sb.toString());
            }
        }

        dismiss();
    }




    /**
     * All three history views are bound to this one handler. The tapped view supplies the name,
     * which is set on the filter before onClickComplete confirms it and moves it to the front of
     * the history.
     */
    @OnClick
    public void onClick_History1(View view){
        TextView field = (TextView) view;
        String f_content = ConsultDateFormatter.getInputText(field);
        filter.setIllAreaName(f_content);
        onClickComplete();
    }

    @Override
    public void onStop() {
        // Tells the callback each time the fragment stops, separately from onFilterConfirmed,
        // which runs only when a choice is confirmed.
        if (callBack != null) {
            callBack.onDismissed();
        }
        super.onStop();
    }

    /**
     * Hides rather than removes the fragment, so the instance and its filter stay in the fragment
     * manager; the push-down animations apply to both enter and exit, including back-stack pops.
     */
    public final void dismiss() {
        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out).hide(this).commit();
    }


    /**
     * Holds the single name TextView of a grid cell, found once per inflated item.
     */
    public class IllAreaVideholder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public IllAreaVideholder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }



    }

    /**
     * Backs the ill-area grid. Each item is a name String, highlighted when it equals the filter's
     * current ill area name.
     */
    public class IllAreaFilterAdapter extends BaseRecyclerAdapter {

        public LayoutInflater inflater;

        public IllAreaFilterAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_moblie_room_filter_dept, parent, false);
            return new IllAreaVideholder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IllAreaVideholder vh = (IllAreaVideholder) holder;

            super.onBindViewHolder(holder, position);

            String sillarea = (String) getItem(position);
            vh.nameView.setText(sillarea);

            // An empty or null name is never highlighted, even if the filter's name is also empty.
            if(!StringUtil.isEmpty(sillarea) && sillarea.equals(filter.getIllAreaName())) {
                vh.nameView.setBackgroundResource(R.drawable.shape_rect_r25dp_stroke_ddeefb_line_1c8be4);
            }else{
                vh.nameView.setBackgroundResource(R.drawable.shape_rect_f5f5f5_round_50px);
            }
        }
    }


    /**
     * Lets the host receive the confirmed filter and learn when the panel stops.
     */
    public interface CallBack {

        void onFilterConfirmed(MoblieRoomMainFilter searchFilter);

        void onDismissed();
    }

    /**
     * Success subscriber for the ill-area request. It replaces the adapter's data and does nothing
     * if the adapter has not been created.
     */
    static class IllAreaListConsumer implements Consumer<List<String>> {
        public final MbMianFilterFragment fragment;

        public IllAreaListConsumer(MbMianFilterFragment mbMianFilterFragment) {
            this.fragment = mbMianFilterFragment;
        }

        @Override
        public void accept(List<String> list) {
            BaseRecyclerAdapter adapter = this.fragment.illAreaAdapter;
            if (adapter != null) {
                adapter.setData(list);
            }
        }
    }

    static class IllAreaListErrorConsumer implements Consumer<Throwable> {
        public final MbMianFilterFragment fragment;

        public IllAreaListErrorConsumer(MbMianFilterFragment mbMianFilterFragment) {
            this.fragment = mbMianFilterFragment;
        }

        @Override
        public void accept(Throwable throwable) {
            // Shows the throwable's message as a toast; the grid keeps whatever data it had.
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }
}
