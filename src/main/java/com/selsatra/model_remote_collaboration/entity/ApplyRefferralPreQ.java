/*
 * Holds the state of a referral application form: applicant, patient, guardian and address fields,
 * clinical texts, pregnancy data, selected picker objects and attached images. Two helpers turn
 * form input into other shapes. getGestationDays folds the yunZhou and yunTian strings into one
 * day count, and getNeedUploadImages filters imgs the same way ApplyConsultPreQ does.
 * setOutpatientType is the one setter, and it rewrites the display name of the DictResp it
 * receives.
 */
package com.selsatra.model_remote_collaboration.entity;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_operation.entity.AreaDataDto;
import com.selsatra.model_operation.entity.refferral.RefferralDiagnosisListDto;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.InpatientWardsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊申请参数
 */
public class ApplyRefferralPreQ {
  public String id;
  public int refferralKind;  //转入1；转出2；预约3
  public String applyDoctorInstId;  //申请医院
  public String applyDoctorInstCode;  //申请医院编码
  public String applyDoctorDeptId;  //申请科室ID
  public String applyDoctorDeptName;  //申请科室
  public String applyDoctorName;  //申请医生
  public String applyDoctorPhone;  //医生电话
  public String inPatientNo;  //住院号
  public String outPatientNo;  //门诊号
  public String patSex;  //性别
  public String patAge;  //年龄
  public String patAgeUnit;  //年龄单位 岁、月、天
  public String patPhone;  //患者电话
  public String patName;  //患者姓名
  public String patCardNum;  //身份证号
  public String patBirthday;  //出生日期

  public String expectTime;  //预约上门时间
  public InpatientWardsDto inpatientWardDto;  //转出病区
  public ServiceDoctorResp refferralDoctorZhuyuan;  //转诊医生

  public boolean clinicalOptions;
  public String clinicalDiagnosis;
  public String firstDiagnosis;
  public String jiwangshi;
  public String jiazushi;
  public String xianbingshi;
  public String guominshi;
  public String treatmentProcess;  //诊治经过
  public boolean isGestation;  //是否孕产妇
  public String yunZhou;
  public String yunTian;
  public String gestationRiskRank;
  public boolean isMoreChild;  //是否多胎
  public String fuzhujiancha;
  public String tigejiancha;

  public OfficeResp refferralOfficeDto;//申请科室
  public IllLevelsDto illLevelDto;//病情等级
  public RefferralDoctorDto refferralDoctorDto;//申请医生
  public ReferralInstitutionResp institutionDto;//转入院区
  public InstitutionListDto serverCenterDto;//派单服务中心
  public RefferralDiagnosisListDto refferralDiagnosis;//初步诊断
  public DictResp refferralCuse;//转诊原因
  public DictResp outpatientType;//服务类型

  public List<ImageItem> imgs;
  public List<ViewUrlResp> viewUrlResps;
  public String selsatraServiceId;

  public String guardianName;  //监护人
  public String guardianRelation;  //监护人关系
  public String guardianUserPhone;  //监护人电话
  public String guardianUserIdNum;  //监护人身份证

  //地址：省市区及详细地址
  public AreaDataDto areaShen;
  public AreaDataDto areaShi;
  public AreaDataDto areaQuxian;
  public String detailsAddress;

  public boolean isDetailsInfo;

  /**
   * Keeps the passed DictResp itself, not a copy, and overwrites its dic_name from dic_code. Codes
   * "1" and "2" each get a fixed label, and any other code keeps its name, so the caller's object
   * changes too. A null argument throws NullPointerException at getDic_code.
   */
  public void setOutpatientType(DictResp outpatientType) {
    this.outpatientType = outpatientType;
    if ("1".equals(outpatientType.getDic_code()))
      this.outpatientType.setDic_name("普通");
    else if ("2".equals(outpatientType.getDic_code()))
      this.outpatientType.setDic_name("专家");
  }

  /**
   * Computes weeks times seven plus days, skipping whichever string StringUtil.isEmpty reports as
   * empty. Example: yunZhou "12" and yunTian "3" give 12 * 7 + 3 = 87, and both empty give 0. A
   * non-numeric string makes Integer.parseInt throw NumberFormatException. The int result matches
   * the parameter type of ApplyRefferralQ.setGestational_days.
   */
  public int getGestationDays() {
    int gestationDays = 0;
    if (!StringUtil.isEmpty(yunZhou)) {
      gestationDays += Integer.parseInt(yunZhou) * 7;
    }
    if (!StringUtil.isEmpty(yunTian)) {
      gestationDays += Integer.parseInt(yunTian);
    }
    return gestationDays;
  }

  /**
   * Filters the same way as ApplyConsultPreQ.getNeedUploadImages: null when imgs is rejected as
   * empty, else clones of the items whose path does not start with "http", possibly an empty list.
   */
  public List<ImageItem> getNeedUploadImages() {
    if (CollectionVerify.isNotEmpty(imgs)) {
      List<ImageItem> datas = new ArrayList<>();
      for (int i = 0;i < imgs.size();i++) {
        if (!imgs.get(i).path.startsWith("http")) {
          datas.add(imgs.get(i).clone());
        }
      }
      return datas;
    }
    return null;
  }
}
