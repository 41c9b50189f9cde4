/*
 * A BaseEntity subtype that adds no fields or methods of its own.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class Property extends BaseEntity {
}
