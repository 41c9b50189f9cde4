/*
 * Empty event type carrying no data.
 */
package com.zenroro.beat.model;

public class VersionUpdateEvent {
}
