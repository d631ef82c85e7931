/*
 * Holds process-wide state for the organisation context: init stores the context's application
 * context in appContext and then passes the context itself on to the shared converter.
 */
package app.core2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.branoro.IOrgContext;
import com.branoro.api.SourceIdToAppKeyConverter;
import com.branoro.core.impl.SourceIdToAppKeyConverterImpl;

@SuppressLint("StaticFieldLeak") // context实际上是Application
public class OrgContextInitializer {

    public static SourceIdToAppKeyConverter converter = new SourceIdToAppKeyConverterImpl();

    public static boolean initialized = false;

    public static Context appContext;

    public static void init(@NonNull IOrgContext context) {
        // getApplicationContext keeps the static field from holding a shorter-lived context such
        // as an activity.
        appContext = context.getApplicationContext();

        converter.init(context);

    }
}
