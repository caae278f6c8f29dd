/*
 * Builds one search-result card and colours every case-insensitive occurrence of each search token
 * in the name and the secondary names line. highlightMatches adds accent-colour spans but appends
 * no text. It therefore has to run after the text is appended, and its offsets are counted from
 * the start of the text it is given.
 */
package app.recognition.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.ui.label.LabelComposables.ImageNameCard
import app.ui.label.LabelComposables.buildAnnotatedNames
import search2.SearchMushroomInfo
import app.ui2.AppThemeColors

@Composable
fun SearchResultItem(
    modifier: Modifier = Modifier,
    item: SearchMushroomInfo,
    onClick: () -> Unit
) {
    val imageUrl = item.image
    val name = item.name
    // With no tokens, the plain string is used and the builder is skipped.
    val annotatedName = if (item.searchTokens.isEmpty()) {
        AnnotatedString(name)
    } else {
        buildAnnotatedString {
            append(name)
            item.searchTokens.forEach {
                highlightMatches(name, it)
            }
        }
    }
    
    val secondaryText = buildAnnotatedNames(
        scientificName = item.scientificName,
        commonNames = item.commonNames
    ) { names ->
        item.searchTokens.forEach {
            highlightMatches(names, it)
        }
    }
    
    ImageNameCard(
        modifier = modifier,
        image = imageUrl,
        name = annotatedName,
        subtitle = secondaryText,
        onClick = onClick
    )
}

fun AnnotatedString.Builder.highlightMatches(
    text: String,
    pattern: String
) {
    var startIndex = 0
    var matchIndex: Int

    do {
        // For example, with text "Boletus edulis" and pattern "bo", the first pass finds index 0
        // and styles 0..2. The search then resumes at index 2, finds nothing, and the loop ends.
        matchIndex = text.indexOf(pattern, startIndex = startIndex, ignoreCase = true)
        if (matchIndex >= 0) {
            // Resuming after the whole match means overlapping occurrences are not styled twice.
            // For text "aaa" and pattern "aa", only 0..2 is styled.
            startIndex = matchIndex + pattern.length
            addStyle(
                style = SpanStyle(color = AppThemeColors.accentColor),
                start = matchIndex,
                end = startIndex
            )
        }
    } while (matchIndex >= 0)
}
