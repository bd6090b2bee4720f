// Stand-in for RongCloud's IMKit (io.rong.imkit.manager.AudioRecordManager): written from the app's callers.
package io.rong.imkit.manager;

public class AudioRecordManager {
    public enum SamplingRate {
        RC_SAMPLE_RATE_8000(8000), RC_SAMPLE_RATE_16000(16000);

        private final int value;

        SamplingRate(int value) { this.value = value; }

        public int getValue() { return value; }
    }
}
