/*
 * Declares one method, hopper$isCrafter, which takes a boolean flag and which IHopperMixin
 * inherits.
 */
package net.valnoren.hopperhedgehog.util;

public interface IHopperBlockAccessor
{
	void hopper$isCrafter(boolean isCrafter);
}
