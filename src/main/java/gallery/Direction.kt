package gallery

// Which way a gallery button turns the page.
enum class Direction { Previous, Next }
