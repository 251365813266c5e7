/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.sytato.game;

public final class Manifest {
	public final static class permission {
		public final static String C2D_MESSAGE="com.sytato.game.permission.C2D_MESSAGE";
	}
}
