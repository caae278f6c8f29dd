/*
 * Random source that takes every value from the calling thread's ThreadLocalRandom.
 */
package app.random

import app.platformrandom.AbstractRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource() : AbstractRandomSource(0) {

    constructor(i: Int) : this()

    /**
     * from is inclusive and until is exclusive. It throws IllegalArgumentException unless until is
     * greater.
     */
    override fun nextInt(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)

    override fun impl(): Random = ThreadLocalRandom.current()
}
