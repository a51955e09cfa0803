/*
 * Draws random ints from one shared Random.
 */
package app.common;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtil {

    public static final Random random = new Random();

    /**
     * 返回 [min, max) 之间的随机整数
     */
    public static int randomInt(int min, int max) {
        // Needs max greater than min; nextInt throws when the span is zero or negative, e.g.
        // randomInt(3, 3).
        return min + random.nextInt(max - min);
    }
}
