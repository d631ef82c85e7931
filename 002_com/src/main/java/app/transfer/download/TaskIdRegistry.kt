package app.transfer.download

/**
 * 缓存Tag与TaskId对应关系
 */
val taskIdByTag: MutableMap<Any, Int> = mutableMapOf()
