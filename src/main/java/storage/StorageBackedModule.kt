/*
 * A ModuleProvider that calls b on its storage manager when constructed; elements must be set
 * before it is read.
 */
package storage

import d7.EmptyList
import app.sync2.StorageManager

internal class StorageBackedModule(
    storageManager: StorageManager,
    samWithReceiverResolvers: EmptyList
) : ModuleProvider {

    lateinit var elements: Iterable<Any>

    init {
        storageManager.b()
    }

}
