package unnamed;

import android.content.Context;

import java.util.concurrent.CancellationException;

/**
 * Funzioni di utilità per classificare l'esito di un caricamento e per
 * avvolgere i dati nei tipi dell'SDK.
 */
public abstract class AdErrorUtils {

    /**
     * Riduce un esito di caricamento a un singolo codice numerico.
     *
     * @return 1 = q11, 3 = r11, 5 = ExceptionOutcome per cancellazione, 6 = altro ExceptionOutcome,
     *         4 = SdkErrorOutcome con codice 7, 2 = SdkErrorOutcome con codice 3, 7 = qualsiasi altro caso.
     */
    public static int classifyFailure(final AdLoadOutcome f) {
        // Checks run in this order and the first matching type decides. A null outcome, or an SdkErrorOutcome
        // with a code other than 7 or 3, falls through to 7.
        if (f instanceof dramerex.q11) {
            return 1;
        }
        if (f instanceof dramerex.r11) {
            return 3;
        }
        if (f instanceof dramerex.ExceptionOutcome) {
            // Cancellation is counted apart from every other exception.
            if (((dramerex.ExceptionOutcome) f).cause instanceof CancellationException) {
                return 5;
            }
            return 6;
        }
        if (f instanceof dramerex.SdkErrorOutcome) {
            int v = ((dramerex.SdkErrorOutcome) f).error.code();
            if (v == 7) {
                return 4;
            }
            if (v == 3) {
                return 2;
            }
        }
        return 7;
    }

    public static Context appContext;

    /**
     * Avvolge un {@code AdPayload} in un {@code dramerex.ad}.
     */
    public static dramerex.ad createAdWrapper(final AdPayload payload) {
        return new dramerex.ad(payload, (byte) 6);
    }

    /**
     * Avvolge un {@code LoadPayload} in un {@code dramerex.lo}.
     */
    public static dramerex.lo createLoadWrapper(final LoadPayload payload) {
        return new dramerex.lo(payload, (byte) 5);
    }
}
