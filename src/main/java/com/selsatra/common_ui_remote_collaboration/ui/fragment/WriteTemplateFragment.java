/*
 * Lets the user walk a tree of report templates level by level and pick a leaf to fill in a
 * report. `requestPage` loads the whole tree once, and `showData` puts the top level into the
 * adapter. Each click on a non-leaf item pushes a breadcrumb entry onto `templateStack`, raises
 * `stackDepth` and shows that item's children. A leaf click opens a dialog whose choice is
 * returned to the calling activity. `renderTemplateTitles` rebuilds the breadcrumb grid from the
 * stack. Clicking a breadcrumb restores the list stored in that entry. `scrollToItem`, together
 * with the scroll listener set in `initViews`, brings the previously chosen row to the top.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.WriteTemplateEntity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.WriteTemplateAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.WriteTemplateDialog;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class WriteTemplateFragment extends BaseLoadMoreFragment<WriteTemplateResp> {

    @BindView(R2.id.template_title_grid)
    public GridLayout mTemplateGrid;

    /**
     * Last list returned by `requestPage`; on a load error it is an empty list.
     */
    public List<WriteTemplateResp> templates;
    public CloudDIagnosisManager manager;
    public int templateType;
    public String kindCode;
    public String examType;
    /**
     * Number of non-leaf levels entered so far, and therefore the index of the stack entry that
     * holds the list now on screen. Breadcrumb clicks lower it without shrinking the stack; the
     * next item click truncates the stack to this many entries.
     */
    public int stackDepth = 0;
    /**
     * Breadcrumb entries, one per level entered plus at most one trailing leaf entry. Each entry
     * keeps the rows that were on screen when it was clicked, together with the clicked row's
     * position.
     */
    public List<WriteTemplateEntity> templateStack = new ArrayList<>();
    public String sightTitle;
    public String diagnosisTitle;

    public static final int ROOT_INDEX = 0;

    /** 滚动到目标项的精细控制状态 */
    public boolean mPendingSmoothScroll = false;
    /**
     * Set when a downward smooth scroll has started; the idle callback in `initViews` then calls
     * `scrollToItem` again, which now finds the row on screen and aligns its top.
     */
    public int mPendingScrollPosition = 0;

    /**
     * 精细滚动到指定 position 项
     */
    public static void scrollToItem(WriteTemplateFragment fragment, RecyclerView rv, int position) {
        // 获取当前首个可见项和最后可见项的位置
        int firstVisible = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastVisible = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));

        // Three cases are checked against the visible range. A row above the range is scrolled to
        // directly. A row inside the range is pulled to the top by pixel offset. A row below is
        // first brought into view and then aligned on the next idle state.
        if (position < firstVisible) {
            // 目标在上方，自然向上滚动（无瞬移）
            rv.smoothScrollToPosition(position);
        } else if (position <= lastVisible) {
            // 目标已在屏幕内，直接平滑滚动使其置顶显示
            int offset = position - firstVisible;
            // Example: first visible row 3, target 5, so offset 2 gives the third attached child.
            // The bounds check skips the scroll if that child index does not exist.
            if (offset >= 0 && offset < rv.getChildCount()) {
                View targetView = rv.getChildAt(offset);
                // Scrolling by the child's top edge in pixels moves that row exactly to the list's
                // top.
                rv.smoothScrollBy(0, targetView.getTop()); // 纯滑动，无跳变
            }
        } else {
            // 目标在屏幕下方，自然向下滚动，滚动完成后再置顶
            rv.smoothScrollToPosition(position);
            // The scroll toward a lower row does not leave it at the top, so the position is saved
            // for a second pass once scrolling stops.
            fragment.mPendingScrollPosition = position;
            fragment.mPendingSmoothScroll = true;
        }
    }

    @Override
    public void showEmptyState(short empty_type) {
        super.showEmptyState(empty_type);
        // The breadcrumb grid is hidden along with the list when there is no data.
        mTemplateGrid.setVisibility(View.GONE);
    }

    @Override
    public BaseAdapter<WriteTemplateResp> createAdapter() {
        return new WriteTemplateAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // 检查项是否是叶子
                WriteTemplateAdapter adapter = (WriteTemplateAdapter) WriteTemplateFragment.this.adapter;

                // `position` indexes the adapter's current level, which `setItems` replaces on
                // each drill-down.
                WriteTemplateResp item = adapter.getItem(position);
                boolean isTemplate = item.isTemplate();

                if (isTemplate){
                    // 点击叶子项时，弹出模板对话框并记录选中项
                    DiagnosisTemplateEntity template = new DiagnosisTemplateEntity();
                    template.setImageSight(item.getFindings());
                    template.setImageDiagnosis(item.getDiagnosis());
                    template.setPositive(item.getPositive());

                    showWriteTemplateDialog(template);
                    // The highlight moves from the old row to the new one. Only the changed rows
                    // are redrawn, and -1 means no row was highlighted before.
                    int prePosition = adapter.selectedPosition;

                    adapter.selectedPosition = position;
                    if (prePosition >= 0) {
                        adapter.notifyItemChanged(prePosition);
                    }
                    adapter.notifyItemChanged(position);

                    // This keeps the first `stackDepth` entries, dropping any older leaf or deeper
                    // levels. Example: `stackDepth` 2 with stack [A,B,L1] becomes [A,B]; adding
                    // the new leaf then gives [A,B,L2].
                    if (stackDepth <= templateStack.size()) {
                        // 截断模板栈至当前层级，再添加新节点
                        List<WriteTemplateEntity> temp = new ArrayList<>();

                        for (int i = 0; i < stackDepth; i++) {
                            temp.add(templateStack.get(i));
                        }
                        templateStack.clear();
                        templateStack.addAll(temp);
                    }

                    // The leaf entry stores the clicked position, which breadcrumb clicks later
                    // read back as `templateType` to reselect and scroll to this row.
                    WriteTemplateEntity newTemplate = new WriteTemplateEntity(item.getTemplate_name(), item.isTemplate(), position);
                    List<WriteTemplateResp> dstList = adapter.items;
                    if (newTemplate.templates == null) {
                        newTemplate.templates = new ArrayList<>();
                    } else {
                        newTemplate.templates.clear();
                    }
                    newTemplate.templates.addAll(dstList);
                    // `stackDepth` is left unchanged, so a later leaf click on the same level
                    // replaces this entry instead of stacking another.
                    templateStack.add(newTemplate);

                    // 叶子层最后一级：不增加 stackDepth（因为没有更深层级）
                    renderTemplateTitles(templateStack);
                } else {
                    // 点击非叶子项时，截断模板栈并进入下一级
                    if (CollectionVerify.isNotEmpty(item.getChildren())) {
                        // The next level starts with no row highlighted.
                        adapter.selectedPosition = -1;

                        // 截断模板栈，只保留前 stackDepth 级记录
                        int currentSize = templateStack.size();          // 当前栈中元素个数
                        // The stack is truncated only when it is longer than `stackDepth`, for
                        // example after a breadcrumb jump back or after a leaf entry was added.
                        if (stackDepth < currentSize) {
                            List<WriteTemplateEntity> temp = new ArrayList<>();
                            for (int i = 0; i < stackDepth; i++) {
                                temp.add(templateStack.get(i));
                            }
                            templateStack.clear();
                            templateStack.addAll(temp);
                        }
                        // 如果 stackDepth >= currentSize，说明当前已经是最深层，不需要回溯，保留原有栈
                        // 创建新的层级条目并添加到栈中
                        WriteTemplateEntity newRoot = new WriteTemplateEntity(item.getTemplate_name(), item.isTemplate(), position);
                        List<WriteTemplateResp> dstList = WriteTemplateFragment.this.adapter.items;
                        if (newRoot.templates == null) {
                            newRoot.templates = new ArrayList<>();
                        } else {
                            newRoot.templates.clear();
                        }
                        newRoot.templates.addAll(dstList);
                        templateStack.add(newRoot);
                        // After the push, `stackDepth` equals the stack size, so the entry at
                        // index `stackDepth` does not exist until the next push.
                        stackDepth++;
                        renderTemplateTitles(templateStack);
                        // The rows are replaced only after the entry has saved the old level's
                        // rows; swapping the order would store the children instead.
                        adapter.setItems(item.getChildren());

                        adapter.notifyDataSetChanged();
                    } else {
                        // Non-leaf items without children neither change the stack nor open a
                        // dialog.
                        showToastMessage("暂无模板数据哦");
                    }
                }
            }
        };
    }

    private void showWriteTemplateDialog(DiagnosisTemplateEntity template) {
        WriteTemplateDialog dialog = new WriteTemplateDialog();
        dialog.template = template;
        dialog.sightLabel = sightTitle;
        dialog.diagnosisLabel = diagnosisTitle;
        dialog.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.show2(getFragmentManager());
        // Both choices return the edited template to the calling activity under the "TEMPLATE"
        // extra and close it. They differ only in the fill type: 2 for cover, 1 for append.
        dialog.callBack = new WriteTemplateDialog.CallBack() {
            @Override
            public void onCover(DiagnosisTemplateEntity template) {
                template.setFillReportType(2);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
                activity.finish();
            }

            @Override
            public void onAppend(DiagnosisTemplateEntity template) {
                template.setFillReportType(1);
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
                activity.finish();
            }
        };
    }

    @Override
    public Observable<? extends Collection<WriteTemplateResp>> requestPage(int page, int pageSize) {
        // `page` and `pageSize` are ignored, so the whole template tree is fetched in a single
        // request.
        return manager
                .getWriteTemplates(kindCode, examType, templateType)
                .onErrorReturn(new Function<Throwable, List<WriteTemplateResp>>() {
                    @Override
                    public List<WriteTemplateResp> apply(Throwable throwable) throws Exception {
                        // A failed request is turned into an empty list, so the stream never
                        // errors. `showData` then leaves the list as it was.
                        return Collections.emptyList();
                    }
                })
                .flatMap(new Function<List<WriteTemplateResp>, Observable<? extends Collection<WriteTemplateResp>>>() {
                    @Override
                    public Observable<? extends Collection<WriteTemplateResp>> apply(List<WriteTemplateResp> templates) throws Exception {
                        // Each load keeps a reference to the latest top-level list.
                        WriteTemplateFragment.this.templates = templates;
                        return Observable.just(templates);
                    }
                });
    }

    public final void renderTemplateTitles(List<WriteTemplateEntity> templateTitles) {
        // The grid is rebuilt from scratch each time, so stale breadcrumbs and their listeners
        // disappear.
        mTemplateGrid.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (CollectionVerify.isNotEmpty(templateTitles)) {
            mTemplateGrid.setVisibility(View.VISIBLE);
            for (int i = 0; i < templateTitles.size(); i++) {
                WriteTemplateEntity template = templateTitles.get(i);
                View templateTitleItem = inflater.inflate(R.layout.item_write_template_title, mTemplateGrid, false);
                ImageView circleImg = templateTitleItem.findViewById(R.id.circle_img);
                View topLine = templateTitleItem.findViewById(R.id.top_line);
                View bottomLine = templateTitleItem.findViewById(R.id.bottom_line);
                TextView titleTv = templateTitleItem.findViewById(R.id.template_title_tv);

                // 如果是第一个
                if (i == 0) {
                    // The first entry always represents the root level, so it shows a line below
                    // it toward the next entry.
                    circleImg.setImageResource(R.drawable.fill_circle);
                    titleTv.setTextColor(Color.parseColor("#2B354A"));
                    bottomLine.setVisibility(View.VISIBLE);

                    templateTitleItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 回退到根节点
                            stackDepth = ROOT_INDEX;  // 根深度
                            // Going back to the root shows the root rows saved in this entry,
                            // without truncating the stack. Truncation waits until the next item
                            // click, so the trail stays visible.
                            WriteTemplateAdapter adapter = (WriteTemplateAdapter) WriteTemplateFragment.this.adapter;
                            adapter.setItems(template.templates);
                            adapter.selectedPosition = template.templateType;
                            adapter.notifyDataSetChanged();
                            // 使用精细滚动
                            scrollToItem(WriteTemplateFragment.this, recyclerView, template.templateType);
                        }
                    });

                    mTemplateGrid.addView(templateTitleItem);
                    titleTv.setText(template.templateName);

                    // With a single entry that is not selected, a hollow placeholder for level two
                    // is appended, since `i + 2` is 2 when `i` is 0.
                    if (!template.selected && i == templateTitles.size() - 1) {
                        // 请选择x级
                        View templateTitle2 = inflater.inflate(R.layout.item_write_template_title, mTemplateGrid, false);
                        ImageView circleImg2 = templateTitle2.findViewById(R.id.circle_img);
                        View topLine2 = templateTitle2.findViewById(R.id.top_line);
                        TextView titleTv2 = templateTitle2.findViewById(R.id.template_title_tv);
                        circleImg2.setImageResource(R.drawable.hollow_circle);

                        topLine2.setVisibility(View.VISIBLE);
                        titleTv2.setTextColor(Color.parseColor("#999999"));
                        // The placeholder names the next level: entry index `i` is level `i + 1`,
                        // so the level after it is `i + 2`.
                        titleTv2.setText("请选择" + toChineseNumeral(i + 2) + "级");
                        mTemplateGrid.addView(templateTitle2);
                    }
                } else if (i == templateTitles.size() - 1) {
                    circleImg.setImageResource(R.drawable.fill_circle);
                    topLine.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(Color.parseColor("#2B354A"));
                    titleTv.setText(template.templateName);

                    templateTitleItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This equals this entry's index, matching the middle-entry handler,
                            // which sets `stackDepth` to `index`.
                            stackDepth = templateTitles.size() - 1;

                            WriteTemplateAdapter adapter = (WriteTemplateAdapter) WriteTemplateFragment.this.adapter;
                            adapter.setItems(template.templates);
                            adapter.selectedPosition = template.templateType;

                            adapter.notifyDataSetChanged();
                            // 使用精细滚动
                            scrollToItem(WriteTemplateFragment.this, recyclerView, template.templateType);
                        }
                    });

                    mTemplateGrid.addView(templateTitleItem);

                    // An unselected last entry is followed by a placeholder. Example: a stack of
                    // three entries gives `i` 2 and the text for level 4.
                    if (!template.selected) {
                        bottomLine.setVisibility(View.VISIBLE);
                        // 请选择x级
                        View templateTitle2 = inflater.inflate(R.layout.item_write_template_title, mTemplateGrid, false);
                        ImageView circleImg2 = templateTitle2.findViewById(R.id.circle_img);
                        View topLine2 = templateTitle2.findViewById(R.id.top_line);
                        TextView titleTv2 = templateTitle2.findViewById(R.id.template_title_tv);
                        circleImg2.setImageResource(R.drawable.hollow_circle);

                        topLine2.setVisibility(View.VISIBLE);
                        titleTv2.setTextColor(Color.parseColor("#999999"));
                        titleTv2.setText("请选择" + toChineseNumeral(i + 2) + "级");
                        mTemplateGrid.addView(templateTitle2);
                    }
                } else {
                    circleImg.setImageResource(R.drawable.fill_circle);
                    topLine.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(Color.parseColor("#2B354A"));
                    titleTv.setText(template.templateName);

                    // The loop variable is copied into a final local because the click listener
                    // captures it.
                    final int index = i;
                    templateTitleItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stackDepth = index;

                            WriteTemplateAdapter adapter = (WriteTemplateAdapter) WriteTemplateFragment.this.adapter;
                            adapter.setItems(template.templates);
                            adapter.selectedPosition = template.templateType;

                            adapter.notifyDataSetChanged();
                            // 使用精细滚动
                            scrollToItem(WriteTemplateFragment.this, recyclerView, template.templateType);
                        }
                    });

                    mTemplateGrid.addView(templateTitleItem);
                }
            }
        } else {
            // 请选择一级
            View templateTitle = inflater.inflate(R.layout.item_write_template_title, mTemplateGrid, false);
            ImageView circleImg = templateTitle.findViewById(R.id.circle_img);
            TextView titleTv = templateTitle.findViewById(R.id.template_title_tv);
            // With an empty stack, the grid shows only the hollow level-one placeholder.
            circleImg.setImageResource(R.drawable.hollow_circle);
            titleTv.setTextColor(Color.parseColor("#999999"));
            titleTv.setText("请选择一级");
            mTemplateGrid.addView(templateTitle);
        }
    }

    /**
     * Maps 1 through 8 to Chinese numeral words for the placeholder text.
     */
    public final String toChineseNumeral(int num) {
        switch (num) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            // Any number outside 1 to 8 yields an empty string, so the placeholder for a ninth or
            // deeper level has no numeral.
            default:
                return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_write_template;
    }

    @Override
    public void showData(Collection<WriteTemplateResp> data, boolean inited, boolean more) {
        // Empty or null data leaves the adapter untouched, so a failed reload keeps the rows
        // already shown.
        if (data != null && data.size() > 0) {
            this.adapter.setItems(data);
            this.adapter.notifyDataSetChanged();
            // The whole tree arrives in one page, so load-more is ended right after the first data
            // set.
            this.recyclerView.loadMoreFinish(false, false);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        // `getInt` returns 0 when the key is absent, so a missing type is passed to the request as
        // 0.
        templateType = arguments.getInt("ARG_TEMPLATE_TYPE");
        kindCode = arguments.getString("ARG_KIND_CODE");
        examType = arguments.getString("ARG_EXAM_TYPE");
        sightTitle = arguments.getString("ARG_SIGHT_TITLE");
        diagnosisTitle = arguments.getString("ARG_DIAGNOSIS_TITLE");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // requestPage reads manager, so it is set before reloadData.
        this.manager = new CloudDIagnosisManager();
        // Pull-to-refresh is turned off, so the list is loaded only by the `reloadData` call here.
        this.refreshLayout.setEnabled(false);

        reloadData();

        // The stack is empty at this point, so the grid starts with the "select level one"
        // placeholder.
        renderTemplateTitles(templateStack);

        // 设置滚动监听，处理挂起的精细置顶逻辑
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before the second `scrollToItem` call, so that call's own
                // scroll ending does not trigger another pass.
                if (mPendingSmoothScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mPendingSmoothScroll = false;
                    // 滚动停止后，执行精细置顶
                    scrollToItem(WriteTemplateFragment.this, WriteTemplateFragment.this.recyclerView, mPendingScrollPosition);
                }
            }
        });
    }

}
