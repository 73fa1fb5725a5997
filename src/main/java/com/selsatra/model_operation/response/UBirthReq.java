/*
 * Response envelope with a result code, an error message, a timestamp, and a nested ResultBean
 * holding one uetk string.
 */
package com.selsatra.model_operation.response;

public class UBirthReq {

    private String resCode;
    private String errMsg;
    private Long timestamp;
    private ResultBean result;

    public String getErrMsg() {
        return errMsg;
    }

    public String getResCode() {
        return resCode;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The only setter is here, so uetk can be replaced after the envelope is filled.
     */
    public static class ResultBean {

        private String uetk;

        public String getUetk() {
            return uetk;
        }

        public void setUetk(String uetk) {
            this.uetk = uetk;
        }
    }
}
