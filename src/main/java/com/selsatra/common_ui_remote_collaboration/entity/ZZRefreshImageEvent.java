/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

public class ZZRefreshImageEvent {
}
