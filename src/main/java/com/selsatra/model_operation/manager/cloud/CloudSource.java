/*
 * Declares an empty class; CloudManager creates one per instance but reads nothing from it.
 */
package com.selsatra.model_operation.manager.cloud;

public class CloudSource {
}
