/*
 * Exposes the exam-related endpoints of IIDCASHttpService as Observables. Each method passes its
 * arguments unchanged to one service call on the shared IDCASource, then hands the result to an
 * AppHelpers wrapper together with a Chinese failure message. Exam details, the image and report
 * URLs and share links each yield a single value. Related exams and ward-round rooms yield lists.
 */
package com.selsatra.model_idcas.manager;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_idcas.request.OutShareLinkReq;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_idcas.response.MoblieRoomListDto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class IDCAManager {

    /**
     * Created eagerly with each manager, so every IDCAManager builds its own OkHttp client and
     * Retrofit service and reads the stored API address at that moment.
     */
    public IDCASource source = new IDCASource();


    /**
     * 获取检查详情
     */
    public Observable<IDCASExamDetailsRespEntity> getExamDetails(String observationId) {
        return AppHelpers.applyDataErrorTrans("获取检查详情失败", source.service.getExamDetail(observationId));
    }

    /**
     * This lookup is keyed by accession number, unlike the other single-exam lookups here, which
     * take an observation id.
     */
    public Observable<String> getIccViewUrl(String accessionNumber) {
        return AppHelpers.applyDataErrorTrans("获取ICC影像浏览地址失败", source.service.getImageWebViewUrl(accessionNumber));
    }

    /**
     * 获取相关检查列表
     */
    public Observable<List<IDCASExamListItemRESPEntity>> getRelatedExamList(String observationId) {
        // List results go through applyPageListErrorTrans, while single values go through applyDataErrorTrans.
        return AppHelpers.applyPageListErrorTrans("获取相关检查列表失败", source.service.getRelatedExams(observationId));
    }

    /**
     * 获取报告浏览地址
     */
    public Observable<String> getReportViewUrl(String observationId) {
        return AppHelpers.applyDataErrorTrans("获取报告浏览地址失败", source.service.getReportViewUrl(observationId));
    }

    /**
     * 获取分享链接
     */
    public Observable<String> getShareLink(OutShareLinkReq req) {
        return AppHelpers.applyDataErrorTrans("获取分享链接失败", source.service.createOuterCourtShare(req));
    }

    /**
     * 获取病房列表
     */
    public Observable<List<MoblieRoomListDto>> getRoomList(String businessId, String serviceId, String dataSource, String hospitalId, int page, int size) {
        // The flatMap re-emits each list unchanged, so the result matches the applyPageListErrorTrans call. Page and
        // size are passed through as given.
        return AppHelpers.applyPageListErrorTrans("网络连接失败", source.service.getMobileWardRoundObservations(businessId, serviceId, dataSource, hospitalId, page, size)).flatMap(new Function<List<MoblieRoomListDto>, ObservableSource<List<MoblieRoomListDto>>>() {
            @Override
            public ObservableSource<List<MoblieRoomListDto>> apply(@NonNull List<MoblieRoomListDto> list) throws Exception {
                return Observable.just(list);
            }
        });
    }
}
