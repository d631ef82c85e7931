/*
 * Serializable result with an int code and a nested data object whose count is kept as a string.
 */
package com.branoro.rest.result;

import java.io.Serializable;

public class TaskCountResult implements Serializable {

    public int code;
    public TaskData data;

    public int getCode() {
        return code;
    }

    public TaskData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TaskData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each TaskData holds a reference to its enclosing
     * TaskCountResult; serializing a TaskData also serializes that outer object.
     */
    public class TaskData implements Serializable {

        public String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
