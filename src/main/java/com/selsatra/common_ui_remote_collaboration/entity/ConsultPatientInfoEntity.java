/*
 * Carries one consultation patient record as 28 String fields and one int age, written through
 * setters and read back through getters. It implements Parcelable so it can pass between Android
 * components. writeToParcel flattens every field into a Parcel in a fixed sequence, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads that same sequence back. The two
 * sequences must stay identical, because a Parcel stores values by position, not by name.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultPatientInfoEntity implements Parcelable {
    private String serviceId;
    private String outPatientNo;
    private String inPatientNo;
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * This is the only non-String field, so it defaults to 0 rather than null and travels with
     * writeInt/readInt. It is paired with ageUnit, which is a separate String field.
     */
    private int age;
    private String ageUnit;
    private String birthDate;
    private String medicalRecord;
    private String adverseReaction;
    private String symptom;
    private String physicalExam;
    private String findings;
    private String diagnosis;
    private String pastHistory;
    private String familyHistory;
    private String treatProcess;
    private String assistExam;
    private String identityNo;
    private String patientPhone;
    private String consultKindCode; // 会诊种类代码
    private String consultClassCode; // 会诊性质代码
    private String accessionNumber; // 检查申请
    private String examineType; // 检查分类
    private String examineItemCategory; // 检查项目类别
    private String examineItem; // 检查项目
    private String clinicDiagnosis;
    private String examineDate;

    /**
     * Leaves every String field null and age at 0 until the setters run. Null Strings still parcel
     * without error, because Parcel.writeString accepts null and readString returns it as null.
     */
    public ConsultPatientInfoEntity() {
    }

    public void setAdverseReaction(String adverseReaction) {
        this.adverseReaction = adverseReaction;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setAssistExam(String assistExam) {
        this.assistExam = assistExam;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public void setConsultClassCode(String consultClassCode) {
        this.consultClassCode = consultClassCode;
    }

    public void setConsultKindCode(String consultKindCode) {
        this.consultKindCode = consultKindCode;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setExamineDate(String examineDate) {
        this.examineDate = examineDate;
    }

    public void setExamineItem(String examineItem) {
        this.examineItem = examineItem;
    }

    public void setExamineItemCategory(String examineItemCategory) {
        this.examineItemCategory = examineItemCategory;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public void setFindings(String findings) {
        this.findings = findings;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setInPatientNo(String inPatientNo) {
        this.inPatientNo = inPatientNo;
    }

    public void setMedicalRecord(String medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public void setOutPatientNo(String outPatientNo) {
        this.outPatientNo = outPatientNo;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPhysicalExam(String physicalExam) {
        this.physicalExam = physicalExam;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getAdverseReaction() {
        return adverseReaction;
    }

    public void setTreatProcess(String treatProcess) {
        this.treatProcess = treatProcess;
    }

    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    public String getConsultClassCode() {
        return consultClassCode;
    }

    public String getConsultKindCode() {
        return consultKindCode;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getExamineDate() {
        return examineDate;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public String getExamineItemCategory() {
        return examineItemCategory;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getFindings() {
        return findings;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getInPatientNo() {
        return inPatientNo;
    }

    public String getMedicalRecord() {
        return medicalRecord;
    }

    public String getOutPatientNo() {
        return outPatientNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPhysicalExam() {
        return physicalExam;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only Strings and an int are written and no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declarations: identityNo and patientPhone move
        // up, and the exam-request fields come before the clinical text. The Parcel constructor
        // must read in exactly this order. For example, swapping patientSex and identityNo here
        // but not there would silently place the sex value into identityNo on the receiving side.
        dest.writeString(serviceId);
        dest.writeString(outPatientNo);
        dest.writeString(inPatientNo);
        dest.writeString(patientId);
        dest.writeString(patientName);
        dest.writeString(identityNo);
        dest.writeString(patientSex);
        // The single int sits eighth in the stream. Reading it with readString, or moving this
        // call without moving the matching readInt, shifts every value that follows.
        dest.writeInt(age);
        dest.writeString(ageUnit);
        dest.writeString(birthDate);
        dest.writeString(patientPhone);
        dest.writeString(accessionNumber);
        dest.writeString(examineType);
        dest.writeString(examineItemCategory);
        dest.writeString(examineItem);
        dest.writeString(examineDate);
        dest.writeString(medicalRecord);
        dest.writeString(adverseReaction);
        dest.writeString(symptom);
        dest.writeString(clinicDiagnosis);
        dest.writeString(physicalExam);
        dest.writeString(findings);
        dest.writeString(diagnosis);
        dest.writeString(consultKindCode);
        dest.writeString(consultClassCode);
        dest.writeString(pastHistory);
        dest.writeString(familyHistory);
        dest.writeString(treatProcess);
        // Any new field must be written here and read in the Parcel constructor at the same
        // position; otherwise that field and every one after it come back in the wrong slots.
        dest.writeString(assistExam);
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    /**
     * Android finds this static CREATOR by name to unparcel the type. createFromParcel delegates
     * to the Parcel constructor, and newArray allocates an array of the requested size with all
     * elements null.
     */
    public static final Parcelable.Creator<ConsultPatientInfoEntity> CREATOR = new Parcelable
            .Creator<ConsultPatientInfoEntity>() {
        @Override
        public ConsultPatientInfoEntity createFromParcel(Parcel in) {
            return new ConsultPatientInfoEntity(in);
        }

        @Override
        public ConsultPatientInfoEntity[] newArray(int size) {
            return new ConsultPatientInfoEntity[size];
        }
    };

    /**
     * Rebuilds the record with 29 reads that mirror the 29 writes in writeToParcel one for one.
     */
    public ConsultPatientInfoEntity(Parcel in) {
        serviceId = in.readString();
        outPatientNo = in.readString();
        inPatientNo = in.readString();
        patientId = in.readString();
        patientName = in.readString();
        identityNo = in.readString();
        patientSex = in.readString();
        // readInt must stay in eighth place, matching writeInt(age) in writeToParcel.
        age = in.readInt();
        ageUnit = in.readString();
        birthDate = in.readString();
        patientPhone = in.readString();
        accessionNumber = in.readString();
        examineType = in.readString();
        examineItemCategory = in.readString();
        examineItem = in.readString();
        examineDate = in.readString();
        medicalRecord = in.readString();
        adverseReaction = in.readString();
        symptom = in.readString();
        clinicDiagnosis = in.readString();
        physicalExam = in.readString();
        findings = in.readString();
        diagnosis = in.readString();
        consultKindCode = in.readString();
        consultClassCode = in.readString();
        pastHistory = in.readString();
        familyHistory = in.readString();
        treatProcess = in.readString();
        assistExam = in.readString();
    }
}
