/*
 * Checks that scale divides a store price and keeps the store's format: 4,99 € / 52 gives 0,10 €.
 * It also checks that parse reads a number with grouping.
 */
package pricing

import org.junit.Assert.assertEquals
import org.junit.Test

class PriceFormatTest {
    @Test fun pricesAreScaledAsTheStoreWroteThem() {
        assertEquals("0,10 €", scale("4,99 €", 1 / 52.0, forTime = false))
        assertEquals("US$24.98", scale("US$1,299.00", 1 / 52.0, forTime = false))
        assertEquals("$0.04", scale("$14.99", 1 / 365.0, forTime = true))
        val (parser, number) = parse("1.299,00 zł")
        assertEquals(1299.0, parser.parse(number)!!, 0.0)
    }
}
