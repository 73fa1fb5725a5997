/*
 * Collects what a consultation application form gathers before submission: applying institution
 * and department, patient and guardian details, clinical history texts, pathology counts, shipping
 * details, the chosen expert, departments and doctors, and attached images. Fields are public and
 * are filled directly by callers. The only logic is getNeedUploadImages, which picks out the
 * attached images whose path does not start with "http".
 */
package com.selsatra.model_remote_collaboration.entity;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_operation.response.DeptListDto;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.InstitutionListDto;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_remote_collaboration.response.consult.PConsultTypeResp;
import com.selsatra.model_remote_collaboration.response.consult.ViewUrlResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 到院、远程MDT申请
 *
 */
public class ApplyConsultPreQ {
  public String applyDoctorInstId;  //申请医院
  public String applyDoctorInstCode;  //申请医院编码
  public InstitutionListDto selectInstDto;  //申请医院
  public String id;
  public String applyDoctorDeptId;  //申请科室ID
  public String applyDoctorDeptName;  //申请科室
  public DeptListDto selectDeptDto;
  public String applyDoctorName;  //申请医生
  public String applyDoctorPhone;  //医生电话
  public String inPatientNo;  //住院号
  public String outPatientNo;  //门诊号
  public String patName;  //患者姓名
  public String patSex;  //性别
  public String patAge;  //年龄
  public String patAgeUnit;  //年龄单位 岁、月、天
  public String patCardNum;  //身份证号
  public String patBirthday;  //出生日期
  public String patPhone;  //患者电话
  public boolean isGestation;  //是否孕产妇
  public String gestationRiskRank;
  public String patGuardianName;  //监护人
  public String patGuardianRelation;  //监护人关系
  public String patGuardianPhone;  //监护人电话
  public String patGuardianCardNum;  //监护人身份证
  public boolean isDetailsInfo;  //是否完善患者详情
  public String consultSourceId;  //会诊来源
  public int consultSource;  //会诊来源
  public String expressNo;  //快递单号
  public DictResp expressComDto;  //快递公司
  public DictResp takeOrgans;  //取件方式
  public AddresseeDto backAddrDto;  //寄件地址

  public PConsultTypeResp consultType;  //会诊类型
  /**
   * Starts as an empty string rather than null, and consultClassCode starts as
   * "InteractiveConsultation", so both hold a value even if the form never sets them.
   */
  public String consultKindCode = "";
  public String consultClassCode = "InteractiveConsultation";  //线上会诊线下会诊
  public String consult_pre_date;  //会诊时间
  public int paceNum;  //步
  public int lakuaiNum;  //腊块
  public String patianNum;  //蜡片
  public int paperNum;  //病理报告
  public String linchuangzhenduan;  //初步临床诊断
  public String chuBuZhenDuanTxt; //初步诊断描述配置
  public String jiWangshiTxt; //既往史描述配置
  public String guoMinShiTxt; //过敏史描述配置
  public String examineType;  //设备类型
  public String examineItems;  //检查方法
  public String bingshizhaiyao;  //病情摘要
  public String consult_purpose;  //会诊目的
  public String familyHistory;  //家族史
  public String historyBingli;  //病理号
  public String bingliNum;  //组织号
  public String xianBingShiTxt; //现病史描述配置
  public ArrayList<IDCASExamListItemRESPEntity> examList;  //检查报告
  public String physiqueExam;  //体格检查

  /**
   * 会诊预约
   */
  public String auxiliaryExam;  //辅助检查
  public String firstSight;  //初诊意见
  public String therapeuticprocess;  //治疗过程
  public String datiguancha;  //大体观察
  public int qiepianNum;  //切片块数
  public String takePart;  //取材部位

  public SpecialistGroupResp selectExpertDto;  //专家
  /**
   * Explicitly false. mutilDeptWay below starts at 1 rather than the int default of 0, unlike the
   * other primitive fields, which start at 0 or false.
   */
  public boolean consultUrgent = false;
  public boolean needBackDatas;

  public List<ImageItem> imgs;
  public List<ViewUrlResp> viewUrlResps;
  public List<DeptListDto> mutilDepts;
  public String selsatraServiceId;
  public List<ServiceDoctorResp> doctorDtos;
  public int mutilDeptWay = 1;

  /**
   * Returns null when CollectionVerify.isNotEmpty rejects imgs. Otherwise it returns a new list
   * holding clone() of each item whose path does not begin with "http", in imgs order. Example:
   * paths starting "http", "/storage" and "content" give a two-item list. If every path starts
   * with "http", the result is an empty list rather than null, so callers must handle both.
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
