/*
 * Opens reflective members with AccessibleObject.trySetAccessible, a method added in Java 9.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

final public class ModernAccessor extends Accessor {
	public ModernAccessor() {}

	@Override
	public void makeAccessible(AccessibleObject ao) {
		ao.trySetAccessible();
	}
}
