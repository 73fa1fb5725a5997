/*
 * Builds one Retrofit service for the cloud PACS API in an instance initializer and exposes thin
 * wrappers over some of its queries. Construction wires an OkHttp builder with an account auth
 * header interceptor and a network error interceptor, a Gson converter wrapped in
 * EmptyGsonConverterFactory, an RxJava2 call adapter, and a base URL read from stored preferences.
 * The wrapper methods pass arguments straight to the service, turning single hospital and
 * order-source values into one-element arrays. CloudDIagnosisManager creates one source per
 * manager and also calls httpService directly.
 */
package com.selsatra.model_remote_collaboration.manager.cloud_diagnosis;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.http.AccountAuthHeaderInterceptor;
import com.selsatra.model.base.http.EmptyGsonConverterFactory;
import com.selsatra.model.base.http.NetworkErrorInterceptor;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.RetrofitHttpUtil;
import com.selsatra.model_remote_collaboration.ICloudDiagnosisHttpService;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CloudDiagnosisSource {
    /**
     * Public and assigned only by the initializer; CloudDIagnosisManager calls it directly for
     * most requests.
     */
    public ICloudDiagnosisHttpService httpService;

    {
        // Runs on every construction, so each instance gets its own client and service.
        NetworkErrorInterceptor networkErrorInterceptor = new NetworkErrorInterceptor();

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order added, so the auth header interceptor
        // sees each request before the network error interceptor and sees the response after it.
        okHttpBuilder.addInterceptor(new AccountAuthHeaderInterceptor());
        okHttpBuilder.addInterceptor(networkErrorInterceptor);

        // The OkHttp builder, a 10000 ms timeout and String.class go to ConsultDateFormatter
        // helpers, which return the Gson used for conversion.
        Gson gson = ConsultDateFormatter.createGson(
                ConsultDateFormatter.applyTimeout(okHttpBuilder, 10000L, TimeUnit.MILLISECONDS), String.class);
        EmptyGsonConverterFactory factory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));

        // The address is read once, so a later change to the stored preference does not affect an
        // existing instance; a missing value concatenates as the text "null" before the path.
        String apiAddress = AppPrefs.getString("API_ADDRESS");
        Retrofit.Builder builder = new Retrofit.Builder();
        // The path segment ends with a slash, as Retrofit base URLs must.
        builder.baseUrl(RetrofitHttpUtil.safeUrl(apiAddress + "api-cloudpacs/"));
        // converterFactories() exposes the builder's mutable list, so the wrapped Gson factory is
        // added directly rather than through addConverterFactory.
        builder.converterFactories().add(factory);

        RxJava2CallAdapterFactory rxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create();

        // The call adapter list, RxJava2 factory, OkHttp builder, Retrofit builder and interface
        // class all go to ConsultDateFormatter.createService, which returns the service.
        httpService = ConsultDateFormatter.createService(builder.callAdapterFactories(),
                rxJava2CallAdapterFactory, okHttpBuilder, builder, ICloudDiagnosisHttpService.class);
    }


    // 获取检查历史列表，用于获取就诊总数
    public Observable<ApiPageListResult<HistoryExamListResp>> getHistoryExams(Long date_start, int page, int page_size) {
        // date_start may be null since it is a boxed Long; it is forwarded unchanged along with
        // paging.
        return httpService.getExamHistory(date_start, page, page_size);
    }

    //  查询影像诊断列表
    public Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> getImageDiagnosisList(
            String[] orderStateNot,
            String[] productCodes,
            String[] examStates,
            String patient_name,
            String patientHospitalId,
            String dateStart,
            String dateEnd,
            int dateType,
            int sortType,
            String hospitalId,
            String orderSource,
            int page,
            int page_size) {

        // Single values become one-element arrays; a null hospitalId gives an array holding null,
        // not a null array, so hospitalId "h1" is sent as ["h1"].
        String[] checkHospitalIds = {hospitalId};
        String[] orderSources = {orderSource};
        // The eighth argument is always null here; every other argument comes from the caller in
        // the order listed.
        return httpService.queryImageCloudDiagnosisList(
                orderStateNot,
                productCodes,
                examStates,
                patient_name,
                patientHospitalId,
                dateStart,
                dateEnd,
                null,
                dateType,
                sortType,
                checkHospitalIds,
                orderSources,
                page,
                page_size);
    }

    // 影像综合查询
    public Observable<ApiPageListResult<IntegratedQueryListResp>> getIntegratedList(String patient_name,
                                                                                    String[] productCodes,
                                                                                    int examStates,
                                                                                    String dateStart,
                                                                                    String dateEnd,
                                                                                    Integer[] resource,
                                                                                    String hospitalId,
                                                                                    String orderSource,
                                                                                    int page,
                                                                                    int page_size) {
        // As in getImageDiagnosisList, each single value is wrapped in a one-element array, which
        // may hold null.
        String[] checkHospitalIds = {hospitalId};
        String[] orderSources = {orderSource};
        return httpService.queryIntegratedList(
                patient_name,
                productCodes,
                examStates,
                dateStart,
                dateEnd,
                resource,
                checkHospitalIds,
                orderSources,
                page,
                page_size);
    }
}
