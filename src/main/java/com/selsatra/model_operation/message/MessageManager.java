/*
 * Keeps the local message table and the remote push-message service in step. syncMessages reads
 * the newest stored message's date, asks the server for one row to learn the total count, then
 * fetches pages of 100 since that date and inserts rows whose id is not yet stored. The
 * lastSyncTime field carries the start of that window from one step to the next. The other methods
 * delete or query stored ids through the MessageDao from AppDatabase, or wrap remote delete,
 * mark-read and push calls, and pushMessage fills in the request before sending it.
 */
package com.selsatra.model_operation.message;

import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.MessageDao;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.manager.operate.CommonOperateSource;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.model_operation.request.PostMessageReq;
import com.selsatra.model_operation.response.MessageResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.util.List;

public class MessageManager {

    public CommonOperateSource operateSource;

    /**
     * Start of the fetch window for the current sync. It is empty when nothing is stored,
     * otherwise it is the newest stored message's date formatted by getFullDate. syncMessages
     * writes it in its first two steps and reads it in the page fetches, so two syncs running at
     * once on one manager overwrite each other's value.
     */
    public String lastSyncTime;

    public MessageManager() {
        operateSource = new CommonOperateSource();
    }

    /**
     * Deletes local rows by server id when the list passes isNotEmpty; otherwise the else branch
     * calls deleteAllMsg, so an empty list clears the table rather than deleting nothing.
     */
    public void deleteMessages(List<Long> list) {
        MessageDao messageDao = AppDatabase.getInstance().getMessageDao();
        if (CollectionVerify.isNotEmpty(list)) {
            messageDao.deleteMsgBySIDs(list);
        } else {
            messageDao.deleteAllMsg();
        }
    }

    /**
     * Requests one page of messages created between lastSyncTime and the current time, sorted by
     * the createtime|0 key. syncMessages calls it with rows 1 to read the total and with rows 100
     * for the data.
     */
    public Observable<ApiPageListResult<MessageResp>> fetchMessagePage(int[] types, String lastSyncTime, int page, int rows) {
        String endTime = DateFormats.getFullDate(System.currentTimeMillis());
        String[] sort = {new String("createtime|0")};
        return IOperationHttpService.Factory.createOperateService().getPushMessages(null, null, lastSyncTime, endTime, null, page, rows, sort);
    }

    /**
     * A null flag returns every stored server id; true or false is passed through as the read
     * argument of loadAllUnReadMsgSidList.
     */
    public List<Long> loadMsgSidList(Boolean read) {
        MessageDao messageDao = AppDatabase.getInstance().getMessageDao();
        if (read != null) {
            return messageDao.loadAllUnReadMsgSidList(read);
        }
        return messageDao.loadAllMsgSidList();
    }

    /**
     * Same null rule as loadMsgSidList, limited to one category.
     */
    public List<Long> loadMsgSidListByCategory(Boolean read, int category) {
        MessageDao messageDao = AppDatabase.getInstance().getMessageDao();
        if (read != null) {
            return messageDao.loadMsgSidByCategoryList(read, category);
        }
        return messageDao.loadAllMsgSidByCategoryList(category);
    }

    /**
     * Deletes on the server only; local rows are removed separately through deleteMessages.
     */
    public Observable<Boolean> deleteRemoteMessages(IDsReq request) {
        return AppHelpers.applyErrorTrans("消息删除失败", IOperationHttpService.Factory.createOperateService().deletePushMessages(request));
    }

    /**
     * Mutates the request before sending: its extras and intent_uri are overwritten, so values set
     * earlier on those fields are lost.
     */
    public Observable<Boolean> pushMessage(PostMessageReq request, String fromId, String systemId, String caseDiscussionServiceId) {
        Gson gson = new Gson();
        MessageContentEntity messageContentEntity = new MessageContentEntity();
        messageContentEntity.setCategory(request.getKind());
        messageContentEntity.setTypeCode(request.getAlert_type());
        messageContentEntity.setServiceId(request.getBusiness_id());
        messageContentEntity.setMessage(request.getDescription());
        messageContentEntity.setDateTime(DateFormats.getFullDate(System.currentTimeMillis()));
        messageContentEntity.setSenderId(fromId);
        messageContentEntity.setReceiverId(request.getTo_user_id());
        messageContentEntity.setSystemId(systemId);
        messageContentEntity.setCaseDiscussionServiceId(caseDiscussionServiceId);
        // The receiver gets kind, alert type, business id, description, send time, sender,
        // receiver, system id and case discussion id as one JSON string.
        request.setExtras(gson.toJson(messageContentEntity));
        // S. entries are string extras and i. entries are int extras in the Android intent URI
        // form. With business id B1, system id S1, case id C1, alert type 2 and kind 5, the tail
        // reads
        // ;S.service_id=B1;S.system_id=S1;S.case_discussion_service_id=C1;i.type_code=2;i.business_code=5;end.
        // A null id is concatenated as the text null.
        request.setIntent_uri("intent:#Intent;component=com.selsatra.eclouddoctor.release/com.selsatra.push.OpenNotificationClickActivity" + ";S.service_id=" + request.getBusiness_id() + ";S.system_id=" + systemId + ";S.case_discussion_service_id=" + caseDiscussionServiceId + ";i.type_code=" + request.getAlert_type() + ";i.business_code=" + request.getKind() + ";end");
        return AppHelpers.applyErrorTrans("推送消息失败", IOperationHttpService.Factory.createOperateService().pushMessage(request));
    }

