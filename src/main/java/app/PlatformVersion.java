/*
 * Turns the java.specification.version system property into a major version number.
 */
package app;

/**
 * 当前 Java 平台版本
 */
public class PlatformVersion {

    /**
     * "1.8" -> 8, "17" -> 17
     */
    public static int getMajorVersion() {
        String version = System.getProperty("java.specification.version");
        // Old-style values drop the "1." prefix, so "1.8" becomes "8"; any part after a further
        // dot is then cut before parsing.
        if (version.startsWith("1.")) {
            version = version.substring(2);
        }
        int dot = version.indexOf('.');
        if (dot != -1) {
            version = version.substring(0, dot);
        }
        return Integer.parseInt(version);
    }
}
