/*
 * Declares an empty holder type; OIDCManager13 keeps one instance in its public source field.
 */
package com.selsatra.model_operation.manager.crm.version_13;

public class OIDCSource13 {
}
