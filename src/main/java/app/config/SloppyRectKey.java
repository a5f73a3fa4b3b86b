/*
 * Defines a rendering-hint key that accepts only null or a SloppyMode instance as its value.
 */
package app.config;

import java.awt.RenderingHints;

final class SloppyRectKey
	extends RenderingHints.Key
{
	//{{{ SloppyRectKey constructor
	SloppyRectKey()
	{
		// 0 is the private key identifier that the RenderingHints.Key constructor requires.
		super(0);
	} //}}}

	//{{{ isCompatibleValue() method
	public boolean isCompatibleValue(Object val)
	{
		return val == null || val instanceof SloppyMode;
	} //}}}

	//{{{ toString() method
	public String toString()
	{
		return "Sloppy rect painting enable key";
	} //}}}
}
