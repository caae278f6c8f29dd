/*
 * Converts Purchase objects to and from JSON objects with Moshi, reading and writing each field by
 * hand. fromJson matches each incoming name against a fixed name list and decodes its value with a
 * shared per-type adapter into a local variable. Only after the whole object has been read does it
 * build the Purchase, rejecting required fields that are null or absent. toJson writes the same 28
 * names in one fixed order with the same adapters, so fromJson can read back what toJson writes.
 * The five delegate adapters are fetched from the Moshi instance once, at construction, and reused
 * on every call.
 */
package com.qonversion.android.sdk.internal.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only in the property initializers below to resolve delegate adapters.
 * After that the adapter keeps no per-call state, so one instance can serve repeated reads and
 * writes.
 */
public class PurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Purchase>() {
    /**
     * The position of each name here is the index that selectName returns, and fromJson's when
     * branches are keyed by those indexes. Inserting or reordering a name therefore means
     * renumbering the branches. For example, "periodUnit" sits at index 10 and is handled by
     * branch 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detailsToken", "title", "description",
            "productId", "type", "originalPrice", "originalPriceAmountMicros", "priceCurrencyCode", "price",
            "priceAmountMicros", "periodUnit", "periodUnitsCount", "freeTrialPeriod", "introductoryAvailable",
            "introductoryPriceAmountMicros", "introductoryPrice", "introductoryPriceCycles",
            "introductoryPeriodUnit", "introductoryPeriodUnitsCount", "orderId", "originalOrderId",
            "packageName", "purchaseTime", "purchaseState", "purchaseToken", "acknowledged", "autoRenewing",
            "paymentMode")

    /**
     * One string adapter serves every String field. The last argument is only the field name Moshi
     * reports if it cannot supply an adapter, so "detailsToken" does not tie this adapter to that
     * field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "detailsToken")

    /**
     * Resolved for the primitive long type and shared by the four Long fields: the three micros
     * amounts and purchaseTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "originalPriceAmountMicros")

    /**
     * Resolved for the boxed Integer type, for which Moshi returns a null-tolerant adapter, so a
     * JSON null decodes to Kotlin null. Only the four period-unit fields use it, and they are the
     * only Purchase fields allowed to stay null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "periodUnit")

    /**
     * Shared by the three Boolean fields: introductoryAvailable, acknowledged and autoRenewing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "introductoryAvailable")

    /**
     * Primitive int adapter for the three Int fields that must be present:
     * introductoryPriceCycles, purchaseState and paymentMode. The period fields use
     * nullableIntAdapter instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "introductoryPriceCycles")

    /**
     * Each local starts as null, meaning "not seen yet". If a name repeats in the input, the later
     * value overwrites the earlier one. Once the object is fully read, any required local that is
     * still null raises missingProperty. For example, an object with every required field but no
     * periodUnit yields a Purchase whose periodUnit is null.
     */
    public override fun fromJson(reader: JsonReader): Purchase {
        var detailsToken: String? = null
        var title: String? = null
        var description: String? = null
        var productId: String? = null
        var type: String? = null
        var originalPrice: String? = null
        var originalPriceAmountMicros: Long? = null
        var priceCurrencyCode: String? = null
        var price: String? = null
        var priceAmountMicros: Long? = null
        var periodUnit: Int? = null
        var periodUnitsCount: Int? = null
        var freeTrialPeriod: String? = null
        var introductoryAvailable: Boolean? = null
        var introductoryPriceAmountMicros: Long? = null
        var introductoryPrice: String? = null
        var introductoryPriceCycles: Int? = null
        var introductoryPeriodUnit: Int? = null
        var introductoryPeriodUnitsCount: Int? = null
        var orderId: String? = null
        var originalOrderId: String? = null
        var packageName: String? = null
        var purchaseTime: Long? = null
        var purchaseState: Int? = null
        var purchaseToken: String? = null
        var acknowledged: Boolean? = null
        var autoRenewing: Boolean? = null
        var paymentMode: Int? = null

        // Fails unless the next token opens an object. The matching endObject below consumes the
        // closing brace, leaving the reader positioned after this object for any caller that is
        // reading a larger document.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the prepared options and returns its
            // index, or -1 for any name not in the list.
            when (reader.selectName(options)) {
                // A JSON null for a required field throws here at once through unexpectedNull. An
                // absent field is only reported after the loop through missingProperty, so the
                // error message tells a present-but-null field apart from a missing one.
                0 -> detailsToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailsToken",
                        "detailsToken", reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)

                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)

