package config

/**
 * Identifies an external app only by its package name.
 */
data class ExternalApp(
    val packageName: String,
)
