/*
 * Function0 that acts as a factory chosen by a byte code. Each invoke switches on type and builds
 * a fresh object, a list of entries or a disk-cache config, or else returns Unit or null. Case 16
 * throws instead of returning. The byte constructor selects any case, while the Worker constructor
 * fixes a code that no case handles.
 */
package unnamed;

import android.graphics.PathMeasure;
import android.media.MediaDataSource;
import android.os.StatFs;

import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.work.Worker;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ClassReference;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class TypedFactory implements Function0 {
    public final byte type;

    public TypedFactory(Worker worker) {
        // Type 26 has no case, so invoke on an instance built this way always reaches the default
        // branch and throws IllegalStateException.
        this.type = 26;
    }

    @Override
    public final Object invoke() {
        // placement, i and unit are set up before the switch because several cases share them: the
        // loops in cases 3 and 4 start i at 0, and cases 5, 6, 15 and 24 return unit.
        Placement placement = Placement.HOME;
        int i = 0;
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                return new DefaultEntry();
            case 1:
                return new PathMeasureWrapper(new PathMeasure());
            case 2:
                return null;
            case 3: {
                // Sorts the list held in LazyHolder.serviceTypes with comparator code 10. It then
                // adds one Pair per element, made of a fresh ServiceInfoFactory and a
                // ClassReference to MediaDataSource. The element itself is only null-checked, and
                // an empty list yields an empty ArrayList.
                List sorted = CollectionsKt.sortedWith((Iterable) (List) LazyHolder.serviceTypes.getValue(), new FileComparator((byte) 10));
                ArrayList entries = new ArrayList<>();
                int size = sorted.size();
                for (; i < size; i++) {
                    ((ServiceType) sorted.get(i)).getClass();
                    ServiceInfoFactory infoFactory = new ServiceInfoFactory((byte) 9);
                    ClassReference reference = new ClassReference(MediaDataSource.class);
                    entries.add(new Pair(infoFactory, reference));
                }
                return entries;
            }
            case 4: {
                // Follows the same pattern as case 3, but uses comparator code 11 and adds a plain
                // ProviderEntry for each element.
                List sorted = CollectionsKt.sortedWith((Iterable) (List) LazyHolder.providerTypes.getValue(), new FileComparator((byte) 11));
                ArrayList entries = new ArrayList<>();
                int size = sorted.size();
                for (; i < size; i++) {
                    ((ProviderType) sorted.get(i)).getClass();
                    entries.add(new ProviderEntry());
                }
                return entries;
            }
            case 5:
            case 6: {
                RegistryHandle regValue = PlacementRegistry.INSTANCE;
                // Cases 5 and 6 share one path: they register the HOME placement and return Unit.
                PlacementRegistry.register(placement);
                return unit;
            }
            case 7:
                return new CacheHolder();
            case 8:
                return new MapWrapper(new LinkedHashMap<>());
            case 9:
                return null;
            case 10:
                return new CounterState(0);
            case 11:
                return null;
            case 12: {
                Iterator iterator;
                try {
                    // Wraps a single ServiceType in an iterator and rethrows any failure as
                    // ServiceConfigurationError. The result is a one-element list.
                    iterator = Arrays.asList(new ServiceType[]{new ServiceType()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                iterator.getClass();
                return SequencesKt.toList(SequencesKt.asSequence(iterator));
            }
            case 13: {
                Iterator iterator;
                try {
                    // Works like case 12, but for a single ProviderType.
                    iterator = Arrays.asList(new ProviderType[]{new ProviderType()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                iterator.getClass();
                return SequencesKt.toList(SequencesKt.asSequence(iterator));
            }
            case 14:
                return new ColorScheme(ColorTokens.primary, ColorTokens.secondary, ColorTokens.tertiary, ColorTokens.surface, ColorTokens.error);
            case 15:
                return unit;
            case 16:
                // Throwing null raises NullPointerException, so type 16 never returns.
                throw null;
            case 17:
                return new FloatValue(0.0f);
            case 18:
                return DefaultSpec.INSTANCE;
            case 19:
                // Cases 19 and 20 each return a separate new LongValue holding zero.
                return new LongValue(0L);
            case 20:
                return new LongValue(0L);
            case 21:
                return NoopProvider.INSTANCE;
            case 22: {
                PaletteEntry primary = PaletteDefaults.primary;
                PaletteEntry secondary = PaletteDefaults.secondary;
                PaletteEntry tertiary = PaletteDefaults.tertiary;
                PaletteEntry surface = PaletteDefaults.surface;
                PaletteEntry background = PaletteDefaults.background;
                PaletteEntry error = PaletteDefaults.error;
                PaletteEntry onPrimary = PaletteDefaults.onPrimary;
                PaletteEntry onSecondary = PaletteDefaults.onSecondary;
                PaletteEntry onSurface = PaletteDefaults.onSurface;
                PaletteEntry outline = PaletteDefaults.outline;
                PaletteEntry shadow = PaletteDefaults.shadow;
                PaletteEntry scrim = PaletteDefaults.scrim;
                PaletteEntry inverseSurface = PaletteDefaults.inverseSurface;
                PaletteEntry inverseOnSurface = PaletteDefaults.inverseOnSurface;
                PaletteEntry tint = PaletteDefaults.tint;
                // The same fifteen entries fill both halves of the palette.
                return new Typography(primary, secondary, tertiary, surface, background, error, onPrimary, onSecondary,
                        onSurface, outline, shadow, scrim, inverseSurface, inverseOnSurface, tint, primary,
                        secondary, tertiary, surface, background, error, onPrimary, onSecondary, onSurface, outline,
                        shadow, scrim, inverseSurface, inverseOnSurface, tint);
            }
            case 23: {
                FileSystemHandle fileSystem = FileSystems.system;
                // The cache directory lives under the temporary directory. 10485760 bytes is 10
                // MB, the size kept if measuring fails.
                FilePath directory = FileSystems.tempDirectory.resolve("coil3_disk_cache");
                long maxSize = 10485760L;
                try {
                    // The result of mkdir is ignored, so an existing directory is fine; StatFs
                    // then measures the volume that holds it.
                    File file = directory.toFile();
                    file.mkdir();
                    String absolutePath = file.getAbsolutePath();
                    StatFs fs = new StatFs(absolutePath);
                    // Volume bytes are block size times block count. A 64 GB volume gives about
                    // 1.28 GB, clamped to 250 MB, and a 200 MB volume gives 4 MB, raised to 10 MB.
                    long blockCountLong = fs.getBlockCountLong();
                    // 2% of the volume, kept between 10 MB and 250 MB.
                    maxSize = RangesKt.coerceIn((long) (0.02 * (fs.getBlockSizeLong() * blockCountLong)), 10485760L, 262144000L);
                } catch (Exception e) {
                    // Keep the minimum size when the volume cannot be measured.
                }
                return new DiskCacheConfig(fileSystem, directory, maxSize);
            }
            case 24:
                return unit;
            case 25:
                try {
                    // A null class loader, a null component or any Throwable thrown while probing
                    // makes this case return null.
                    ClassLoader loader = ExtensionsAnchor.class.getClassLoader();
                    ExtensionsLoader extensionsLoader = loader != null ? new ExtensionsLoader(loader, new ExtensionsFactory(loader)) : null;
                    if (extensionsLoader != null) {
                        WindowLayoutComponent component = extensionsLoader.createComponent();
                        if (component != null) {
                            ExtensionsFactory factory = new ExtensionsFactory(loader);
                            // The backend is picked from the highest threshold down: level 9 or
                            // more, 6 to 8, 2 to 5, exactly 1, and anything below 1 gets a plain
                            // WindowBackend. Level 7, for example, yields WindowBackendApi6.
                            int apiLevel = ApiVersion.level();
                            if (apiLevel >= 9) {
                                return new WindowBackendApi9(component, factory);
                            }
                            if (apiLevel >= 6) {
                                return new WindowBackendApi6(component, factory);
                            }
                            if (apiLevel >= 2) {
                                return new WindowBackendApi2(component, factory);
                            }
                            if (apiLevel == 1) {
                                return new WindowBackendApi1(component, factory);
                            }
                            return new WindowBackend();
                        }
                    }
                    return null;
                } catch (Throwable throwable) {
                    return null;
                }
            default:
                // Every code above 25 reaches this branch, and so does every negative byte.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }

    public TypedFactory(byte type) {
        this.type = type;
    }
}
