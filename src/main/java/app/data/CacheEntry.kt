package app.data

import java.io.Serializable

/**
 * One entry of the lists AppUtils.saveItems / readItemsFromFile keep in a private file.
 */
class CacheEntry : Serializable
