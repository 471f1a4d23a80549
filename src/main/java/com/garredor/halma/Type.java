/*
 * Enumerates three participant kinds: Player1, Computer and Player2.
 */
package com.garredor.halma;

public enum Type
{
	Player1, Computer, Player2
}
