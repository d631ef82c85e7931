package app.base.im.filelog;

import com.drarezo.imfile.api.logger.Level;
import com.drarezo.imfile.api.logger.LogPrinter;
import com.drarezo.log.MLog;

/**
 * Writes the file SDK's log into the app log (MLog) at the matching level.
 */
public class FilePrinter implements LogPrinter {

    @Override
    public void print(String msg, Level level) {
        switch (level) {
            case VERBOSE:
                MLog.v(msg);
                break;
            case DEBUG:
                MLog.d(msg);
                break;
            case WARNING:
                MLog.w(msg);
                break;
            case ERROR:
                MLog.e(msg);
                break;
            default:
                MLog.i(msg);
                break;
        }
    }

    @Override
    public void print(String msg, String taskId, Level level) {
        print(msg + " [" + taskId + "]", level);
    }

    @Override
    public void print(String msg, Throwable error) {
        MLog.e(msg);
        MLog.e(error);
    }
}
