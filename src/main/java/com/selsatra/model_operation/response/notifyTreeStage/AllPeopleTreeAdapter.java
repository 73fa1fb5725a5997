/*
 * Keeps the selection for a three-level tree shown in a tree recycler view: top-level
 * FirstStageInstDto entries, their offices, and the users under each office. The selection lives
 * in mSelHashMap, keyed by user id, and each user DTO also carries its own checked flag. The bulk
 * methods walk every top-level entry through getOffices() and getUsers(), set each flag and then
 * call checkCurrentUser so the map matches it. The item classes read the map through
 * getSelPersonMap() when they bind, and write to it through checkCurrentUser when clicked.
 * Select-all and clear-all post an OnNotifyPeopleChanged event once they finish.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import androidx.fragment.app.FragmentActivity;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.event.OnNotifyPeopleChanged;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllPeopleTreeAdapter extends TreeRecyclerAdapter {

    //已选中的节点Map
    private HashMap<String, ThirdStageUserDto> mSelHashMap = new HashMap<>();

    //默认不全部展开
    private boolean mExpandAll = false;

    public AllPeopleTreeAdapter(FragmentActivity activity, TreeRecyclerType treeRecyclerType) {
        super(treeRecyclerType);
        // The activity becomes the base adapter's context, and the tree type goes to the
        // superclass constructor.
        setContext(activity);
    }

    /**
     * 一键取消全选
     */
    public void cancelAllCheck() {
        List<TreeItem> firstList = getItemManager().getAdapter().getData();
        if (CollectionVerify.isNotEmpty(firstList)) {
            for (TreeItem firstItem : firstList) {
                Object bindData = firstItem.getData();
                // Rows whose data is not a FirstStageInstDto are skipped. Each user is therefore
                // reached only through its top-level entry's office and user lists, never through
                // office or user rows that are on screen.
                if (bindData instanceof FirstStageInstDto) {
                    FirstStageInstDto firstStageInstDto = (FirstStageInstDto) bindData;
                    List<SecondStageOfficeDto> offices = firstStageInstDto.getOffices();
                    if (CollectionVerify.isNotEmpty(offices)) {
                        for (SecondStageOfficeDto officeDto : offices) {
                            List<ThirdStageUserDto> users = officeDto.getUsers();
                            if (CollectionVerify.isNotEmpty(users)) {
                                for (ThirdStageUserDto userDto : users) {
                                    // The flag must be set before checkCurrentUser, which decides
                                    // between put and remove from isChecked(). Here it removes
                                    // each id.
                                    userDto.setChecked(false);
                                    checkCurrentUser(userDto);
                                }
                            }
                        }
                    }
                }
            }
            // Posted once, after the whole walk, and only when the list is non-empty. Ids in the
            // map that belong to no user in the tree stay where they are.
            EventBus.getDefault().post(new OnNotifyPeopleChanged());
        }
    }

    /**
     * 一键全选
     */
    public void checkAllPerson() {
        List<TreeItem> firstList = getItemManager().getAdapter().getData();
        if (CollectionVerify.isNotEmpty(firstList)) {
            for (TreeItem firstItem : firstList) {
                Object bindData = firstItem.getData();
                if (bindData instanceof FirstStageInstDto) {
                    FirstStageInstDto firstStageInstDto = (FirstStageInstDto) bindData;
                    List<SecondStageOfficeDto> offices = firstStageInstDto.getOffices();
                    if (CollectionVerify.isNotEmpty(offices)) {
                        for (SecondStageOfficeDto officeDto : offices) {
                            List<ThirdStageUserDto> users = officeDto.getUsers();
                            if (CollectionVerify.isNotEmpty(users)) {
                                for (ThirdStageUserDto userDto : users) {
                                    // Same order as in cancelAllCheck: the flag is set first, so
                                    // checkCurrentUser puts each id into the map.
                                    userDto.setChecked(true);
                                    checkCurrentUser(userDto);
                                }
                            }
                        }
                    }
                }
            }
            // One event for the whole batch, and none for an empty tree.
            EventBus.getDefault().post(new OnNotifyPeopleChanged());
        }
    }

    /**
     * Makes the map match the user's checked flag. A checked user is put under its id, replacing
     * any earlier object with that id. An unchecked user is removed, and removing an absent id
     * does nothing.
     */
    public void checkCurrentUser(ThirdStageUserDto thirdStageUserDto) {
        if (thirdStageUserDto.isChecked()) {
            mSelHashMap.put(thirdStageUserDto.getId(), thirdStageUserDto);
        } else {
            mSelHashMap.remove(thirdStageUserDto.getId());
        }
    }

    /**
     * Builds the list in tree order from the tree's own user objects, keeping those whose id is in
     * the map. Map entries whose ids are not in the tree are left out. A user id that appears
     * under two offices is added twice.
     */
    public List<ThirdStageUserDto> getCheckedData() {
        List<ThirdStageUserDto> result = new ArrayList<>();
        List<TreeItem> firstList = getItemManager().getAdapter().getData();
        if (CollectionVerify.isNotEmpty(firstList)) {
            for (TreeItem firstItem : firstList) {
                Object bindData = firstItem.getData();
                if (bindData instanceof FirstStageInstDto) {
                    FirstStageInstDto firstStageInstDto = (FirstStageInstDto) bindData;
                    List<SecondStageOfficeDto> offices = firstStageInstDto.getOffices();
                    if (CollectionVerify.isNotEmpty(offices)) {
                        for (SecondStageOfficeDto officeDto : offices) {
                            List<ThirdStageUserDto> users = officeDto.getUsers();
                            if (CollectionVerify.isNotEmpty(users)) {
                                for (ThirdStageUserDto userDto : users) {
                                    if (mSelHashMap.containsKey(userDto.getId())) {
                                        result.add(userDto);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the live map, not a copy. The item classes call containsKey on it while binding.
     */
    public HashMap<String, ThirdStageUserDto> getSelPersonMap() {
        return mSelHashMap;
    }

    /**
     * Only the map is consulted, not the checked flags, and the walk stops at the first user whose
     * id is missing. A tree with no entries or no users gives true.
     */
    public boolean isAllChecked() {
        List<TreeItem> firstList = getItemManager().getAdapter().getData();
        if (CollectionVerify.isNotEmpty(firstList)) {
            for (TreeItem firstItem : firstList) {
                Object bindData = firstItem.getData();
                if (bindData instanceof FirstStageInstDto) {
                    FirstStageInstDto firstStageInstDto = (FirstStageInstDto) bindData;
                    List<SecondStageOfficeDto> offices = firstStageInstDto.getOffices();
                    if (CollectionVerify.isNotEmpty(offices)) {
                        for (SecondStageOfficeDto officeDto : offices) {
                            List<ThirdStageUserDto> users = officeDto.getUsers();
                            if (CollectionVerify.isNotEmpty(users)) {
                                for (ThirdStageUserDto userDto : users) {
                                    if (!mSelHashMap.containsKey(userDto.getId())) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public boolean isExpandAll() {
        return mExpandAll;
    }

    /**
     * Toggles only the map entry. Unlike checkCurrentUser, it leaves the user's checked flag as it
     * is, and it posts no event.
     */
    public void onClickItem(ThirdStageUserDto thirdStageUserDto) {
        if (mSelHashMap.containsKey(thirdStageUserDto.getId())) {
            mSelHashMap.remove(thirdStageUserDto.getId());
        } else {
            mSelHashMap.put(thirdStageUserDto.getId(), thirdStageUserDto);
        }
    }

    public void setExpandAll(boolean expandAll) {
        mExpandAll = expandAll;
    }

    /**
     * Rebuilds the selection from these users by id, and a later duplicate id overwrites an
     * earlier one. Null or empty input leaves the selection empty. Checked flags and rows are not
     * touched.
     */
    public void setSelPersons(ArrayList<ThirdStageUserDto> userDtos) {
        mSelHashMap.clear();
        if (CollectionVerify.isNotEmpty(userDtos)) {
            for (ThirdStageUserDto thirdStageUserDto : userDtos) {
                mSelHashMap.put(thirdStageUserDto.getId(), thirdStageUserDto);
            }
        }
    }

    //更新已选人列表
    public void setSelPersons(HashMap<String, ThirdStageUserDto> tempSelPersons, boolean bNotify) {

        // Null or empty input becomes a fresh map, so mSelHashMap is never null after this call.
        if (!CollectionVerify.isNotEmpty(tempSelPersons)) {
            tempSelPersons = new HashMap<>();
        }

        // The caller's map object itself becomes the selection, so changes made here afterwards
        // also appear in the caller's map.
        mSelHashMap = tempSelPersons;

        List<TreeItem> firstList = getData();

        if (CollectionVerify.isNotEmpty(firstList)) {
            for (TreeItem firstItem : firstList) {
                Object bindData = firstItem.getData();
                if (bindData instanceof FirstStageInstDto) {
                    FirstStageInstDto firstStageInstDto = (FirstStageInstDto) bindData;
                    List<SecondStageOfficeDto> offices = firstStageInstDto.getOffices();
                    if (CollectionVerify.isNotEmpty(offices)) {
                        for (SecondStageOfficeDto officeDto : offices) {
                            List<ThirdStageUserDto> users = officeDto.getUsers();
                            if (CollectionVerify.isNotEmpty(users)) {
                                for (ThirdStageUserDto userDto : users) {
                                    // The flag follows map membership. checkCurrentUser then puts
                                    // checked users again, so each selected id now maps to the
                                    // tree's own object. For unchecked users its remove does
                                    // nothing.
                                    userDto.setChecked(mSelHashMap.containsKey(userDto.getId()));
                                    checkCurrentUser(userDto);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Rows are redrawn only on request, so a caller can replace the selection without a
        // refresh.
        if (bNotify) {
            notifyDataSetChanged();
        }

    }

}
