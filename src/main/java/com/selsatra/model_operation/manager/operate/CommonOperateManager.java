/*
 * Exposes operation-service calls as Observables for areas, permissions, configuration,
 * dictionaries, doctors, users, offices, meetings, referral schedules, service doctors, signed
 * institutions and specialist groups. Most methods hand a service call and an error message to
 * AppHelpers.applyDataErrorTrans or applyPageListErrorTrans. The referral methods unwrap their own
 * envelope instead, turning an unsuccessful one into an HttpRespException with code -1 and the
 * envelope's result description. Each instance creates its own CommonOperateSource, whose service
 * and retrofitService fields are the clients most methods call; getConfigItem and getPaper use the
 * client from createOperateServiceNoAuth.
 */
package com.selsatra.model_operation.manager.operate;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.entity.ConsultKindsDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListBaseDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorListDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegBaseDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegDto;
import com.selsatra.model_operation.entity.refferral.RefferralOfficeDto;
import com.selsatra.model_operation.entity.refferral.RefferralOfficeListBaseDto;
import com.selsatra.model_operation.response.ConfigSettingResp;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.DoctorDetailResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.OwnMenuListResp;
import com.selsatra.model_operation.response.PaperResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_operation.response.UserDetailResp;
import com.selsatra.model_operation.response.UserInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class CommonOperateManager {

    public CommonOperateSource source = new CommonOperateSource();

    /**
     * Emits the cached list for cityCode without a request when areaData holds a non-empty list
     * under that key. Otherwise it asks the service for the regions of that code and level. The
     * map is only read here, so storing a fetched list for reuse is up to the caller.
     */
    public Observable<List<AreaDataDto>> getAreaData(String cityCode, int level, Map<String, List<AreaDataDto>> areaData) {
        if (CollectionVerify.isNotEmpty(areaData) && areaData.containsKey(cityCode) && CollectionVerify.isNotEmpty(areaData.get(cityCode))) {
            return Observable.just(areaData.get(cityCode));
        }
        return AppHelpers.applyDataErrorTrans("网络连接失败", source.service.getRegions(cityCode, level));
    }

    public Observable<List<String>> getUserPolicies(Integer actions, String userId, String tenantId) {
        // Loads the user's policy codes. When the list is non-empty and contains "DX", "DR" is
        // appended to that same list before it is emitted. This happens even if "DR" is already in
        // the list.
        return AppHelpers.applyDataErrorTrans("获取用户权限策略失败", source.service.checkAuthorityPolicy(actions, userId, tenantId)).flatMap(new Function<List<String>, ObservableSource<List<String>>>() {
            @Override
            public ObservableSource<List<String>> apply(List<String> userPolicies) throws Exception {
                if (CollectionVerify.isNotEmpty(userPolicies) && userPolicies.contains("DX")) {
                    userPolicies.add("DR");
                }
                return Observable.just(userPolicies);
            }
        });
    }

    public Observable<List<ConsultKindsDto>> getConsultKinds() {
        return AppHelpers.applyDataErrorTrans("获取机构参数配置失败", source.retrofitService.getCanApplyConsultKinds());
    }

    public Observable<Boolean> getUserPermission(String id, String appId, String tenantId) {
        return AppHelpers.applyDataErrorTrans("获取用户权限失败", source.service.checkUserAuthority(id, appId, tenantId));
    }

    /**
     * 获取配置项
     */
    public Observable<String> getConfigItem(String key, String scope) {
        //获取配置项
        return AppHelpers.applyDataErrorTrans("获取配置项失败", IOperationHttpService.Factory.createOperateServiceNoAuth().getConfiguration(key, scope));
    }

    public Observable<ConfigSettingResp> getConfigSetting(String key) {
        return AppHelpers.applyDataErrorTrans("获取机构参数配置失败", source.service.getInstitutionParameterConfig(key))
                .onErrorReturn(new Function<Throwable, ConfigSettingResp>() {
                    @Override
                    public ConfigSettingResp apply(@NonNull Throwable throwable) throws Exception {
                        ConfigSettingResp resp = new ConfigSettingResp();
                        resp.setHospitalReport(AppPrefs.getString("API_HOSPITAL_REPORT_ADDRESS"));
                        return resp;
                    }
                });
    }

    public Observable<List<DictResp>> getDictList(String key) {
        // The same key is passed as both arguments of getDictByKey.
        return AppHelpers.applyDataErrorTrans("获取字典信息列表失败", source.service.getDictByKey(key, key));
    }

    public Observable<DoctorDetailResp> getDoctorDetail(String doctorId, String userType) {
        return AppHelpers.applyDataErrorTrans("获取医生详情失败", source.service.getDoctorDetail(doctorId, userType));
    }

    public Observable<List<DoctorInfoResp>> getDoctorList(String tenantId, boolean registered, String keywords, int pageIndex, int pageSize) {
        return AppHelpers.applyPageListErrorTrans("获取医生列表失败", source.service.getDoctorLitePage(tenantId, registered, keywords, pageIndex, pageSize));
    }

    /*
     * 获取视频会议地址
     * */
    public Observable<MeetingResp> getVideoMeetingAddress(String recordId, int type) {
        // The third argument of getMeetingJoinInfo is fixed at 1, the same as in
        // getMeetingAddressByType.
        return AppHelpers.applyDataErrorTrans("获取视频会议地址失败", source.service.getMeetingJoinInfo(recordId, type, 1));
    }

    /*
     * 获取视频会议地址, 指定设备类型
     * */
    public Observable<MeetingResp> getMeetingAddressByType(String recordId, String terminalType) {
        // Maps terminalType to a meeting type code, ignoring case; ECG and ECGIS share 123, so
        // "ecgis" gives 123. Any other value, including null, leaves type at 0, and that 0 is
        // still sent.
        int type = 0;
        if ("RIS".equalsIgnoreCase(terminalType)) {
            type = 121;
        } else if ("UIS".equalsIgnoreCase(terminalType)) {
            type = 122;
        } else if ("EIS".equalsIgnoreCase(terminalType)) {
            type = 127;
        } else if ("ECG".equalsIgnoreCase(terminalType) || "ECGIS".equalsIgnoreCase(terminalType)) {
            type = 123;
        } else if ("PIS".equalsIgnoreCase(terminalType)) {
            type = 124;
        } else if ("CIS".equalsIgnoreCase(terminalType)) {
            type = 125;
        } else if ("MDT".equalsIgnoreCase(terminalType)) {
            type = 126;
        } else if ("Referral".equalsIgnoreCase(terminalType)) {
            type = 150;
        }
        return AppHelpers.applyDataErrorTrans("获取视频会议地址失败", source.service.getMeetingJoinInfo(recordId, type, 1));
    }

    public Observable<PaperResp> getPaper(String tenantId, String codes) {
        return AppHelpers.applyDataErrorTrans("获取文案内容失败", IOperationHttpService.Factory.createOperateServiceNoAuth().getOfficialDocument(tenantId, codes));
    }

    public Observable<List<OwnMenuListResp>> getUserServices() {
        return AppHelpers.applyDataErrorTrans("获取用户服务失败", source.service.getOwnMenuList(1));
    }

    public Observable<UserDetailResp> getUserDetail() {
        return AppHelpers.applyDataErrorTrans("获取用户详情失败", source.service.getUserDetail());
    }

    public Observable<List<UserInfoResp>> getUserList(String orgId, String officeId, Boolean type, String status, int pageIndex, int pageSize) {
        return AppHelpers.applyPageListErrorTrans("获取用户列表失败", source.service.getUsers(orgId, officeId, type, status, pageIndex, pageSize));
    }

    /*获取科室列表*/
    public Observable<List<OfficeResp>> getOfficeList(String[] officeIds, Integer serviceId) {
        return AppHelpers.applyDataErrorTrans("获取科室列表失败", source.service.getOfficesLite(officeIds, serviceId));
    }

    public Observable<List<RefferralDoctorListDto>> getReferralDoctorList(String token, String target_org_code, String dept_code, String start_date, String end_date) {
        // Sends the caller's token and query values through retrofitService. Only the schedule
        // list of a successful envelope is passed on; the rest of the envelope is dropped.
        return source.retrofitService.getThirdReferralScheduleInfo(token, target_org_code, dept_code, start_date, end_date)
                .compose(new ObservableTransformer<RefferralDoctorListBaseDto, List<RefferralDoctorListDto>>() {
                    @Override
                    public ObservableSource<List<RefferralDoctorListDto>> apply(Observable<RefferralDoctorListBaseDto> upstream) {
                        return upstream.flatMap(new Function<RefferralDoctorListBaseDto, ObservableSource<List<RefferralDoctorListDto>>>() {
                            @Override
                            public ObservableSource<List<RefferralDoctorListDto>> apply(RefferralDoctorListBaseDto baseDto) throws Exception {
                                if (baseDto.success()) {
                                    return Observable.just(baseDto.getSchedule_list());
                                } else {
                                    return Observable.error(new HttpRespException(-1, baseDto.getResult_desc()));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 获取号源详情
     */
    public Observable<List<RefferralDoctorTimeRegDto>> getReferralDoctorTimeRegs(String dec_org_code, String schedule_id, String total_Num) {
        // Sends an empty string as the first argument, in the place where getReferralDoctorList
        // passes its token. A successful envelope yields its time registration list.
        return source.retrofitService.getThirdReferralTimeReg("", dec_org_code, schedule_id, total_Num)
                .compose(new ObservableTransformer<RefferralDoctorTimeRegBaseDto, List<RefferralDoctorTimeRegDto>>() {
                    @Override
                    public ObservableSource<List<RefferralDoctorTimeRegDto>> apply(Observable<RefferralDoctorTimeRegBaseDto> upstream) {
                        return upstream.flatMap(new Function<RefferralDoctorTimeRegBaseDto, ObservableSource<List<RefferralDoctorTimeRegDto>>>() {
                            @Override
                            public ObservableSource<List<RefferralDoctorTimeRegDto>> apply(RefferralDoctorTimeRegBaseDto baseDto) throws Exception {
                                if (baseDto.success()) {
                                    return Observable.just(baseDto.getTime_reg_list());
                                } else {
                                    return Observable.error(new HttpRespException(-1, baseDto.getResult_desc()));
                                }
                            }
                        });
                    }
                });
    }

    public Observable<List<ServiceDoctorResp>> getServiceDoctorList(String serviceCenterId, String[] serviceIds, String serviceProviderId, String more, String[] officeIds, String userId, int size, int page) {
        return AppHelpers.applyPageListErrorTrans("获取服务医生列表失败", source.service.listServiceDoctors(serviceCenterId, serviceIds, serviceProviderId, more, officeIds, userId, size, page));
    }

    /*签约科室列表*/
    public Observable<List<DeptListDto>> getDeptList(String tenantId) {
        return AppHelpers.applyDataErrorTrans("获取签约机构科室失败", source.service.getServiceDoctorOffices(tenantId));
    }

    /*签约机构列表*/
    public Observable<List<InstitutionListDto>> getInstitutionList(String type,String deptCode,String keyWord,Integer isPaperService) {
        return AppHelpers.applyDataErrorTrans("获取签约机构失败", source.service.getSignatoryServiceCenters(type,deptCode,keyWord,isPaperService));
    }

    public Observable<List<SpecialistGroupResp>> getSpecialistGroups(String type, String region, int size, int page) {
        return AppHelpers.applyPageListErrorTrans("获取专家组信息失败", source.service.getSpecialistGroups(type, region, size, page));
    }

    /**
     * Applies the same success check to an office-list envelope, emitting its department list or
     * failing with HttpRespException(-1, result description). As a class it can be passed to
     * compose on any stream of RefferralOfficeListBaseDto.
     */
    static class OfficeListTransformer implements ObservableTransformer<RefferralOfficeListBaseDto, List<RefferralOfficeDto>> {

        @Override
        public ObservableSource<List<RefferralOfficeDto>> apply(Observable<RefferralOfficeListBaseDto> upstream) {
            return upstream.flatMap(new Function<RefferralOfficeListBaseDto, ObservableSource<List<RefferralOfficeDto>>>() {
                @Override
                public ObservableSource<List<RefferralOfficeDto>> apply( RefferralOfficeListBaseDto baseDto) throws Exception {
                    if (baseDto.success()) {
                        return Observable.just(baseDto.getDept_list());
                    } else {
                        return Observable.error(new HttpRespException(-1, baseDto.getResult_desc()));
                    }
                }
            });
        }
    }
}
