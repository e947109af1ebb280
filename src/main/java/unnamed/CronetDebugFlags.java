/*
 * Reads the system property debug.cronet.trace_netlog, maps it to a capture level from 0 to 3, and
 * keeps a nonzero level only when the build type or the app is debuggable. The level and the
 * debuggable check are cached in static fields, so later calls return the first result without
 * reading the property again.
 */
package unnamed;

import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.util.Locale;

public abstract class CronetDebugFlags {
    public static Boolean debuggable = null;
    public static Integer cachedTraceMode = null;

    public static int getTraceNetlogMode() {
        int valueOf;
        Integer num = cachedTraceMode;
        if (num != null) {
            return num.intValue();
        }
        String str = SystemProperties.get("debug.cronet.trace_netlog", "heavily_redacted");
        // An unset property falls back to "heavily_redacted", which maps to 0. Any unrecognised
        // value also maps to 0, after a warning.
        if (str.equals("heavily_redacted")) {
            valueOf = 0;
        } else {
            if (str.equals("on")) {
                valueOf = 1;
            } else if (str.equals("include_sensitive")) {
                valueOf = 2;
            } else if (str.equals("everything")) {
                valueOf = 3;
            } else {
                Locale locale = Locale.US;
                Log.w("cn_DebugFlags", "Unknown value for debug.cronet.trace_netlog system property, ignoring: ".concat(str));
                valueOf = 0;
            }
        }
        // Level 0 needs no debuggable check, so the application info is read only when capture was
        // requested.
        if (valueOf > 0) {
            boolean z = false;
            if (debuggable == null) {
                String str2 = Build.TYPE;
                // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
                if (str2.equals("userdebug") || str2.equals("eng") || (AdErrorUtils.appContext.getApplicationInfo().flags & 2) != 0) {
                    z = true;
                }
                debuggable = Boolean.valueOf(z);
            }
            if (!debuggable.booleanValue()) {
                Locale locale2 = Locale.US;
                Log.w("cn_DebugFlags", "Ignoring requested Cronet trace netlog capture mode (debug.cronet.trace_netlog=" + str + ") because neither the device nor app are debuggable");
                valueOf = 0;
            }
        }
        // A downgraded 0 is cached too, so a refused request is not checked again on later calls.
        cachedTraceMode = valueOf;
        return valueOf;
    }
}
