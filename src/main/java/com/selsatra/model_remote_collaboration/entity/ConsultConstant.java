/*
 * Groups the kind-code strings for remote diagnosis and consultation types; each constant's value
 * equals its own name, such as "MDT".
 */
package com.selsatra.model_remote_collaboration.entity;

public interface ConsultConstant {
  public interface KindCode {
    /**
     * 消息类型

     ECGIS：远程心电诊断
     PIS：远程病理诊断
     RIS：远程影像诊断
     CIS：临床会诊
     MDT：多学科会诊
     */
    public static final String ECGIS = "ECGIS";
    public static final String PIS = "PIS";
    public static final String RIS = "RIS";
    public static final String CIS = "CIS";
    public static final String MDT = "MDT";
  }
}
