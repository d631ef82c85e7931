/*
 * Key-value pair listed in Trace.constants; both elements are required.
 */
package com.drarezo.datatrace;

public @interface TraceConstant {
	String key();
	String value();
}
