package e.a

import java.util.LinkedHashMap

internal open class ae {
    companion object {
        @JvmStatic
        fun <K, V> a(): Map<K, V> = emptyMap()

        /**
         * Returns a read-only copy of [map]: the empty map, a single-entry map
         * or a full copy, depending on its size.
         */
        @JvmStatic
        fun <K, V> b(map: Map<out K, V>): Map<K, V> =
            when (map.size) {
                0 -> emptyMap()
                1 -> mapOf(map.entries.first().toPair())
                else -> map.toMutableMap()
            }

        /**
         * Copies into a LinkedHashMap, so entries keep the iteration order of map and later
         * changes to map do not show through.
         */
        @JvmStatic
        fun <K, V> c(map: Map<out K, V>): Map<K, V> = LinkedHashMap(map)
    }
}
