/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.selsatra.model_operation.event;

public class OnNotifyPeopleChanged {
}
