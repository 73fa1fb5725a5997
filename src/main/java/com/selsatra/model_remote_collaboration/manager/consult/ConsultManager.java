/*
 * Builds remote-consultation requests for the HTTP service held by the shared consultSource field,
 * and reshapes the replies for callers. The list queries all read a ConsultQueryEntity the same
 * way. The query state becomes a status-code array through getQueryStateCodes, an empty keyword
 * becomes null, and positive start and end values become whole-day date strings. They differ only
 * in the leading integer and in which argument slots they fill. The assessment methods flatten
 * template and item replies into one EvaluateScoreEntity with a summed score. requestApplyConsult
 * builds a nested ApplyConsultReq from an ApplyConsultPreQ, branching on consultKindCode.
 */
package com.selsatra.model_remote_collaboration.manager.consult;

import android.util.Log;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.entity.EvaluateScoreEntity;
import com.selsatra.model_remote_collaboration.request.consult.ApplyConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.CancelConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultCASignReq;
import com.selsatra.model_remote_collaboration.request.consult.ScheduleConsultReq;
import com.selsatra.model_remote_collaboration.request.consult.SpecimenDeliveryStateReq;
import com.selsatra.model_remote_collaboration.response.consult.AssessmentContentListResp;
import com.selsatra.model_remote_collaboration.response.consult.AssessmentDetailResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConsultManager {

    /**
     * Every method here reaches the network through this one instance, either through its
     * httpService or through queryConsultPage. The field is public, so a caller can replace it
     * before issuing calls.
     */
    public ConsultSource consultSource = new ConsultSource();

    // 将查询状态转换为会诊状态码
    public final Integer[] getQueryStateCodes(int queryState) {
        // Starts as null, and any queryState without a case keeps it null. That null is returned
        // as is and becomes the statusCodes argument of every list query built from it.
        Integer[] statusCodes = null;
        switch (queryState) {
            case 0:
                statusCodes = new Integer[]{20, 21, 22, 30, 40};
                break;
            case 1:
                statusCodes = new Integer[]{20};
                break;
            case 2:
                statusCodes = new Integer[]{-15, -14, -10, -2, 0, 20, 15, 21, 22, 30};
                break;
            case 3:
                statusCodes = new Integer[]{40};
                break;
            case 4:
                statusCodes = new Integer[]{-15, -14, -10, -2, 0, 20, 15, 21, 22, 30, 40};
                break;
            case 5:
                statusCodes = new Integer[]{-10};
                break;
            case 6:
                statusCodes = new Integer[]{-14, -2, 0, 20, 15, 21, 22, 30, 40};
                break;
            case 7:
                statusCodes = new Integer[]{-2, 0, 20, 15, 21, 22, 30, 40};
                break;
            case 8:
                statusCodes = new Integer[]{0, 15};
                break;
            case 9:
                statusCodes = new Integer[]{-2, 20, 21, 22, 30, 40};
                break;
            case 10:
                statusCodes = new Integer[]{-15, -14, -10, -2, -1, 0, 15, 20, 21, 22, 30, 40};
                break;
            case 11:
                statusCodes = new Integer[]{21, 22, 30};
                break;
            case 20:
                statusCodes = new Integer[]{0, 10, 20, 30, 40};
                break;
            case 21:
                statusCodes = new Integer[]{0, 10};
                break;
            case 22:
                statusCodes = new Integer[]{20, 30, 40};
                break;
            // Cases 23, 24 and 25 return identical arrays. Among them, only
            // queryConsultsByReceiverType tells them apart, by choosing a different receiverType.
            case 23:
                statusCodes = new Integer[]{0,15, 20, 21, 22, 30, 40};
                break;
            case 24:
                statusCodes = new Integer[]{0,15, 20, 21, 22, 30, 40};
                break;
            case 25:
                statusCodes = new Integer[]{0,15, 20, 21, 22, 30, 40};
                break;
            default:

                break;
        }
        return statusCodes;
    }

    /**
     * 获取评估内容列表
     */
    public Observable<EvaluateScoreEntity> getAssessmentContent(String consultId, int consultRole) {
        // The flatMap turns the list reply into a single entity. Each template adds one header
        // item, flagged true and carrying the template name, followed by one item per entry,
        // flagged false and carrying its name, default score and id. So two templates with entries
        // scored 5, 3 and 2 give five rows in reply order and a total of 10.
        return AppHelpers.applyDataErrorTrans("获取评估内容列表失败", consultSource.httpService.getAssessmentContentList(consultId, consultRole)).flatMap(new Function<List<AssessmentContentListResp>, ObservableSource<EvaluateScoreEntity>>() {
            @Override
            public ObservableSource<EvaluateScoreEntity> apply(List<AssessmentContentListResp> assessmentContentListResps) throws Exception {
                List<AssessmentContentListResp> resps = assessmentContentListResps;

                EvaluateScoreEntity evaluateScoreEntity = new EvaluateScoreEntity();
                int totalScore = 0;
                // When the reply list fails the isNotEmpty check, the entity is still emitted,
                // with no items and a total of 0.
                if (CollectionVerify.isNotEmpty(resps)) {
                    for (AssessmentContentListResp resp : resps) {
                        // The header is added before its entries, so a flat list reader sees each
                        // template name directly above the items that belong to it.
                        evaluateScoreEntity.setEvaluateScoreItem(new EvaluateScoreEntity.EvaluateScoreItem(true, resp.getTemplateName()));
                        if (CollectionVerify.isNotEmpty(resp.getAssessmentList())) {
                            for (AssessmentContentListResp.AssessmentGistListBean assessmentGistListBean : resp.getAssessmentList()) {
                                EvaluateScoreEntity.EvaluateScoreItem scoreItem = new EvaluateScoreEntity.EvaluateScoreItem(false, assessmentGistListBean.getGistName());
                                // The default score is cast to int for the item. The running total
                                // uses a compound assignment, which also narrows the sum back to
                                // int on each addition.
                                scoreItem.setScore((int) assessmentGistListBean.getDefaultScore());
                                scoreItem.setId(assessmentGistListBean.getId());
                                evaluateScoreEntity.setEvaluateScoreItem(scoreItem);
                                totalScore += assessmentGistListBean.getDefaultScore();
                            }
                        }
                    }
                }
                evaluateScoreEntity.setTotalScore(totalScore);


                // The result is wrapped in a one-item Observable because flatMap needs an
                // ObservableSource. Downstream therefore receives exactly one entity per
                // successful reply.
                return Observable.just(evaluateScoreEntity);
            }
        });
    }

    /**
     * 获取评估详情
     */
    public Observable<EvaluateScoreEntity> getAssessmentDetail(long assessmentId, int consultRole) {
        // Works the same way as getAssessmentContent, but it starts from one detail reply rather
        // than a list. It also copies the assessment id and the opinion text into the entity. The
        // item scores are taken as they are, without a cast, and summed into the total.
        return AppHelpers.applyDataErrorTrans("获取评估详情失败", consultSource.httpService.getAssessmentDetail(assessmentId, consultRole)).flatMap(new Function<AssessmentDetailResp, ObservableSource<EvaluateScoreEntity>>() {
            @Override
            public ObservableSource<EvaluateScoreEntity> apply(AssessmentDetailResp assessmentDetailResp) throws Exception {
                AssessmentDetailResp resp = assessmentDetailResp;

                EvaluateScoreEntity evaluateScoreEntity = new EvaluateScoreEntity();
                evaluateScoreEntity.setId(resp.getId());
                evaluateScoreEntity.setContent(resp.getAssessmentOpinion());
                int totalScore = 0;
                // A detail with no template groups still yields an entity carrying the id and
                // opinion, with a total of 0.
                if (CollectionVerify.isNotEmpty(resp.getAssessmentDetails())) {
                    for (AssessmentDetailResp.AssessmentDetailsBean assessmentDetailsBean : resp.getAssessmentDetails()) {
                        evaluateScoreEntity.setEvaluateScoreItem(new EvaluateScoreEntity.EvaluateScoreItem(true, assessmentDetailsBean.getTemplateName()));
                        if (CollectionVerify.isNotEmpty(assessmentDetailsBean.getAssessmentList())) {
                            for (AssessmentDetailResp.AssessmentDetailsBean.AssessmentDetailListBean assessmentDetail : assessmentDetailsBean.getAssessmentList()) {
                                EvaluateScoreEntity.EvaluateScoreItem scoreItem = new EvaluateScoreEntity.EvaluateScoreItem(false, assessmentDetail.getName());
                                scoreItem.setScore(assessmentDetail.getScore());
                                scoreItem.setId(assessmentDetail.getId());
                                evaluateScoreEntity.setEvaluateScoreItem(scoreItem);
                                totalScore += assessmentDetail.getScore();
                            }
                        }
                    }
                }
                evaluateScoreEntity.setTotalScore(totalScore);


                return Observable.just(evaluateScoreEntity);
            }
        });
    }


    /**
     * Sends 1 as the leading argument, with the status codes in the second slot. For example, a
     * start value of a given day becomes that date in DateFormats.YMD_FORMAT followed by "
     * 00:00:00", and an end value becomes its date followed by " 23:59:59". A range therefore
     * covers both selected days in full.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryStartType1Consults(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        // An empty keyword is sent as null rather than as an empty string.
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        // Zero or a negative value means no lower bound, and the same rule applies to the end
        // value below.
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }
        // The single sort order is wrapped in a one-element array because the service takes an
        // array of order fields.
        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();
        return consultSource.httpService.getConsultList(1, statusCodes, null, query.getConsultType(),
                query.getConsultMethod(), null, queryContent, false, filterDate, beginDate, endDate, new String[]{orderField}, null, pageIndex, pageSize);
    }

    /**
     * Identical to queryStartType1Consults except for the leading 2. The shared translation steps
     * are repeated in each list method, so a change to one of them must be copied to the others.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryStartType2Consults(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }
        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();
        return consultSource.httpService.getConsultList(2, statusCodes, null, query.getConsultType(),
                query.getConsultMethod(), null, queryContent, false, filterDate, beginDate, endDate, new String[]{orderField}, null, pageIndex, pageSize);
    }

    /**
     * Passes the consult id straight through and wraps the service reply with its failure message.
     */
    public Observable<ConsultDetailsResp> getConsultDetails(String consultId) {
        return AppHelpers.applyDataErrorTrans("获取会诊详情失败", consultSource.httpService.getConsultDetails(consultId));
    }

    /**
     * Goes through consultSource.queryConsultPage, which fixes the leading argument at 4.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryConsultsByReceiverType(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }

        // The default is 2. Query state 24 maps to 0 and 25 maps to 1, so state 23 keeps 2 while
        // sharing its status codes with 24 and 25.
        int receiverType = 2;
        if (query.getQueryState() == 24){
            receiverType = 0;
        }else if (query.getQueryState() == 25){
            receiverType = 1;
        }

        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();

        return consultSource.queryConsultPage(statusCodes, query.getConsultType(), query.getConsultMethod(), queryContent, beginDate, endDate, filterDate, new String[]{orderField}, receiverType, pageIndex, pageSize);
    }

    /**
     * The md5 value is forwarded unchanged as the only filter for the history call.
     */
    public Observable<List<ConsultDetailsResp>> getHistoryConsults(long md5) {
        return AppHelpers.applyDataErrorTrans("获取历史会诊失败", consultSource.httpService.getConsultHistories(md5));
    }

    /**
     * The same as queryConsultsByReceiverType, except that the recipient type is passed as null.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryConsultsAnyReceiver(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }

        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();

        return consultSource.queryConsultPage(statusCodes, query.getConsultType(), query.getConsultMethod(), queryContent, beginDate, endDate, filterDate, new String[]{orderField}, null, pageIndex, pageSize);
    }


    /**
     * Uses the by-center endpoint with a leading 3. The selected server center id goes in the slot
     * right after the keyword, and the rest of the arguments match the other list queries.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryCenterConsults(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }
        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();
        String selectedInstId = query.getServerCenterId();
        return consultSource.httpService.getConsultListByCenter(3, statusCodes, null, query.getConsultType(),
                query.getConsultMethod(), null, queryContent, selectedInstId, false, filterDate, beginDate, endDate, new String[]{orderField}, null, pageIndex, pageSize);
    }

    /**
     * Sends a leading 7 and places the status codes in the third slot instead of the second. The
     * type and method slots are null, and the PS consult type code fills the sixth slot that the
     * other queries leave null.
     */
    public Observable<ApiPageListResult<ConsultListResp>> queryPsConsults(ConsultQueryEntity query, int pageIndex, int pageSize) {
        Integer[] statusCodes = getQueryStateCodes(query.getQueryState());
        long dateSL = query.getDateSL();
        long dateEL = query.getDateEL();
        String queryContent = !StringUtil.isEmpty(query.getQueryContent()) ? query.getQueryContent() : null;
        String beginDate;
        String endDate;
        if (dateSL <= 0) {
            beginDate = null;
        } else {
            beginDate = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        if (dateEL <= 0) {
            endDate = null;
        } else {
            endDate = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }

        String orderField = query.getSortOrder();
        int filterDate = query.getFilterDate();

        return consultSource.httpService.getConsultList(7, null, statusCodes, null,
                null, query.getPSConsultTypeCode(), queryContent, false, filterDate, beginDate, endDate,
                new String[]{orderField}, null, pageIndex, pageSize);
    }

    /**
     * A pass-through that returns the list of view URLs, wrapped with its failure message.
     */
    public Observable<List<ViewUrlResp>> getViewUrls(String consultId, String viewType, Integer intentType, String id, int source) {
        return AppHelpers.applyDataErrorTrans("获取文档浏览地址失败", consultSource.httpService.getDocumentViewUrls(consultId, viewType, intentType, id, source));
    }

    public Observable<Boolean> requestApplyConsult(ApplyConsultPreQ applyConsultPreQ) {
        // The bare brace blocks below only group the setters for each sub-object. They limit the
        // scope of the local variables declared inside them and change nothing else.
        ApplyConsultReq applyConsultReq = new ApplyConsultReq();
        {
            ApplyConsultReq.ApplyConsultInfo consultInfo = new ApplyConsultReq.ApplyConsultInfo();
            {
                consultInfo.setId(applyConsultPreQ.selsatraServiceId);
                consultInfo.setPatient_id(applyConsultPreQ.patianNum);
                consultInfo.setPatient_name(applyConsultPreQ.patName);
                consultInfo.setPatient_phone(applyConsultPreQ.patPhone);
                // The id kind is always sent as 100001, whatever the input.
                consultInfo.setId_kind(100001);
                // Only the exact string "男" maps to 1. Any other value, including null, maps to 2.
                consultInfo.setPatient_sex("男".equals(applyConsultPreQ.patSex) ? 1 : 2);
                consultInfo.setPatient_birthday(applyConsultPreQ.patBirthday);
                consultInfo.setAge(applyConsultPreQ.patAge);
                consultInfo.setAge_unit(applyConsultPreQ.patAgeUnit);
                consultInfo.setId_number(applyConsultPreQ.patCardNum);
                consultInfo.setIn_patient_no(applyConsultPreQ.inPatientNo);
                consultInfo.setOut_patient_no(applyConsultPreQ.outPatientNo);
                consultInfo.setIs_pregnant(applyConsultPreQ.isGestation);
                // The risk rank is set only when isGestation is true; otherwise it is left unset
                // on the request.
                if (applyConsultPreQ.isGestation) {
                    consultInfo.setGestation_risk_rank(applyConsultPreQ.gestationRiskRank);
                }
                consultInfo.setConsult_kind_code(applyConsultPreQ.consultKindCode);
                consultInfo.setConsult_class_code(applyConsultPreQ.consultClassCode);
                // With no selected expert, an empty string is sent. Otherwise the expert's id is
                // sent as a string.
                consultInfo.setMdt_group_id(applyConsultPreQ.selectExpertDto == null ? "" : String.valueOf(applyConsultPreQ.selectExpertDto.getId()));
                consultInfo.setPurpose(applyConsultPreQ.consult_purpose);
                consultInfo.setRequest_user_phone(applyConsultPreQ.applyDoctorPhone);
                consultInfo.setRequest_office_id(applyConsultPreQ.applyDoctorDeptId);
                consultInfo.setRequest_office_name(applyConsultPreQ.applyDoctorDeptName);
                // The center id and name are set only when an institution was selected; otherwise
                // both stay unset.
                if (applyConsultPreQ.selectInstDto != null) {
                    consultInfo.setConsult_center_id(applyConsultPreQ.selectInstDto.getId());
                    consultInfo.setConsult_center_name(applyConsultPreQ.selectInstDto.getName());
                }
                consultInfo.setConsult_pre_date(applyConsultPreQ.consult_pre_date);
                // For CIS, RIS and ECGIS, is_call is true exactly when at least one doctor is
                // listed. Other kinds leave it unset.
                if ("CIS".equals(applyConsultPreQ.consultKindCode) || "RIS".equals(applyConsultPreQ.consultKindCode) || "ECGIS".equals(applyConsultPreQ.consultKindCode)) {
                    consultInfo.setIs_call(CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos));
                }
                // The source and source id are copied only for RIS and ECGIS.
                if ("RIS".equals(applyConsultPreQ.consultKindCode) || "ECGIS".equals(applyConsultPreQ.consultKindCode)) {
                    consultInfo.setSource(applyConsultPreQ.consultSource);
                    consultInfo.setSource_id(applyConsultPreQ.consultSourceId);
                }
                consultInfo.setExamine_type(applyConsultPreQ.examineType);
                if (!StringUtil.isEmpty(applyConsultPreQ.examineItems)) {
                    // The split argument is a regex, so the plus sign is escaped to split on a
                    // literal plus. For example, "A+B" becomes ["A", "B"].
                    String[] items = applyConsultPreQ.examineItems.split("\\+");
                    Log.i("ConsultManager", "requestApplyConsult: items = " + Arrays.toString(items));
                    consultInfo.setExamine_items(items);
                }
            }
            applyConsultReq.setConsult_info(consultInfo);

            // For CIS, RIS and ECGIS, only the first listed doctor is added, flagged true. Consult
            // experts is set only in that case; otherwise it keeps whatever default
            // ApplyConsultReq has.
            ArrayList<ApplyConsultReq.ConsultExpertInfo> expertList = new ArrayList<>();
            if ("CIS".equals(applyConsultPreQ.consultKindCode) || "RIS".equals(applyConsultPreQ.consultKindCode) || "ECGIS".equals(applyConsultPreQ.consultKindCode)) {
                if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                    ServiceDoctorResp doctor = applyConsultPreQ.doctorDtos.get(0);
                    expertList.add(new ApplyConsultReq.ConsultExpertInfo(doctor.getDoctor_id(),true));
                    applyConsultReq.setConsult_experts(expertList);
                }
            }

            ApplyConsultReq.ConsultCaseHistoryInfo consultCaseHistory = new ApplyConsultReq.ConsultCaseHistoryInfo();
            {
                consultCaseHistory.setMed_summary(applyConsultPreQ.xianBingShiTxt);
                consultCaseHistory.setFirst_diagnosis(applyConsultPreQ.chuBuZhenDuanTxt);
                consultCaseHistory.setFirst_sight(applyConsultPreQ.firstSight);
                consultCaseHistory.setPast_history(applyConsultPreQ.jiWangshiTxt);
                consultCaseHistory.setAllergic_history(applyConsultPreQ.guoMinShiTxt);
                consultCaseHistory.setFamily_history(applyConsultPreQ.familyHistory);
                consultCaseHistory.setPhysical_examination(applyConsultPreQ.physiqueExam);
                consultCaseHistory.setAssist_examination(applyConsultPreQ.auxiliaryExam);
                consultCaseHistory.setTreat_process(applyConsultPreQ.therapeuticprocess);
            }
            applyConsultReq.setConsult_case_history(consultCaseHistory);

            ArrayList<ApplyConsultReq.ConsultOfficesInfo> offices = new ArrayList<>();
            // For CIS, a listed doctor takes priority over a selected department. The doctor's
            // institution id is converted to a String with String.valueOf. At most one office is
            // added.
            if ("CIS".equals(applyConsultPreQ.consultKindCode)) {
                if (CollectionVerify.isNotEmpty(applyConsultPreQ.doctorDtos)) {
                    ServiceDoctorResp doctor = applyConsultPreQ.doctorDtos.get(0);
                    ApplyConsultReq.ConsultOfficesInfo officesInfo = new ApplyConsultReq.ConsultOfficesInfo();
                    {
                        officesInfo.setOffice_id(doctor.getOffice_id());
                        officesInfo.setOffice_name(doctor.getOffice_name());
                        officesInfo.setInstitution_id(String.valueOf(doctor.getInstitution_id()));
                        officesInfo.setInstitution_name(doctor.getInstitution_name());
                    }
                    offices.add(officesInfo);
                } else if (applyConsultPreQ.selectDeptDto != null) {
                    ApplyConsultReq.ConsultOfficesInfo officesInfo = new ApplyConsultReq.ConsultOfficesInfo();
                    {
                        officesInfo.setOffice_id(applyConsultPreQ.selectDeptDto.getId());
                        officesInfo.setOffice_name(applyConsultPreQ.selectDeptDto.getName());
                        officesInfo.setInstitution_id(applyConsultPreQ.selectDeptDto.getInstitution_id());
                        officesInfo.setInstitution_name(applyConsultPreQ.selectDeptDto.getInstitution_name());
                    }
                    offices.add(officesInfo);
                }
            } else if ("MDT".equals(applyConsultPreQ.consultKindCode)) {
                // For MDT, offices are added only when mutilDeptWay is 2, with one entry per
                // department carrying just its id and name.
                if (2 == applyConsultPreQ.mutilDeptWay) {
                    if (CollectionVerify.isNotEmpty(applyConsultPreQ.mutilDepts)) {
                        for (DeptListDto deptListDto : applyConsultPreQ.mutilDepts) {
                            ApplyConsultReq.ConsultOfficesInfo officesInfo = new ApplyConsultReq.ConsultOfficesInfo();
                            {
                                officesInfo.setOffice_id(deptListDto.getId());
                                officesInfo.setOffice_name(deptListDto.getName());
                            }
                            offices.add(officesInfo);
                        }
                    }
                }
            }
            // Unlike the expert list, the office list is always set, and it is empty for kinds
            // with no branch above.
            applyConsultReq.setConsult_offices(offices);

            // Adds one observation per exam, carrying the exam id and clinic type. The list is
            // always set, and it is empty when there are no exams.
            ArrayList<ApplyConsultReq.ConsultObservationInfo> observations = new ArrayList<>();
            if (CollectionVerify.isNotEmpty(applyConsultPreQ.examList)) {
                for (IDCASExamListItemRESPEntity exam : applyConsultPreQ.examList) {
                    ApplyConsultReq.ConsultObservationInfo observation = new ApplyConsultReq.ConsultObservationInfo();
                    {
                        observation.setObservation_id(exam.getId());
                        observation.setClinic_type(exam.getClinicType());
                    }
                    observations.add(observation);
                }
            }
            applyConsultReq.setConsult_observations(observations);
        }

        // This call uses applyErrorTrans rather than applyDataErrorTrans, and it yields a Boolean.
        return AppHelpers.applyErrorTrans("申请会诊失败", consultSource.httpService.applyConsult(applyConsultReq));
    }

    /**
     * 会诊CA电子签名功能
     *
     * @param req 请求实体
     */
    public Observable<String> signConsultCA(ConsultCASignReq req) {
        req.getConsult_id();
        // The consult id is taken from req and sent alongside req itself, and the String data of
        // the reply is returned.
        return AppHelpers.applyDataErrorTrans("会诊CA签名失败", consultSource.httpService.getCaOriginalText(req.getConsult_id(), req));
    }

    //取消会诊
    public Observable<Boolean> cancelConsult(CancelConsultReq req) {
        // Cancel, schedule and specimen-delivery updates all follow the same shape. Each passes
        // the request's consult id together with the request, and each is wrapped by
        // applyErrorTrans into a Boolean.
        return AppHelpers.applyErrorTrans("取消会诊失败", consultSource.httpService.cancelConsult(req.getConsult_id(), req));
    }

    /**
     * 会诊调度操作
     *
     * @param req 会诊调度请求
     */
    public Observable<Boolean> scheduleConsult(ScheduleConsultReq req) {
        // The id is read with getConsultId here, while the sibling requests use getConsult_id.
        return AppHelpers.applyErrorTrans("会诊调度操作失败", consultSource.httpService.scheduleConsult(req.getConsultId(), req));
    }

    /**
     * 更新标本配送状态
     *
     * @param req 参数
     */
    public Observable<Boolean> updateSpecimenDeliveryState(SpecimenDeliveryStateReq req) {
        return AppHelpers.applyErrorTrans("更新标本配送状态失败", consultSource.httpService.updateSpecimenDeliveryState(req.getConsult_id(), req));
    }

    public Observable<String> fetchText() {
        // Calls fetchIds with no arguments and unwraps its String data.
        return AppHelpers.applyDataErrorTrans("",consultSource.httpService.fetchIds());
    }

}
