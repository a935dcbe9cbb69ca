/*
 * Stand-in for the Getui push SDK's command message (a service not rebuilt here).
 */
package com.igexin.sdk.message;

/**
 * This stub holds nothing, while the SDK's command message gives its kind through getAction().
 */
public class GTCmdMessage {
}
