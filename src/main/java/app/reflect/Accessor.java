/*
 * Chooses one reflection-access strategy when the class loads, based on the platform major
 * version, and shares it as a single static instance.
 */
package app.reflect;

import app.PlatformVersion;

import java.lang.reflect.AccessibleObject;

/**
 * <p>反射强制访问的封装，按平台版本选择具体实现。
 */
abstract public class Accessor {

	public static final Accessor instance =
			PlatformVersion.getMajorVersion() < 9 ? new LegacyAccessor() : new ModernAccessor();

	public static Accessor getInstance() {
		return instance;
	}

	public abstract void makeAccessible(AccessibleObject ao);

}
