/*
 * Adds no members of its own, so implementers only need StatusListener's methods.
 */
package com.Player.Source;

public interface SnapshotCallback extends StatusListener {
}
