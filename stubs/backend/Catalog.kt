// Stand-in for the backend's mushroom content (part of StandInBackend): the dozen mushrooms of catalog.json, with
// the search, the popular groups, the wiki references and the wiki pages the app asks the server for.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class Catalog(private val entries: List<JsonObject>) {

    private val byId = entries.associateBy { it.text("id") }

    operator fun get(id: String): JsonObject? = byId[id]

    val all: List<JsonObject> get() = entries

    // by any of the names, all when the query is blank
    fun search(query: String): List<JsonObject> {
        val words = query.trim().lowercase()
        return entries.filter { entry -> names(entry).any { it.lowercase().contains(words) } }
    }

    // the mushrooms of a popular group ("edible", "can_be_grown"...), narrowed to the tags given
    fun group(group: String, tags: List<String>): List<JsonObject> = entries.filter { entry ->
        group in entry.texts("groups") && (tags.isEmpty() || entry.texts("tags").any { it in tags })
    }

    // ShortObjectInfoResponse
    fun shortInfo(entry: JsonObject, probability: Double? = null) = buildJsonObject {
        put("id", entry.text("id"))
        put("name", entry.text("name"))
        put("cname", entry.text("cname"))
        put("commonNames", entry["commonNames"]!!)
        put("tags", entry["tags"]!!)
        put("image", entry.text("image"))
        put("ref", wikiPath(entry))
        probability?.let { put("probability", it) }
    }

    // ObjectInfoResponse, the page under wikiPath(entry)
    fun wikiPage(entry: JsonObject) = buildJsonObject {
        put("genus", entry.text("genus"))
        put("urlInfo", "https://en.wikipedia.org/wiki/" + entry.text("name").replace(' ', '_'))
        put("content", buildJsonArray {
            add(buildJsonObject { put("header", entry.text("cname")); put("text", entry.text("text")) })
        })
        put("article", buildJsonObject {
            put("description", entry.text("text"))
            put("habitat", entry.text("habitat"))
            put("season", entry.text("season"))
            put("edibilityType", entry.text("edibility"))
            put("photos", entry["photos"] ?: JsonArray(listOf(entry["image"]!!))) // the photos, else the image
            put("majorPoints", entry["points"]!!)
            put("similar", entry["similar"]!!)
        })
    }

    fun wikiPath(entry: JsonObject) = "/wiki/" + entry.text("id")

    private fun names(entry: JsonObject) = listOf(entry.text("name"), entry.text("cname")) + entry.texts("commonNames")

    companion object {
        fun load(): Catalog {
            val text = Catalog::class.java.getResource("catalog.json")!!.readText()
            return Catalog(Json.parseToJsonElement(text).jsonArray.map { it.jsonObject })
        }
    }
}

internal fun JsonObject.text(key: String): String = getValue(key).jsonPrimitive.content

internal fun JsonObject.texts(key: String): List<String> = getValue(key).jsonArray.map { it.jsonPrimitive.content }