                3 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                        "productId", reader)

                4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)

                5 -> originalPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalPrice", 
                        "originalPrice", reader)

                6 -> originalPriceAmountMicros = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("originalPriceAmountMicros", "originalPriceAmountMicros", reader)

                7 -> priceCurrencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceCurrencyCode",
                        "priceCurrencyCode", reader)

                8 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)

                9 -> priceAmountMicros = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceAmountMicros",
                        "priceAmountMicros", reader)

                // No null check here: whether periodUnit is null in the JSON or absent altogether,
                // it ends up null in the Purchase. Branches 11, 17 and 18 behave the same way.
                10 -> periodUnit = nullableIntAdapter.fromJson(reader)

                11 -> periodUnitsCount = nullableIntAdapter.fromJson(reader)

                12 -> freeTrialPeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeTrialPeriod",
                        "freeTrialPeriod", reader)

                13 -> introductoryAvailable = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("introductoryAvailable", "introductoryAvailable", reader)

                14 -> introductoryPriceAmountMicros = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("introductoryPriceAmountMicros", "introductoryPriceAmountMicros", reader)

                15 -> introductoryPrice = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("introductoryPrice", "introductoryPrice", reader)

                16 -> introductoryPriceCycles = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("introductoryPriceCycles", "introductoryPriceCycles", reader)

                17 -> introductoryPeriodUnit = nullableIntAdapter.fromJson(reader)

                18 -> introductoryPeriodUnitsCount = nullableIntAdapter.fromJson(reader)

                19 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
                        reader)

                20 -> originalOrderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalOrderId",
                        "originalOrderId", reader)

                21 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
                        "packageName", reader)

                22 -> purchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTime",
                        "purchaseTime", reader)

                23 -> purchaseState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseState",
                        "purchaseState", reader)

                24 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken",
                        "purchaseToken", reader)

                25 -> acknowledged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acknowledged",
                        "acknowledged", reader)

                26 -> autoRenewing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoRenewing",
                        "autoRenewing", reader)

                27 -> paymentMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode",
                        "paymentMode", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName discards only the name. The value must be skipped too so that the
                    // next hasNext and selectName calls start at the following name, whatever
                    // nested structure the unknown value contains.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so only the first missing field in this order
        // is reported. For example, input lacking both title and orderId fails on title. The four
        // period fields are passed through unchecked.
        return Purchase(
            detailsToken = detailsToken ?: throw Util.missingProperty("detailsToken", "detailsToken", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            originalPrice = originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader),
            originalPriceAmountMicros = originalPriceAmountMicros ?: throw
                    Util.missingProperty("originalPriceAmountMicros", "originalPriceAmountMicros", reader),
            priceCurrencyCode = priceCurrencyCode ?: throw Util.missingProperty("priceCurrencyCode", "priceCurrencyCode", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            priceAmountMicros = priceAmountMicros ?: throw Util.missingProperty("priceAmountMicros", "priceAmountMicros", reader),
            periodUnit = periodUnit,
            periodUnitsCount = periodUnitsCount,
            freeTrialPeriod = freeTrialPeriod ?: throw Util.missingProperty("freeTrialPeriod", "freeTrialPeriod", reader),
            introductoryAvailable = introductoryAvailable ?: throw
                    Util.missingProperty("introductoryAvailable", "introductoryAvailable", reader),
            introductoryPriceAmountMicros = introductoryPriceAmountMicros ?: throw Util.missingProperty("introductoryPriceAmountMicros",
                    "introductoryPriceAmountMicros", reader),
            introductoryPrice = introductoryPrice ?: throw Util.missingProperty("introductoryPrice", "introductoryPrice", reader),
            introductoryPriceCycles = introductoryPriceCycles ?: throw Util.missingProperty("introductoryPriceCycles", "introductoryPriceCycles", reader),
            introductoryPeriodUnit = introductoryPeriodUnit,
            introductoryPeriodUnitsCount = introductoryPeriodUnitsCount,
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            originalOrderId = originalOrderId ?: throw Util.missingProperty("originalOrderId", "originalOrderId", reader),
            packageName = packageName ?: throw Util.missingProperty("packageName", "packageName", reader),
            purchaseTime = purchaseTime ?: throw Util.missingProperty("purchaseTime", "purchaseTime", reader),
            purchaseState = purchaseState ?: throw Util.missingProperty("purchaseState", "purchaseState", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader),
            acknowledged = acknowledged ?: throw Util.missingProperty("acknowledged", "acknowledged", reader),
            autoRenewing = autoRenewing ?: throw Util.missingProperty("autoRenewing", "autoRenewing", reader),
            paymentMode = paymentMode ?: throw Util.missingProperty("paymentMode", "paymentMode", reader)
        )
    }

    /**
     * Writes all 28 names in the same order as the options list, each through the adapter that
     * fromJson uses for that field. Its output therefore reads back into an equal set of field
     * values.
     */
    public override fun toJson(writer: JsonWriter, value_: Purchase?) {
        if (value_ == null) {
            // Only a non-null Purchase is accepted; callers that need to write null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detailsToken")
        stringAdapter.toJson(writer, value_.detailsToken)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("originalPrice")
        stringAdapter.toJson(writer, value_.originalPrice)
        writer.name("originalPriceAmountMicros")
        longAdapter.toJson(writer, value_.originalPriceAmountMicros)
        writer.name("priceCurrencyCode")
        stringAdapter.toJson(writer, value_.priceCurrencyCode)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("priceAmountMicros")
        longAdapter.toJson(writer, value_.priceAmountMicros)
        // The nullable period fields may write a JSON null here. With the JsonWriter's
        // serializeNulls setting off, Moshi drops both the name and the null value, and fromJson
        // then leaves the field null.
        writer.name("periodUnit")
        nullableIntAdapter.toJson(writer, value_.periodUnit)
        writer.name("periodUnitsCount")
        nullableIntAdapter.toJson(writer, value_.periodUnitsCount)
        writer.name("freeTrialPeriod")
        stringAdapter.toJson(writer, value_.freeTrialPeriod)
        writer.name("introductoryAvailable")
        booleanAdapter.toJson(writer, value_.introductoryAvailable)
        writer.name("introductoryPriceAmountMicros")
        longAdapter.toJson(writer, value_.introductoryPriceAmountMicros)
        writer.name("introductoryPrice")
        stringAdapter.toJson(writer, value_.introductoryPrice)
        writer.name("introductoryPriceCycles")
        intAdapter.toJson(writer, value_.introductoryPriceCycles)
        writer.name("introductoryPeriodUnit")
        nullableIntAdapter.toJson(writer, value_.introductoryPeriodUnit)
        writer.name("introductoryPeriodUnitsCount")
        nullableIntAdapter.toJson(writer, value_.introductoryPeriodUnitsCount)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("originalOrderId")
        stringAdapter.toJson(writer, value_.originalOrderId)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("purchaseTime")
        longAdapter.toJson(writer, value_.purchaseTime)
        writer.name("purchaseState")
        intAdapter.toJson(writer, value_.purchaseState)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("acknowledged")
        booleanAdapter.toJson(writer, value_.acknowledged)
        writer.name("autoRenewing")
        booleanAdapter.toJson(writer, value_.autoRenewing)
        writer.name("paymentMode")
        intAdapter.toJson(writer, value_.paymentMode)
        writer.endObject()
    }

    /**
     * The capacity of 30 matches the length of "GeneratedJsonAdapter(Purchase)": 20 characters for
     * "GeneratedJsonAdapter", 8 for "Purchase" and 2 for the parentheses.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter").append('(').append("Purchase").append(')')
    }
}
