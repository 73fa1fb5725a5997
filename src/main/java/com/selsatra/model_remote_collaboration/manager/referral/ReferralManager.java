/*
 * Turns referral form input into requests on the IConsultHttpService held by its ReferralSource
 * and shapes the replies into RxJava Observables. applyReferral copies an ApplyRefferralPreQ field
 * by field into an ApplyRefferralQ, branching on kind 10 or 20 and on clinicalOptions, then picks
 * update, create or inpatient apply. queryReferrals turns a ReferralQueryEntity into list
 * parameters, using getQueryStatuses to expand a state number into status codes. Other methods
 * forward single calls, chain two calls into one result, or emit a fixed risk rank list parsed
 * from embedded JSON. Several calls pass through AppHelpers with a failure message for error
 * wrapping.
 */
package com.selsatra.model_remote_collaboration.manager.referral;

import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListBaseDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListDto;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralQ;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.response.consult.DocumentItemKeyResp;
import com.selsatra.model_remote_collaboration.response.consult.StorageSystemInfoDto;
import com.selsatra.model_remote_collaboration.response.referral.GestationRiskRanksDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceRsps;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

public class ReferralManager {

    /**
     * Created with the manager; every network call in this class goes through source.service.
     */
    public ReferralSource source = new ReferralSource();

