/*
 * Stand-in for the Getui push SDK's pass-through message (a service not rebuilt here).
 */
package com.igexin.sdk.message;

/**
 * This stub holds nothing, while the SDK's message carries its data, read with getPayload().
 */
public class GTTransmitMessage {
}
