/*
 * Empty class with no fields or methods, usable only as a type marker.
 */
package com.selsatra.model_quality.event;

public class QcScoreItemSaveEvent {
}
