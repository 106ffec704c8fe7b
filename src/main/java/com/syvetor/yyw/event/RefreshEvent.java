/*
 * Marker event with no fields: only its type carries meaning.
 */
package com.syvetor.yyw.event;

public class RefreshEvent {
}
