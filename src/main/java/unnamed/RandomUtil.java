/*
 * Draws pseudo-random ints in 0..bound-1 from one shared Random.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {
    private static final Random random = new Random();

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
