/*
 * Wraps a specimen delivery contact with address, name and phone. getSpecimenDelivery returns the
 * nested object as stored, which may be null.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class ServiceCenterReceiveInfoResp {
    private SpecimenDelivery specimenDelivery;

    public SpecimenDelivery getSpecimenDelivery() {
        return specimenDelivery;
    }

    public static class SpecimenDelivery {
        private String address;

        private String name;

        private String telPhone;


        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getTelPhone() {
            return telPhone;
        }
    }
}
