package com.netease.yunxin.base;

public final class R {
}
