/*
 * A marker type with no fields, so only its type tells one of these events apart.
 */
package com.drarezo.session.events;

public class GroupAssistantFinishEvent {
    public GroupAssistantFinishEvent(){
    }
}
