/*
 * Carries one of two web page load stages, start or finish, as an event object.
 */
package com.branoro.web;

public class ModuleWebLoadEvent {
    public ACTION action;
   public enum ACTION{
        PAGE_START,PAGE_FINISH
    }
    public ModuleWebLoadEvent(ACTION action) {
        this.action = action;
    }
}
