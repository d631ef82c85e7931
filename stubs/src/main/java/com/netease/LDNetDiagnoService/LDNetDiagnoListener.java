// Stand-in for the network diagnosis library's listener (LDNetDiagnoListener, no registry serves
// it for Android): each step's log line, then the whole log.
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {

    void onNetDiagnoUpdated(String log);

    void onNetDiagnoFinished(String allLog);
}
