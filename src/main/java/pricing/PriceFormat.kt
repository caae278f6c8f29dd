package pricing

import java.math.BigDecimal
import java.math.RoundingMode

// Prices as the store formats them ("$4.99", "4,99 €", "US$1,299.00"): the number in them and how it is written.
private val NUMBER = Regex("""\d(?:[\d.,\u00a0\u202f]*\d)?""")

// Reads the number of a price written with the given decimal separator.
class PriceParser(val decimalSeparator: Char) {
    fun parse(number: String?): Double? =
        number?.filter { it.isDigit() || it == decimalSeparator }?.replace(decimalSeparator, '.')?.toDoubleOrNull()
}

// The parser of the price's number and the number as written in it (null: the price holds no number).
fun parse(price: String): Pair<PriceParser, String?> {
    val number = NUMBER.find(price)?.value
    // the last separator is the decimal one unless three digits follow it (a thousands separator)
    val last = number?.lastOrNull { it == '.' || it == ',' }
    val decimalSeparator = if (last != null && number.substringAfterLast(last).length != 3) last else '.'
    return PriceParser(decimalSeparator) to number
}

// The price times factor, written as the price is ("$29.99" by 1/52: "$0.58"); forTime: the share of the price for a
// span of time (a day), rounded down to the cent, else to the nearest cent. A price without a number stays as it is.
fun scale(price: String, factor: Double, forTime: Boolean): String {
    val (parser, number) = parse(price)
    val value = parser.parse(number) ?: return price
    val scaled = BigDecimal(value * factor).setScale(2, if (forTime) RoundingMode.DOWN else RoundingMode.HALF_UP)
    val written = scaled.toPlainString().replace('.', parser.decimalSeparator)
    return price.replaceFirst(number!!, written)
}
