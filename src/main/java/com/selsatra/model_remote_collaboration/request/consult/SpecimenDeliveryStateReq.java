/*
 * Reports a new specimen delivery state for a consult. The constructor fixes the consult id and an
 * int state, setRemark adds an optional note, and setSpecimen_back attaches return shipping
 * details. SpecimenBackBean groups the return recipient, an address split into names and codes,
 * and the courier company and tracking number. Only the tracking number is given to its
 * constructor, and every other bean field stays null until its setter runs.
 */
package com.selsatra.model_remote_collaboration.request.consult;

public class SpecimenDeliveryStateReq {

    private long consult_id;
    private int state;
    private String remark;

    /**
     * Stays null unless setSpecimen_back is called, so a state can be reported without any return
     * details.
     */
    private SpecimenBackBean specimen_back;

    public SpecimenDeliveryStateReq(long consult_id, int state) {
        this.consult_id = consult_id;
        this.state = state;
    }

    public long getConsult_id() {
        return consult_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecimen_back(SpecimenBackBean specimen_back) {
        this.specimen_back = specimen_back;
    }

    public static class SpecimenBackBean {

        private String back_name;
        private String back_phone;
        private String back_province;
        private String back_city;
        private String back_district;
        private String back_address;
        private String back_district_code;
        private String back_city_code;
        private String back_province_code;
        private String back_express_company;
        private String back_express_no;

        /**
         * The tracking number is the only value taken at construction; setBack_express_no can
         * replace it later.
         */
        public SpecimenBackBean(String back_express_no) {
            this.back_express_no = back_express_no;
        }

        /**
         * The courier company is the only bean field with a getter; all the others can be written
         * from outside but not read back.
         */
        public String getBack_express_company() {
            return back_express_company;
        }

        public void setBack_address(String back_address) {
            this.back_address = back_address;
        }

        public void setBack_city(String back_city) {
            this.back_city = back_city;
        }

        public void setBack_city_code(String back_city_code) {
            this.back_city_code = back_city_code;
        }

        public void setBack_district(String back_district) {
            this.back_district = back_district;
        }

        public void setBack_district_code(String back_district_code) {
            this.back_district_code = back_district_code;
        }

        public void setBack_express_company(String back_express_company) {
            this.back_express_company = back_express_company;
        }

        public void setBack_express_no(String back_express_no) {
            this.back_express_no = back_express_no;
        }

        public void setBack_name(String back_name) {
            this.back_name = back_name;
        }

        public void setBack_phone(String back_phone) {
            this.back_phone = back_phone;
        }

        public void setBack_province(String back_province) {
            this.back_province = back_province;
        }

        public void setBack_province_code(String back_province_code) {
            this.back_province_code = back_province_code;
        }
    }
}
