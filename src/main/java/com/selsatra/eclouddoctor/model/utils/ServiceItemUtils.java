/*
 * Maps numeric service codes to Chinese display names and drawable icons, and turns a server menu
 * tree plus system configuration into the sorted ServiceGroup list for the current login. The two
 * lookup methods are independent switch tables. The builder walks each top-level menu entry and
 * matches it by path or name. It keeps each created group in a local variable, so later matches
 * reuse that group instead of creating another. Those locals, the shared removeAllList and the
 * onlyStorageSystems id list carry state across menu entries, so the order of entries in menuList
 * can change the result. The builder also writes a case-discussion flag to AppPrefs and reads
 * stored user info and a report address from it.
 */
package com.selsatra.eclouddoctor.model.utils;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.domain.ServiceItemInfo;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.ConfigSettingResp;
import com.selsatra.model_operation.response.OwnMenuListResp;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static methods (three of them), so no instance is ever needed.
 */
public class ServiceItemUtils {

    /**
     * Looks up the display name for a service code and returns null for any code not listed, so
     * callers must handle a missing name. Several codes share a name: 141 and 205 both give 转诊申请,
     * 206 and 210 give 转诊管理, 208 and 211 give 转诊监测, and 213 and 216 give 指导服务.
     */
    @Nullable
    public static String getName(int bizType) {
        // Stacked case labels share the following return. For example, getName(210) hits the label
        // stacked under 206 and returns 转诊管理, while getName(104) matches no label and reaches the
        // null return after the switch.
        switch (bizType) {
            case 102:
                return "病例分享";
            case 103:
                return "病例讨论";
            case 105:
                return "分享审批";
            case 106:
                return "移动查房";
            case 107:
                return "科室管理";
            case 111:
                return "诊断查询";
            case 112:
                return "远程诊断";
            case 120:
                return "远程门诊";
            case 121:
                return "门诊申请";
            case 130:
                return "远程协助";
            case 131:
                return "远程协助申请";
            case 140:
                return "双向转诊";
            case 141:
                return "转诊申请";
            case 150:
                return "检查预约";
            case 151:
                return "检查预约申请";
            case 160:
                return "远程会议";
            case 170:
                return "总院报告";
            case 180:
                return "放射报告";
            case 190:
                return "心电报告";
            case 200:
                return "会诊预约";
            case 201:
                return "会诊审核";
            case 202:
                return "指导管理";
            case 203:
                return "指导评估";
            case 204:
                return "标本签收";
            case 205:
                return "转诊申请";
            case 206:
            case 210:
                return "转诊管理";
            case 207:
                return "申请审核";
            case 208:
            case 211:
                return "转诊监测";
            case 209:
                return "转诊评估";
            case 212:
                return "随访管理";
            case 213:
            case 216:
                return "指导服务";
            case 214:
                return "会诊查询";
            case 215:
                return "机构统计";
            case 220: return "健康档案";
            case 230: return "在线问诊";
            case 240: return "网络诊室";
            case 250: return "在线复诊";
            case 260: return "处方审核";
            case 270: return "家庭签约";
            case 300:
                return "监测管理";
            case 320:
                return "报告浏览";
            case 330:
                return "质量报告";
            case 400:
                return "视频点播";
            case 401:
                return "在线直播";
            case 402:
                return "直播反馈";
            case 403:
                return "个人中心";
            case 404:
                return "公开课程";
            case 405:
                return "培训计划";
            case 500:
                return "影像质控";
            case 600:
                return "视频会议";
            case 700:
                return "通知公告";
            case 800:
                return "查房列表";
            case 900:
                return "优生智库";
            case 1000:
                return "远程病理";
            case 1100:
                return "专家库";
            case 1201:return "染色体核型分析";
            case 1202:return "阴道镜";
            case 1203:return "腹腔镜";
            case 1301:
                return "问卷调查";
        }
        // Reached only when no case matched, since the switch has no default branch.
        return null;
    }

