/*
 * Uploads a local file to the document service and turns any non-success reply into an error.
 * uploadExamDocument checks that the file exists, wraps it in a form-data part, and sends it
 * through the Retrofit service held by its IDOCSource. It then flatMaps each response either to
 * itself or to an error.
 */
package com.selsatra.model_document.manager;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model_document.response.ExamDocumentResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IDOCManager {

    /**
     * Each manager creates its own IDOCSource, and so its own HTTP client and Retrofit instance.
     */
    public IDOCSource source = new IDOCSource();

    public Observable<ExamDocumentResp> uploadExamDocument(String systemId,
                                                           String businessId,
                                                           int businessType,
                                                           String orgCode,
                                                           String departCode,
                                                           String typeCode,
                                                           String folderFlag,
                                                           File file) {
        Observable<ExamDocumentResp> resultObservable;
        // A missing file gives an immediate error Observable: no request is sent, and the flatMap
        // never runs because errors pass straight past it.
        if (!file.exists()) {
            resultObservable = Observable.error(new RuntimeException("上传的文件不存在"));
        } else {
            RequestBody fileRequestBody = RequestBody.create(MediaType.get("multipart/form-data"), file);
            MultipartBody.Part part4file = MultipartBody.Part.createFormData("file", FileUtil.resolveFileName(file), fileRequestBody);
            // existing documents are never deleted on upload
            resultObservable = source.service.uploadExamDocument(systemId, businessId, businessType, orgCode, departCode, typeCode, false, folderFlag, part4file);
        }

        return resultObservable
                .flatMap(new Function<ExamDocumentResp, ObservableSource<ExamDocumentResp>>() {
                    @Override
                    public ObservableSource<ExamDocumentResp> apply(ExamDocumentResp result) throws Exception {
                        // A success result is passed on unchanged. A null result becomes the -1
                        // error from errorObservable, and any other result becomes a
                        // HttpRespException that wraps the reply.
                        return ResultCodeHelper.success(result) ? Observable.just(result) : result == null ?  ConsultDateFormatter.errorObservable(-1, "上传文件失败") : Observable.<ExamDocumentResp>error(new HttpRespException(result));
                    }
                });
    }
}
