/*
 * Empty marker type; an instance holds no state to read.
 */
package com.zenroro.beat.model;

public class DynamicUpdateEvent {
}
