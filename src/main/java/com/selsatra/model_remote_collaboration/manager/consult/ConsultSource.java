/*
 * Holds the HTTP service used by ConsultManager and fixes the leading argument to 4 for the
 * receiver-type list queries. The caller supplies the status codes, keyword, date range, ordering,
 * recipient type and paging.
 */
package com.selsatra.model_remote_collaboration.manager.consult;

import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.IConsultHttpService;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;

import io.reactivex.Observable;

public class ConsultSource {
    public IConsultHttpService httpService = IConsultHttpService.Factory.createService();

    public Observable<ApiPageListResult<ConsultListResp>> queryConsultPage(Integer[] statuCodes,String consultType, String consultMode, String keyWord, String beginDate,
                                                                           String endDate, int timeField, String[] orderField, Integer recipientType,int pageIndex,int pageSize){

        // The third and sixth slots are always null, and the flag is always false. A recipientType
        // of null, as sent by queryConsultsAnyReceiver, is passed through as is.
        return httpService.getConsultList(4,statuCodes,null,consultType,consultMode
        ,null,keyWord,false,timeField,beginDate,endDate,orderField
        ,recipientType,pageIndex,pageSize);
    }
}
