/*
 * Exposes an IConsultHttpService made by IConsultHttpService.Factory.createService when each
 * source is constructed.
 */
package com.selsatra.model_remote_collaboration.manager.follow_up;

import com.selsatra.model_remote_collaboration.IConsultHttpService;

public class FollowUpSource {

    public IConsultHttpService service = IConsultHttpService.Factory.createService();

}
