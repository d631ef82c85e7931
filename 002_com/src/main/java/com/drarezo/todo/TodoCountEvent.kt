package com.drarezo.todo

/**
 * Event carrying the two todo message counts.
 */
class TodoCountEvent(var hCount: Long, var aCount: Long) {
}