    /**
     * Returns the drawable resource id for a service code's icon and falls back to the generic add
     * icon for any code without its own entry. The codes here are a subset of those in getName.
     * For example, 105, 120, 130, 215 and 220 all have names but get that default icon.
     */
    public static int getEnableIconImg(int bizType) {
        switch (bizType) {
            case 102:
                return R.drawable.ic_service_case_share;
            case 103:
                return R.drawable.ic_service_case_discussion;
            case 106:
                return R.drawable.ic_service_mobileroom;
            case 107:
                return R.drawable.ic_service_department_manager;
            case 111:
                return R.drawable.ic_service_diagnosis_apply;
            case 112:
                return R.drawable.ic_service_diagnosis;
            case 170:
                return R.drawable.ic_service_hr;
            case 180:
                return R.drawable.ic_service_ris_report;
            case 190:
                return R.drawable.ic_service_ecg_report;
            case 200:
                return R.drawable.ic_service_consult_apply;
            case 201:
                return R.drawable.ic_service_consult_review;
            case 202:
                return R.drawable.ic_service_consult_schedule;
            case 203:
                return R.drawable.ic_service_consult;
            case 204:
                return R.drawable.ic_service_signspecimen;
            case 205:
                return R.drawable.ic_service_referral_apply;
            case 206:
            case 210:
            // Code 300 shares the referral-manager icon with 206 and 210, although getName gives
            // it a different label.
            case 300:
                return R.drawable.ic_service_referral_manager;
            case 207:
                return R.drawable.ic_service_referral_audit;
            case 208:
            case 211:
                return R.drawable.ic_service_referral_monitor;
            case 209:
                return R.drawable.ic_service_referral;
            case 212:
                return R.drawable.ic_service_followup;
            case 213:
            case 216:
                return R.drawable.ic_service_consult_guide;
            case 214:
                return R.drawable.ic_service_consult_query;
            case 320:
                return R.drawable.ic_service_medical;
            case 330:
                return R.drawable.ic_service_qualiy_report;
            case 400:
                return R.drawable.ic_service_videoplay;
            case 401:
                return R.drawable.ic_service_onlinelive;
            case 402:
                return R.drawable.ic_service_livefeedback;
            case 403:
                return R.drawable.ic_service_personcenter;
            case 404:
                return R.drawable.ic_service_teach_public_class;
            case 405:
                return R.drawable.ic_service_teach_training_program;
            case 500:
                return R.drawable.ic_service_qc;
            case 600:
                return R.drawable.ic_service_meet;
            case 700:
                return R.drawable.ic_service_notify;
            case 800:
                return R.drawable.ic_service_remote_ward;
            case 900:
                return R.drawable.ic_ubirth;
            case 1000:
                return R.drawable.ic_pis;
            case 1100:
                return R.drawable.icon_service_experts;
            case 1201:
                return R.drawable.icon_service_chromosome_karyotype;
            case 1202:
                return R.drawable.icon_service_colposcope;
            case 1203:
                return R.drawable.icon_service_peritoneoscope;
            case 1301:
                return R.drawable.ic_service_questionnaire;
        }

        // Default for every unlisted code, including zero or negative values, so this method never
        // returns an unset id.
        return R.drawable.ic_service_add;
    }

