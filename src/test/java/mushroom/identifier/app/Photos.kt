package mushroom.identifier.app

import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Shadows.shadowOf

// A JPEG photo: noise drawn from the seed (the stand-in server's answer follows the photo's bytes), or all black.
fun photo(width: Int = 256, height: Int = 256, seed: Int = 7, noisy: Boolean = true): File = File.createTempFile("photo", ".jpg").apply {
    // a fixed seed gives the same bytes on each run, so the same answer from the server
    val random = Random(seed)
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    // without noise the image stays as BufferedImage creates it, all black
    if (noisy) for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, random.nextInt())
    ImageIO.write(image, "jpg", this)
}

// Runs the block off the main thread while the app's main thread goes on (what the app runs on Dispatchers.Main:
// billing, rate-us, the screens).
fun <T> awaiting(block: suspend CoroutineScope.() -> T): T {
    // the block has 30 s; meanwhile the main looper advances 10 ms at a time so the main-thread
    // work it waits on can run
    val test = CoroutineScope(Dispatchers.Default).async { withTimeout(30_000, block) }
    while (test.isActive) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
    // the block has ended; await returns its value or throws its failure
    return runBlocking { test.await() }
}
