/*
 * Empty marker event, posted on EventBus when a changed GCM registration token is saved.
 */
package com.sytato.game;

public class TokenEvent {
}
