/*
 * Carries no data; MessageService posts one on the default EventBus when a badge refresh finishes.
 */
package com.selsatra.lib_xpush.component.event;

public class MessageCategoryUpdateEvent {
}
