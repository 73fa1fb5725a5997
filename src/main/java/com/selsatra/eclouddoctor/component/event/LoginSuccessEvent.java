/*
 * Empty class with no fields, so an instance carries nothing beyond its type.
 */
package com.selsatra.eclouddoctor.component.event;

public class LoginSuccessEvent {
}
