/*
 * Gives RandomDelegate the calling thread's ThreadLocalRandom, looked up again on every getRandom
 * call.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randombase.RandomDelegate;

public final class ThreadLocalRandomSource extends RandomDelegate {
    @Override
    public Random getRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
