package com.drarezo.coco;

/**
 * The kinds of coco work items a chat opens: a task, a schedule, a meeting, or the team's space.
 * CocoHelper matches a message's "taskType" to these names, ignoring case.
 */
public enum TaskType {
    Mission, Schedule, Meeting, Space
}
