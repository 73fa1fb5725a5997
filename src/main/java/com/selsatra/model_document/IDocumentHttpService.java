/*
 * Retrofit interface for the document service's multipart upload. Every argument except the file
 * part becomes a query parameter, and the request runs only when the returned Observable is
 * subscribed. IDOCSource builds its implementation and IDOCManager calls it.
 */
package com.selsatra.model_document;

import com.selsatra.model_document.response.ExamDocumentResp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface IDocumentHttpService {

    @Multipart
    @POST("upload/exam-document")
    Observable<ExamDocumentResp> uploadExamDocument(@Query("system_id") String systemId, @Query("business_id") String businessId, @Query("business_type") int businessType, @Query("org_code") String orgCode, @Query("depart_code") String departCode, @Query("type_code") String typeCode, @Query("delete_exist") boolean deleteExist, @Query("folder_flag") String folderFlag, @Part MultipartBody.Part file);

    class Factory {

    }

}
