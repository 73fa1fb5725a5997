/*
 * Turns calls on CloudDiagnosisSource's Retrofit service into RxJava observables for exam info,
 * diagnosis and integrated lists, data dictionaries, report traces, writing templates, CA signing,
 * report occupation and urgent messages. Most methods take the raw observable from
 * source.httpService and hand it, with a Chinese failure message, to an AppHelpers transform whose
 * return type shows it unwraps the response envelope into the payload. The two diagnosis-list
 * queries format the query entity's millisecond dates into strings and delegate to the source's
 * helpers, which build the array parameters. Some methods reshape the payload afterwards into a
 * total count, one dictionary group, filtered traces or a JSON string.
 */
package com.selsatra.model_remote_collaboration.manager.cloud_diagnosis;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiagnosisCASignReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiagnosisCASignedResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineMultiResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportReasonResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportTraceResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CloudDIagnosisManager {

    /**
     * Each manager creates its own source, and constructing one runs the source's initializer,
     * which builds a new OkHttp client and Retrofit service.
     */
    public CloudDiagnosisSource source = new CloudDiagnosisSource();

    /** 获取检查信息 */
    public Observable<ImageCloudDiagnosisExamInfoResp> getExamInfo(String examId) {
        Observable<ApiDataResult<ImageCloudDiagnosisExamInfoResp>> observable = source.httpService.getExamInfo(examId);
        // applyDataErrorTrans takes an ApiDataResult stream and returns a stream of its payload
        // type, carrying the given message for failures.
        return AppHelpers.applyDataErrorTrans("获取检查信息失败", observable);
    }

    /**
     * 查询检查总数
     */
    public Observable<Integer> getTotalCount2(Long date_start) {
        // Requests page 1 with a page size of 1 only to read the paging metadata; the single exam
        // fetched is ignored.
        return source.getHistoryExams(date_start, 1, 1)
                .flatMap(new Function<ApiPageListResult<HistoryExamListResp>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(ApiPageListResult<HistoryExamListResp> result) throws Exception {
                        // Example: if the server reports 57 matching exams in its page info, this
                        // emits 57; an exception here, such as a null page info, reaches
                        // subscribers as an error.
                        return Observable.just(result.getPageInfo().getTotalCount());
                    }
                });
    }

    // 查询云放射列表
    public Observable<List<ImageCloudDiagnosisListResp>> queryCloudDispatchList(
            String[] examStates,
            String[] orderStates,
            String hospitalId,
            int dateType,
            int page,
            int page_size) {
        // These locals never change, so callers cannot set a date range, product codes, patient
        // hospital or order source here, and the sort type is always 1; only hospitalId, dateType,
        // the state arrays and paging come from the caller.
        String dateStart = null;
        String dateEnd = null;
        int sortType = 1;
        String[] productCodes = null;
        String patientHospitalId = null;
        String orderSource = null;
        Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> observable =
                source.httpService.queryImageCloudDiagnosisList(
                        productCodes,
                        examStates,
                        orderStates,
                        dateStart,
                        dateEnd,
                        patientHospitalId,
                        orderSource,
                        hospitalId,
                        dateType,
                        sortType,
                        null,
                        null,
                        page,
                        page_size);
        // The page-list transform yields a plain List, so paging metadata such as the total count
        // does not reach the caller of this method.
        return AppHelpers.applyPageListErrorTrans("查询云放射列表失败", observable);
    }

    // 查询影像诊断列表
    public Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> queryDiagnosisList(
            CloudPacsQueryEntity query,
            String[] processExamStates,
            int dateType,
            int sortType,
            int page,
            int page_size) {
        // SimpleDateFormat.format accepts a Number as epoch milliseconds, so the entity's start
        // and end values are rendered as date-only strings before the time-of-day suffixes are
        // appended below.
        SimpleDateFormat format = DateFormats.YMD_FORMAT;
        String startDate = format.format(Long.valueOf(query.getDateSL()));
        String endDate = format.format(Long.valueOf(query.getDateEL()));
        String[] examStates = query.getExamType();
        // Mapping into the source helper: the entity's exam types fill its first array slot (named
        // orderStateNot there), getSortOrder fills its orderSource slot, and patient name and
        // patient hospital stay null. The suffixes stretch the range to whole days, so identical
        // start and end millis give that day's 00:00:00 through 23:59:59. Unlike
        // queryCloudDispatchList, the full page result is returned.
        return source.getImageDiagnosisList(
                        examStates,
                        query.getProductCodes(),
                        processExamStates,
                        null,
                        null,
                        TextBuilders.concatTwoStrings(startDate, " 00:00:00"),
                        TextBuilders.concatTwoStrings(endDate, " 23:59:59"),
                        dateType,
                        sortType,
                        query.getCheckHospitalId(),
                        query.getSortOrder(),
                        page,
                        page_size);
    }

    // get special dic defines
    public Observable<List<DicDefineResp>> getDicDefines(String productCode, Long requireProduct, String dicSource, String system_code) {
        // Pass-through: all four filters go to the service unchanged and the dictionary list is
        // unwrapped from its envelope.
        Observable<ApiDataResult<List<DicDefineResp>>> observable = source.httpService.getSpecialDicDefines(productCode, requireProduct, dicSource, system_code);
        return AppHelpers.applyDataErrorTrans("获取数据字典失败", observable);
    }

    public Observable<List<DicDefineResp>> getDefineListByType(String productCode, String dicTypeCode) {
        // Dictionary source is fixed, so callers choose only the product and type code.
        final String remoteDiagnosisDicSource = "RemoteDiagnosis";
        Observable<ApiDataResult<List<DicDefineMultiResp>>> observable = source.httpService.getMultipleDicDefines(productCode, remoteDiagnosisDicSource, dicTypeCode);
        // The service can return several dictionary groups; this map keeps only the list of the
        // first group whose type code matches.
        return AppHelpers.applyDataErrorTrans("获取数据字典失败", observable).map(new Function<List<DicDefineMultiResp>, List<DicDefineResp>>() {
            @Override
            public List<DicDefineResp> apply(List<DicDefineMultiResp> defines) throws Exception {
                // Starts empty, so a null or empty response, or one with no matching group, still
                // yields an empty list rather than null.
                List<DicDefineResp> items = new ArrayList<>();
                if (CollectionVerify.isNotEmpty(defines)) {
                    for (DicDefineMultiResp define : defines) {
                        // Case-insensitive comparison: asking for "abc" selects a group coded
                        // "ABC". A group with a null type code throws here, and the exception
                        // surfaces as a stream error.
                        if (define.getDicTypeCode().equalsIgnoreCase(dicTypeCode)) {
                            // The matched group's list is returned as is, so whatever
                            // getDefineList holds, including null, reaches the subscriber.
                            items = define.getDefineList();
                            break;
                        }
                    }
                }
                return items;
            }
        });
    }

    /** 获取影像浏览地址 */
    public Observable<String> getViewUrl(String[] orderIds) {
        // All order IDs go in one request and one URL string comes back.
        Observable<ApiDataResult<String>> observable = source.httpService.getImageViewUrl(orderIds);
        return AppHelpers.applyDataErrorTrans("获取影像浏览地址失败", observable);
    }

    // 影像综合查询
    public Observable<ApiPageListResult<IntegratedQueryListResp>> queryIntegratedList(
            CloudPacsQueryEntity param,
            int sourceOutOFCAssociatedTo,
            Integer[] sourcePlatformIds,
            int page,
            int page_size) {
        // Same millisecond-to-date formatting as queryDiagnosisList, but no time suffixes are
        // added, so the server receives date-only bounds.
        SimpleDateFormat format = DateFormats.YMD_FORMAT;
        String startDate = format.format(Long.valueOf(param.getDateSL()));
        String endDate = format.format(Long.valueOf(param.getDateEL()));
        // Mapping into the source helper: patient name is null, the entity's exam types fill its
        // productCodes slot, sourceOutOFCAssociatedTo fills examStates, the platform IDs fill
        // resource, and getSortOrder fills orderSource.
        return source.getIntegratedList(
                        null,
                        param.getExamType(),
                        sourceOutOFCAssociatedTo,
                        startDate,
                        endDate,
                        sourcePlatformIds,
                        param.getCheckHospitalId(),
                        param.getSortOrder(),
                        page,
                        page_size);
    }

    // 获取注意事项列表
    public Observable<List<ProcessAttentionListResp>> getAttentionList(String state, Integer ai_state) {
        // Pass-through with envelope unwrapping; state and ai_state are forwarded unchanged, and
        // ai_state may be null.
        Observable<ApiDataResult<List<ProcessAttentionListResp>>> observable = source.httpService.getProcessAttentions(state, ai_state);
        return AppHelpers.applyDataErrorTrans("获取注意事项列表失败", observable);
    }

    // 查询报告原因
    public Observable<List<ReportReasonResp>> getReportReasons(String applyHospitalId, int reasonType) {
        // Pass-through with envelope unwrapping; reasonType is sent as given.
        Observable<ApiDataResult<List<ReportReasonResp>>> observable = source.httpService.getReportReasons(applyHospitalId, reasonType);
        return AppHelpers.applyDataErrorTrans("查询报告原因失败", observable);
    }

    // 获取报告追踪列表，只保留工作状态为 3050、3080、4030 的记录
    public Observable<List<ReportTraceResp>> getReportTraces(String processExamId) {
        Observable<ApiDataResult<List<ReportTraceResp>>> observable = source.httpService.getReportTrace(processExamId);
        // Pipeline: unwrap the list, emit each trace separately, keep matching ones, then collect
        // them back into one list in original order. If nothing matches, an empty list is emitted;
        // a null payload list makes fromIterable fail with an error.
        return AppHelpers.applyDataErrorTrans("获取报告追踪列表失败", observable)
                .flatMap(new Function<List<ReportTraceResp>, ObservableSource<ReportTraceResp>>() {
                    @Override
                    public ObservableSource<ReportTraceResp> apply(@NonNull List<ReportTraceResp> reportTraceResps) throws Exception {
                        return Observable.fromIterable(reportTraceResps);
                    }
                })
                .filter(new Predicate<ReportTraceResp>() {
                    @Override
                    public boolean test(@NonNull ReportTraceResp reportTraceResp) throws Exception {
                        int state = reportTraceResp.getWork_state();
                        // Only these three work states pass; for example, traces with states 3050,
                        // 2000 and 4030 yield a two-element list.
                        return state == 3050 || state == 3080 || state == 4030;
                    }
                })
                .toList()
                .toObservable();
    }

    // 书写模板查询
    public Observable<List<WriteTemplateResp>> getWriteTemplates(String consultationId, String examTypeId, int serviceCode) {
        Observable<ApiDataResult<List<WriteTemplateResp>>> observable;
        // Without a consultation ID the included templates for the exam type are requested; with
        // one, the shareable templates tied to that consultation are requested instead.
        if (StringUtil.isEmpty(consultationId)) {
            observable = source.httpService.getIncludedWriteTemplates(examTypeId, serviceCode);
        } else {
            observable = source.httpService.getShareableWriteTemplates(consultationId, examTypeId, serviceCode);
        }
        return AppHelpers.applyDataErrorTrans("获取书写模板列表失败", observable);
    }

    /**
     * 报告CA签名
     */
    public Observable<String> signDiagnosisCA(DiagnosisCASignReq signReq) {
        String id = signReq.getId();
        // The request's ID is sent separately and the whole request also goes as the body.
        Observable<ApiDataResult<DiagnosisCASignedResp>> reqObservable = source.httpService.signDiagnosisCa(id, signReq);
        return AppHelpers.applyDataErrorTrans("诊断CA签名失败", reqObservable)
                .map(new Function<DiagnosisCASignedResp, String>() {
                    @Override
                    public String apply(DiagnosisCASignedResp diagnosisCASignedResp) throws Exception {
                        // The caller receives the signed response serialized back to a JSON
                        // string, not the object; a new Gson is built on each emission.
                        return new Gson().toJson(diagnosisCASignedResp);
                    }
                });
    }

    /**
     * 获取检查锁定信息
     */
    public Observable<ExamLockInfoResp> getExamLockInfo(String id) {
        Observable<ApiDataResult<ExamLockInfoResp>> observable = source.httpService.getExamLockInfo(id);
        return AppHelpers.applyDataErrorTrans("获取检查锁定信息失败", observable);
    }

    /**
     * 占用报告
     */
    public Observable<Boolean> occupyReport(String id, boolean isApply) {
        Observable<ApiResult> observable = source.httpService.occupyReport(id, isApply);
        // applyErrorTrans turns a payload-less ApiResult stream into a Boolean stream.
        return AppHelpers.applyErrorTrans("占用报告失败", observable);
    }

    /**
     * 报告加急消息发送
     */
    public Observable<Boolean> sendUrgentReportMessage(String id){
        // Only the report ID is sent; the result is reduced to a Boolean like occupyReport.
        Observable<ApiResult> observable = source.httpService.sendUrgentMessage(id);
        return AppHelpers.applyErrorTrans("报告加急消息发送失败", observable);
    }
}
