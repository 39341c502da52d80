/*
 * Converts WalletPriceBean to and from a JSON object with Moshi, using per-type adapters obtained
 * once when the adapter is built. Reading walks the keys and keeps each value in a local. Nullable
 * fields also get a flag bit. It then builds the bean through its constructor for isHeader and
 * header, and assigns the remaining properties afterwards. The nested t value goes through an
 * adapter for WalletPriceBean itself, so prices can nest. Writing emits all twelve keys in one
 * fixed order.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletPriceBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPriceBean>() {
    /**
     * Key order fixes the indices matched in fromJson: isHeader is 0 and t is 11, so inserting or
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isHeader", "header",
            "firstGoldBonus", "gold", "iapProductId", "id", "localCurrency",
            "localCurrencyMoney", "money", "recommended", "type", "t")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isHeader")

    /**
     * Shared by header, iapProductId and localCurrency; typed as nullable so a JSON null reads
     * back as null instead of failing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "header")

    /**
     * Shared by firstGoldBonus, gold, recommended and type, none of which fromJson accepts as
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "firstGoldBonus")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "localCurrencyMoney")

    /**
     * Adapter for the same bean type, used recursively for the nested t value.
     */
    private val walletPriceBeanAdapter: JsonAdapter<WalletPriceBean?> =
            moshi.adapter(WalletPriceBean::class.java, emptySet(), "t")

    @Volatile
    private var constructorRef: Constructor<WalletPriceBean>? = null

    override fun toJson(writer: JsonWriter, value_: WalletPriceBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the keys in the same order as options, passing nullable values to their adapters
        // unchanged.
        writer.beginObject()
        writer.name("isHeader")
        booleanAdapter.toJson(writer, value_.isHeader)
        writer.name("header")
        stringAdapter.toJson(writer, value_.header)
        writer.name("firstGoldBonus")
        intAdapter.toJson(writer, value_.firstGoldBonus)
        writer.name("gold")
        intAdapter.toJson(writer, value_.gold)
        writer.name("iapProductId")
        stringAdapter.toJson(writer, value_.iapProductId)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("localCurrency")
        stringAdapter.toJson(writer, value_.localCurrency)
        writer.name("localCurrencyMoney")
        doubleAdapter.toJson(writer, value_.localCurrencyMoney)
        writer.name("money")
        doubleAdapter.toJson(writer, value_.money)
        writer.name("recommended")
        intAdapter.toJson(writer, value_.recommended)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("t")
        walletPriceBeanAdapter.toJson(writer, value_.t)
        writer.endObject()
    }

    /**
     * Keys may come in any order or repeat, and the last value wins; unknown keys are skipped
     * together with their values.
     */
    override fun fromJson(reader: JsonReader): WalletPriceBean {
        reader.beginObject()

        // header holds isHeader and header0 holds header. headerSet starts with every bit on, and
        // reading isHeader clears bit 0, turning -1 into -2.
        var header: Boolean = false
        var headerSet = -1
        var header0: String? = null
        // A non-nullable field left null here means its key was absent, which later keeps the
        // bean's own value.
        var firstGoldBonus: Int? = null
        var gold: Int? = null
        var iapProductId: String? = null
        // Each *Set int records that its nullable key appeared, so an explicit null can be told
        // apart from a missing key.
        var iapProductIdSet = 0
        var id: Long? = null
        var localCurrency: String? = null
        var localCurrencySet = 0
        var localCurrencyMoney: Double? = null
        var money: Double? = null
        var recommended: Int? = null
        var type: Int? = null
        var t: WalletPriceBean? = null
        var tSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for isHeader throws a JsonDataException naming the field and
                    // path rather than falling back to a default.
                    header = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader",
                            "isHeader", reader)
                    headerSet = headerSet and 1.inv()
                }
                // header needs no flag because it goes straight into the constructor.
                1 -> header0 = stringAdapter.fromJson(reader)
                2 -> firstGoldBonus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstGoldBonus", "firstGoldBonus", reader)
                3 -> gold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gold", "gold", reader)
                4 -> {
                    iapProductId = stringAdapter.fromJson(reader)
                    // The bit is set even when the value read is null, so an explicit null
                    // overwrites the default while a missing key leaves it.
                    iapProductIdSet = iapProductIdSet or 0x10
                }
                5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                6 -> {
                    localCurrency = stringAdapter.fromJson(reader)
                    localCurrencySet = localCurrencySet or 0x40
                }
                7 -> localCurrencyMoney = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localCurrencyMoney", "localCurrencyMoney",
                                reader)
                8 -> money = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("money",
                        "money", reader)
                9 -> recommended = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "recommended", "recommended", reader)
                10 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                11 -> {
                    t = walletPriceBeanAdapter.fromJson(reader)
                    tSet = tSet or 0x800
                }
            }
        }
        reader.endObject()
        val result: WalletPriceBean
        // -2 means "isHeader" was read, so no constructor default is needed
        if (headerSet == -2) {
            result = WalletPriceBean(header, header0)
        } else {
            // When isHeader was absent, the synthetic constructor is called with headerSet as the
            // mask of defaulted parameters and null for the marker, so the class fills in its own
            // defaults for the flagged parameters.
            var constructorRefVal = constructorRef
            if (constructorRefVal == null) {
                constructorRefVal =
                        WalletPriceBean::class.java.getDeclaredConstructor(Boolean::class.java,
                                String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructorRefVal
            }
            result = constructorRefVal!!.newInstance(header, header0,
                    headerSet, null)
        }
        // The elvis assigns only values that were read; for example, a payload without gold keeps
        // whatever gold the constructor set.
        result.firstGoldBonus = firstGoldBonus ?: result.firstGoldBonus
        result.gold = gold ?: result.gold
        // Nullable properties test their flag instead, because null is a legal value:
        // {"iapProductId":null} sets bit 0x10 and replaces any default with null.
        if (iapProductIdSet and 0x10 != 0) {
            result.iapProductId = iapProductId
        }
        result.id = id ?: result.id
        if (localCurrencySet and 0x40 != 0) {
            result.localCurrency = localCurrency
        }
        result.localCurrencyMoney =
                localCurrencyMoney ?: result.localCurrencyMoney
        result.money = money
                ?: result.money
        result.recommended = recommended ?: result.recommended
        result.type = type ?: result.type
        if (tSet and 0x800 != 0) {
            result.t = t
        }
        return result
    }

    /**
     * Capacity 37 is the exact result length: 21 for the prefix, 15 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("WalletPriceBean")
            append(')')
        }
    }
}