    /**
     * refferralCuse, institutionDto, refferralOfficeDto and illLevelDto are read without null
     * checks, so callers must set them first. Fields are copied in sections: patient, pregnancy,
     * address, guardian, purpose and target, illness, applicant and case history, then
     * kind-specific data. Only the last step picks the endpoint.
     */
    public Observable<Boolean> applyReferral(ApplyRefferralPreQ applyRefferralPreQ){

        ApplyRefferralQ refferralQ = new ApplyRefferralQ();
        // The same selsatraServiceId is used as the record id when the request ends as an update.
        refferralQ.setId(applyRefferralPreQ.selsatraServiceId);
        refferralQ.setKind(applyRefferralPreQ.refferralKind);

        refferralQ.setPatient_name(applyRefferralPreQ.patName);
        refferralQ.setPatient_birthday(applyRefferralPreQ.patBirthday);
        // Only patSex equal to "男" is sent as 1; any other value, including null, is sent as 2.
        refferralQ.setPatient_sex("男".equals(applyRefferralPreQ.patSex)?1:2);
        refferralQ.setAge(applyRefferralPreQ.patAge);
        refferralQ.setAge_unit(applyRefferralPreQ.patAgeUnit);

        // Multiplets, risk rank and days are sent only for a pregnant patient; otherwise they are
        // left unset.
        refferralQ.setIs_pregnant(applyRefferralPreQ.isGestation);
        if(applyRefferralPreQ.isGestation){
            refferralQ.setIs_multiplets(applyRefferralPreQ.isMoreChild);
            refferralQ.setGestational_risk_rank(applyRefferralPreQ.gestationRiskRank);
            // Days are skipped only when StringUtil.isEmpty holds for both yunZhou and yunTian. One
            // filled field is enough to send them.
            if(!(StringUtil.isEmpty(applyRefferralPreQ.yunZhou) && StringUtil.isEmpty(applyRefferralPreQ.yunTian))){
                refferralQ.setGestational_days(applyRefferralPreQ.getGestationDays());
            }
        }

        refferralQ.setPatient_phone(applyRefferralPreQ.patPhone);
        refferralQ.setId_kind(100001);
        refferralQ.setId_number(applyRefferralPreQ.patCardNum);

        // Province, city and district are each copied only when their area object is present, so a
        // partial selection sends only the levels that were chosen.
        if(applyRefferralPreQ.areaShen != null){
            refferralQ.setProvince_code(applyRefferralPreQ.areaShen.getCode());
            refferralQ.setProvince(applyRefferralPreQ.areaShen.getName());
        }
        if(applyRefferralPreQ.areaShi != null){
            refferralQ.setCity_code(applyRefferralPreQ.areaShi.getCode());
            refferralQ.setCity(applyRefferralPreQ.areaShi.getName());
        }
        if(applyRefferralPreQ.areaQuxian != null){
            refferralQ.setDistrict_code(applyRefferralPreQ.areaQuxian.getCode());
            refferralQ.setDistrict(applyRefferralPreQ.areaQuxian.getName());
        }

        if(!StringUtil.isEmpty(applyRefferralPreQ.detailsAddress)){
            refferralQ.setAddress(applyRefferralPreQ.detailsAddress);
        }

        refferralQ.setGuar_dian_name(applyRefferralPreQ.guardianName);
        refferralQ.setGuar_dian_relation(applyRefferralPreQ.guardianRelation);
        refferralQ.setGuar_dian_id_number(applyRefferralPreQ.guardianUserIdNum);
        refferralQ.setGuar_dian_phone(applyRefferralPreQ.guardianUserPhone);

        refferralQ.setPurpose_code(applyRefferralPreQ.refferralCuse.getDic_code());
        refferralQ.setPurpose(applyRefferralPreQ.refferralCuse.getDic_name());

        refferralQ.setReferral_org_id(applyRefferralPreQ.institutionDto.getId());
        // For kind 10 with clinicalOptions the office id sent is the office code; in every other
        // case it is the office's getId value.
        if(applyRefferralPreQ.refferralKind == 10){//门诊
            if(applyRefferralPreQ.clinicalOptions){
                refferralQ.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getCode());
                refferralQ.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());
            }else{
                refferralQ.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getId());
                refferralQ.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());
            }
        }else{//住院
            refferralQ.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getId());
            refferralQ.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());
        }
        // This block acts only for kind 20; the kind 10 doctor is set further down from
        // refferralDoctorDto or refferralDoctorZhuyuan.
        if(applyRefferralPreQ.refferralDoctorZhuyuan != null){//选择到科室医生
            if(applyRefferralPreQ.refferralKind == 20){
                // Falls back to "0" when StringUtil.isEmpty holds for the doctor id.
                refferralQ.setReferral_user_id(StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id())?"0":applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id());
                refferralQ.setReferral_user_name(applyRefferralPreQ.refferralDoctorZhuyuan.getName());
            }
        }

        refferralQ.setIiiness_level_code(applyRefferralPreQ.illLevelDto.getCode());
        refferralQ.setIiiness_level_name(applyRefferralPreQ.illLevelDto.getName());
        // Clinic kind is sent only for kind 10 and only when an outpatientType was chosen.
        if((applyRefferralPreQ.outpatientType != null) && (applyRefferralPreQ.refferralKind == 10)){//门诊
            refferralQ.setClinic_kind(applyRefferralPreQ.outpatientType.getDic_code());//门急诊类别
        }

        // Only kind 20 with illness level code "01" sets is_urgency; every other combination
        // leaves it untouched.
        if(20 == applyRefferralPreQ.refferralKind){
            if("01".equals(applyRefferralPreQ.illLevelDto.getCode())){//患者病情程度 一级
                refferralQ.setIs_urgency(true);//是否急会诊
            }
        }
        refferralQ.setAttend_name(applyRefferralPreQ.applyDoctorName);
        refferralQ.setAttend_phone(applyRefferralPreQ.applyDoctorPhone);
        refferralQ.setRequest_office_id(applyRefferralPreQ.applyDoctorDeptId);
        refferralQ.setRequest_office_name(applyRefferralPreQ.applyDoctorDeptName);
        refferralQ.setRequest_user_phone(applyRefferralPreQ.applyDoctorPhone);

        ApplyRefferralQ.ReferralCaseHistoryDTO caseHistoryDTO = new ApplyRefferralQ.ReferralCaseHistoryDTO();
        // Kind 20 fills first_diagnosis; any other kind, not only 10, fills clinic_diagnosis.
        if(applyRefferralPreQ.refferralKind == 20){//住院
            caseHistoryDTO.setFirst_diagnosis(applyRefferralPreQ.firstDiagnosis);
        }else{//门诊
            caseHistoryDTO.setClinic_diagnosis(applyRefferralPreQ.clinicalDiagnosis);
        }
        caseHistoryDTO.setMed_summary(applyRefferralPreQ.xianbingshi);
        caseHistoryDTO.setPast_history(applyRefferralPreQ.jiwangshi);
        caseHistoryDTO.setAllergic_history(applyRefferralPreQ.guominshi);
        caseHistoryDTO.setFamily_history(applyRefferralPreQ.jiazushi);
        caseHistoryDTO.setTreat_process(applyRefferralPreQ.treatmentProcess);
        caseHistoryDTO.setPhysical_examination(applyRefferralPreQ.tigejiancha);
        caseHistoryDTO.setAssist_examination(applyRefferralPreQ.fuzhujiancha);
        refferralQ.setReferral_case_history(caseHistoryDTO);

        // Kind 10 gets the outpatient number, doctor and visit date; kind 20 gets the inpatient
        // number, visit date and a nested ThirdRerralApply; any other kind gets none of these.
        if(applyRefferralPreQ.refferralKind == 10){//门诊
            refferralQ.setOut_patient_no(applyRefferralPreQ.outPatientNo);
            if(applyRefferralPreQ.clinicalOptions){
                // With clinicalOptions the doctor comes from refferralDoctorDto's doctor code,
                // otherwise from refferralDoctorZhuyuan's doctor id; an empty value is sent as
                // "0".
                refferralQ.setReferral_user_id(!StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorDto.getDoctor_code())?applyRefferralPreQ.refferralDoctorDto.getDoctor_code():"0");
                refferralQ.setReferral_user_name(applyRefferralPreQ.refferralDoctorDto.getDoctor_name());
            }else{
                // refferralDoctorZhuyuan is dereferenced here without a null check, so it must be
                // set for kind 10 when clinicalOptions is false.
                refferralQ.setReferral_user_id(!StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id())?applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id():"0");
                refferralQ.setReferral_user_name(applyRefferralPreQ.refferralDoctorZhuyuan.getName());
            }
            refferralQ.setReferral_visit_date(applyRefferralPreQ.expectTime);
        }else if(applyRefferralPreQ.refferralKind == 20){//住院
            refferralQ.setIn_patient_no(applyRefferralPreQ.inPatientNo);

            // The nested apply identifies organization and office by getCode, while the top-level
            // request uses institutionDto.getId and, for kind 20, refferralOfficeDto.getId.
            ApplyRefferralQ.ThirdRerralApply apply = new ApplyRefferralQ.ThirdRerralApply();
            apply.setReferral_org_id(applyRefferralPreQ.institutionDto.getCode());
            apply.setReferral_org_name(applyRefferralPreQ.institutionDto.getName());
            apply.setReferral_office_id(applyRefferralPreQ.refferralOfficeDto.getCode());
            apply.setReferral_office_name(applyRefferralPreQ.refferralOfficeDto.getName());

            // Ward and diagnosis enter the nested apply only under clinicalOptions and only when
            // each object was chosen.
            if(applyRefferralPreQ.clinicalOptions){
                if(applyRefferralPreQ.inpatientWardDto != null){
                    apply.setInpatient_ward_code(applyRefferralPreQ.inpatientWardDto.getDept_code());
                    apply.setInpatient_ward_name(applyRefferralPreQ.inpatientWardDto.getDept_name());
                }
            }
            if(applyRefferralPreQ.clinicalOptions){
                if(applyRefferralPreQ.refferralDiagnosis != null){
                    apply.setInpatient_diagnostic_code(applyRefferralPreQ.refferralDiagnosis.getDiagnosis_code());
                    apply.setInpatient_diagnostic_name(applyRefferralPreQ.refferralDiagnosis.getDiagnosis_name());
                }
            }
            refferralQ.setReferral_visit_date(applyRefferralPreQ.expectTime);

            // Repeats the doctor already set on the top-level request in the kind 20 block above,
            // with the same "0" fallback for an empty id.
            if(applyRefferralPreQ.refferralDoctorZhuyuan != null){
                apply.setReferral_user_id(!StringUtil.isEmpty(applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id())?applyRefferralPreQ.refferralDoctorZhuyuan.getDoctor_id():"0");
                apply.setReferral_user_name(applyRefferralPreQ.refferralDoctorZhuyuan.getName());
            }
            refferralQ.setThird_rerral_apply(apply);
        }

        // Editing from the detail screen takes precedence over kind and clinicalOptions. It
        // updates the record under selsatraServiceId.
        if(applyRefferralPreQ.isDetailsInfo){//入口为转诊详情时修改转诊
            return AppHelpers.applyErrorTrans("修改转诊失败", source.service.updateReferral(applyRefferralPreQ.selsatraServiceId,refferralQ));
        }
        // Under clinicalOptions the kind picks the endpoint: 10 creates, 20 applies to inpatient,
        // and any other kind yields an error Observable with code -1, so no request is made.
        // Without clinicalOptions every kind goes to createReferral.
        if(applyRefferralPreQ.clinicalOptions) {
            return AppHelpers.applyErrorTrans("转诊申请失败",
                    10 == refferralQ.getKind() ? source.service.createReferral(refferralQ)
                    : 20 == refferralQ.getKind() ? source.service.applyToInpatient(refferralQ)
                    : ConsultDateFormatter.errorObservable(-1, "转诊类型错误"));
        }else {
            return AppHelpers.applyErrorTrans("转诊申请失败", source.service.createReferral(refferralQ));
        }

    }

    /**
     * Returns the service Observable with no AppHelpers wrapping, so callers receive the
     * ApiDataResult as the service emits it.
     */
    public Observable<ApiDataResult<ReferralAmbulanceDto>> getReferralAmbulance(String id) {
        return source.service.getReferralAmbulance(id);
    }

    /**
     * <p> 在途转诊记录(派车列表)</p>
     * */
    public Observable<List<ReferralAmbulanceDto>> getInTransitReferrals(String servicID, boolean onTheWay){
        // The reply passes through applyDataErrorTrans with a failure message, then flatMap emits
        // getList of each ReferralAmbulanceRsps.
        return AppHelpers.applyDataErrorTrans("获取在途转诊列表失败",source.service.getAmbulancesOnTheWay(onTheWay)).flatMap(new Function<ReferralAmbulanceRsps, Observable<List<ReferralAmbulanceDto>>>() {
            @Override
            public Observable<List<ReferralAmbulanceDto>> apply(ReferralAmbulanceRsps listBase) throws Exception {

                return Observable.just(listBase.getList());
            }
        });
    }

    /**
     * Sends only filters that are set: content and each date bound stay null unless given. A state
     * outside 1 to 10 yields null from getQueryStatuses, and that null is passed to
     * getReferralList. The sort order is wrapped in a one-element array.
     */
    public Observable<ApiPageListResult<ReferralListResp>> queryReferrals(ReferralQueryEntity entity, int pageIndex, int pageSize) {
        Integer[] states = getQueryStatuses(entity.getQueryState());
        long dateSA = entity.getDateSL();
        long dateEA = entity.getDateEL();
        String content = null;
        // Content stays null rather than being sent as given when StringUtil.isEmpty holds for it.
        if(!StringUtil.isEmpty(entity.getQueryContent())){
            content = entity.getQueryContent();
        }
        String dateSL = null;
        // A bound of zero or less counts as absent. The start is formatted with a 00:00:00 suffix
        // and the end with 23:59:59, so both named days fall inside the range when the format
        // yields only a date.
        if(dateSA > 0){
            dateSL = ConsultDateFormatter.formatWithSuffix(dateSA, DateFormats.YMD_FORMAT, new StringBuilder()," 00:00:00");
        }
        String dateEL = null;
        if(dateEA > 0){
            dateEL = ConsultDateFormatter.formatWithSuffix(dateEA, DateFormats.YMD_FORMAT, new StringBuilder()," 23:59:59");
        }
        String[] orderby = {entity.getSortOrder()};

        // Returns the service Observable without AppHelpers wrapping; pageIndex and pageSize pass
        // through unchanged.
        return source.service.getReferralList(1,states,content, null, entity.getOrganizationID(), dateSL,dateEL,orderby,pageIndex,pageSize);
    }

    /**
     * The detail call is wrapped by AppHelpers.applyDataErrorTrans with a failure message.
     */
    public Observable<ReferralDetailResp> getReferralDetail(String id) {
        return AppHelpers.applyDataErrorTrans("获取转诊详情失败",source.service.getReferralDetail(id));
    }

    /**
     * Runs two calls in sequence: getDocumentItemKeys first, then getReferralSystemId with
     * organizations and type. The result takes other from the first reply and systemId from the
     * second; the systemId argument is sent only to the first call.
     */
    public Observable<StorageSystemInfoDto> getStorageSystemInfo(int systemKind, String systemId, String organizations, int type) {
        return AppHelpers.applyDataErrorTrans("获取分类目录失败",source.service.getDocumentItemKeys(systemKind, systemId))
                .flatMap(new Function<DocumentItemKeyResp, Observable<StorageSystemInfoDto>>() {
                    @Override
                    public Observable<StorageSystemInfoDto> apply(DocumentItemKeyResp documentItemKeyResp) throws Exception {

                        // A null first reply ends the chain with an error Observable of code -1,
                        // and the second call is never made.
                        if (documentItemKeyResp == null)
                            return ConsultDateFormatter.errorObservable(-1, "内部存储错误，请联系管理员");

                        return AppHelpers.applyDataErrorTrans("获取分类目录失败",source.service.getReferralSystemId(organizations,type))
                                .flatMap(new Function<String, Observable<StorageSystemInfoDto>>() {
                                    @Override
                                    public Observable<StorageSystemInfoDto> apply(String systemId) throws Exception {
                                        StorageSystemInfoDto result = new StorageSystemInfoDto();

                                        result.setOther(documentItemKeyResp.getOther());
                                        result.setSystemId(systemId);

                                        return Observable.just(result);
                                    }
                                });
                    }
                });
    }

    /**
     * Maps query states 1 to 10 onto the status codes sent to getReferralList, building a new
     * array on each call. For example, state 5 gives {5} and state 2 gives {-3, -2, -1, 10, 5}.
     * Any other state falls through and returns null.
     */
    public final Integer[] getQueryStatuses(int state) {
        switch (state){
            case 1:
                return new Integer[]{-4, -3, -2, -1, 10, 20, 5, 30};
            case 2:
                return new Integer[]{-3, -2, -1, 10, 5};
            case 3:
                return new Integer[]{-4, 20, 30};
            case 4:
                return new Integer[]{-2, 5, 10};
            case 5:
                return new Integer[]{5};
            case 6:
                return new Integer[]{-2, 10};
            case 7:
                return new Integer[]{-4, -3, 10, 20, 30};
            case 8:
                return new Integer[]{10};
            case 9:
                return new Integer[]{-4, -3, 20, 30};
            case 10:
                return new Integer[]{-3, 10, 20, 30, -4, 40, 50, 55, 59};
            default:break;
        }
        return null;
    }

    /**
     * Emits a fixed list of five risk ranks, codes "1" through "5", each with a colour and a name.
     * The embedded JSON is parsed with Gson on every call, and no network request is made.
     */
    public Observable<List<GestationRiskRanksDto>> getGestationRiskRanks(){
        String json = "[\n" +
                "        {\n" +
                "            \"colour\":\"#18751A\",\n" +
                "            \"code\":\"1\",\n" +
                "            \"name\":\"低风险\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"colour\":\"#FFEA00\",\n" +
                "            \"code\":\"2\",\n" +
                "            \"name\":\"一般风险\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"colour\":\"#FFA600\",\n" +
                "            \"code\":\"3\",\n" +
                "            \"name\":\"较高风险\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"colour\":\"#FE0013\",\n" +
                "            \"code\":\"4\",\n" +
                "            \"name\":\"高风险\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"colour\":\"#820081\",\n" +
                "            \"code\":\"5\",\n" +
                "            \"name\":\"传染性疾病\"\n" +
                "        }\n" +
                "    ]";
        // TypeToken.getParameterized builds the List<GestationRiskRanksDto> type at runtime, so
        // Gson creates GestationRiskRanksDto elements rather than generic maps.
        Type type = TypeToken.getParameterized(List.class, GestationRiskRanksDto.class).getType();
        List<GestationRiskRanksDto> ranksDtos = (List<GestationRiskRanksDto>) new Gson().fromJson(json, type);
        return Observable.just(ranksDtos);
    }

    /**
     * Turns a doctor schedule response into its schedule_list: when success() holds, the list is
     * emitted; otherwise the stream errors with an HttpRespException carrying code -1 and
     * result_desc.
     */
    static class DoctorScheduleListTransformer implements ObservableTransformer<RefferralDoctorListBaseDto, List<RefferralDoctorListDto>> {
        DoctorScheduleListTransformer() {
        }

        @Override
        public ObservableSource<List<RefferralDoctorListDto>> apply(Observable<RefferralDoctorListBaseDto> inputObservable) {
            return inputObservable.flatMap(new Function<RefferralDoctorListBaseDto, ObservableSource<List<RefferralDoctorListDto>>>() {
                @Override
                public ObservableSource<List<RefferralDoctorListDto>> apply(RefferralDoctorListBaseDto refferralListInfoDto) throws Exception {
                    return refferralListInfoDto.success() ? Observable.just(refferralListInfoDto.getSchedule_list()) : Observable.error(new HttpRespException(-1, refferralListInfoDto.getResult_desc()));
                }
            });
        }
    }
}
