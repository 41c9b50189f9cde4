/*
 * Subclass of BaseEntity with no members of its own.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class PaySuccess extends BaseEntity {
}
