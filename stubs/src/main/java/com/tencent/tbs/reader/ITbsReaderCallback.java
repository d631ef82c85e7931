// Stand-in for the Tencent TBS file reader SDK's callback (com.tencent.tbs.reader), which no
// registry serves: the reader engine reports its actions through it.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object actionInfo, Object pageNum);
}
