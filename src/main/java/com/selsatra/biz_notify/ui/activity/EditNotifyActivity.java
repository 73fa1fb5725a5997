/*
 * Lets a user compose a new notification or edit an existing one, then save it as a draft or
 * publish it. The form covers source, type, importance, title, content, images, recipients and two
 * switches. initViews sets up the picture list and loads the source and type lists. When a
 * NotifyId extra is present, loadNotifyDetail fills the form from the server, and the loaders then
 * skip their default of picking the first entry. onclick_publish validates the form, builds a
 * CreateNotifyQ, uploads any new local images first and appends their tokens, then submitNotify
 * creates or updates depending on notifyId. Recipients come back from NotifyPeopleListActivity
 * with result code 1002, and picking a different source clears them.
 */
package com.selsatra.biz_notify.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.NotifySource;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.ui.dialog.HintDialog;
import com.selsatra.biz_notify.ui.dialog.OnDialogConfirmListener;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.ActivityNavigationUtils;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.lib_photo_picker.ImagePickerInitHelper;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model_operation.request.CreateNotifyQ;
import com.selsatra.model_operation.request.NotifyDataQ;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.NotifyAttchmentsDto;
import com.selsatra.model_operation.response.NotifyDetailsRsps;
import com.selsatra.model_operation.response.NotifySourceDto;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;
import com.selsatra.widget_switch_button.SwitchButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditNotifyActivity extends BaseActivity {
    public final static int DEFAULT_VALUE = 0;

    @BindView(R2.id.tv_notifySource)
    public TextView tv_notifySource;

    @BindView(R2.id.tv_notifyType)
    public TextView tv_notifyType;

    @BindView(R2.id.tv_importance)
    public TextView tv_importance;

    @BindView(R2.id.rv_pics)
    public PicsRecyclerView rvPics;

    @BindView(R2.id.et_titleContent)
    public EditText et_titleContent;

    @BindView(R2.id.tv_titleLength)
    public TextView tv_titleLength;

    @BindView(R2.id.et_notifyContent)
    public EditText et_notifyContent;

    @BindView(R2.id.tv_contentLength)
    public TextView tv_contentLength;


    @BindView(R2.id.tv_chooseHint)
    public TextView tv_chooseHint;

    @BindView(R2.id.tv_peopleSize)
    public TextView tv_peopleSize;

    @BindView(R2.id.swb_mneedMeeting)
    public SwitchButton swb_mneedMeeting;

    @BindView(R2.id.swb_notify)
    public SwitchButton swb_notify;

    /**
     * Chosen recipients; null or empty means none. The list is passed to the people picker as
     * "SelPersons" so it can preselect them, and it is turned into receiver ids on submit.
     */
    public ArrayList<ThirdStageUserDto> selectedUsers;

    public NotifyManneger notifyManager;

    /**
     * A non-empty value means edit mode: the detail is loaded, the first-entry defaults are
     * skipped, and submitNotify calls updateMessage instead of createNotify.
     */
    public String notifyId;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        notifyId = intentExtras.getString("NotifyId");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ntf_activity_notify_edit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        notifyManager = new NotifyManneger();
        ImagePickerInitHelper.init(9);
        rvPics.setActivity(activity);
        // Images are added only through the separate tv_addPic button, so the recycler's own add
        // tile is hidden.
        rvPics.addButtonVisible = false;
        rvPics.deleteEnabled = true;
        // Deletion is applied here by removing the item from the list returned by getImageItems
        // and reporting that same position to the adapter, so only that tile is removed from view.
        rvPics.setHandlerImageListener(new PicsRecyclerView.HandlerImageListener() {
            @Override
            public void onAddClick(List<ImageItem> data) {

            }

            @Override
            public void onDeleteItem(int position, ImageItem imagePath) {
                rvPics.getImageItems().remove(position);
                rvPics.getAdapter().notifyItemRemoved(position);
            }

            @Override
            public void onImagesChanged(List<ImageItem> imageItems) {

            }
        });
        rvPics.setHandlerImageDisplay(new PicsRecyclerView.HandlerImageDisplay() {
            @Override
            public boolean useCustomDisplay(ImageItem item) {
                // Only images restored in loadNotifyDetail carry the "URL_Resp" mime type, so only
                // server images get the custom loader below; newly picked local images use the
                // recycler's default display.
                return "URL_Resp".equalsIgnoreCase(item.mimeType);
            }

            @Override
            public void displayImage2(Context context, ImageItem item, ImageView iv) {
                // Server images need an Authorization header built from a stored preference token,
                // so the URL is wrapped in a GlideUrl that carries those headers on the request.
                LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
                Glide.with(activity).load(new GlideUrl(item.path, headers))
                        .skipMemoryCache(false).dontAnimate().into(iv);
            }
        });
        // Both lists load silently (showDialog false). In create mode their first entries become
        // the default selections; in edit mode the detail supplies them instead.
        loadNotifySources(false);
        loadNotifyTypes(false);
        if (!StringUtil.isEmpty(notifyId)) {
            loadNotifyDetail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理图片选择的结果
        rvPics.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            // 选择通知接收人员的返回结果
            String selectedDoctors = "SELECT_DOCTOR_LIST";
            updateSelectedUsers(data.getParcelableArrayListExtra(selectedDoctors));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new NotifyId, the detail reload overwrites the form.
        // An empty id leaves the form as it is but clears notifyId, so the next submit creates a
        // new notification.
        notifyId = intent.getExtras().getString("NotifyId");
        if (!StringUtil.isEmpty(notifyId)) {
            loadNotifyDetail();
        }
    }


    @Override
    public void onTitleRightClick(View rightLabel) {
        super.onTitleRightClick(rightLabel);
        // The title bar's right action opens the draft list.
        startActivity2(DraftListActivity.class);
    }

    @OnClick(R2.id.fl_choosePerson)
    public void onclick_addPerson() {
        // The people picker needs the source's id and type, so a source must be chosen before
        // recipients.
        if (selectedSource == null) {
            showToast("请先选择消息来源");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ServiceSource", selectedSource.getId());
        bundle.putInt("ServiceSourceType", selectedSource.getType());
        bundle.putParcelableArrayList("SelPersons", selectedUsers);
        // Request code 1002 is used here, and onActivityResult matches the returned resultCode
        // against the same number.
        startActivityForResultWithExtras(NotifyPeopleListActivity.class, 1002, bundle);
    }

    @OnClick(R2.id.tv_addPic)
    public void onclick_addPic() {
        rvPics.openImagePicker();
    }

    @OnClick(R2.id.tv_importance)
    public void onclick_notifyImportance() {
        // The two fixed labels are the whole importance state. onclick_publish reads the label
        // text back to derive level, so these strings must match the one compared there.
        List<String> data = new ArrayList<>();
        String commonNotify = "普通";
        data.add(commonNotify);
        String importanceNotify = "重要";
        data.add(importanceNotify);
        SimpleListChooseDialog<String> selectDialog = new SimpleListChooseDialog<>();
        selectDialog.title = "请选择通知来源";
        selectDialog.data = data;
        // Preselects whichever label is currently shown.
        selectDialog.selectedItem = tv_importance.getText().toString();
        selectDialog.handler = new SimpleListChooseDialog.ListDataHandler<String>() {
            @Override
            public void onSelected(String selectedData) {
                tv_importance.setText(selectedData);
                int color = R.color.color_2b354a;
                // Choosing the "important" label paints it with color_ff6f6f; any other choice
                // resets it to color_2b354a. loadNotifyDetail applies the same colouring.
                if (importanceNotify.equals(selectedData)) {
                    color = R.color.color_ff6f6f;
                }

                tv_importance.setTextColor(ContextCompat.getColor(activity, color));
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, String itemData) {
                holder.nameView.setText(itemData);
            }
        };
        selectDialog.height = 0;
        selectDialog.width = -2;
        selectDialog.dimAmount = 0.8f;
        selectDialog.gravityBottom = true;
        selectDialog.show2(activity.getSupportFragmentManager());
    }

    @OnClick(R2.id.tv_notifySource)
    public void onclick_notifySource() {
        // If recipients are already chosen, the user is warned first and only confirming
        // continues; cancel does nothing. Recipients are actually cleared later, in
        // showNotifySourceDialog, and only if a different source id is picked.
        if (CollectionVerify.isNotEmpty(selectedUsers)) {
            new HintDialog(activity, "若修改通知来源，则需要重新选择通知人员", new OnDialogConfirmListener() {
                @Override
                public void onConfirm(Object object) {
                    // Uses the cached list if one exists; otherwise fetches it with showDialog
                    // true, so the picker opens once the data arrives.
                    if (CollectionVerify.isNotEmpty(notifySources)) {
                        showNotifySourceDialog();
                    } else {
                        loadNotifySources(true);
                    }
                }

                @Override
                public void onCancel(Object object) {

                }
            }).show();
        } else {
            if (CollectionVerify.isNotEmpty(notifySources)) {
                showNotifySourceDialog();
            } else {
                loadNotifySources(true);
            }
        }

    }

    /**
     * Cached source list; null until the first successful load.
     */
    public List<NotifySourceDto> notifySources;

    /**
     * With showDialog true (user-triggered), a successful load opens the picker and failures are
     * toasted. With false (startup), the first entry is preselected in create mode only, and
     * failures are ignored. An empty result changes nothing except the cache.
     */
    public final void loadNotifySources(boolean showDialog) {
        NotifySource source = notifyManager.notifySource;
        Observable<ApiDataResult<List<NotifySourceDto>>> observable = source.api.getNotifySources();
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("网络请求失败", observable)).subscribe(
                new Consumer<List<NotifySourceDto>>() {
                    @Override
                    public void accept(List<NotifySourceDto> data) throws Exception {
                        notifySources = data;
                        if (CollectionVerify.isNotEmpty(data)) {
                            if (showDialog) {
                                showNotifySourceDialog();
                            } else {
                                // In edit mode the source comes from loadNotifyDetail, so it is
                                // not overwritten with the first entry here.
                                if (StringUtil.isEmpty(notifyId)) {
                                    selectedSource = data.get(0);
                                    tv_notifySource.setText(selectedSource.getName());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (showDialog) {
                            showToast(throwable.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Current source. It is either an element of notifySources or a new object built in
     * loadNotifyDetail holding only id and name.
     */
    public NotifySourceDto selectedSource;

    public final void showNotifySourceDialog() {
        if (!CollectionVerify.isNotEmpty(notifySources)) {
            return;
        }

        // Matching is done by id because selectedSource may be a separately built object and not
        // the list element itself. The loop keeps the last match, and an empty selected id yields
        // no preselection.
        NotifySourceDto selectedItem = null;
        if (null != selectedSource) {
            for (NotifySourceDto notifyServer : notifySources) {
                if (StringUtil.isEmpty(selectedSource.getId())) {
                    continue;
                }

                if (selectedSource.getId().equals(notifyServer.getId())) {
                    selectedItem = notifyServer;
                }
            }
        }
        int dialogHeight = ScreenUtil.getScreenHeight() / 3;

        SimpleListChooseDialog<NotifySourceDto> selectDialog = new SimpleListChooseDialog<>();
        selectDialog.title = "请选择通知来源";
        selectDialog.data = notifySources;
        selectDialog.selectedItem = selectedItem;
        selectDialog.handler = new SimpleListChooseDialog.ListDataHandler<NotifySourceDto>() {
            @Override
            public void onSelected(NotifySourceDto selectedData) {
                // 改变消息来源，则需要清空人员
                if (null != selectedSource && null != selectedData) {
                    if (!StringUtil.isEmpty(selectedSource.getId()) && !selectedSource.getId().equals(selectedData.getId())) {
                        updateSelectedUsers(null);
                    }
                }

                selectedSource = selectedData;
                // A null selection leaves the label empty.
                tv_notifySource.setText(null == selectedSource ? "" : selectedSource.getName());
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, NotifySourceDto itemData) {
                holder.nameView.setText(itemData.getName());
            }
        };
        selectDialog.height = 0;
        selectDialog.width = 0;
        selectDialog.dimAmount = 0.8f;
        selectDialog.gravityBottom = true;
        selectDialog.show2(activity.getSupportFragmentManager());
    }

    /**
     * Same pattern as loadNotifySources, but for the dictionary entries under key "MessageType".
     * Cached results go into notifyTypes, and in create mode the first entry becomes selectedType.
     */
    public final void loadNotifyTypes(final boolean showDialog) {
        NotifySource source = notifyManager.notifySource;
        Observable<ApiDataResult<List<DictResp>>> observable = source.api.getDictByKey("MessageType", "MessageType");
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取字典信息列表失败", observable)).subscribe(
                new Consumer<List<DictResp>>() {
                    @Override
                    public void accept(List<DictResp> data) throws Exception {
                        notifyTypes = data;
                        if (CollectionVerify.isNotEmpty(data)) {
                            if (showDialog) {
                                showNotifyTypeDialog();
                            } else {
                                if (StringUtil.isEmpty(notifyId)) {
                                    selectedType = notifyTypes.get(0);
                                    tv_notifyType.setText(selectedType.getDic_name());
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (showDialog) {
                            showToast(throwable.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Cached type list; null until the first successful load.
     */
    public List<DictResp> notifyTypes;
    /**
     * Current type. In edit mode it is a new DictResp holding only dic_extend and dic_name, taken
     * from the detail.
     */
    public DictResp selectedType;

    public final void showNotifyTypeDialog() {

        if (!CollectionVerify.isNotEmpty(notifyTypes)) {
            return;
        }

        // Matched by dic_name because the edit-mode selectedType has no other identifying field
        // set; the first match wins. An empty selected name yields no preselection.
        DictResp selectedItem = null;
        if (null != selectedType) {
            for (DictResp dictResp : notifyTypes) {
                if (StringUtil.isEmpty(selectedType.getDic_name())) {
                    continue;
                }

                if (selectedType.getDic_name().equals(dictResp.getDic_name())) {
                    selectedItem = dictResp;
                    break;
                }
            }
        }
        int dialogHeight = ScreenUtil.getScreenHeight() / 3;

        SimpleListChooseDialog<DictResp> selectDialog = new SimpleListChooseDialog<>();
        selectDialog.title = "请选择通知来源";
        selectDialog.data = notifyTypes;
        selectDialog.selectedItem = selectedItem;
        selectDialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
            @Override
            public void onSelected(DictResp selectedData) {
                // Changing the type has no effect on recipients, unlike changing the source.
                selectedType = selectedData;
                tv_notifyType.setText(null == selectedType ? "" : selectedType.getDic_name());
            }

            @Override
            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp itemData) {
                holder.nameView.setText(itemData.getDic_name());
            }
        };
        selectDialog.height = 0;
        selectDialog.width = -2;
        selectDialog.dimAmount = 0.8f;
        selectDialog.gravityBottom = true;
        selectDialog.show2(activity.getSupportFragmentManager());
    }

    @OnClick(R2.id.tv_notifyType)
    public void onclick_notifyType() {
        // 获取字典信息
        if (CollectionVerify.isNotEmpty(notifyTypes)) {
            showNotifyTypeDialog();
        } else {
            loadNotifyTypes(true);
        }
    }

    /**
     * Accepts null to clear. Names are joined with "、" and the count is shown in parentheses; for
     * example, users A, B and C show "A、B、C" and "(3)".
     */
    public void updateSelectedUsers(ArrayList<ThirdStageUserDto> userList) {
        this.selectedUsers = userList;
        if (CollectionVerify.isNotEmpty(userList)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectedUsers.size(); i++) {
                ThirdStageUserDto userDto = selectedUsers.get(i);
                sb.append(userDto.getName());
                if (i != selectedUsers.size() - 1) {
                    sb.append("、");
                }
            }
            tv_chooseHint.setText(sb.toString());
            tv_peopleSize.setText(String.format("(%d)", selectedUsers.size()));
        } else {
            tv_chooseHint.setText("");
            tv_peopleSize.setText("");
        }
    }

    /**
     * Counter display only, with the value capped at 50. A 57-character title shows "50/50", and
     * empty or null text shows "0/50".
     */
    @OnTextChanged(value = R2.id.et_titleContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTitle(Editable s) {
        if (!StringUtil.isEmpty(s)) {
            int length = s.length();
            if (length >= 50) {
                length = 50;
            }
            tv_titleLength.setText(length + "/50");
        } else {
            tv_titleLength.setText("0/50");
        }
    }

    /**
     * Same counter as afterTitle, capped at 300; a 320-character body shows "300/300".
     */
    @OnTextChanged(value = R2.id.et_notifyContent, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterContent(Editable s) {
        if (!StringUtil.isEmpty(s)) {
            int length = s.length();
            if (length >= 300) {
                length = 300;
            }
            tv_contentLength.setText(length + "/300");
        } else {
            tv_contentLength.setText("0/300");
        }
    }

    /**
     * Both the save and publish buttons land here. The clicked view's id decides save_flag: 0 for
     * tv_save (draft), 1 otherwise (publish).
     */
    @OnClick({R2.id.tv_publish, R2.id.tv_save})
    public void onclick_publish(View view) {
        hideKeyboard(et_titleContent);
        // Checks run in order: source, type, title, content. The first failure shows a toast and
        // stops.
        if (null == selectedSource) {
            showToast("请选择通知消息来源");
            return;
        }
        if (null == selectedType) {
            showToast("请选择通知消息类型");
            return;
        }

        String title = ConsultDateFormatter.getInputText(et_titleContent);
        if (StringUtil.isEmpty(title)) {
            showToast("请输入消息标题");
            return;
        }

        String content = ConsultDateFormatter.getInputText(et_notifyContent);
        if (StringUtil.isEmpty(content)) {
            showToast("请输入消息内容");
            return;
        }

        CreateNotifyQ request = new CreateNotifyQ();
        request.setSave_flag(R.id.tv_save == view.getId() ? 0 : 1);

        // Recipients are required only when publishing; a draft can be saved with none.
        if (1 == request.getSave_flag()) {
            if (!CollectionVerify.isNotEmpty(selectedUsers)) {
                showToast("请选择需要通知的人员");
                return;
            }
        }

        request.setTitle(title);
        // The type is sent as its dic_extend value, not its display name.
        request.setType(selectedType.getDic_extend());
        request.setContent(content);
        ArrayList<String> receiverIds = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(selectedUsers)) {
            for (ThirdStageUserDto userDto : selectedUsers) {
                receiverIds.add(userDto.getId());
            }
        }
        request.setReceive_user_id_list(receiverIds);
        // Both switches map to 1 when checked and 0 otherwise.
        int needAttend = swb_mneedMeeting.isChecked() ? 1 : 0;
        request.setNeed_attend(needAttend);

        int messagePush = swb_notify.isChecked() ? 1 : 0;
        request.setMessage_push(messagePush);

        String importanceNotify = "重要";
        // level is 1 only when the label text equals the "important" string, otherwise 0,
        // including whatever initial text the layout gives the label.
        int level = importanceNotify.equals(tv_importance.getText().toString()) ? 1 : 0;
        request.setLevel(level);

        request.setSystem_instance_id(selectedSource.getId());
        request.setSource(selectedSource.getName());
        // Images whose path starts with "http" are already on the server, since loadNotifyDetail
        // builds their path from the API address. They are re-sent using the hash kept in path2
        // and their name, without uploading again.
        List<ImageItem> imageItems = rvPics.getImageItems();
        ArrayList<NotifyDataQ> fileList = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(imageItems)) {
            for (int i = 0; i < imageItems.size(); i++) {
                ImageItem item = imageItems.get(i);
                if (item.path.startsWith("http")) {
                    ImageItem imageItem = imageItems.get(i);
                    fileList.add(new NotifyDataQ(imageItem.path2, imageItem.name));
                }
            }
        }
        request.setFile_list(fileList);
        // New local images that still have to be uploaded before the request can be sent.
        List<ImageItem> needUploadImages = rvPics.getNeedUploadImages();
        // Shown here and hidden in each error callback or by submitNotify's callbacks.
        showProgressDialog(true, true);
        if (CollectionVerify.isNotEmpty(needUploadImages)) {
            // files is the same list already set on the request, so uploaded tokens are appended
            // after the existing server images. flatMap runs uploads concurrently, so they may
            // arrive in any order.
            final List<NotifyDataQ> files = request.getFile_list();
            Observable<List<NotifyAttchmentsDto>> observable = Observable.fromIterable(needUploadImages).flatMap(new Function<ImageItem, ObservableSource<List<NotifyAttchmentsDto>>>() {
                @Override
                public ObservableSource<List<NotifyAttchmentsDto>> apply(ImageItem item) throws Exception {
                    // Each pending image's path is treated as a local file path.
                    File file = new File(item.path);
                    return notifyManager.uploadImage(file);
                }
            });
            AppHelpers.applyUiTransform(observable).subscribe(new Observer<List<NotifyAttchmentsDto>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<NotifyAttchmentsDto> attchmentDtos) {
                    if (CollectionVerify.isNotEmpty(attchmentDtos)) {
                        for (NotifyAttchmentsDto serverDto : attchmentDtos) {
                            NotifyDataQ notifyDataQ = new NotifyDataQ(serverDto.getFile_token(), serverDto.getFile_name());
                            files.add(notifyDataQ);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showProgressDialog(false, true);
                    showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                    // onComplete fires only after every upload has succeeded, so the request is
                    // submitted once, with all tokens present.
                    request.setFile_list(files);
                    submitNotify(request);
                }
            });
        } else {
            submitNotify(request);
        }
    }

    /**
     * Overwrites every form field from the server copy. The source and type are rebuilt as minimal
     * objects holding just the fields that submission and the dialog matching use.
     */
    public final void loadNotifyDetail() {
        if (StringUtil.isEmpty(notifyId)) {
            return;
        }
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(notifyManager.getNotifyDetails(notifyId)).subscribe(new Consumer<NotifyDetailsRsps>() {
            @Override
            public void accept(NotifyDetailsRsps notify) throws Exception {
                if (notify != null) {
                    selectedSource = new NotifySourceDto();
                    selectedSource.setName(notify.getSource());
                    selectedSource.setId(notify.getSystem_instance_id());
                    tv_notifySource.setText(StringUtil.isEmpty(selectedSource.getName()) ? "" : selectedSource.getName());
                    selectedType = new DictResp();
                    selectedType.setDic_extend(notify.getType());
                    selectedType.setDic_name(notify.getType_name());
                    tv_notifyType.setText(StringUtil.isEmpty(selectedType.getDic_name()) ? "" : selectedType.getDic_name());
                    String notifyLevel = "重要";
                    // Level 1 shows the "important" label in color_ff6f6f, matching what
                    // onclick_notifyImportance sets and what onclick_publish reads back.
                    tv_importance.setText(1 == notify.getLevel() ? notifyLevel : "普通");
                    tv_importance.setTextColor(ContextCompat.getColor(activity, 1 == notify.getLevel() ? R.color.color_ff6f6f : R.color.color_2b354a));
                    et_titleContent.setText(StringUtil.isEmpty(notify.getTitle()) ? "" : notify.getTitle());
                    et_notifyContent.setText(StringUtil.isEmpty(notify.getContent()) ? "" : notify.getContent());
                    List<NotifyDetailsRsps.FileListDTO> file_list = notify.getFile_list();
                    if (CollectionVerify.isNotEmpty(file_list)) {
                        // Server image URLs are built as the stored API_ADDRESS, then
                        // "api-dms/medias/", then the hash id.
                        String apiAddress = AppPrefs.getString("API_ADDRESS");
                        ArrayList<ImageItem> images = new ArrayList<>();
                        for (NotifyDetailsRsps.FileListDTO fileDto : file_list) {
                            int file_type = fileDto.getFile_type();
                            // Only entries with file_type 1 become images in the picture list;
                            // other entries are not shown.
                            if (1 == file_type) {
                                ImageItem item = new ImageItem();
                                // This mime type routes the image to the custom loader that adds
                                // the Authorization header.
                                item.mimeType = "URL_Resp";
                                item.path = TextBuilders.of(apiAddress, "api-dms/medias/").append(fileDto.getHash_id()).toString();
                                // Keeps the hash so onclick_publish can re-send it as the file
                                // token.
                                item.path2 = fileDto.getHash_id();
                                item.name = fileDto.getMedia_name();
                                images.add(item);
                            }
                            rvPics.setImageDatas(images);
                        }
                    }
                    // Replaces the recipients with the server list and refreshes the names and
                    // count labels.
                    updateSelectedUsers(selectedUsers = notify.getRevice_users_dto());
                    // 一键通知会议，1  启用,0 停用
                    swb_mneedMeeting.setChecked(1 == notify.getNeed_attend());
                    // 是否推送到移动端,1  启用,0 停用
                    swb_notify.setChecked(1 == notify.getMessage_push());
                }
                // The progress dialog is hidden even when the response is null.
                showProgressDialog(false, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Creates a new notification when notifyId is empty and updates the existing one otherwise. On
     * success, after a 300 ms delay, a draft opens DraftListActivity and finishes this screen. A
     * publish opens NotifyMainActivity with NeedRefreshPage true and does not finish here.
     */
    public final void submitNotify(final CreateNotifyQ request) {
        NotifyManneger managneer = this.notifyManager;
        String id = this.notifyId;
        NotifySource notifySource = managneer.notifySource;
        Observable<ApiResult> observable;
        if (StringUtil.isEmpty(id)) {
            observable = notifySource.api.createNotify(request);
        } else {
            observable = notifySource.api.updateMessage(id, request);
        }

        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("获取字典信息列表失败", observable)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean response) throws Exception {
                showProgressDialog(false, true);
                showToast(request.getSave_flag() == 0 ? "已暂存" : "发布通知成功");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same save_flag that was set in onclick_publish to pick the
                        // destination.
                        if (request.getSave_flag() == 0) {
                            ActivityNavigationUtils.startActivity(EditNotifyActivity.this,
                                    new Intent(EditNotifyActivity.this, DraftListActivity.class));
                            finish();
                        } else {
                            Intent intent = new Intent(activity, NotifyMainActivity.class);
                            intent.putExtra("NeedRefreshPage", true);
                            activity.startActivity(intent);
                        }
                    }
                }, 300);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            }
        });
    }

}
