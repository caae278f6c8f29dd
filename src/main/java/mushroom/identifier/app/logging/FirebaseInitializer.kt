package mushroom.identifier.app.logging

import android.content.Context
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp

// Starts Firebase (crash reports, analytics, remote config) with the options of res/values/firebase.xml, as
// Firebase's own FirebaseInitProvider does in a merged manifest; the values there are placeholders for this build.
class FirebaseInitializer : Initializer<FirebaseApp> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): FirebaseApp =
        checkNotNull(FirebaseApp.initializeApp(context)) { "No Firebase options in the resources" }
}
