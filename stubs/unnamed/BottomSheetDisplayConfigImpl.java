// Stand-in for the Play inline-install model's BottomSheetDisplayConfig value.
package unnamed;

import com.google.android.play.core.hsdp.model.BottomSheetDisplayConfig;

public final class BottomSheetDisplayConfigImpl extends BottomSheetDisplayConfig {
}
