package com.selsatra.biz_diagnosis.ui.fragment;

/**
 * Handles the occupy result. True opens the details page with the prepared intent, and false only
 * shows a toast.
 */
class DiagnosisListFragment$7 implements io.reactivex.functions.Consumer<java.lang.Boolean> {
    public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
    public final android.content.Intent intent;
    public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;

    public DiagnosisListFragment$7(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, android.content.Intent intent, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item) {
        this.fragment = fragment;
        this.intent = intent;
        this.item = item;
    }

    @java.lang.Override
    public void accept(java.lang.Boolean occupied) throws java.lang.Exception {
        if (occupied) {
            //打开被占用的服务单
            this.fragment.startActivity(this.intent);
        } else {
            // An empty occupant id, or one matching the current user, gets the generic message.
            // Otherwise the toast names the occupying doctor.
            if (com.selsatra.common.utils.StringUtil.isEmpty(this.item.getOccupy_doc_id())
                    || com.selsatra.model_account.AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(this.item.getOccupy_doc_id())) {
                this.fragment.showToastMessage("该任务已被其他医生占用");
            } else {
                this.fragment.showToastMessage(app.text.TextBuilders.newBuilderFrom("该任务被[")
                        .append(this.item.getOccupy_doc_name()).append("]医生占用").toString());
            }
        }
    }
}
