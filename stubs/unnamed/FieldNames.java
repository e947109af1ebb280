// Stand-in for an enum verifier of SessionMessage (see FieldTypes).
package unnamed;

import com.google.protobuf.Internal;

public final class FieldNames {
    public static final Internal.EnumVerifier sessionVerifier = FieldTypes.settingsVerifier;
}
