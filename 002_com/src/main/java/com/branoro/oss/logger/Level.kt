package com.branoro.oss.logger

enum class Level {
    VERBOSE, DEBUG, INFO, WARNING, ERROR
}
