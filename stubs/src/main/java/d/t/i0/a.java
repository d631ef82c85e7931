// Stand-in for the network diagnosis library's listener (LDNetDiagnoListener, no registry serves
// it for Android; this build knows it under its short name d.t.i0.a): each step's log line, then
// the whole log.
package d.t.i0;

public interface a {

    void onNetDiagnoUpdated(String log);

    void onNetDiagnoFinished(String allLog);
}
