// Test stand-in for the platform's HTTP API: the document server (API_DOCUMENT_ADDRESS, /doc/): exam document upload and download by id.
package com.selsatra.standin;

import java.util.Map;

/**
 * Documents of a business (a consultation, a referral ...) in table documents {id (the document_id), business_id,
 * business_type, system_id, org_code, depart_code, type_code, folder_flag, file_id (table files), file_name,
 * file_size, mime_type, relative_path, view_url, user_id, create_time}; a seeded one (the exams' request forms, by
 * their file_archives' file_uid) names its bytes' class-path resource in file. api-telemed documents/view-url
 * ({@link ConsultHandler}) lists them, api-idcas Documents/update-tag ({@link IdcasHandler}) re-tags them.
 * <pre>
 *  POST upload/exam-document?system_id&business_id&business_type&org_code&depart_code&type_code&delete_exist
 *       &folder_flag, multipart part "file"   stores the file (delete_exist: the business's documents of that
 *       type_code go first); the answer is the plain envelope with data {document_id, file_name, file_size}
 *  GET  download/document-id?document_id=     the file's bytes (Glide and the picture viewers send the token)
 * </pre>
 */
final class DocumentHandler implements Handler {

    static final String DOCUMENTS = "documents";

    @Override
    public void register(Router r, StandInServer server) {
        final Store store = r.store();
        final String doc = Router.DOC;

        r.post(doc + "upload/exam-document", req -> {
            Map<String, Object> me = req.user();
            String business = req.require("business_id");
            String typeCode = req.query("type_code");
            Req.Part file = req.file();
            if (file == null || file.data.length == 0) {
                throw ApiError.bad("请选择要上传的文件");
            }
            if (Boolean.parseBoolean(req.query("delete_exist"))) {
                for (Map<String, Object> d : store.where(DOCUMENTS, d -> Json.same(d.get("business_id"), business)
                        && (typeCode == null || typeCode.equalsIgnoreCase(Json.str(d.get("type_code")))))) {
                    store.remove(DOCUMENTS, d.get("id"));
                }
            }
            String mime = file.contentType == null || file.contentType.startsWith("multipart/") ? guessMime(file.filename) : file.contentType;
            Map<String, Object> f = store.putFile(file.filename, mime, file.data);
            Map<String, Object> d = Json.map("business_id", business,
                    "business_type", Json.num(req.query("business_type"), 0),
                    "system_id", req.query("system_id"), "org_code", req.query("org_code"),
                    "depart_code", req.query("depart_code"), "type_code", typeCode,
                    "folder_flag", req.query("folder_flag"), "file_id", f.get("id"), "file_name", file.filename,
                    "file_size", (long) file.data.length, "mime_type", mime,
                    "user_id", Json.str(me.get("id")), "create_time", Json.now());
            store.put(DOCUMENTS, d);
            d.put("relative_path", business + "/" + d.get("id") + "/" + file.filename);
            d.put("view_url", server.baseUrl("portal.example") + "doc/download/document-id?document_id=" + d.get("id"));
            return Envelope.data(Json.map("document_id", Json.num(d.get("id"), 0), "file_name", file.filename,
                    "file_size", (long) file.data.length));
        });

        r.add("GET", doc + "download/document-id", Router.Access.TOKEN, req -> {
            String id = req.require("document_id");
            Map<String, Object> d = store.get(DOCUMENTS, id);
            return Router.Reply.file(d == null ? null : store.seededFile(d, guessMime(Json.str(d.get("file_name")))), "文档不存在: " + id, false);
        });
    }

    static String guessMime(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
