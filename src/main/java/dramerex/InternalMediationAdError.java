package dramerex;

import unnamed.MediationAdError;
import unnamed.ObjectsEquality;

/**
 * Wraps a mediation error; equality and hash both depend only on the wrapped error, so two
 * wrappers of equal errors count as the same error.
 */
public final class InternalMediationAdError extends AdErrorBase {
    public final MediationAdError mediationAdError;

    public InternalMediationAdError(MediationAdError mediationAdError) {
        super(13);
        this.mediationAdError = mediationAdError;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof InternalMediationAdError) && ObjectsEquality.areEqual(this.mediationAdError, ((InternalMediationAdError) other).mediationAdError);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.mediationAdError.hashCode();
    }

    @Override
    public final String toString() {
        return "InternalMediationAdError(mediationAdError=" + this.mediationAdError + ")";
    }
}
