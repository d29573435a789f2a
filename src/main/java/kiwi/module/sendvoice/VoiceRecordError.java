/*
 * Passed with the error text to a recording listener's onRecordError.
 */
package kiwi.module.sendvoice;

/**
 * 录音失败的原因：太短，或录音设备出错
 */
public enum VoiceRecordError {
    TOO_SHORT,
    RECORD_FAILED
}
