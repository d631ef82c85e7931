package com.drarezo.todo

/**
 * The to-do header, which shows the stored to-do counts ("user_todo_handle_later_count",
 * "user_todo_at_me_count").
 */
class TodoHeaderAdapter {

    /** Posted when the stored to-do counts change, so the header reads them again. */
    class RefreshUnread
}
