package dramerex;

import unnamed.ArchitectureSupplier;
import unnamed.MetadataValidator;
import unnamed.ThreadPool;

/**
 * Decides from stored update metadata whether a fresh download is needed and whether the stored
 * copy can be used at start-up.
 */
public final class UpdateMetadataValidator implements MetadataValidator {
    public final ArchitectureSupplier architectureSupplier;
    public final EventLogger eventLogger;
    public final ThreadPool clock;
    public final long expiryThresholdMillis;

    public UpdateMetadataValidator(ArchitectureSupplier architectureSupplier, EventLogger eventLogger, ThreadPool clock, long expiryThresholdMillis) {
        this.architectureSupplier = architectureSupplier;
        this.eventLogger = eventLogger;
        this.clock = clock;
        this.expiryThresholdMillis = expiryThresholdMillis;
    }

    @Override
    public final boolean validateForUpdate(final UpdateMetadata metadata) {
        final boolean needUpdate;
        EventLogger eventLogger = this.eventLogger;
        if (metadata == null || metadata.equals(UpdateMetadata.empty())) {
            eventLogger.log(EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_NOT_FOUND);
            needUpdate = true;
        } else if (metadata.getArchitecture() != this.architectureSupplier.get()) {
            eventLogger.log(EventId.EVENT_ID_DG_VALIDATOR_UPDATE_METADATA_ARCH_MISMATCH);
            needUpdate = true;
        } else {
            // An update is needed once the program expires within the threshold.
            long expiryMillis = metadata.getExpiry().getSeconds() * 1000L;
            // Example: expiry 1,000 s gives 1,000,000 ms; at 400,000 ms now with a 600,000 ms
            // threshold, 600,000 remaining is not above it, so update.
            needUpdate = expiryMillis - System.currentTimeMillis() <= this.expiryThresholdMillis;
            if (needUpdate) {
                eventLogger.log(EventId.EVENT_ID_DG_VALIDATOR_UPDATE_PROGRAM_ALMOST_EXPIRED);
            }
        }
        return needUpdate;
    }

    @Override
    public final boolean validateForInit(final UpdateMetadata metadata) {
        final boolean isCompatible;
        EventLogger eventLogger = this.eventLogger;
        if (metadata == null || metadata.equals(UpdateMetadata.empty())) {
            eventLogger.log(EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_NOT_FOUND);
            isCompatible = false;
        } else {
            if (metadata.getArchitecture() != this.architectureSupplier.get()) {
                eventLogger.log(EventId.EVENT_ID_DG_VALIDATOR_INIT_METADATA_ARCH_MISMATCH);
                isCompatible = false;
            } else {
                isCompatible = true;
            }
        }
        return isCompatible;
    }
}
