/*
 * Holds a FollowUpSource created when the manager is constructed, exposed publicly.
 */
package com.selsatra.model_remote_collaboration.manager.follow_up;

public class FollowUpManager {

    public FollowUpSource source = new FollowUpSource();

}
