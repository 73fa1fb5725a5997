/*
 * Builds the Retrofit IIDCASHttpService that IDCAManager calls through the public service field.
 * The client has an auth-header interceptor, a network-error interceptor and 60-second timeouts.
 * Responses are parsed by a lenient Gson wrapped in EmptyGsonConverterFactory and adapted through
 * RxJava2. The base URL is the API_ADDRESS value from AppPrefs with api-idcas/ appended.
 * getExamList adapts a long positional parameter list onto the service's getAppExamList.
 */
package com.selsatra.model_idcas.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;

import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_idcas.IIDCASHttpService;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IDCASource {


    public IIDCASHttpService service;

    public IDCASource() {
        final NetworkErrorInterceptor interceptor = new NetworkErrorInterceptor();
        final OkHttpClient.Builder client = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added, so the auth header is
        // already on the request when NetworkErrorInterceptor sees it.
        client.addInterceptor(new AccountAuthHeaderInterceptor());
        client.addInterceptor(interceptor);
        client.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // 60 秒超时
        client.readTimeout(60000, TimeUnit.MILLISECONDS);
        client.writeTimeout(60000, TimeUnit.MILLISECONDS);

        Gson gson = ConsultDateFormatter.createGson(new GsonBuilder().setLenient(), String.class);
        final EmptyGsonConverterFactory jsonCF = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
        // The address is read only here, so a later change to the stored value takes effect only
        // when a new IDCASource is built.
        String basePath = AppPrefs.getString("API_ADDRESS");
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        // Retrofit requires a base URL that ends in a slash, and the trailing slash of api-idcas/
        // supplies it. The stored address is joined with no separator, so it needs its own
        // trailing slash for api-idcas to become a separate path segment.
        retrofit.baseUrl(RetrofitHttpUtil.safeUrl(basePath + "api-idcas/"));
        retrofit.converterFactories().add(jsonCF);
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        service = ConsultDateFormatter.createService(retrofit.callAdapterFactories(), callAdapterFactory, client, retrofit, IIDCASHttpService.class);
    }

    /**
     * Arguments are positional. displayStatus, outPatientNo and requestorName are not
     * forwarded. Their slots and some others are sent as null, and a fixed true is always sent.
     */
    public Observable getExamList(String keyword, String displayStatus, Integer organizationId, String accessionNumber, String idCardNo, String medRecNo,
                                    String name, String outPatientNo, String observationDateStart,
                                    Integer sort, String observationDateEnd, String regTimeStart, String regTimeEnd,
                                    String requestedDateStart, String requestedDateEnd, String resultDateStart, String resultDateEnd,
                                    String topDepartmentName, String requestDeptName, String requestorCode, String requestorName,
                                    String studyInstanceUid, String patientId, Integer orderBy, String dataSource, String endDate, int pageIndex, int pageSize) {
        // The service call takes 30 arguments against this method's 28. An extra null goes just
        // before requestorCode and the fixed true goes just before endDate. As a result, positions
        // are offset by one from requestorCode and by two from endDate onward.
        return service.getAppExamList(keyword, null, organizationId, accessionNumber, idCardNo, medRecNo,
                name, null, observationDateStart,
                sort, observationDateEnd, regTimeStart, regTimeEnd, requestedDateStart, requestedDateEnd, resultDateStart, resultDateEnd,
                topDepartmentName, requestDeptName, null, requestorCode, null, studyInstanceUid,
                patientId, orderBy, dataSource, true, endDate, pageIndex, pageSize);
    }

}
