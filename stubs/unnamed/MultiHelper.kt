// Stand-in for a class R8 merged from OkHttp's multipart builder, Media3's audio processor chain and androidx.browser's session.
package unnamed

import android.content.ComponentName
import okhttp3.MultipartBody

class MultiHelper private constructor(@JvmField val primary: Any?, @JvmField val secondary: Any?, @JvmField val component: ComponentName?, kind: Byte) {
    /** The multipart builder. */
    constructor(kind: Byte) : this(MultipartBody.Builder(), null, null, kind)

    constructor(stages: Array<AudioStage>) : this(stages, null, null, 0)

    /** A Custom Tabs session on the service, with the callback it was opened with. */
    constructor(service: TabsService, callback: CallbackStub, component: ComponentName) : this(service, callback, component, 1)

    fun setType(type: ContentType) {
        (primary as MultipartBody.Builder).setType(type.mediaType)
    }

    /** One form part, named after the file it carries. */
    fun addPart(name: String, body: FileBody) {
        (primary as MultipartBody.Builder).addFormDataPart(name, name, body.body)
    }

    fun buildBody() = MultipartPayload((primary as MultipartBody.Builder).build())
}
