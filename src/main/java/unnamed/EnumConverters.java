/*
 * Holds stateless static lookup helpers that turn small integer indices into successor indices,
 * numeric codes, AdErrorCode values or fixed name strings, plus a few one-line utilities. Each
 * method is a switch or a single call with no shared state, so callers may use them in any order.
 * Most index tables are 1-based. On an unmapped input, the numeric converters throw a
 * NullPointerException through throw null, the name lookups return the four-character string
 * "null", and the increment helpers wrap to 0. The release helpers call Releaser.release only for
 * non-null arguments.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class EnumConverters {
    /**
     * Steps a 0-based counter through a cycle of eight. Inputs 0 to 6 return i + 1, while 7 and
     * any other value, negatives included, wrap to 0: 6 gives 7 and 7 gives 0.
     */
    public static int incrementSmall(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Same wrap-around scheme over fourteen values: 0 to 12 return i + 1, and 13 or anything
     * outside the range returns 0. For example, 12 gives 13 and 13 gives 0.
     */
    public static int incrementMedium(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            default:
                return 0;
        }
    }

    /**
     * Cycle of six: 0 to 4 advance by one, and 5 and every other input return 0.
     */
    public static int incrementCompact(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * The raw code is normalised with Formatter.ordinal before the switch, so the cases are
     * ordinals, not raw codes. Several ordinals collapse onto one constant: 0, 7, 8, 10, 11 and 17
     * to 19 all give INTERNAL_ERROR, and 2 and 12 both give NO_FILL. An ordinal outside 0 to 19
     * reaches Crash.unreachable; if that call returns, the caller receives null.
     */
    public static final AdErrorCode errorCodeToEnum(int code) {
        switch (Formatter.ordinal(code)) {
            case 0:
            case 7:
            case 8:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
                return AdErrorCode.INTERNAL_ERROR;
            case 1:
            case 5:
            case 6:
                return AdErrorCode.INVALID_REQUEST;
            case 2:
            case 12:
                return AdErrorCode.NO_FILL;
            case 3:
                return AdErrorCode.APP_ID_MISSING;
            case 4:
                return AdErrorCode.NETWORK_ERROR;
            case 9:
                return AdErrorCode.AD_RESPONSE_ALREADY_USED;
            case 13:
                return AdErrorCode.INVALID_AD_RESPONSE;
            case 14:
                return AdErrorCode.REQUEST_ID_MISMATCH;
            case 15:
                return AdErrorCode.TIMEOUT;
            case 16:
                return AdErrorCode.CANCELLED;
            default:
                Crash.unreachable();
                return null;
        }
    }

    /**
     * Inputs 1 to 7 come back as i - 1, so 3 gives 2. Any input outside 1 to 8 falls to the
     * default branch, whose throw null raises a NullPointerException.
     */
    public static final int _getNumber(int i) {
        // value 8 is rejected before it can be mapped
        if (i == 8) {
            dramerex.EnumNumbers.unknownValue();
            throw null;
        }
        int number;
        switch (i) {
            case 1: number = 0; break;
            case 2: number = 1; break;
            case 3: number = 2; break;
            case 4: number = 3; break;
            case 5: number = 4; break;
            case 6: number = 5; break;
            case 7: number = 6; break;
            case 8: number = -1; break;
            default: throw null;
        }
        return number;
    }
    /**
     * Carries the same table and guard as _getNumber, so the two return equal results for every
     * input.
     */
    public static final int getNumberCopy(int i) {
        // value 8 is rejected before it can be mapped
        if (i == 8) {
            dramerex.EnumNumbers.unknownValue();
            throw null;
        }
        int number;
        switch (i) {
            case 1: number = 0; break;
            case 2: number = 1; break;
            case 3: number = 2; break;
            case 4: number = 3; break;
            case 5: number = 4; break;
            case 6: number = 5; break;
            case 7: number = 6; break;
            case 8: number = -1; break;
            default: throw null;
        }
        return number;
    }
    /**
     * Shorter variant: 1 to 3 map to 0 to 2. Input 4 is refused by the guard after
     * EnumNumbers.unknownValue, and every other value throws a NullPointerException from throw
     * null.
     */
    public static final int getNumberFallback(int i) {
        // value 4 is rejected before it can be mapped
        if (i == 4) {
            dramerex.EnumNumbers.unknownValue();
            throw null;
        }
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return -1;
            default: throw null;
        }
    }
    /**
     * Widens the short from toShortCode to int, so 7 yields 100 and 22 yields 200. Inputs outside
     * 1 to 23 throw just as they do in toShortCode.
     */
    public static final int getNumberDelegate(int i) {
        return toShortCode(i);
    }
    public static int[] allValues() {
        return Formatter.values(5);
    }

    /**
     * Inputs 1 to 4 give 0 to 3, but 5 gives 5, so no input produces 4. Any other input throws a
     * NullPointerException.
     */
    public static byte toByte(int i) {
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 5;
            default: throw null;
        }
    }

    /**
     * Produces three bands of codes: 1 to 6 give 0 to 5, 7 to 21 give 100 to 114, and 22 and 23
     * give 200 and 201. Inside the middle band, 18 and 19 give 112 and 111 in that order, so the
     * band is not a plain offset there.
     */
    public static short toShortCode(int i) {
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 100;
            case 8: return 101;
            case 9: return 102;
            case 10: return 103;
            case 11: return 104;
            case 12: return 105;
            case 13: return 106;
            case 14: return 107;
            case 15: return 108;
            case 16: return 109;
            case 17: return 110;
            case 18: return 112;
            case 19: return 111;
            case 20: return 113;
            case 21: return 114;
            case 22: return 200;
            case 23: return 201;
            default: throw null;
        }
    }

    /**
     * Plain i - 1 over 1 to 13, so 13 gives 12; other inputs throw a NullPointerException.
     */
    public static byte toByteCode(int i) {
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 6;
            case 8: return 7;
            case 9: return 8;
            case 10: return 9;
            case 11: return 10;
            case 12: return 11;
            case 13: return 12;
            default: throw null;
        }
    }

    /**
     * Inputs 1 to 3 give 0 to 2; anything else throws a NullPointerException.
     */
    public static byte toSmallByte(int i) {
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            default: throw null;
        }
    }

    /**
     * Inputs 1 to 5 give 0 to 4; anything else throws a NullPointerException.
     */
    public static byte toByteLevel(int i) {
        switch (i) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            default: throw null;
        }
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; ("a", "b", "c")
     * yields a builder holding abc. A null b or c is appended as the text null, while a null a
     * makes the StringBuilder(String) constructor throw a NullPointerException.
     */
    public static StringBuilder concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Iterates a zero-length array, so the returned iterator reports no elements from the start.
     * Any Throwable raised while building it is rethrown as a ServiceConfigurationError carrying
     * the same message, with the original as its cause.
     */
    public static Iterator serviceIterator() {
        try {
            return Arrays.asList(new dramerex.t01[0]).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    /**
     * A null argument returns at once; otherwise Releaser.release runs, and the argument itself is
     * not passed to it.
     */
    public static void releasePendingValue(PendingValue p0) {
        if (p0 == null) return;
        Releaser.release();
    }

    /**
     * Same null check and release call as releasePendingValue, applied to a PendingTask.
     */
    public static void releasePendingTask(PendingTask p0) {
        if (p0 == null) return;
        Releaser.release();
    }

    /**
     * Same null check and release call, accepting any object.
     */
    public static void releaseObject(Object p0) {
        if (p0 == null) return;
        Releaser.release();
    }

    /**
     * Throws ClassCastException whatever the list holds, including null, and never returns
     * normally.
     */
    public static void failCast(List p0) {
        throw new ClassCastException();
    }

    /**
     * A 1-based index into type names. Inputs 0, negatives and values above 9 return the literal
     * string "null", not a null reference, so a null check cannot detect a miss.
     */
    public static String formatTypeName(int i) {
        switch (i) {
            case 1: return "UNKNOWN";
            case 2: return "BANNER";
            case 3: return "INTERSTITIAL";
            case 4: return "NATIVE";
            case 5: return "REWARDED";
            case 6: return "APP_OPEN";
            case 7: return "REWARDED_INTERSTITIAL";
            case 8: return "SWIPEABLE_INTERSTITIAL";
            case 9: return "PICTURE_IN_PICTURE";
            default: return "null";
        }
    }

    /**
     * Also 1-based, so 1 gives INTERNAL_ERROR and 20 gives INVALID_DATA_URL. This numbering is
     * separate from the ordinals in errorCodeToEnum, where ordinal 0 maps to INTERNAL_ERROR.
     */
    public static String errorName(int i) {
        switch (i) {
            case 1: return "INTERNAL_ERROR";
            case 2: return "INVALID_REQUEST";
            case 3: return "NO_FILL";
            case 4: return "APP_ID_MISSING";
            case 5: return "NETWORK_ERROR";
            case 6: return "INVALID_AD_UNIT_ID";
            case 7: return "INVALID_AD_SIZE";
            case 8: return "MEDIATION_SHOW_ERROR";
            case 9: return "NOT_READY";
            case 10: return "AD_RESPONSE_ALREADY_USED";
            case 11: return "APP_NOT_FOREGROUND";
            case 12: return "INTERNAL_SHOW_ERROR";
            case 13: return "MEDIATION_NO_FILL";
            case 14: return "INVALID_AD_RESPONSE";
            case 15: return "REQUEST_ID_MISMATCH";
            case 16: return "TIMEOUT";
            case 17: return "CANCELLED";
            case 18: return "WEB_VIEW_DESTROYED_ERROR";
            case 19: return "ADAPTER_INITIALIZATION_ERROR";
            case 20: return "INVALID_DATA_URL";
            default: return "null";
        }
    }

    /**
     * Inputs 1 to 3 name the provider types, 4 gives UNRECOGNIZED, and other values give "null".
     */
    public static String contentProviderTypeName(int i) {
        switch (i) {
            case 1: return "CONTENT_PROVIDER_TYPE_NONE";
            case 2: return "CONTENT_PROVIDER_TYPE_EARLY_INIT";
            case 3: return "CONTENT_PROVIDER_TYPE_EARLY_INIT_WITH_WEBVIEW";
            case 4: return "UNRECOGNIZED";
            default: return "null";
        }
    }

    /**
     * Three names for 1 to 3; any other input yields "null".
     */
    public static String mediaTypeName(int i) {
        switch (i) {
            case 1: return "VIDEO";
            case 2: return "DISPLAY";
            case 3: return "UNKNOWN";
            default: return "null";
        }
    }

    /**
     * Input 1 gives UNKNOWN, 2 gives PORTRAIT, 3 gives LANDSCAPE, and others give "null".
     */
    public static String orientationName(int i) {
        switch (i) {
            case 1: return "UNKNOWN";
            case 2: return "PORTRAIT";
            case 3: return "LANDSCAPE";
            default: return "null";
        }
    }

    /**
     * Sixty entries: 1 to 59 name the messages and 60 gives UNRECOGNIZED. Input 0 or anything
     * above 60 gives "null".
     */
    public static String gmsgName(int i) {
        switch (i) {
            case 1: return "GMSG_NAME_UNKNOWN";
            case 2: return "GMSG_NAME_SDK_CORE_LOADED";
            case 3: return "GMSG_NAME_RESULT";
            case 4: return "GMSG_NAME_OPEN";
            case 5: return "GMSG_NAME_CLICK";
            case 6: return "GMSG_NAME_HTTP_TRACK";
            case 7: return "GMSG_NAME_REFRESH";
            case 8: return "GMSG_DELAY_PAGE_LOADED";
            case 9: return "GMSG_DELAY_PAGE_CLOSED";
            case 10: return "GMSG_VIDEO_METADATA";
            case 11: return "GMSG_VIDEO";
            case 12: return "GMSG_UPDATE_CONSENT_ALLOWLIST";
            case 13: return "GMSG_APP_EVENT";
            case 14: return "GMSG_TOUCH_EVENT";
            case 15: return "GMSG_INTERSTITIAL_PROPERTIES";
            case 16: return "GMSG_CUSTOM_CLOSE";
            case 17: return "GMSG_CLOSE";
            case 18: return "GMSG_BACK_BUTTON";
            case 19: return "GMSG_REWARD";
            case 20: return "GMSG_AD_METADATA_CHANGED";
            case 21: return "GMSG_INSTRUMENT";
            case 22: return "GMSG_CAN_OPEN_URLS";
            case 23: return "GMSG_H5";
            case 24: return "GMSG_VIEW_LOCATION";
            case 25: return "GMSG_MRAID_LOADED";
            case 26: return "GMSG_MRAID";
            case 27: return "GMSG_RESET_PAID";
            case 28: return "GMSG_SET_PAIDV2_PERSONALIZATION_ENABLED";
            case 29: return "GMSG_LOG";
            case 30: return "GMSG_NATIVE_IMPRESSION";
            case 31: return "GMSG_TRACK_ACTIVE_VIEW_UNIT";
            case 32: return "GMSG_UNTRACK_ACTIVE_VIEW_UNIT";
            case 33: return "GMSG_CAN_OPEN_INTENTS";
            case 34: return "GMSG_CAN_OPEN_APP";
            case 35: return "GMSG_CUSTOM_CLICK";
            case 36: return "GMSG_NATIVE_CLICK_RECORDED";
            case 37: return "GMSG_NATIVE_AD_VIEW_SIGNALS";
            case 38: return "GMSG_NATIVE_CLICK_META";
            case 39: return "GMSG_NATIVE_VIDEO_CLICKED";
            case 40: return "GMSG_INSPECTOR_SET_APPLICATION_STATE";
            case 41: return "GMSG_INSPECTOR_SINGLE_AD_SOURCE_TEST";
            case 42: return "GMSG_INSPECTOR_UI_STORAGE";
            case 43: return "GMSG_SHARE_SHEET";
            case 44: return "GMSG_OUT_OF_CONTEXT_TESTING";
            case 45: return "GMSG_HIDE_OVERLAY";
            case 46: return "GMSG_SHOW_OVERLAY";
            case 47: return "GMSG_LOAD_OVERLAY_HTML";
            case 48: return "GMSG_SEND_MESSAGE_TO_NATIVE_JS";
            case 49: return "GMSG_LOG_SCION_EVENT";
            case 50: return "GMSG_HIDE_VALIDATOR_OVERLAY";
            case 51: return "GMSG_LOAD_NATIVE_AD_POLICY_VIOLATIONS";
            case 52: return "GMSG_SHOW_VALIDATOR_OVERLAY";
            case 53: return "GMSG_IN_MEMORY_SDK_CORE_DATA";
            case 54: return "GMSG_PERSISTENT_SDK_CORE_DATA";
            case 55: return "GMSG_FLUID_HEIGHT";
            case 56: return "GMSG_NATIVE_IMPRESSION_FLOW_CONTROL";
            case 57: return "GMSG_WRITE_LOCAL_STORAGE";
            case 58: return "GMSG_CLEAR_LOCAL_STORAGE";
            case 59: return "GMSG_H5_STORAGE_SYNC";
            case 60: return "UNRECOGNIZED";
            default: return "null";
        }
    }

    /**
     * Inputs 1 to 3 name the runtimes, 4 gives UNRECOGNIZED, and others give "null".
     */
    public static String jsRuntimeName(int i) {
        switch (i) {
            case 1: return "JS_RUNTIME_UNSPECIFIED";
            case 2: return "JS_RUNTIME_WEBVIEW";
            case 3: return "JS_RUNTIME_SANDBOX";
            case 4: return "UNRECOGNIZED";
            default: return "null";
        }
    }

    /**
     * Same layout as jsRuntimeName: three named states, UNRECOGNIZED at 4, and "null" otherwise.
     */
    public static String processStateName(int i) {
        switch (i) {
            case 1: return "PROCESS_STATE_UNKNOWN";
            case 2: return "PROCESS_STATE_FOREGROUND";
            case 3: return "PROCESS_STATE_BACKGROUND";
            case 4: return "UNRECOGNIZED";
            default: return "null";
        }
    }
}
