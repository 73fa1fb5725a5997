/*
 * Lists mobile rooms for one organization and department as a paged grid, filtered by an area name
 * and an optional search keyword. initViews reads the organization and department from the intent
 * and builds the starting filter. If no area is cached in preferences, it opens the area filter
 * panel; otherwise it takes the first cached area and loads, restoring saved results and search
 * text after recreation. requestData combines the intent values, the current filter's area and the
 * search box text, and the filter confirm callback and the search button both restart loading at
 * the first page index.
 */
package com.selsatra.web.biz_mobile_room.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.MoblieRoomListDto;
import com.selsatra.model_idcas.response.MoblieRoomMainFilter;
import com.selsatra.web.biz_mobile_room.CRoomManager;
import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.ui.adapter.MoblieRoomAdapter;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbExamFilterFragment;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbMianFilterFragment;
import com.selsatra.web.biz_mobile_room.ui.widget.TextWithClear;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileRoomMainActivity extends BaseLoadMoreActivity<MoblieRoomListDto>
{

    @BindView(R.id.et_titleSearch)
    public EditText et_titleSearch;
    /**
     * Shows the submitted keyword as a clearable label; it and et_titleSearch swap visibility so
     * that only one of the two is shown at a time.
     */
    @BindView(R.id.tv_titleSearchTxt)
    public TextWithClear tv_titleSearchTxt;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    public static final int DEFAULT_FLAG = 0;

    public MoblieRoomAdapter roomAdapter;
    public CRoomManager roomManager;
    public String organizationId;
    public String departmentName;
    /**
     * Built on the first title tap or recovered by tag, then reused by later taps.
     */
    public MbMianFilterFragment filterFragment;
    /**
     * requestData reads this filter's area name, so it must exist before the first page request;
     * initViews sets it first.
     */
    public MoblieRoomMainFilter filter;

    @Override
    public Observable<? extends Collection<MoblieRoomListDto>> requestData(int pageIndex, int pageSize)
    {
        // The text is read fresh from the box on each page request, so later pages query whatever
        // the box holds at that moment.
        String key = ConsultDateFormatter.getInputText(et_titleSearch);
        return roomManager.getRoomList(organizationId, departmentName, filter.getIllAreaName(), key, pageIndex, pageSize);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_mobile_room;
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);
        departmentName = getIntent().getStringExtra("department_name");
        organizationId = getIntent().getStringExtra("organization_id");

        filter = new MoblieRoomMainFilter();
        filter.setmOrganizationId(organizationId);
        filter.setmDepartmentName(departmentName);

        //横屏:3列 竖屏：2列
        int spanCount = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 3 :
                ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 2 : 3);

        // The column count comes from orientation: three in landscape, two in portrait, and three
        // for any other value.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        roomManager = new CRoomManager();

        // Enter counts only on key-down, so one press does not also search on key-up. Returning
        // false leaves the key to the text field's own handling.
        et_titleSearch.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    onclick_search(null);
                }
                return false;
            }
        });

        et_titleSearch.setFilters(new InputFilter[]{new InputFilter()
        {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find())
                {
                    showToast("只能输入汉字,英文，数字");
                    return "";
                }
                return source;
            }
        }});
        // Clearing the label restores an empty, visible search box and hands focus and the
        // keyboard to it through onclick_searchContent.
        tv_titleSearchTxt.setOnClearClickListener(new TextWithClear.OnClearClickListener()
        {
            @Override
            public void onClear()
            {
                et_titleSearch.setVisibility(View.VISIBLE);
                et_titleSearch.setText("");
                tv_titleSearchTxt.setVisibility(View.INVISIBLE);
                tv_titleSearchTxt.setText("");
                onclick_searchContent();
            }
        });

        // Comma-separated area names cached in preferences. When the value is empty, the title
        // shows only the department and the filter panel opens at once; this method starts no load
        // in that branch, and onFilterConfirmed does so later.
        String moblieRoom_illArea = AppPrefs.getString("MoblieRoom_IllArea");
        if (StringUtil.isEmpty(moblieRoom_illArea))
        {
            tv_title.setText(departmentName);
            onMobileRoom_TitleClick(tv_title);
        }
        else
        {
            // Only the first entry is used: a cached "A,B" makes A the filter's area name and the
            // title suffix.
            String[] titles = moblieRoom_illArea.split(",");
            //设置名称
            AppHelpers.setTextFromBuilder(new StringBuilder().append(departmentName).append(" -"),
                    titles[0], tv_title);

            filter.setIllAreaName(titles[0]);

            // After recreation, onSaveInstanceState has supplied the search text and the last
            // result list under the keys read here.
            if (savedInstanceState != null)
            {
                String beforeSearchTxt = savedInstanceState.getString("SearchTxt");
                // A non-empty saved keyword is put back in both views with the label shown,
                // matching the state onclick_search leaves behind.
                if (!StringUtil.isEmpty(beforeSearchTxt))
                {
                    //恢复搜索框内容
                    et_titleSearch.setText(beforeSearchTxt);
                    tv_titleSearchTxt.setText(beforeSearchTxt);
                    et_titleSearch.setVisibility(View.INVISIBLE);
                    tv_titleSearchTxt.setVisibility(View.VISIBLE);
                }
                else
                {
                    et_titleSearch.setText("");
                    tv_titleSearchTxt.setText("");
                    et_titleSearch.setVisibility(View.VISIBLE);
                    tv_titleSearchTxt.setVisibility(View.GONE);
                }

                // Restored items go straight into the adapter instead of being fetched again, and
                // the empty view is hidden.
                List<MoblieRoomListDto> list = savedInstanceState.getParcelableArrayList("MoblieMianListData");
                if (CollectionVerify.isNotEmpty(list))
                {
                    emptyView.setVisibility(View.GONE);
                    this.roomAdapter.setItems(list);
                    // The next page index assumes ten items per page: 25 items give ceil(2.5) = 3,
                    // so pageIndex becomes 4.
                    int last_index = (int) Math.ceil(Float.valueOf(list.size()) / Float.valueOf(10));
                    this.loadMoreHelper.pageIndex = last_index + 1;
                }
                else
                {
                    // With no saved results, paging is reset to page 1 with size 10 and the first
                    // page is fetched.
                    this.loadMoreHelper.firstPageIndex = 1;
                    this.loadMoreHelper.pageSize = 10;
                    this.loadMoreHelper.loadPage(1);
                }

            }
            else
            {
                // On a fresh start with a cached area, loading begins at the helper's own first
                // page index.
                this.loadMoreHelper.loadPage(this.loadMoreHelper.firstPageIndex);
            }
        }
    }

    @OnClick(R.id.tv_title)
    public void onMobileRoom_TitleClick(View view)
    {
        // The new selected state of the title decides whether this tap opens or closes the filter
        // panel in R.id.filter_container.
        boolean selected = !view.isSelected();
        view.setSelected(selected);

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction;
        Fragment fragment = supportFragmentManager.findFragmentById(R.id.filter_container);

        /** 是否显示 */
        boolean show_isVisible = (fragment != null && fragment.isVisible());
        // Opening is wanted only when the title has just become selected and no fragment in the
        // container is visible.
        boolean show_animate = selected && !show_isVisible;
        if (!show_animate && fragment != null)
        {
            // Otherwise an existing panel is closed by popping the back stack entry that was added
            // when it was shown.
            activity.getSupportFragmentManager().popBackStack();
        }
        else
        {
            // Reached when opening, or when there is nothing in the container to pop. Any other
            // fragment in the container is removed with a fade, except an MbExamFilterFragment,
            // which is left for the replace below.
            if (fragment != null && !(fragment instanceof MbExamFilterFragment))
            {
                transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                transaction.remove(fragment);
                transaction.commit();
            }
            //显示动画
            if (filterFragment == null)
            {
                // Looks up a panel still held by the fragment manager, for example after
                // recreation, before building one. A new panel gets the current filter as its
                // "Aear_Name" argument.
                MbMianFilterFragment noCreateFragment = (MbMianFilterFragment) activity.getSupportFragmentManager().findFragmentByTag("FuzhenListFilter");
                if (noCreateFragment == null)
                {
                    MoblieRoomMainFilter value = filter;
                    MbMianFilterFragment newFragment = new MbMianFilterFragment();
                    Bundle args = new Bundle();
                    if (value != null)
                    {
                        args.putParcelable("Aear_Name", value);
                    }
                    newFragment.setArguments(args);
                    filterFragment = newFragment;
                }
                else
                {
                    // A recovered panel is handed the current filter rather than keeping whatever
                    // it held.
                    notifyFragment(noCreateFragment);
                    filterFragment = noCreateFragment;
                }
            }
            // replace puts the panel in the container under the same tag used for lookup, and
            // addToBackStack lets a later popBackStack or the back key remove it.
            if (!filterFragment.isVisible() && show_animate)
            {
                transaction = activity.getSupportFragmentManager().beginTransaction();
                if (show_isVisible)
                {
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                }
                else
                {
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                transaction.replace(R.id.filter_container, filterFragment, "FuzhenListFilter");
                // 加入回退栈
                transaction.addToBackStack(null);
                transaction.show(filterFragment);
                transaction.commit();
            }
            // Assigned on every pass, including when the panel was recovered by tag, so that the
            // panel always reports to this activity instance.
            filterFragment.callBack = new MbMianFilterFragment.CallBack()
            {
                @Override
                public void onFilterConfirmed(MoblieRoomMainFilter fuAreaFilter)
                {
                    int flag = DEFAULT_FLAG;

                    //消除弹窗
                    activity.getSupportFragmentManager().popBackStack();

                    // The confirmed filter replaces the current one, so later requests use its
                    // area; the title becomes department-area and paging restarts at the first
                    // page.
                    filter = fuAreaFilter;
                    tv_title.setText(departmentName + "-" + fuAreaFilter.getIllAreaName());
                    loadMoreHelper.loadPage(loadMoreHelper.firstPageIndex);
                }

                @Override
                public void onDismissed()
                {
                    // Clearing the title's selected state makes the next tap count as a request to
                    // open.
                    MobileRoomMainActivity.this.findViewById(R.id.tv_title).setSelected(false);
                }
            };
        }
    }

    /**
     * Updates an existing panel's arguments bundle in place when it has one, and sets its filter
     * field directly, so both hold the activity's current filter.
     */
    private void notifyFragment(MbMianFilterFragment fragment)
    {
        MoblieRoomMainFilter value = filter;
        Bundle args = fragment.getArguments();
        if (args != null)
        {
            args.putParcelable("Aear_Name", value);
        }
        fragment.filter = value;
    }

    @OnClick(R.id.tv_back)
    public void onMobileRoom_back(View view)
    {
        this.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Results are saved only when non-empty, copied into an ArrayList because the bundle
        // stores parcelable ArrayLists; initViews reads them back under the same key.
        List<MoblieRoomListDto> items = this.roomAdapter.items;
        if (CollectionVerify.isNotEmpty(items))
        {
            //当前结果集
            outState.putParcelableArrayList("MoblieMianListData", new ArrayList<>(items));
        }
        // The trimmed text is always saved, possibly empty, and initViews treats empty as no
        // search to restore.
        String searchText = et_titleSearch.getText().toString().trim();
        //输入的筛选内容
        outState.putString("SearchTxt", searchText);
    }

    @OnClick(R.id.btn_search)
    public void onclick_search(View view)
    {
        hideKeyboard(et_titleSearch);

        String key = ConsultDateFormatter.getInputText(et_titleSearch);
        // An empty key leaves the edit box showing, while a non-empty one moves into the clearable
        // label. Either way paging restarts at the first page, and requestData keeps reading the
        // hidden box's text.
        if (!StringUtil.isEmpty(key))
        {
            et_titleSearch.setVisibility(View.GONE);
            tv_titleSearchTxt.setText(key);
            tv_titleSearchTxt.setVisibility(View.VISIBLE);
        }
        loadMoreHelper.loadPage(loadMoreHelper.firstPageIndex);
    }

    @OnClick(R.id.tv_titleSearchTxt)
    public void onclick_searchContent()
    {
        // Swaps from the label back to the edit box and makes it focusable again before requesting
        // focus, so the keyboard has a target.
        et_titleSearch.setVisibility(View.VISIBLE);
        tv_titleSearchTxt.setVisibility(View.INVISIBLE);
        //设置可以获取焦点
        et_titleSearch.setFocusable(true);
        et_titleSearch.setFocusableInTouchMode(true);
        //请求获取焦点
        et_titleSearch.requestFocus();

        // 自动展开键盘
        EditText focusView = et_titleSearch;
        // Skipped while the activity is finishing. The input method manager is fetched once and
        // cached in the inherited field.
        if (!isFinishing())
        {
            if (inputMethodManager == null)
            {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public BaseAdapter<MoblieRoomListDto> createAdapter()
    {
        Log.i("MobileRoomMainActivity", "getAdapter: ---------------------------------");
        roomAdapter = new MoblieRoomAdapter(activity);
        // Tapping a room opens PatDetailsInfoActivity with that room's item under "PatListDto".
        roomAdapter.itemClickListener = new BaseAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                MoblieRoomListDto item = roomAdapter.getItem(position);
                Bundle extras = new Bundle();
                extras.putParcelable("PatListDto", item);
                startActivityWithExtras(PatDetailsInfoActivity.class, extras);
            }
        };
        return roomAdapter;
    }
}
