/*
 * Enum of ad placements; CONTENT is its only value.
 */
package com.albelio.bird.hd.ads;

public enum AdPlacement {
    CONTENT
}
