/*
 * Holds integration options per institution in three lists and answers whether clinical options
 * are enabled for one third-party institution. Each PartyIntegrationOptionsDTO ties an institution
 * id to an optional ClinicalOptionsDTO. The lookup reads only the enabled flag of that nested
 * object.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

public class ZZServerCenterParamRsps {
    private String enabledApplyReviewByKind;
    private List<PartyIntegrationOptionsDTO> gestationRiskRankToInstitutionOptions;
    private List<PartyIntegrationOptionsDTO> illnessLevelToInstitutionOptions;
    private List<PartyIntegrationOptionsDTO> thirdPartyIntegrationOptions;

    public static class PartyIntegrationOptionsDTO {
        private boolean allowOrgCustom;
        private ClinicalOptionsDTO clinicalOptions;
        private String institutionId;

        public static class ClinicalOptionsDTO {
            private boolean enabled;
            private List<?> items;
        }
        public ClinicalOptionsDTO getClinicalOptions() {
            return clinicalOptions;
        }
        public String getInstitutionId() {
            return institutionId;
        }
    }

    /**
     * Returns true only when otherParty is non-empty, the list exists, and the first entry whose
     * institutionId equals otherParty has non-null clinicalOptions with enabled set. The first
     * match decides. For "A" with entries [A with no clinical options, A enabled], the result is
     * false because the loop returns at the first A. An entry with a null institutionId never
     * matches, since equals is called on otherParty.
     */
    public boolean getClinicalOptions(String otherParty){
        if(otherParty==null||otherParty.length()<=0)return false;
        if(thirdPartyIntegrationOptions==null)return false;
        for (PartyIntegrationOptionsDTO dto:thirdPartyIntegrationOptions){
            if(otherParty.equals(dto.getInstitutionId())){
                // Reads the nested class's private enabled field directly, which Java allows
                // within the enclosing class.
                return dto.getClinicalOptions() != null && dto.getClinicalOptions().enabled ;
            }
        }
        return false;
    }

}
