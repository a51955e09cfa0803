/*
 * Strategy used below major version 9, which simply enables access on the object.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

final public class LegacyAccessor extends Accessor {
	public LegacyAccessor() {}

	@Override
	public void makeAccessible(AccessibleObject ao) {
		ao.setAccessible(true);
	}
}
