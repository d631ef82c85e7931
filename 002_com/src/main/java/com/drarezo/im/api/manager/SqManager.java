/*
 * Declares a single method, generateSq(), that returns an int.
 */
package com.drarezo.im.api.manager;

public interface SqManager {
    /**
     * 生成Seq
     * @return
     */
    int generateSq();
}
