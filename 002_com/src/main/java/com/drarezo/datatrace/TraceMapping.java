/*
 * Key-value pair listed in Trace.mapping; neither element has a default.
 */
package com.drarezo.datatrace;

public @interface TraceMapping {
	String key();
	String value();
}
