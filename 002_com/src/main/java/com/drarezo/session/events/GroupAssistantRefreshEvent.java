/*
 * A marker type with no fields; an instance carries no data beyond its type.
 */
package com.drarezo.session.events;

//群助手事件
public class GroupAssistantRefreshEvent {
    public GroupAssistantRefreshEvent(){
    }
}
