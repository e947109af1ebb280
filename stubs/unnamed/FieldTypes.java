// Stand-in for the enum verifiers of SettingsMessage and SessionMessage: the enums' numbers are unknown, so each takes the non-negative ones.
package unnamed;

import com.google.protobuf.Internal;

public final class FieldTypes {
    public static final Internal.EnumVerifier settingsVerifier = number -> number >= 0;
    public static final Internal.EnumVerifier sessionFlagsVerifier = settingsVerifier;
}
