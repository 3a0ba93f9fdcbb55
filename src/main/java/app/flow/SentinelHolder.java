/*
 * Holds one shared SentinelType marker, created with the name NULL.
 */
package app.flow;

import androidx.emoji2.text.SentinelType;

public abstract class SentinelHolder {

    // marker objects
    // --------------

    public static final SentinelType SENTINEL_NULL = new SentinelType("NULL", 2);

}
