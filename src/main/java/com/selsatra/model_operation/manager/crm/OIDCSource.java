/*
 * Declares an empty class; OIDCManager holds one but reads nothing from it.
 */
package com.selsatra.model_operation.manager.crm;

public class OIDCSource {
}
