/*
 * Creates the consult HTTP service once per instance; ShareManager reaches its endpoints through
 * the public httpService field.
 */
package com.selsatra.model_remote_collaboration.manager.share;

import com.selsatra.model_remote_collaboration.IConsultHttpService;

public class ShareSource {

    public IConsultHttpService httpService;

    public ShareSource() {
        this.httpService = IConsultHttpService.Factory.createService();
    }

}
