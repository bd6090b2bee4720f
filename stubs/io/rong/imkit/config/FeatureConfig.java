// Stand-in for RongCloud's IMKit (io.rong.imkit.config.FeatureConfig): written from the app's callers.
package io.rong.imkit.config;

import io.rong.imkit.IMCenter;

/** Voice recording settings: which voice message type is sent, and the AMR bit rates (bit/s). */
public class FeatureConfig {
    private IMCenter.VoiceMessageType voiceMessageType = IMCenter.VoiceMessageType.HighQuality;
    private int audioNBEncodingBitRate = 7950;
    private int audioWBEncodingBitRate = 12650;

    public IMCenter.VoiceMessageType getVoiceMessageType() { return voiceMessageType; }
    public void setVoiceMessageType(IMCenter.VoiceMessageType voiceMessageType) { this.voiceMessageType = voiceMessageType; }
    public int getAudioNBEncodingBitRate() { return audioNBEncodingBitRate; }
    public int getAudioWBEncodingBitRate() { return audioWBEncodingBitRate; }
}
