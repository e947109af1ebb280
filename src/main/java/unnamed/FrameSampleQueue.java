/*
 * Pools decoder frames: a caller takes one frame with acquireFrame, fills it and returns it
 * through releaseFrame, which queues it or recycles it when it falls before minTime. readOutput
 * hands due frames to the subclass's processFrame and returns an output buffer when hasNewContent
 * reports content, or one flagged end of stream. flush sends every queued or held frame back to
 * freePool.
 */
package unnamed;

import androidx.media3.common.C;
import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Recycles a fixed set of buffers: ten input frames in freePool and two output buffers in
 * outputPool. Frames wait in pendingFrames sorted by time, then by release order.
 */
public abstract class FrameSampleQueue implements SubtitleDecoder {

    public final ArrayDeque freePool;
    public final ArrayDeque outputPool;
    public final PriorityQueue pendingFrames;
    /**
     * The single frame handed out and not yet released; acquireFrame requires it to be null and
     * releaseFrame clears it.
     */
    public FrameBuffer currentFrame;
    public long sequenceCounter;
    /**
     * Frames with timeUs above this stay queued in readOutput; flush resets it to 0.
     */
    public long readPosition;
    public long minTime;

    public FrameSampleQueue() {
        freePool = new ArrayDeque();
        for (int i = 0; i < 10; i++) {
            freePool.add(new FrameBuffer(1));
        }
        outputPool = new ArrayDeque();
        for (int i = 0; i < 2; i++) {
            OwnerCallback output = new OwnerCallback(this, (byte) 2);
            OutputBuffer outputBuffer = new OutputBuffer();
            outputBuffer.owner = output;
            outputPool.add(outputBuffer);
        }
        pendingFrames = new PriorityQueue();
        // C.TIME_UNSET means that no minimum time is set
        minTime = C.TIME_UNSET;
    }

    /**
     * Subclass override
     */
    public abstract boolean hasNewContent();

    /**
     * Subclass override
     */
    public abstract DecodedContent buildContent();

    @Override
    public void onReset() {
    }

	/**
	 * Subclass override
	 */
	public abstract void processFrame(FrameBuffer param);

    @Override
    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    @Override
    public final void setReadPosition(long readPosition) {
        this.readPosition = readPosition;
    }

    @Override
    public final Object acquireFrame() {
        Checks.assertState(this.currentFrame == null);
        if (this.freePool.isEmpty()) {
            // Null when all ten frames are queued or held.
            return null;
        }
        this.currentFrame = (FrameBuffer) this.freePool.pollFirst();
        return this.currentFrame;
    }

    @Override
    public final void releaseFrame(Object frame) {
        InputFrame frameBuffer = (InputFrame) frame;
        // Only the frame last acquired may be released.
        Checks.assertArgument(frameBuffer == this.currentFrame);
        FrameBuffer buffer = (FrameBuffer) frameBuffer;

        // Frames older than the minimum time go straight back to the pool
        if (buffer.hasFlag(C.BUFFER_FLAG_END_OF_STREAM) || buffer.timeUs == Long.MIN_VALUE || minTime == C.TIME_UNSET || buffer.timeUs >= minTime) {
            // End-of-stream frames are always kept so that flag reaches readOutput. sequenceIndex
            // counts only kept frames and restarts at 0 on flush.
            buffer.sequenceIndex = this.sequenceCounter++;
            this.pendingFrames.add(buffer);
        } else {
            // Example: with minTime 5000 a frame at 4000 without end of stream is cleared and
            // pooled, while one at 5000, one at Long.MIN_VALUE or any frame when minTime is unset
            // is queued.
            buffer.clear();
            this.freePool.add(buffer);
        }
        this.currentFrame = null;
    }

    @Override
    public void flush() {
        this.sequenceCounter = 0L;
        this.readPosition = 0L;
        // Queued frames and any frame still held are cleared and pooled, so all ten are free
        // again.
        while (!this.pendingFrames.isEmpty()) {
            FrameBuffer frame = (FrameBuffer) this.pendingFrames.poll();
            frame.clear();
            this.freePool.add(frame);
        }
        if (this.currentFrame != null) {
            this.currentFrame.clear();
            this.freePool.add(this.currentFrame);
            this.currentFrame = null;
        }
    }

    @Override
    public OutputBuffer readOutput() {
        // Without a free output buffer nothing is consumed, so due frames stay queued.
        if (this.outputPool.isEmpty()) {
            return null;
        }
        while (true) {
            if (this.pendingFrames.isEmpty()) {
                return null;
            }
            FrameBuffer frame = (FrameBuffer) this.pendingFrames.peek();
            // The earliest frame comes first; one later than readPosition stops the read.
            if (frame.timeUs > this.readPosition) {
                // Example: readPosition 2000 with the head frame at 3000 returns null and leaves
                // it queued.
                return null;
            }
            FrameBuffer frameBuffer = (FrameBuffer) this.pendingFrames.poll();
            if (frameBuffer.hasFlag(C.BUFFER_FLAG_END_OF_STREAM)) {
                // An end-of-stream frame is not processed; the output buffer carries only the
                // flag.
                OutputBuffer outputBuffer = (OutputBuffer) this.outputPool.pollFirst();
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                frameBuffer.clear();
                this.freePool.add(frameBuffer);
                return outputBuffer;
            }
            // Every due frame that is not end of stream goes through processFrame; an output is
            // produced only when hasNewContent is true afterwards, stamped with the frame's time
            // as both presentation and offset time.
            processFrame(frameBuffer);
            if (hasNewContent()) {
                DecodedContent format = buildContent();
                OutputBuffer outputBuffer = (OutputBuffer) this.outputPool.pollFirst();
                long timeUs = frameBuffer.timeUs;
                outputBuffer.presentationTimeUs = timeUs;
                outputBuffer.content = format;
                outputBuffer.offsetTimeUs = timeUs;
                frameBuffer.clear();
                this.freePool.add(frameBuffer);
                return outputBuffer;
            }
            // A frame yielding no new content is recycled and the loop tries the next due frame.
            frameBuffer.clear();
            this.freePool.add(frameBuffer);
        }
    }
}
