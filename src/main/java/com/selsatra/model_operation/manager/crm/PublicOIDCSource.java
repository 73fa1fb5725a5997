/*
 * Empty class; PublicOIDCManager holds one instance in publicSource.
 */
package com.selsatra.model_operation.manager.crm;

public class PublicOIDCSource {
}
