/*
 * Declares the same two constants, in the same order, as the kiwi.module.sendvoice enum.
 */
package k.i.w.i.m.sendvoice;

/**
 * 录音失败的原因（与 kiwi.module.sendvoice.VoiceRecordError 一一对应）
 */
public enum VoiceRecordError {
    TOO_SHORT,
    RECORD_FAILED
}
