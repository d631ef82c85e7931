package com.drarezo.aop;

/**
 * A screen that can show its guide tips when asked; force shows them even where they were seen.
 */
public interface IShowTipsAop {
    void showTips(boolean force);
}
