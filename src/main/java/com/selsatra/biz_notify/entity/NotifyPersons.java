package com.selsatra.biz_notify.entity;

import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import java.util.HashMap;

/**
 * The recipients picked on the people list screen, keyed by user id. One instance lives in
 * NotifyPersonsViewModel and is shared by the default and all-people pages.
 */
public class NotifyPersons {

    public HashMap<String, ThirdStageUserDto> persons = new HashMap<>();
}
