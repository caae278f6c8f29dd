package app.mushroom

// The content of a mushroom's wiki page (MushroomInfo.Full.content); the object info chain fills in its forms.
sealed interface ObjectContent