    /**
     * Builds the service groups the current login may use. When CollectionVerify rejects menuList
     * as empty, it returns a new empty list without adding even the fixed groups. Otherwise,
     * config-driven and fixed groups come first, then groups derived from menu entries, then an
     * optional report group, and the whole list is sorted before return. A null systemConfig only
     * skips the config-driven groups.
     */
    public static List<ServiceGroup> formatTransformAllService(List<OwnMenuListResp> menuList, ConfigSettingResp systemConfig) {


        if (CollectionVerify.isNotEmpty(menuList)) {

            // Stored user info is parsed from preferences up front, but it is only read later,
            // when an idcas archive entry carries system id "0".
            AuthUserInfoResp authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);

            List<ServiceGroup> removeAllList = new LinkedList<>();
            // One specific login name short-circuits the build: the result holds a single group
            // for code 111, the menu tree is ignored, and the case-discussion preference below is
            // left untouched. Calling equalsIgnoreCase on the literal means a null login name
            // simply fails the check.
            if ("10000000000".equalsIgnoreCase(AccountSource.INSTANCE.getLastLoginName())) {
                removeAllList.add(new ServiceGroup(5, 111));
                return removeAllList;
            }

            // The flag is reset on each full build before the config is read, so a true value from
            // an earlier build cannot linger once CaseDiscussion is no longer configured.
            AppPrefs.putBoolean("FUNCTION_CASE_DISCUSSION", false);
            // These optional groups are switched on by the server config's menu-display list.
            // List.contains uses equals, so these checks are exact and case-sensitive, unlike the
            // menu-name checks below.
            if (systemConfig != null && CollectionVerify.isNotEmpty(systemConfig.getMenuDisplay())) {
                List<String> menuDisplay = systemConfig.getMenuDisplay();
                if (menuDisplay.contains("CaseDiscussion")) {
                    removeAllList.add(new ServiceGroup(10, 103));
                    AppPrefs.putBoolean("FUNCTION_CASE_DISCUSSION", true);
                }
                if (menuDisplay.contains("VideoMeeting")) {
                    removeAllList.add(new ServiceGroup(21, 600));
                }
                if (menuDisplay.contains("Announcement")) {
                    removeAllList.add(new ServiceGroup(21, 700));
                }
            }
            // These three groups are added for every login that reaches this point, regardless of
            // menu permissions; code 1000 appears twice with different first arguments.
            removeAllList.add(new ServiceGroup(21, 900));
            removeAllList.add(new ServiceGroup(21, 1000));

            removeAllList.add(new ServiceGroup(5, 1000));

            //仅存储共享系统
            List<String> onlyStorageSystems = new LinkedList<>();
            //远程诊断
            ServiceGroup group111 = null;
            ServiceGroup group112 = null;
            //远程会诊
            ServiceGroup group200 = null;
            ServiceGroup group201 = null;
            ServiceGroup group202 = null;
            ServiceGroup group203 = null;
            ServiceGroup group213 = null;
            //转诊
            ServiceGroup group205 = null;
            ServiceGroup group207 = null;
            ServiceGroup group209 = null;
            ServiceGroup group208 = null;
            ServiceGroup group211 = null;
            //远程教育
            ServiceGroup group400 = null;
            //移动查房
            ServiceGroup group800 = null;
            //质量报告
            ServiceGroup group330 = null;
            //放射报告
            ServiceGroup group180 = null;
            //心电系统
            ServiceGroup group190 = null;
            //存储共享
            ServiceGroup group320 = null;
            //影像质控
            ServiceGroup group500 = null;
            //科室管理
            ServiceGroup group107 = null;
            //随访管理
            ServiceGroup group212 = null;
            //标本签收
            ServiceGroup group204_sign = null;

            // Each top-level entry is tested by path first (cloudpacs, idcas) and then by name.
            // Because the branches are chained with else-if, an entry whose path matched is never
            // tested against the name branches.
            for (OwnMenuListResp ownMenuListResp : menuList) {
                // Paths and names throughout are compared with equalsIgnoreCase, so "CLOUDPACS"
                // matches too. A cloudpacs entry whose name is neither RIS nor ECGIS contributes
                // nothing.
                if ("cloudpacs".equalsIgnoreCase(ownMenuListResp.getPath())) {
                    OwnMenuListResp.MetaBean ownMetaInfo = ownMenuListResp.getMeta();
                    // RIS builds a role bitmask from its children: an index child sets bit 2, and
                    // a registration or comprehensive-query child sets bit 1. For example,
                    // children RISIndex and RISComprehensiveQuery give auth 2 | 1 = 3, while
                    // RISExamRegist alone gives 1.
                    if ("RIS".equalsIgnoreCase(ownMenuListResp.getName())) {
                        List<OwnMenuListResp> childrenList = ownMenuListResp.getChildren();
                        if (CollectionVerify.isNotEmpty(childrenList)) {
                            // auth restarts at zero for each RIS entry, so every such entry
                            // contributes its own item with its own mask, while group180 itself is
                            // shared and created only once.
                            int auth = 0;
                            for (OwnMenuListResp children : childrenList) {
                                if ("RISIndex".equalsIgnoreCase(children.getName())) {
                                    if (group180 == null) {
                                        group180 = ConsultDateFormatter.createGroup(11, 180, removeAllList);
                                    }
                                    // OR-ing keeps the mask idempotent: repeated index children
                                    // still leave bit 2 set just once, and the value never exceeds
                                    // 3.
                                    auth |= 2;
                                } else if ("RISExamRegist".equalsIgnoreCase(children.getName())
                                        || "RISComprehensiveQuery".equalsIgnoreCase(children.getName())) {
                                    if (group180 == null) {
                                        group180 = ConsultDateFormatter.createGroup(11, 180, removeAllList);
                                    }
                                    auth |= 1;
                                }
                            }
                            // An item is added only when at least one recognised child set a bit,
                            // which also means group180 was created in the loop above and is
                            // non-null here. The title falls back to a fixed label when the entry
                            // has no meta.
                            if (auth != 0) {
                                ServiceItemInfo item = new ServiceItemInfo(ownMetaInfo != null ? ownMetaInfo.getTitle() : "放射系统");
                                item.setSystem_id(ownMenuListResp.getSystem_id());
                                item.setRole(auth);
                                group180.add(item);
                            }
                        }
                    } else if ("ECGIS".equalsIgnoreCase(ownMenuListResp.getName())) {
                        // Same bitmask scheme as the RIS branch, using the ECG child names and
                        // feeding group190.
                        List<OwnMenuListResp> childrenList = ownMenuListResp.getChildren();
                        if (CollectionVerify.isNotEmpty(childrenList)) {
                            int auth = 0;
                            for (OwnMenuListResp children : childrenList) {
                                if ("ECGIndex".equalsIgnoreCase(children.getName())) {
                                    if (group190 == null) {
                                        group190 = ConsultDateFormatter.createGroup(11, 190, removeAllList);
                                    }
                                    auth |= 2;
                                } else if ("ECGExamRegist".equalsIgnoreCase(children.getName())
                                        || "ECGComprehensiveQuery".equalsIgnoreCase(children.getName())) {
                                    if (group190 == null) {
                                        group190 = ConsultDateFormatter.createGroup(11, 190, removeAllList);
                                    }
                                    auth |= 1;
                                }
                            }
                            if (auth != 0) {
                                ServiceItemInfo item = new ServiceItemInfo(ownMetaInfo != null ? ownMetaInfo.getTitle() : "心电系统");
                                item.setSystem_id(ownMenuListResp.getSystem_id());
                                item.setRole(auth);
                                group190.add(item);
                            }
                        }
                    }
                } else if ("idcas".equalsIgnoreCase(ownMenuListResp.getPath())) {
                    // For idcas entries, the system id may be rewritten while the children are
                    // scanned. A stored id of "0" is replaced by the user's idcas systems value on
                    // the first archive-record child, and that replacement then holds for the
                    // remaining children of this entry.
                    OwnMenuListResp.MetaBean ownMetaInfo = ownMenuListResp.getMeta();
                    String current_system_id = ownMenuListResp.getSystem_id();
                    List<OwnMenuListResp> childrenList = ownMenuListResp.getChildren();
                    if (CollectionVerify.isNotEmpty(childrenList)) {
                        for (OwnMenuListResp children : childrenList) {
                            if ("org-archive-record".equalsIgnoreCase(children.getName())
                                    || "archiverecord-data".equalsIgnoreCase(children.getName())
                                    || "iains-archive-record".equalsIgnoreCase(children.getName())
                                    || "iasys-archive-record".equalsIgnoreCase(children.getName())) {
                                if ("0".equalsIgnoreCase(current_system_id)) {
                                    current_system_id = authUserInfo.getIdcasSystems();
                                }
                                // onlyStorageSystems keeps each archive-record system id once, so
                                // repeated archive children, or entries sharing an id, add only
                                // one item to group320. The first creation of group320 also adds a
                                // code 102 group; both creation sites check group320 for null, so
                                // that happens once per build.
                                if (!onlyStorageSystems.contains(current_system_id)) {
                                    onlyStorageSystems.add(current_system_id);
                                    if (group320 == null) {
                                        group320 = ConsultDateFormatter.createGroup(10, 320, removeAllList);
                                        removeAllList.add(new ServiceGroup(10, 102));
                                    }
                                    ServiceItemInfo item = new ServiceItemInfo(ownMetaInfo != null ? ownMetaInfo.getTitle() : "存储共享系统");
                                    item.setSystem_id(current_system_id);
                                    group320.add(item);
                                }
                            } else if ("icdoctor-archive-record".equalsIgnoreCase(children.getName())
                                    || "iadoctor-archive-record".equalsIgnoreCase(children.getName())
                                    || "doctorread-index".equalsIgnoreCase(children.getName())) {
                                // Doctor-side archive children add an item only while no storage
                                // system id has been recorded yet, and they skip the id check. The
                                // outcome therefore depends on order: a doctor child seen before
                                // any archive-record child adds its item, and one seen after does
                                // not.
                                if (!CollectionVerify.isNotEmpty(onlyStorageSystems)) {
                                    if (group320 == null) {
                                        group320 = ConsultDateFormatter.createGroup(10, 320, removeAllList);
                                        removeAllList.add(new ServiceGroup(10, 102));
                                    }
                                    ServiceItemInfo item = new ServiceItemInfo(ownMetaInfo != null ? ownMetaInfo.getTitle() : "存储共享系统");
                                    item.setSystem_id(current_system_id);
                                    group320.add(item);
                                }
                            } else if ("report-quality/index".equalsIgnoreCase(children.getName())) {
                                if (group330 == null) {
                                    group330 = ConsultDateFormatter.createGroup(10, 330, removeAllList);
                                }
                            } else if ("systemproof".equalsIgnoreCase(children.getName()) && CollectionVerify.isNotEmpty(children.getChildren())) {
                                for (OwnMenuListResp children1 : children.getChildren()) {
                                    if ("systemproof-quality".equalsIgnoreCase(children1.getName())) {
                                        if (group330 == null) {
                                            group330 = ConsultDateFormatter.createGroup(10, 330, removeAllList);
                                        }
                                    }
                                }
                            } else if ("supervision_proof".equalsIgnoreCase(children.getName()) && CollectionVerify.isNotEmpty(children.getChildren())) {
                                for (OwnMenuListResp children1 : children.getChildren()) {
                                    if ("supervision_dataquality".equalsIgnoreCase(children1.getName())) {
                                        if (group330 == null) {
                                            group330 = ConsultDateFormatter.createGroup(10, 330, removeAllList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("Telemedicine".equalsIgnoreCase(ownMenuListResp.getName())) {
                    // Telemedicine holds second-level sections such as Diagnosis, Consult and
                    // Referral, and each section enables groups from its own child names. None of
                    // the groups created under this branch get items here.
                    List<OwnMenuListResp> parentList = ownMenuListResp.getChildren();
                    if (CollectionVerify.isNotEmpty(parentList)) {
                        for (OwnMenuListResp parent : parentList) {
                            if ("Diagnosis".equalsIgnoreCase(parent.getName())) {
                                List<OwnMenuListResp> childrenList = parent.getChildren();
                                if (CollectionVerify.isNotEmpty(childrenList)) {
                                    for (OwnMenuListResp children : childrenList) {
                                        if ("DiagnosisApplyList".equalsIgnoreCase(children.getName())) {
                                            if (group111 == null) {
                                                group111 = ConsultDateFormatter.createGroup(5, 111, removeAllList);
                                            }
                                        } else if ("DiagnosisTaskList".equalsIgnoreCase(children.getName())) {
                                            if (group112 == null) {
                                                group112 = ConsultDateFormatter.createGroup(5, 112, removeAllList);
                                            }
                                        }
                                    }
                                }
                            } else if ("Consult".equalsIgnoreCase(parent.getName())) {
                                List<OwnMenuListResp> childrenList = parent.getChildren();
                                if (CollectionVerify.isNotEmpty(childrenList)) {
                                    for (OwnMenuListResp children : childrenList) {
                                        // Each Consult child maps to its own code, 200 to 204,
                                        // while any of the three Assessment children enables code
                                        // 213.
                                        if ("ConsultApplyList".equalsIgnoreCase(children.getName())) {
                                            if (group200 == null) {
                                                group200 = ConsultDateFormatter.createGroup(4, 200, removeAllList);
                                            }
                                        } else if ("ConsultAuditList".equalsIgnoreCase(children.getName())) {
                                            if (group201 == null) {
                                                group201 = ConsultDateFormatter.createGroup(4, 201, removeAllList);
                                            }
                                        } else if ("ConsultDispatchList".equalsIgnoreCase(children.getName())) {
                                            if (group202 == null) {
                                                group202 = ConsultDateFormatter.createGroup(4, 202, removeAllList);
                                            }
                                        } else if ("ConsultTaskList".equalsIgnoreCase(children.getName())) {
                                            if (group203 == null) {
                                                group203 = ConsultDateFormatter.createGroup(4, 203, removeAllList);
                                            }
                                        } else if ("SignSpecimen".equalsIgnoreCase(children.getName())) {
                                            if (group204_sign == null) {
                                                group204_sign = ConsultDateFormatter.createGroup(4, 204, removeAllList);
                                            }
                                        } else if ("AssessmentApply".equalsIgnoreCase(children.getName())
                                                || "AssessmentList".equalsIgnoreCase(children.getName())
                                                || "AssessmentTask".equalsIgnoreCase(children.getName())) {
                                            if (group213 == null) {
                                                group213 = ConsultDateFormatter.createGroup(4, 213, removeAllList);
                                            }
                                        }
                                    }
                                }
                            } else if ("ClinicDistanceEducation".equalsIgnoreCase(parent.getName())) {
                                // Distance-education access here and the Teleeducation branch
                                // below share group400, so either one, or both together, create it
                                // only once.
                                if (group400 == null) {
                                    group400 = ConsultDateFormatter.createGroup(2, 400, removeAllList);
                                }
                            } else if ("Referral".equalsIgnoreCase(parent.getName())) {
                                List<OwnMenuListResp> childrenList = parent.getChildren();
                                if (CollectionVerify.isNotEmpty(childrenList)) {
                                    for (OwnMenuListResp children : childrenList) {
                                        // Referral children map one to one onto codes 205, 207,
                                        // 209, 211 and 208; Detection gives 211, while
                                        // applyDetection gives 208.
                                        if ("ReferralRollOutApplyList".equalsIgnoreCase(children.getName())) {
                                            if (group205 == null) {
                                                group205 = ConsultDateFormatter.createGroup(7, 205, removeAllList);
                                            }
                                        } else if ("ReferralRollOutAuditList".equalsIgnoreCase(children.getName())) {
                                            if (group207 == null) {
                                                group207 = ConsultDateFormatter.createGroup(7, 207, removeAllList);
                                            }
                                        } else if ("ReferralIntoAuditList".equalsIgnoreCase(children.getName())) {
                                            if (group209 == null) {
                                                group209 = ConsultDateFormatter.createGroup(7, 209, removeAllList);
                                                // A code 210 group rides along with the first
                                                // creation of group209 and is not added again on
                                                // later matches.
                                                removeAllList.add(new ServiceGroup(7, 210));
                                            }
                                        } else if ("Detection".equalsIgnoreCase(children.getName())) {
                                            if (group211 == null) {
                                                group211 = ConsultDateFormatter.createGroup(7, 211, removeAllList);
                                            }
                                        } else if ("applyDetection".equalsIgnoreCase(children.getName())) {
                                            if (group208 == null) {
                                                group208 = ConsultDateFormatter.createGroup(7, 208, removeAllList);
                                            }
                                        }
                                    }
                                }
                            } else if ("wardRounds".equalsIgnoreCase(parent.getName())) {
                                List<OwnMenuListResp> childrenList = parent.getChildren();
                                if (CollectionVerify.isNotEmpty(childrenList)) {
                                    for (OwnMenuListResp children : childrenList) {
                                        // Within wardRounds, only WardRoundsApplicationList
                                        // enables code 800; other children are ignored.
                                        if ("WardRoundsApplicationList".equalsIgnoreCase(children.getName())) {
                                            if (group800 == null) {
                                                group800 = ConsultDateFormatter.createGroup(9, 800, removeAllList);
                                            }
                                        }
                                    }
                                }
                            } else if ("followUp".equalsIgnoreCase(parent.getName())) {
                                // followUp enables code 212 from the section name alone without
                                // looking at its children, as ClinicDistanceEducation does for
                                // 400.
                                if (group212 == null) {
                                    group212 = ConsultDateFormatter.createGroup(21, 212, removeAllList);
                                }
                            } else if ("expertsIndex".equalsIgnoreCase(parent.getName())) {
                                // Each expertsIndex section appends a new code 1100 group
                                // directly, without a local variable guarding it like the other
                                // groups.
                                removeAllList.add(new ServiceGroup(21, 1100));
                            }
                        }
                    }
                } else if ("DMS_RIS".equalsIgnoreCase(ownMenuListResp.getName())) {
                    // DMS_RIS grants department management only through the path Website then
                    // WebsiteContentList.
                    List<OwnMenuListResp> parentList = ownMenuListResp.getChildren();
                    if (CollectionVerify.isNotEmpty(parentList)) {
                        for (OwnMenuListResp parent : parentList) {
                            if ("Website".equalsIgnoreCase(parent.getName())) {
                                List<OwnMenuListResp> childrenList = parent.getChildren();
                                if (CollectionVerify.isNotEmpty(childrenList)) {
                                    for (OwnMenuListResp children : childrenList) {
                                        if ("WebsiteContentList".equalsIgnoreCase(children.getName())) {
                                            if (group107 == null) {
                                                // Unlike the other groups, group107 is built and
                                                // appended here directly, with one fixed-title item
                                                // carrying the top-level entry's system id; the null
                                                // check limits it to one per build.
                                                ServiceItemInfo item = new ServiceItemInfo("科室管理");
                                                item.setSystem_id(ownMenuListResp.getSystem_id());
                                                group107 = new ServiceGroup(3, 107);
                                                group107.add(item);
                                                removeAllList.add(group107);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if ("quality".equalsIgnoreCase(ownMenuListResp.getName())) {
                    // Only the QualityFlight child of the quality entry enables image quality
                    // control, code 500.
                    List<OwnMenuListResp> childrenList = ownMenuListResp.getChildren();
                    if (CollectionVerify.isNotEmpty(childrenList)) {
                        for (OwnMenuListResp children : childrenList) {
                            if ("QualityFlight".equalsIgnoreCase(children.getName())) {
                                if (group500 == null) {
                                    group500 = ConsultDateFormatter.createGroup(8, 500, removeAllList);
                                }
                            }
                        }
                    }
                } else if ("Teleeducation".equalsIgnoreCase(ownMenuListResp.getName())) {
                    List<OwnMenuListResp> childrenList = ownMenuListResp.getChildren();
                    if (CollectionVerify.isNotEmpty(childrenList)) {
                        for (OwnMenuListResp children : childrenList) {
                            // Any one of these six Teleeducation children is enough to enable
                            // group400.
                            if ("TeleeducationOnlineLive".equalsIgnoreCase(children.getName())
                                    || "TeleeducationVideoPlay".equalsIgnoreCase(children.getName())
                                    || "TeleeducationCourseManagement".equalsIgnoreCase(children.getName())
                                    || "TeleeducationPersonalCenter".equalsIgnoreCase(children.getName())
                                    || "TeleeducationMyCourse".equalsIgnoreCase(children.getName())
                                    || "TeleeducationMyStudy".equalsIgnoreCase(children.getName())) {
                                if (group400 == null) {
                                    group400 = ConsultDateFormatter.createGroup(2, 400, removeAllList);
                                }
                            }
                        }
                    }
                }
            }

            // hospital report entry only when a radiology group exists and a report address is configured
            if (CollectionVerify.isNotEmpty(removeAllList)) {
                // The scan runs over the groups collected so far and stops at the first one whose
                // getType() is 180. The break is required because the for-each iterator over the
                // LinkedList is fail-fast: continuing after the add would throw
                // ConcurrentModificationException.
                for (ServiceGroup group : removeAllList) {
                    if (group.getType() == 180
                            && !StringUtil.isEmpty(AppPrefs.getString("API_HOSPITAL_REPORT_ADDRESS"))) {
                        // At most one code 170 group is added per build, because the loop exits
                        // right after adding it.
                        removeAllList.add(new ServiceGroup(21, 170));
                        break;
                    }
                }
            }

            // ServiceGroup's natural ordering decides the returned order. Collections.sort is
            // stable, so groups that compare equal keep the order in which they were added above.
            Collections.sort(removeAllList);
            return removeAllList;
        } else {
            // Empty result for a null or empty menu; preferences are neither read nor written on
            // this path.
            return new LinkedList<>();
        }
    }

}