    public Observable<Boolean> markRemoteMessagesRead(IDsReq request) {
        return AppHelpers.applyErrorTrans("消息置为已读失败", IOperationHttpService.Factory.createOperateService().updatePushMessages(request));
    }

    /**
     * Emits false once if there is no database instance. Otherwise it emits true once per fetched
     * page, after that page's new messages are inserted.
     */
    public Observable<Boolean> syncMessages() {
        AppDatabase database = AppDatabase.getInstance();
        if (database == null) {
            return Observable.just(false);
        }
        final MessageDao messageDao = database.getMessageDao();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                MessageTable message = messageDao.getLastMessage();
                if (message == null) {
                    lastSyncTime = "";
                } else {
                    // The window starts at the newest stored message; messages fetched again
                    // are skipped by id below.
                    lastSyncTime = DateFormats.getFullDate(message.getDate());
                }
                emitter.onNext(lastSyncTime);
                emitter.onComplete();
            }
        }).flatMap(new io.reactivex.functions.Function<String, ObservableSource<? extends Integer>>() {
            @Override
            public ObservableSource<? extends Integer> apply(String lastSyncTime) throws Exception {
                MessageManager.this.lastSyncTime = lastSyncTime;
                // Probe request with one row; only its total count is used, to size the paging
                // below.
                return fetchMessagePage(null, lastSyncTime, 1, 1)
                        .flatMap(new Function<ApiPageListResult<MessageResp>, ObservableSource<? extends Integer>>() {
                            @Override
                            public ObservableSource<? extends Integer> apply(ApiPageListResult<MessageResp> result) throws Exception {
                                if (CollectionVerify.isNotEmpty(result.getDataList()) && result.getPageInfo() != null) {
                                    int count = result.getPageInfo().getTotalCount();
                                    // Pages of 100 rows: a total of 250 gives 250 / 100 + 1 = 3
                                    // pages. An exact multiple such as 200 also gives 3, and the
                                    // last page comes back empty. The 100 must match the rows
                                    // argument of the page fetch.
                                    return Observable.range(1, count / 100 + 1);
                                }
                                // With no rows or no page info, a single page is still fetched.
                                return Observable.range(1, 1);
                            }
                        });
            }
        }).flatMap(new io.reactivex.functions.Function<Integer, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Integer position) throws Exception {
                // flatMap subscribes to each page request without waiting for the previous one, so
                // pages may be handled out of order.
                return AppHelpers.applyPageListErrorTrans("获取消息失败", fetchMessagePage(null, lastSyncTime, position, 100))
                        .flatMap(new io.reactivex.functions.Function<List<MessageResp>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(List<MessageResp> list) throws Exception {
                                if (CollectionVerify.isNotEmpty(list)) {
                                    for (MessageResp message : list) {
                                        MessageTable messageCheck = messageDao.getMessageById(message.getId());
                                        // Rows already stored are left unchanged, so a later
                                        // status change on the server is not applied to them.
                                        if (messageCheck == null) {
                                            long dateTime = 0;
                                            try {
                                                // If create_time does not parse, the row is stored
                                                // with date 0.
                                                dateTime = DateFormats.getTimeStamp(message.getCreate_time(), DateFormats.FULL_DATE_TIME_FORMAT);
                                            } catch (ParseException e) {
                                                // ignore
                                            }
                                            MessageTable insertMessage = new MessageTable();
                                            insertMessage.setSId(message.getId());
                                            insertMessage.setTitle(message.getTitle());
                                            insertMessage.setDate(dateTime);
                                            // Any non-zero status counts as read; readSynced
                                            // starts false for every inserted row.
                                            insertMessage.setRead(message.getStatus() != 0);
                                            insertMessage.setReadSynced(false);
                                            insertMessage.setFromId(message.getUser_id());
                                            insertMessage.setContent(message.getContent());
                                            insertMessage.setContentExtras(message.getExtras());
                                            insertMessage.setBusinessId(message.getBusiness_id());
                                            insertMessage.setType(message.getAlert_type());
                                            insertMessage.setCategory(message.getKind());
                                            messageDao.insertMessageAlone(insertMessage);
                                        }
                                    }
                                }
                                return Observable.just(true);
                            }
                        });
            }
        });
    }

    /**
     * Changes read and readSynced for the listed server ids in the local table only.
     */
    public void updateReadStatus2(List<Long> sId, boolean read, boolean readSynced) {
        AppDatabase.getInstance().getMessageDao().updateReadStatus(sId, read, readSynced);
    }

}
