package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.util.DisplayMetrics;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Provider whose type byte picks the object get() builds; every case except 17 and 21 creates a
 * fresh value on each call.
 */
public final class ValueProvider implements Provider2 {
    public final byte type;

    public ValueProvider(byte b) {
        this.type = b;
    }

    @Override
    public final Object get() {
        // Any type outside 0 to 28 falls through to default and yields a WeakRefStore rather than
        // failing.
        switch (this.type) {
            case 0:
                return ErrorReporter.create(0, null, null, 7);
            case 1:
                {
                    ConfigHolder config = ConfigHolder.instance;
                    // Creators start empty; a copy is passed on below, so JsonFactory never shares
                    // this map.
                    HashMap creators = new HashMap<>();
                    ArrayList factories = new ArrayList<>();
                    ArrayList hierarchyFactories = new ArrayList<>();
                    ReflectionPolicy reflectionPolicy = JsonFactory.reflectionPolicy;
                    int depth = JsonFactory.depth;
                    int limit = JsonFactory.limit;
                    ArrayDeque filters = new ArrayDeque<>();
                    factories.add(new AndroidBundleTypeAdapterFactory());
                    int size = factories.size();
                    // Sized for both factory lists plus three spare slots; with one factory and no
                    // hierarchy factories that is 1 + 0 + 3 = 4.
                    int capacity = hierarchyFactories.size() + size + 3;
                    ArrayList allFactories = new ArrayList<>(capacity);
                    allFactories.addAll(factories);
                    // Reversing puts the most recently added factory first in the combined list.
                    Collections.reverse(allFactories);
                    ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
                    Collections.reverse(reversedHierarchy);
                    // Hierarchy factories are reversed too and appended after the plain factories,
                    // so every plain factory precedes every hierarchy one.
                    allFactories.addAll(reversedHierarchy);
                    boolean strict = FeatureFlags.strict;
                    HashMap creatorsCopy = new HashMap<>(creators);
                    new ArrayList<>(factories);
                    new ArrayList<>(hierarchyFactories);
                    ArrayList filterList = new ArrayList<>(filters);
                    return new JsonFactory(config, 1, creatorsCopy, false, reflectionPolicy, allFactories, depth, limit, filterList);
                }
            case 2:
                return new ServiceLocator();
            case 3:
                return new dramerex.ra((byte) 4);
            case 4:
                // Each spec pairs two encoded strings with the exact parameter types; changing a
                // type array changes which signature the spec describes.
                dramerex.MethodSpec spec = new dramerex.MethodSpec("CIeNhw6+7t3ApArY3mRpxKnbe5id7tLfig7cBpoEl52N7bm9/1zpcehGlPH8fqVD", "mLeLYksDw4uDDeBXlMQHrQmn8B3Jyg/LHOObp+CcYTY=", new Class[]{Context.class});
                dramerex.MethodSpec spec2 = new dramerex.MethodSpec("hMkj0t0+w7SKOMnFkwdvDNF1Ms+QhRHWbJ+FGIkiQLoang7SxPclmuWT6+c07JSj", "mVJ2OPDHvgIM1F9BWpIkt0HPBMbd+LmU9gtT7anAEa0=", new Class[0]);
                dramerex.MethodSpec spec3 = new dramerex.MethodSpec("Gwq7+0iolT2lO/IDrZeOLl9S23NftYM5DoPpZ/YhrTH0FMGsmmqdHMntjov9P5+I", "SFWbzBEYTkbgMNCDWPlcr5JpS++sGmV09RRzPJsqDXs=", new Class[]{NetworkCapabilities.class, Long.class, Long.class});
                dramerex.MethodSpec spec4 = new dramerex.MethodSpec("XExKoplhiFoQ6D+FyQcvlHzgS0jUpNviENaLPG0KW1TR1MrayWqJh0DMQ6sXoXgw", "2kQXgYJBdBqp5gITuiT3acKgg6NbD9vCXWHeCLBHO2Y=", new Class[]{String.class});
                dramerex.MethodSpec spec5 = new dramerex.MethodSpec("Adcdzrv48l/TkF8sLVxmg9j/G3lOIQT8EWqZgd0EuyNmW0QNqKHZlXVwIJd7f4Tj", "0gEJqNNqKytHRW0GBgnSoA6h1kry2KdnM8fx3ivlHV8=", new Class[]{View.class, Activity.class});
                dramerex.MethodSpec spec6 = new dramerex.MethodSpec("IxOeGt3RzLN/nmn71CinACaKXl5YN9OL8yhH4nbd/0qkMz44t+9X3HJ7kBC7MMnD", "8dLGV4YB8prY5NPzgI74YL3Sp26MZYQFrLRKWjdhACU=", new Class[]{DisplayMetrics.class, View.class});
                dramerex.MethodSpec spec7 = new dramerex.MethodSpec("bqx+oqOAI5mSrPkjjmg6XfcA/t6MZ9wl8Wd5Krx19fEy7sFJbWm9uYNjohihwl5F", "Q1uuhF44d6LJg9VRUP9NgL8/35MpSd5kJlexgvXHx3g=", new Class[]{Long[].class, Integer.class});
                dramerex.MethodSpec spec8 = new dramerex.MethodSpec("Gt/zlZD+fuiro3D5eYSJpMJ43zgVXhW0YO0klwSL9tryoeln6LTnq9zxDInW+wii", "xjzvi0yiVfVP2AbdeLUw4+yFuZH/f3opD5HsHWHSc6U=", new Class[0]);
                dramerex.MethodSpec spec9 = new dramerex.MethodSpec("2I9VpGbZ3aVnkktvi0wKv/jfcpL3Tw0ZSPUvkDQpYNuOEUKpK+eq+nlrs37ns9lz", "75+R290mmmpcR/G9IrawPof+cWQNpJdzVcDXvMmNSyk=", new Class[]{Context.class, Integer.class});
                dramerex.MethodSpec spec10 = new dramerex.MethodSpec("cDTRnLGiqlTcZwpDje4VLsyAutBWTxiPKb2Eeoq3U2+R1IGkY5xzZ3EmGnVJz02P", "WicHLQ1C4oN73qRwwIKy9WGLAhPbeE/BDIR70wIxbKE=", new Class[]{Integer.class, Context.class, Boolean.class});
                dramerex.MethodSpec spec11 = new dramerex.MethodSpec("ladMtfjZrK9AtkfclyUNbtLJU69l1RlVU7lIFe3hJ4B9OuA94D0KVKYrORiHfxo3", "8KfBQQGtAj6e0x8HGv3F6511PtUN0GohnUVLotOx3UZ=", new Class[]{Context.class});
                dramerex.MethodSpec spec12 = new dramerex.MethodSpec("AfTPRHmiiVXsSkbLUSJnuM+mE9dpV/pj71pIZ+8hoxM4iOr+Upv93NlszdDkScbQ", "q2NmicCrz2jeofdRvOMlpJaSWD0wkb2hIJ4ib0hvpTc=", new Class[]{Context.class});
                dramerex.MethodSpec spec13 = new dramerex.MethodSpec("JnRQoMUdKwZ1gNCRuvAhgu8y4x6EZWJ+4cC+q/6mlrj526qBMoSP0oc1Q031sjgW", "FA/I71grpzqal981PrDCqiE88nW4VH/YYaZBEZQZCCE=", new Class[]{MotionEvent.class, DisplayMetrics.class});
                dramerex.MethodSpec spec14 = new dramerex.MethodSpec("jebY3TUbo8AAN2Z8quvlwWKSWWq/7qGxVCvk7X+IdPRwmnGjbWC3doK99cPeSjET", "hezPkyPWhAFumFvJg5ABJFM278OcSGkYiGIoP+z+VHQ=", new Class[]{MotionEvent.class, DisplayMetrics.class});
                dramerex.MethodSpec spec15 = new dramerex.MethodSpec("Qhaf24ZGN+HCKb11O/jpBM9PDLT8EPGyP+Ddm5KbZ51LO2wHND6n8pIFh3eiyL6E", "9Ruye5gbm14hA32JAEZTUMU/XyyQ6fBkMKK/f5cwShw=", new Class[]{List.class});
                // MethodRegistry.of takes six specs directly and the rest as an array; all sixteen
                // specs are included.
                MethodRegistry registry = MethodRegistry.of(spec, spec2, spec3, spec4, spec5, spec6, new dramerex.MethodSpec[]{spec7, spec8, spec9, spec10, spec11, spec12, spec13, spec14, spec15, new dramerex.MethodSpec("QaUH6aaptCg0WA7YKdg57Dywom2JYCek9kByPOrDtQs10UpJxEomCO3TBaWkGjZL", "3Ba45Vpqs2CVcSQDtaUTaNS6r+S8f8Of6hdMGwW8Lej=", new Class[]{InputEvent.class, Context.class})});
                // The registry is registered globally before being returned, so registration
                // repeats on every get() for this type.
                RegistryHolder.register(registry);
                return registry;
            case 5:
                return new ClockSource();
            case 6:
                return new dramerex.c73();
            case 7:
                // Returns a boxed Integer, not a new object.
                return 1;
            case 8:
                return new dramerex.en0();
            case 9:
                return new dramerex.e44();
            case 10:
                return new dramerex.bd();
            case 11:
                return new TokenCache();
            case 12:
                return new dramerex.gf1();
            case 13:
                return new RequestQueue();
            case 14:
                return new dramerex.gy2();
            case 15:
                return new FrameTimer();
            case 16:
                return new EventBus();
            case 17:
                // Shared static instance; callers of this type all receive the same object.
                return dramerex.p04.a;
            case 18:
                return new PolicyChecker();
            case 19:
                return new dramerex.k83();
            case 20:
                return new dramerex.kc1();
            case 21:
                // Shared static instance, as with type 17.
                return dramerex.pu0.a$1;
            case 22:
                return new dramerex.kp3();
            case 23:
                // A new random UUID on every call; nothing here caches it.
                String uuid = UUID.randomUUID().toString();
                return uuid;
            case 24:
                return new TimeAnchor((byte) 4);
            case 25:
                return new LocaleResolver();
            case 26:
                return new ThreadPool();
            case 27:
                dramerex.n configBuilder = new dramerex.n();
                // The builder field and SettingsStore.version are both set to 1, so a builder from
                // this case always matches the stored version.
                configBuilder.a = 1;
                SettingsStore.version = configBuilder.a;
                return configBuilder;
            case 28:
                // Returned as a boxed Integer.
                return 300000000;
            default:
                return new WeakRefStore();
        }
    }
}
