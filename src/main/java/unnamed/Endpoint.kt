package unnamed

import android.content.Context
import android.provider.Settings

/** Dati con cui l'app si presenta al proprio server: codice dell'app, dispositivo e modello. */
class Endpoint {
    @JvmField var appCode: String? = null
    @JvmField var deviceId: String? = null
    @JvmField var deviceModel: String? = null
}

object DeviceInfo {
    /** L'identificativo Android del dispositivo (ANDROID_ID). */
    @JvmStatic fun identifierFor(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
