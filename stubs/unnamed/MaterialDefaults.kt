// Stand-in for Material3's default shapes and typography, which TypedFactory makes under the names ColorScheme and PaletteEntry.
package unnamed

/** Material3's Shapes: corner radii in dp, from extra small to extra large. */
class ColorScheme(@JvmField val extraSmall: Float, @JvmField val small: Float, @JvmField val medium: Float, @JvmField val large: Float, @JvmField val extraLarge: Float)

object ColorTokens {
    const val primary = 4f
    const val secondary = 8f
    const val tertiary = 12f
    const val surface = 16f
    const val error = 28f
}

/** A text style of the type scale: its size in sp. */
class PaletteEntry(@JvmField val fontSize: Float)

/** The type scale's fifteen styles, display large to label small. */
object PaletteDefaults {
    @JvmField val primary = PaletteEntry(57f)
    @JvmField val secondary = PaletteEntry(45f)
    @JvmField val tertiary = PaletteEntry(36f)
    @JvmField val surface = PaletteEntry(32f)
    @JvmField val background = PaletteEntry(28f)
    @JvmField val error = PaletteEntry(24f)
    @JvmField val onPrimary = PaletteEntry(22f)
    @JvmField val onSecondary = PaletteEntry(16f)
    @JvmField val onSurface = PaletteEntry(14f)
    @JvmField val outline = PaletteEntry(16f)
    @JvmField val shadow = PaletteEntry(14f)
    @JvmField val scrim = PaletteEntry(12f)
    @JvmField val inverseSurface = PaletteEntry(14f)
    @JvmField val inverseOnSurface = PaletteEntry(12f)
    @JvmField val tint = PaletteEntry(11f)
}

/** Material3's Typography: the fifteen styles, then their emphasized forms. */
class Typography(@JvmField vararg val styles: PaletteEntry)
