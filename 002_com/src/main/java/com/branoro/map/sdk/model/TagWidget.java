/*
 * Pairs a widget id with a widget identifier as a serializable bean. WidgetCard holds a list of
 * these in its tagWidgets field.
 */
package com.branoro.map.sdk.model;

import java.io.Serializable;

public class TagWidget implements Serializable {

    public String widgetId;//组件id
    public String widgetIdentifier;//组件标识

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetIdentifier(String widgetIdentifier) {
        this.widgetIdentifier = widgetIdentifier;
    }

    public String getWidgetIdentifier() {
        return widgetIdentifier;
    }

}
